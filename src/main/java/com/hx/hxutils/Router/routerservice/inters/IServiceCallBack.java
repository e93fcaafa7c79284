package com.hx.hxutils.Router.routerservice.inters;

import com.hx.hxutils.Router.routerservice.exception.RouterServiceException;

/**
 * Failures arrive as RouterServiceException, so error text travels in its message.
 */
public interface IServiceCallBack {
    /**
     * 返回成功执行，并返回数据
     *
     * @param result 执行成功返回的数据
     */
    void onSuccess(Object result);

    /**
     * 执行异常
     *
     * @param e 执行的异常信息
     */
    void onFailure(RouterServiceException e);
}
