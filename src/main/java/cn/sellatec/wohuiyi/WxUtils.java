/*
 * Shares a web link to a WeChat chat through the WeChat OpenSDK. It creates the API object with
 * the app id from HxContant, returns silently when WeChat is not installed, wraps the url, title,
 * description and thumbnail bitmap in a webpage message, and sends it to the session scene with
 * the fixed transaction tag "webpage".
 */
package cn.sellatec.wohuiyi;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.sellatec.hxsdk.HxContant;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxUtils {


    /**
     * 分享到微信
     */
    public static void shareWeb(Activity context, String url, String title, String description, Bitmap bitmap) {


        IWXAPI api = WXAPIFactory.createWXAPI(context, HxContant.WX_APP_ID);
        if (!api.isWXAppInstalled()){
           return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }


}
