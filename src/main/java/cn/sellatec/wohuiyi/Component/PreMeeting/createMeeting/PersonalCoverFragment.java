/*
 * Shows the cover image of a personal meeting room and lets the user replace it, with the image
 * data kept in PersonalCoverViewModel. On start it reads the meet_background path from the
 * activity intent and loads it with Glide from HxContant.imageUrl plus that path; later cover
 * changes arrive as Bitmaps through the view model's LiveData. A new cover is picked through the
 * view model's dialog, and the activity result is handed back to it. Leaving by the toolbar back
 * icon or the system back button posts an UPDATE_PERSONAL_COVER event carrying the current
 * meet_background, then finishes the activity.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.bumptech.glide.Glide;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class PersonalCoverFragment extends BaseFragment implements View.OnClickListener{

    private PersonalCoverViewModel mViewModel;
    private View root;

    public static PersonalCoverFragment newInstance() {
        return new PersonalCoverFragment();
    }

    private HxToolBar hx_toolbar;
    private ImageView iv_cover;
    private HxThemeButton btn_change;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_personal_cover, container, false);
        return root;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Obtained before super.onActivityCreated so that mViewModel is already set for any setup
        // that reads it.
        mViewModel = new ViewModelProvider(this).get(PersonalCoverViewModel.class);
        super.onActivityCreated(savedInstanceState);

        OnBackPressedCallback callback = new OnBackPressedCallback(true ) {
            @Override
            public void handleOnBackPressed() {
                EventBus.getDefault().post(new MessageEvent(MessageConstant.UPDATE_PERSONAL_COVER, mViewModel.meet_background));
                getActivity().finish();
            }
        };

        // Tied to the view lifecycle, so the back handler is removed along with the view; it does
        // the same as the toolbar back icon.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }

    @Override
    protected void initView(){
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        iv_cover = root.findViewById(R.id.iv_cover);
        btn_change = root.findViewById(R.id.btn_change);

        ViewGroup.LayoutParams params = iv_cover.getLayoutParams();
        // Tablets get a fixed 375dp square, while phones get full width and a height equal to the
        // screen width, so a 1080px-wide screen gives a 1080px-tall cover. The casts require the
        // image's parent to be a LinearLayout.
        if(AppUtils.isTablet(getContext())){
            ((LinearLayout.LayoutParams)params).width = DimenUtils.dp2px(getContext(),375);
            ((LinearLayout.LayoutParams)params).height = DimenUtils.dp2px(getContext(),375);
        }else{
            ((LinearLayout.LayoutParams)params).width = ViewGroup.LayoutParams.MATCH_PARENT;
            ((LinearLayout.LayoutParams)params).height = DimenUtils.getScreenWidth(getContext());
        }
        iv_cover.setLayoutParams(params);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*返回时通知更新封面*/
                EventBus.getDefault().post(new MessageEvent(MessageConstant.UPDATE_PERSONAL_COVER, mViewModel.meet_background));
                getActivity().finish();
            }
        });
        btn_change.setOnClickListener(this);

        mViewModel.getCoverBitmap().observe(getViewLifecycleOwner(), new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmap) {
                // A bitmap is applied when present, or when there is no remote background; with a
                // Glide-loaded background and a null bitmap, the image is left as loaded.
                if(bitmap != null || mViewModel.meet_background == null || mViewModel.meet_background.isEmpty())
                    iv_cover.setImageBitmap(bitmap);
                if(bitmap == null){
                    if(mViewModel.meet_background == null || mViewModel.meet_background.isEmpty())
                        iv_cover.setBackgroundResource(R.drawable.default_cover);
                }
            }
        });
    }

    @Override
    protected void initData() {

        Intent intent = getActivity().getIntent();
        if(intent != null){
            Bundle bundle = intent.getExtras();
            mViewModel.meet_background = bundle.getString("meet_background");
            if(mViewModel.meet_background != null && !mViewModel.meet_background.isEmpty()){
                Glide.with(getContext())
                        .load(HxContant.imageUrl+mViewModel.meet_background)
                        .into(iv_cover);
                // Posting null after starting the Glide load runs the observer with a null bitmap
                // and a non-empty background, which changes nothing, so the Glide image stays.
                mViewModel.setCoverBitmap(null);
            }
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Acts only when the inherited isShouldContinue flag is true after super.onClick has run.
        if(isShouldContinue){
            switch (v.getId()){
                case R.id.btn_change:{
                    mViewModel.showChangeCoverDialog(getActivity());
                    break;
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the cover picker are forwarded to the view model together with the
        // activity.
        mViewModel.onActivityResult(requestCode,resultCode,data,getActivity());
    }
}
