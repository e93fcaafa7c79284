/*
 * Holds the meeting fields copied in by QrCodeFragment, builds the join URL and its QR bitmap,
 * opens a share dialog with that URL, and saves screenshots of views to the gallery. getQrCode
 * must run first: it sets url, which clickShare embeds in both the WeChat link and the plain-text
 * share.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BitmapUtils;
import cn.sellatec.wohuiyi.Core.HxShareDialog;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.WxUtils;
import cn.sellatec.wohuiyi.zxing.encode.CodeCreator;

import com.hx.hxutils.AESEncryption;
import com.hx.hxutils.AppUtils;

import java.net.URLEncoder;

// 分享二维码、会议信息
public class QrCodeViewModel extends ViewModel {
    String meetTheme = "";  // 会议主题
    String meetingId = ""; // 会议ID
    String meetingPwd = ""; // 密码
    String meetingUuid = "";    // 会议UUID
    boolean isPersonalSetting = true;
    boolean isOrderMeeting = false;    // 是否是预约会议
    /**
     * Overwritten by the fragment only for non-personal invites.
     */
    protected int meet_type = 1;//会议类型：0：立即会议 1：预约会议

    String shareContent;
    Bitmap qrBitmap;
    String url = "";

    /**
     * Personal invites carry the encrypted, URL-encoded user ID as code with type=3; meeting
     * invites carry the meeting UUID and user ID, with type 0 for instant or 1 for scheduled
     * meetings.
     */
    Bitmap getQrCode(Context context) {
        String user_id = PreferencesManager.getLoginUser(context).getUser_id();
        if (isPersonalSetting) {    // 个人设置
            try {
                user_id = URLEncoder.encode(AESEncryption.encrypt(user_id));
            } catch (Exception ignore) {
            }
            url = HxContant.InviteJoinMeeting + "code=" + user_id + "&type=3";
        } else {
            if(meet_type == 0){     // 立即会议
                url = HxContant.InviteJoinMeeting + "type=0&uuid=" + meetingUuid + "&userId=" +user_id;
            }else{      // 预约会议
                url = HxContant.InviteJoinMeeting + "type=1&uuid=" + meetingUuid + "&userId=" +user_id;
            }
            Log.e("miki","二维码url="+url);
        }
        // A drawable resource is decoded and passed to CodeCreator with the URL, giving a 448 by
        // 448 pixel code; qrBitmap keeps it for the fragment's second image.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_qr_haoxin);
        qrBitmap = CodeCreator.createQRCode(url, 448, 448, bitmap);
        return qrBitmap;
    }

    /**
     * Title combines the logged-in user's name and the meeting theme; the body holds the URL and
     * meeting ID, plus a password line only when meetingPwd is non-null and non-empty.
     */
    protected void clickShare(Activity activity) {  // 点击分享
        String user_name = PreferencesManager.getLoginUser(activity).getUser_name();
        String title = user_name + "邀请您加入【" + meetTheme + "】";
        shareContent = "点击链接直接加入会议:" + url + "\n\n" + " #联通云会议:" + meetingId;
        if (meetingPwd != null && !meetingPwd.isEmpty()) {
            shareContent = shareContent + "\n #密码:" + meetingPwd;
        }

        HxShareDialog.Builder builder = new HxShareDialog.Builder(activity);
        // Copy and QR options are hidden, so their callbacks below do nothing.
        builder.setShowCopy(false);
        builder.setShowQr(false);
        builder.setOnActionLister(new HxShareDialog.OnActionLister() {
            @Override
            public void onClickCopy() {
            }

            @Override
            public void onClickWeChat() {
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_set_unicom, null);
                WxUtils.shareWeb(activity, url, title, shareContent, bitmap);
            }

            @Override
            public void onClickMore() {
                String subject = title;
                // The generic share text is the title, a blank line, then the body.
                String text = title + "\n\n" + shareContent;
                AppUtils.shareImageAndText(activity, subject, text);
            }

            @Override
            public void onClickQrCode() {
            }
        });
        builder.show();
    }

    public static Bitmap captureView(View view) {   // 截图
        // Bitmap size comes from the view's current laid-out width and height, at four bytes per
        // pixel for ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    void saveToPicture(View view, Context context) {
        Bitmap bitmap = captureView(view);
        // File name is the current epoch millisecond count followed by the meeting theme, so
        // repeated saves get distinct names.
        BitmapUtils.saveBitmapToGallery(context, bitmap, System.currentTimeMillis() + meetTheme);
    }
}
