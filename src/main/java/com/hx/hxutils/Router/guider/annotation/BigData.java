package com.hx.hxutils.Router.guider.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//共享大型数据，使用本注解修饰的数据将采用共享获取

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BigData {
    //传递参数的key值
    String key() default "";
}
