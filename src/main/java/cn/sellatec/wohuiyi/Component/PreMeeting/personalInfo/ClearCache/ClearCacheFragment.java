/*
 * Clears the log folder under internal files and the cache directory when the start label is
 * tapped, then spins a loading icon once as feedback. The inflated root is kept so initView and
 * initListener can find the toolbar, label and icon. Tapping the label routes to onClick, which
 * swaps the label for the icon, runs both deletions and starts the animator. When the spin ends,
 * the label returns and a success toast shows. onDestroyView detaches that listener first.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ClearCache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sellatec.hxsdk.Utils.FileUtils;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import java.io.File;

public class ClearCacheFragment extends BaseFragment {

    private View root;
    private HxToolBar hx_toolbar;
    private TextView tv_start;
    private ImageView iv_clean_loading;
    /**
     * Kept in a field so onDestroyView can detach and cancel a spin that is still running.
     */
    private ObjectAnimator rotationAnimator;


    public static ClearCacheFragment newInstance() {
        return new ClearCacheFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_clear_cache, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The tap is left unhandled whenever the inherited isShouldContinue flag is false.
        if (!isShouldContinue)
            return;

        if (v.getId() == R.id.tv_start) {
            tv_start.setVisibility(View.GONE);
            iv_clean_loading.setVisibility(View.VISIBLE);

            //文件目录
            File fileDir = getContext().getFilesDir();
            // Only the log subfolder of internal files is targeted, so other stored files stay.
            FileUtils.deleteAllInDirectory(new File(fileDir.getAbsolutePath() + "/log"));


            //缓存目录
            FileUtils.deleteAllInDirectory(getContext().getCacheDir());

            // The spin lasts 1000 ms and turns 0 to 360 degrees; its end, not the deletion calls,
            // triggers the success toast.
            rotationAnimator = ObjectAnimator.ofFloat(iv_clean_loading, "rotation", 0f, 360f);
            rotationAnimator.setDuration(1000);
            rotationAnimator.start();
            rotationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    tv_start.setVisibility(View.VISIBLE);
                    iv_clean_loading.setVisibility(View.GONE);

                    HxToast.showIconToast(getActivity(), R.drawable.tips_success, getString(R.string.clear_buffer_suc));

                }
            });


        }

    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        tv_start = root.findViewById(R.id.tv_start);
        iv_clean_loading = root.findViewById(R.id.iv_clean_loading);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_start.setOnClickListener(ClearCacheFragment.this);

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onDestroyView() {
        if (rotationAnimator != null) {
            // Listeners are removed first because cancel fires onAnimationEnd, which would
            // otherwise touch the views and show the toast while they are being torn down.
            rotationAnimator.removeAllListeners();
            rotationAnimator.cancel();
        }
        super.onDestroyView();
    }

}
