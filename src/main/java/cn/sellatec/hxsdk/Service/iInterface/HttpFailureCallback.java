/*
 * Delivers a failed HTTP request as a single HXHttpErrorModel.
 */
package cn.sellatec.hxsdk.Service.iInterface;

import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;

public interface HttpFailureCallback {
    void onFailure(HXHttpErrorModel errorModel);
}
