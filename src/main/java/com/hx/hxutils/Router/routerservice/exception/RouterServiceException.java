/*
 * Checked exception reporting a router service failure with a message.
 */
package com.hx.hxutils.Router.routerservice.exception;

/**
 * 一个用来通知路由服务异常的类
 */
public class RouterServiceException extends Exception {
    public RouterServiceException(String message) {
        super(message);
    }
}
