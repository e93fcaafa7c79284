/*
 * Base class for meeting screens that prepares the host activity's window and drives subclass
 * setup. When the activity is created, it reads the client skin type and fits the status bar to
 * the orientation. It then keeps the screen on and registers the activity with two activity
 * managers before calling initView, initListener and initData in that order. onDestroyView clears
 * the screen flag and undoes both registrations. onClick only sets isShouldContinue to filter
 * rapid clicks, so a subclass that calls super.onClick must check that flag afterwards.
 */
package cn.sellatec.wohuiyi;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXClientSkinType;

/**
 * 此类是会议fragment基类
 */
public abstract class MeetingFragment  extends Fragment implements View.OnClickListener {
    /**
     * Must be set before updateStatusBar first runs, since the portrait branch picks the status
     * bar icon style from it.
     */
    HXClientSkinType hxClientSkinType;
    /**
     * Result of the last onClick check; true means the click passed the interval and the handler
     * should go on.
     */
    protected boolean isShouldContinue = true;
    /**
     * 最小点击间隔。默认1秒内多次点击无效
     */
    public long MIN_CLICK_INTERVAL = 1000;
    /**
     * 上次有效点击的时间
     */
    private long lastClickTime = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        if(HXSdk.getInstance().getMeetingService() == null){
            // finish only asks the activity to close and does not return, so the rest of this
            // method still runs, falling back to the White skin.
            getActivity().finish();
        }

        if(HXSdk.getInstance().getMeetingService() != null){
            //获取客户皮肤
            hxClientSkinType = HXSdk.getInstance().getMeetingService()
                    .getHxSettingService().getClientSkin();
        }else{
            hxClientSkinType = HXClientSkinType.White;
        }
        //根据横竖屏更新状态栏
        updateStatusBar(getResources().getConfiguration());
        // 保持屏幕常亮，不黑屏
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //管理前后台
        HxMeetingActivityManager.getInstance().pushActivity(getActivity());
        HxAllActivityManager.getInstance().pushActivity(getActivity());
        // The subclass hooks run last, after the skin type, window flags and manager registration
        // are in place.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清除屏幕常亮标志
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //管理前后台
        HxMeetingActivityManager.getInstance().popActivity(getActivity());
        // Pops the same activity pushed in onActivityCreated, so each manager gets one push and
        // one pop per view.
        HxAllActivityManager.getInstance().popActivity(getActivity());
    }

    //初始化view
    protected abstract void initView();
    //初始化监听
    protected abstract void initListener();
    //初始化view内容数据
    protected abstract void initData();

    /**
     * 设置最小点击间隔
     *
     * @param interval milliseconds
     */
    public void setMinClickInterval(long interval) {
        // Takes effect from the next click; with 0 or a negative value every click passes.
        MIN_CLICK_INTERVAL = interval;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The interval is measured from the last accepted click. With 1000 ms, clicks at 0, 600
        // and 1100 ms give true, false and true, because 1100 is compared with 0, not 600.
        if (currentTime - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = currentTime;
            isShouldContinue = true;
        } else {
            isShouldContinue = false;
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横竖屏改变时调用
        updateStatusBar(newConfig);
    }

    // 设置状态栏颜色
    protected void setStatusBarColor(int color) {
        // Same light-icon setup as the portrait branch of updateStatusBar but with a caller-chosen
        // color and no skin check, so a later rotation resets the bar to R.color.white.
        Window window = getActivity().getWindow();
        View decorView = window.getDecorView();
        // 由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 浅色状态栏（深色图标）
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // 设置状态栏颜色
        window.setStatusBarColor(color);
    }
    // 根据屏幕方向更新状态栏颜色
    private void updateStatusBar(Configuration newConfig) {
        // Full screen applies only in landscape and only when the activity's local class name
        // contains MeetingActivity; every other case gets the normal status bar.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && getActivity().getLocalClassName().contains("MeetingActivity")) {
            // 设置全屏模式
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            // 隐藏状态栏，全屏显示
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 设置普通模式
            Window window = getActivity().getWindow();
            View decorView = window.getDecorView();
            // 由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 浅色状态栏（深色图标）
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.white));
            // System follows the device night mode: when night mode is on, clearing all flags
            // drops the light-status-bar flag so the icons turn light on the dark bar.
            if(hxClientSkinType == HXClientSkinType.System){
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
                }else{
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }else if(hxClientSkinType == HXClientSkinType.Black){
                getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
            }else{
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // Clears the fullscreen flag a landscape pass may have set, so turning back to
            // portrait shows the status bar again.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
