package cn.sellatec.wohuiyi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sellatec.hxsdk.HxContant;

import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers here (package name + ".wxapi.WXEntryActivity"). A sign-in answer is posted as
 * MessageEvent(23): the auth code (null when the user cancelled or was refused) and the request's
 * state, the class name of the screen that asked.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, HxContant.WX_APP_ID, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? auth.code : null;
            EventBus.getDefault().post(new MessageEvent(MessageConstant.WEIXIN_LOGIN, code, auth.state));
        }
        finish();
    }
}
