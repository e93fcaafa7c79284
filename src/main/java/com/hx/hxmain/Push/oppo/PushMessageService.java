/*
 * Handles OPPO data messages through the compatibility base service. Each message is passed on
 * with the application context rather than the caller's context, its content is read without being
 * used, and its title is logged.
 */
package com.hx.hxmain.Push.oppo;

import android.content.Context;

import cn.sellatec.hxsdk.HxLogUtils;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class PushMessageService extends CompatibleDataMessageCallbackService {
    private String TAG = "PushMessageService";

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);

        //读取消息内容（返回值未使用）
        dataMessage.getContent();

        HxLogUtils.v(TAG, "oppo-processMessage" + dataMessage.getTitle());
    }

}
