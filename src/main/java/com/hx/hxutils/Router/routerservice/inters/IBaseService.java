package com.hx.hxutils.Router.routerservice.inters;

/**
 * Actions are chosen by string name; results are untyped Object that callers must cast.
 */
public interface IBaseService {
    /**
     * 同步调用方法
     *
     * @param action 调用的方法
     * @param params 传递的参数
     * @return 调用返回值
     */
    Object execute(String action, Object... params);

    /**
     * 异步执行，返回通过回调
     *
     * @param action   执行方法
     * @param callBack 结果回调
     * @param params   传递参数
     */
    void executeAsync(String action, IServiceCallBack callBack, Object... params);

    /**
     * 获取这个service完整的名字
     */
    String moduleServiceName();
}
