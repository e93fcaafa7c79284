/*
 * Shows the logged-in user's current avatar and lets them replace it, handing picking, cropping
 * and uploading to ChangeAvatarViewModel. After inflation, view references are looked up and
 * listeners are wired, including an observer that paints each new cropped bitmap into the image
 * view. Activity results are passed to the view model unchanged. The host activity closes from the
 * toolbar's left icon or when an avatar-updated event arrives on the event bus.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ChangeAvatar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.bumptech.glide.Glide;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeAvatarFragment extends BaseFragment {

    /**
     * Obtained through ViewModelProvider scoped to this fragment, so the same instance and its
     * pending state outlive configuration changes.
     */
    private ChangeAvatarViewModel mViewModel;
    /**
     * Kept so initView can look up child views after onCreateView has inflated the layout.
     */
    private View root;
    private HxToolBar hx_toolbar;
    private ImageView iv_header;
    private HxThemeButton btn_change;

    public static ChangeAvatarFragment newInstance() {
        return new ChangeAvatarFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_change_avatar, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Assigned before the superclass call because initListener and onActivityResult both
        // dereference mViewModel, so it must exist before either can run.
        mViewModel = new ViewModelProvider(this).get(ChangeAvatarViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are forwarded as they are; the view model decides what to do
        // from the intent contents alone.
        mViewModel.onActivityResult(requestCode, resultCode, data, getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initListener so the bus stops delivering events to a
        // fragment whose view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events with any other message code are ignored.
        if (event.getMessage_code() == MessageConstant.UPDATE_PERSONAL_AVATAR) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored avatar is relative to HxContant.imageUrl, so a stored value "abc" loads
        // imageUrl + "abc"; null or empty leaves the image view as it is. Because this runs on
        // every resume, an avatar saved while this screen was hidden is shown on return.
        if (null != PreferencesManager.getLoginUser(getContext()).getAvatar() && !PreferencesManager.getLoginUser(getContext()).getAvatar().isEmpty()) {
            Glide.with(getContext()).load(HxContant.imageUrl + PreferencesManager.getLoginUser(getContext()).getAvatar()).into(iv_header);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (isShouldContinue) {
            // Only the change button is routed here; it opens the avatar option dialog.
            switch (view.getId()) {
                case R.id.btn_change:
                    mViewModel.showChangeCoverDialog(getActivity());
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        // Relies on root, so this must run after onCreateView.
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        iv_header = root.findViewById(R.id.iv_header);
        btn_change = root.findViewById(R.id.btn_change);
    }

    @Override
    protected void initListener() {
        // Subscribes onMessageEvent; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        btn_change.setOnClickListener(this);
        // Bound to the view lifecycle owner, so the observer is removed with the view and never
        // writes into a destroyed image view.
        mViewModel.getHeadBitmap().observe(getViewLifecycleOwner(), new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmap) {
                iv_header.setImageBitmap(bitmap);
            }
        });
    }
}
