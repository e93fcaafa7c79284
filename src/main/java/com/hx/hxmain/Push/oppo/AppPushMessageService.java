/*
 * Receives OPPO push data messages: each one first goes through the base service's own handling,
 * and then its title is written to the verbose log; nothing else is done with it.
 */
package com.hx.hxmain.Push.oppo;

import android.content.Context;

import cn.sellatec.hxsdk.HxLogUtils;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class AppPushMessageService extends DataMessageCallbackService {
    private String TAG = "AppPushMessageService";

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        HxLogUtils.v(TAG, "oppo--processMessage" + dataMessage.getTitle());
    }
}
