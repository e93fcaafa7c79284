/*
 * Receives Xiaomi push callbacks and keeps the latest registration id, alias, account, topic and
 * accept-time window in instance fields. Command results arrive as a command name, a result code
 * where 0 means success, and an argument list whose first one or two entries carry the affected
 * value. Only onReceiveRegisterResult persists anything, saving a successful registration id as
 * the push token through PreferencesManager; the other callbacks update fields and write log lines
 * through HxLogUtils.
 */
package com.hx.hxmain.Push.mi;

import android.content.Context;
import android.text.TextUtils;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.PreferencesManager;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    /**
     * These fields are set only by callbacks in this class and are not written to storage; each
     * starts as null.
     */
    private String mRegId;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    private String mTopic;
    private String TAG = "MiPushReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage mMessage) {
        HxLogUtils.v(TAG, "onReceivePassThroughMessage =" + mMessage.getContent());
        //解析透传信息
        if (!TextUtils.isEmpty(mMessage.getTopic())) {
            mTopic = mMessage.getTopic();
        } else if (!TextUtils.isEmpty(mMessage.getAlias())) {
            mAlias = mMessage.getAlias();
        }

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage mMessage) {
        HxLogUtils.v(TAG, "onNotificationMessageClicked =" + mMessage.toString());
        mMessage.getExtra();
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {

        HxLogUtils.v(TAG, "onNotificationMessageArrived =" + message.toString());
        //解析自定义参数
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing or short argument list gives null instead of throwing; for example, a
        // one-entry list sets cmdArg1 and leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;

        if ("register".equals(command)) {
            // Any nonzero result code is treated as failure and leaves mRegId unchanged.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log = "Register push success";
            } else {
                log = "Register push fail";
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                // The %1$s marker is not substituted; the value is appended after the template, so
                // alias "abc" logs Set alias "%1$s" success.abc.
                log = "Set alias \"%1$s\" success." + mAlias;
            } else {
                log = " Set alias fail for %1$s." + message.getReason();
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log = "Unset alias \"%1$s\" success." + mAlias;
            } else {
                log = " Unset alias fail for %1$s." + message.getReason();
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = " Set account \\\"%1$s\\\" success." + mAccount;
            } else {
                log = " Set account fail for %1$s" + message.getReason();
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = " Unset account \\\"%1$s\\\" success." + mAccount;
            } else {
                log = " Unset account fail for %1$s" + message.getReason();
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = "  Subscribe topic \\\"%1$s\\\" success." + mTopic;
            } else {
                log = " Subscribe topic fail for %1$s." + message.getReason();
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = "  Unsubscribe topic \\\"%1$s\\\" success" + mTopic;
            } else {
                log = "Unsubscribe topic fail for %1$s." + message.getReason();
            }
        } else if ("accept-time".equals(command)) {
            // Only this command uses two arguments: the first becomes the start time and the
            // second the end time.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log = " Set accept time %1$s - %2$s success" + mStartTime + mEndTime;
            } else {
                log = "Set accept time fail for %1$s.." + message.getReason();
            }
        } else {
            // Commands not matched above log the reason text supplied with the message.
            log = message.getReason();
        }

        HxLogUtils.v(TAG, "onCommandResult =" + log);

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        HxLogUtils.v(TAG, "onReceiveRegisterResult =" + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Unlike onCommandResult, a successful register here also saves the id through
        // PreferencesManager.savePushToken, making it the stored push token; failed results and
        // other commands are not stored.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                PreferencesManager.savePushToken(context, cmdArg1);
            }

        } else {
            message.getReason();
        }

    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // The superclass handler runs before the requested permissions are logged.
        super.onRequirePermissions(context, permissions);
        HxLogUtils.v(TAG, "onRequirePermissions, need permission=" + arrayToString(permissions));
    }

    public String arrayToString(String[] array) {
        // Expects a non-null array. A leading space is followed by each element and a space, so
        // {"a","b"} gives " a b " and an empty array gives " ".
        int length = array.length;
        String joined = " ";
        for (int i = 0; i < length; i++) {
            joined = joined + array[i] + " ";
        }
        return joined;
    }
}
