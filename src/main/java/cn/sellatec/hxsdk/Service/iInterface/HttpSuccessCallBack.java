/*
 * Receives a successful HTTP response as a raw String, and is also a BaseCallback.
 */
package cn.sellatec.hxsdk.Service.iInterface;

import cn.sellatec.hxsdk.ICallback.BaseCallback;

public interface HttpSuccessCallBack extends BaseCallback {
    void onSuccess(String response);
}
