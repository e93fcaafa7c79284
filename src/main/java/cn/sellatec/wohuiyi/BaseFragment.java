/*
 * Base fragment that, once its activity is created, reads the client skin (White when no meeting
 * service exists), styles the status bar, pushes the host activity to HxAllActivityManager, and
 * then calls initView, initListener and initData in that order. The activity is popped again in
 * onDestroyView. onClick acts as a debounce: subclasses call it and then read isShouldContinue to
 * decide whether to handle the click.
 */
package cn.sellatec.wohuiyi;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXClientSkinType;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Package-private and set in onActivityCreated. updateStatusBar reads it to pick the icon
     * color.
     */
    HXClientSkinType hxClientSkinType;

    /**
     * True when the latest onClick passed the interval check, false when it came too soon.
     */
    protected boolean isShouldContinue = true; //防抖动

    /**
     * In milliseconds. A click sooner than this after the last accepted click is rejected.
     */
    public long MIN_CLICK_INTERVAL = 1000;//可设置成全局的
    private long lastClickTime = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (HXSdk.getInstance().getMeetingService() != null) {
            hxClientSkinType = HXSdk.getInstance().getMeetingService().getHxSettingService().getClientSkin();
        }else {
            hxClientSkinType = HXClientSkinType.White;
        }

        updateStatusBar(getResources().getConfiguration());


        // Each push is paired with the pop in onDestroyView.
        HxAllActivityManager.getInstance().pushActivity(getActivity());

        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HxAllActivityManager.getInstance().popActivity(getActivity());
    }

    @Override
    public void onClick(View v) {
        // Example: with lastClickTime at 5000, a click at 5600 is 600 ms apart, below 1000, so the
        // flag becomes false and lastClickTime stays 5000. A click at 6000 passes. Because
        // lastClickTime starts at 0, the first click passes.
        long currentClickTime = System.currentTimeMillis();
        //进行点击间隔判断；
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_INTERVAL) {
            //执行点击事件；
            lastClickTime = currentClickTime;
            isShouldContinue = true;
        } else {
            isShouldContinue = false;
        }


    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor(int statusColor) {
        // Call this only while attached, because getActivity() must be non-null. The
        // draws-system-bar-backgrounds flag is needed for the color to apply, and setting only the
        // light flag replaces any other system UI flags, which gives dark icons.
        Window window = getActivity().getWindow();

        View decor = window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(statusColor);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void updateStatusBar(Configuration config) {

        // Without a meeting service, the status bar is left as the theme sets it.
        if (HXSdk.getInstance().getMeetingService() == null) {
            return;
        }

        Window window = getActivity().getWindow();
        View decor = window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(getResources().getColor(R.color.white));

        // The bar is white at this point. The System skin follows the night-mode bit of the
        // current configuration, Black gives white icons (flags 0), and any other skin gives dark
        // icons.
        if (hxClientSkinType == HXClientSkinType.System) {
            if ((this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(0);   //白色图标
            } else {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  //黑色图标
            }
        } else {
            if (hxClientSkinType == HXClientSkinType.Black) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(0);   //白色图标
            } else {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  //黑色图标
            }
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //退出全屏
    }


}
