/*
 * Class-retained annotation for marking a type for router registration, with auto-registration, a
 * route path and a module name.
 */
package com.hx.hxutils.Router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class retention keeps it in class files but not visible to runtime reflection.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface RegisterRouter {
    //是否自动注册
    boolean isAutoRegistered() default true;

    //路由路径
    String path() default  "";

    //所属模块名
    String module() default "";
}
