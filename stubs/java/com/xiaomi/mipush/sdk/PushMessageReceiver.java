// Stand-in for the Xiaomi push SDK's receiver (no registry serves the SDK): the system delivers the
// SDK's broadcasts here, and this turns them into the callbacks the app overrides. Push delivers
// nothing on this machine; a broadcast sent to the receiver is the only way in.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_ARGUMENTS = "arguments";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_REASON = "reason";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (intent.hasExtra(EXTRA_COMMAND)) {
            ArrayList<String> args = intent.getStringArrayListExtra(EXTRA_ARGUMENTS);
            MiPushCommandMessage command = new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND), args,
                    intent.getLongExtra(EXTRA_RESULT_CODE, 0L), intent.getStringExtra(EXTRA_REASON));
            if (MiPushCommandMessage.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        } else if (intent.getSerializableExtra(EXTRA_MESSAGE) instanceof MiPushMessage) {
            MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
            if ("clicked".equals(type)) {
                onNotificationMessageClicked(context, message);
            } else if ("arrived".equals(type)) {
                onNotificationMessageArrived(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    /**
     * This stub never calls onRequirePermissions, which the Xiaomi SDK calls when the app lacks
     * permissions that push needs.
     */
    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
