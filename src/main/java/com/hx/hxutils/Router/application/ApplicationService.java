/*
 * Contract that exposes the host app's Application and loads module application services.
 */
package com.hx.hxutils.Router.application;

import android.app.Application;

public  interface ApplicationService {
    //业务app暴露出来的 application
    Application getApplication();

    //加载模块应用服务
    void loadModuleApplicationService();

}
