/*
 * Static helpers that show short messages, either as system Toasts with a custom view or as views
 * laid over an Activity's content. Icon messages are de-duplicated by their text through
 * normalToastMap until their timed removal. The static toastPostion alternates stacked messages
 * between two vertical offsets. Permission notices stay until hidePermissonToast removes them by
 * the same content resource id; broadcast notices remove themselves after four seconds or on tap.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.Router.RouterTable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HxToast {

    /**
     * Offset used by the last icon message: 1 for 43dp, 2 for 93dp; shared by both showIconToast
     * overloads.
     */
    private static int  toastPostion = 1; //1: 提醒在上 ,2:提醒在下

    /**
     * Maps message text to its view while it is on screen, so a second call with the same text is
     * dropped. It is synchronized, so the Context overload can use it from a worker thread that
     * prepares its own Looper.
     */
    private static Map<String, View>  normalToastMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Maps a content string resource id to its permission view; unlike normalToastMap it has no
     * synchronized wrapper.
     */
    private static Map<Integer, View>  permissonToastMap = new HashMap<>();


    /**
     * 显示图文提示框
     * @param context
     */
    public static void  showIconToast(Context context,int icon, String content){

        View view = LayoutInflater.from(context).inflate(R.layout.layout_icon_toast, null);

        if (normalToastMap.containsKey(content)){
            return;
        }
        normalToastMap.put(content,view);

        LinearLayout linearLayout = view.findViewById(R.id.llay_content);
        TextView textView = view.findViewById(R.id.toast_text);
        ImageView imageView = view.findViewById(R.id.toast_image);
        textView.setText(content);
        imageView.setBackgroundResource(icon);


        try {
            Toast toast = new Toast(context);
            Log.e("HxToast","🚨 =====normalToastMap.size()="+normalToastMap.size()+";toastPostion="+toastPostion+";message="+content);
            // Alternates placement: a lone message goes to 43dp, and while others are showing the
            // offset swaps on each call. For example, A alone takes 43dp, B while A is up takes
            // 93dp, and C while both are up goes back to 43dp.
            if (normalToastMap.size()==1 || toastPostion== 2){
                //放在上边
                toastPostion = 1;
                toast.setGravity(Gravity.TOP, 0, DimenUtils.dp2px(context,43));
            }else {
                //放在下方
                toastPostion = 2;
                toast.setGravity(Gravity.TOP, 0, DimenUtils.dp2px(context,93));
            }
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
            // Frees the text for reuse after 2.5 s; this Handler needs a Looper on the calling
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    normalToastMap.remove(content);
                }
            }, (long) (2.5 * 1000));
        }catch (Exception exception){
            // Reached for instance when called from a thread without a Looper, since Toast and
            // Handler both need one; such a thread gets its own Looper here.
            boolean ownLooper = Looper.myLooper() == null;
            if (ownLooper) {
                Looper.prepare();
            }

            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    normalToastMap.remove(content);
                    if (ownLooper) {
                        Looper.myLooper().quit();
                    }
                }
            }, (long) (2.5 * 1000));
            // loop() blocks this thread until the delayed runnable above quits the Looper 2.5 s
            // later, so the toast can show and the entry is removed.
            if (ownLooper) {
                Looper.loop();
            }
        }



    }

    /**
     * 显示图文提示框
     * @param activity
     */
    public static void  showIconToast(Activity activity,int icon, String content){

        // Passing the content view as parent with attachToRoot false resolves the layout's own
        // layout params without attaching the view yet.
        View view = activity.getLayoutInflater().inflate(R.layout.layout_icon_toast, (ViewGroup)activity.findViewById(android.R.id.content), false);

        if (normalToastMap.containsKey(content)){
            return;
        }
        normalToastMap.put(content,view);


        LinearLayout linearLayout = view.findViewById(R.id.llay_content);
        TextView textView = view.findViewById(R.id.toast_text);
        ImageView imageView = view.findViewById(R.id.toast_image);
        textView.setText(content);
        imageView.setBackgroundResource(icon);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Log.e("HxToast", "🚨 normalToastMap.size()="+normalToastMap.size()+";toastPostion="+toastPostion+";message="+content);
        if (normalToastMap.size()==1 || toastPostion == 2){
            //放在上边
            toastPostion = 1;
            layoutParams.topMargin = DimenUtils.dp2px(activity,43);
        }else {
            //放在下方
            toastPostion = 2;
            layoutParams.topMargin = DimenUtils.dp2px(activity,93);
        }
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // Added as an overlay on the activity's content frame rather than as a system Toast.
        activity.addContentView(view,layoutParams);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The entry is cleared only while the view is still attached; if it was already
                // detached, the text stays in the map and later calls with that text are dropped.
                if ((ViewGroup)view.getParent() !=null){
                    try {
                        normalToastMap.remove(content);
                       ((ViewGroup)view.getParent()).removeView(view);
                    }catch (Exception e){

                    }
                }

            }
        }, 3 * 1000);

    }



    /**
     * 显示权限提示框
     * @param activity
     */
    public static void  showPermissonToast(Activity activity,int title, int content){

        // Keyed by the content resource id, so there is one notice per message; it stays until
        // hidePermissonToast is called with the same id.
        if (permissonToastMap.containsKey(content)){
            return;
        }

        View view = activity.getLayoutInflater().inflate(R.layout.layout_permisson_toast, (ViewGroup)activity.findViewById(android.R.id.content), false);
        permissonToastMap.put(content,view);

        LinearLayout linearLayout = view.findViewById(R.id.llay_content);
        TextView textView = view.findViewById(R.id.toast_text);
        TextView titleView = view.findViewById(R.id.toast_title);
        textView.setText(content);
        titleView.setText(title);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the inner content inside the inflated root, whose children take RelativeLayout
        // params.
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(relativeLayoutParams);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //放在上边
        layoutParams.topMargin = DimenUtils. dp2px(activity,43);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        activity.addContentView(view,layoutParams);

    }



    /**
     * 关闭权限提示框
     * @param content
     */
    public static void hidePermissonToast(int  content){
        if (permissonToastMap.containsKey(content)){
            View view = permissonToastMap.get(content);
            if (view!=null){
                if ((ViewGroup)view.getParent() !=null){
                    try {
                        ((ViewGroup)view.getParent()).removeView(view);
                        // The map entry is removed only after the view is removed, so a detached
                        // view keeps its entry and blocks new notices with that id.
                        permissonToastMap.remove(content);
                    }catch (Exception e){

                    }
                }

            }
        }

    }


    /**
     * 广播消息提示
     * @param activity
     * @param title
     * @param content
     */
    public static void showBroadcast(Activity activity, int title, int content) {

        // No de-duplication: each call adds another banner.
        View view = activity.getLayoutInflater().inflate(R.layout.layout_broadcast_toast, (ViewGroup)activity.findViewById(android.R.id.content), false);


        LinearLayout linearLayout = view.findViewById(R.id.llay_content);
        TextView textView = view.findViewById(R.id.toast_text);
        TextView titleView = view.findViewById(R.id.toast_title);
        textView.setText(content);
        titleView.setText(title);


        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //去群发广播
                RouterTable.startActivity(RouterTable.GroupSendBroadcast).navigate(activity);
                // After navigating, the banner removes itself; the parent check skips a view the
                // timer has already removed.
                if (view!=null){
                    if ((ViewGroup)view.getParent() !=null){
                        try {
                            ((ViewGroup)view.getParent()).removeView(view);
                        }catch (Exception e){

                        }
                    }

                }


            }
        });


        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(relativeLayoutParams);


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //放在上边
        layoutParams.topMargin = DimenUtils. dp2px(activity,43);
        layoutParams.leftMargin = DimenUtils.dp2px(activity,12);
        layoutParams.rightMargin = DimenUtils.dp2px(activity,12);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        activity.addContentView(view,layoutParams);


        // Removes the banner after 4 s unless a tap already did; a removed view has no parent, so
        // this then does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view!=null){
                    if ((ViewGroup)view.getParent() !=null){
                        try {
                            ((ViewGroup)view.getParent()).removeView(view);
                        }catch (Exception e){

                        }
                    }

                }

            }
        }, 4 * 1000);


    }
}
