/*
 * Runs a voiceprint recording screen as a 60-second countdown. Tapping the record label starts or
 * stops it, and a main-thread handler ticks once a second, updating the label until the count
 * reaches zero; then the recording panel gives way to the success panel. The handler is created in
 * onCreate, so it exists for every later click and for onDestroyView. onDestroyView drops the
 * queued ticks so none touch views that are gone. The count and the recording flag are fields
 * shared by onClick and the handler.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.CreateVoicePrint;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import java.lang.ref.WeakReference;

public class CreateVoicePrintFragment extends BaseFragment {

    private CreateVoicePrintViewModel mViewModel;
    private View root;
    private MyHandler mHandler;
    /**
     * Seconds left; it is reset to 60 on each start and stop and decremented only by the handler.
     */
    private int countDownTime = 60;
    private boolean isRecording = false;
    private static final int H_UPDATE_TIME = 1;

    private HxToolBar hx_toolbar;
    private TextView tv_record;
    private LinearLayout ll_record_ing;
    private LinearLayout ll_record_success;
    private HxThemeButton btn_i_understand;

    public static CreateVoicePrintFragment newInstance() {
        return new CreateVoicePrintFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_create_voice_print, container, false);
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new MyHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(CreateVoicePrintViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The handler is static and holds a weak reference, so queued messages do not keep the
     * fragment alive; a tick that arrives after the fragment is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CreateVoicePrintFragment> mFragmentRef;

        public MyHandler(Looper looper, CreateVoicePrintFragment fragment) {
            super(looper);
            mFragmentRef = new WeakReference<CreateVoicePrintFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CreateVoicePrintFragment fragment = mFragmentRef.get();
            if (fragment == null) {
                return;
            }

            if (msg.what == H_UPDATE_TIME) {
                // Example: a start posts a tick at once, turning 60 into 59. Sixty ticks later the
                // count is 0, and the next tick, at about 60 seconds, switches panels and
                // schedules nothing more.
                if (fragment.countDownTime == 0) {
                    fragment.ll_record_ing.setVisibility(View.GONE);
                    fragment.ll_record_success.setVisibility(View.VISIBLE);
                    // countdown finished, stop ticking
                    return;
                }

                fragment.countDownTime--;
                fragment.tv_record.setText("停止录制（" + fragment.countDownTime + "s）");

                // Each tick re-posts itself a second later, which keeps the countdown going;
                // clearing the queue in onClick or onDestroyView breaks the chain.
                if (fragment.mHandler != null) {
                    fragment.mHandler.sendEmptyMessageDelayed(H_UPDATE_TIME, 1000);
                }
            }

        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        tv_record = root.findViewById(R.id.tv_record);
        ll_record_ing = root.findViewById(R.id.ll_record_ing);
        ll_record_success = root.findViewById(R.id.ll_record_success);
        btn_i_understand = root.findViewById(R.id.btn_i_understand);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        tv_record.setOnClickListener(this);
        btn_i_understand.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!isShouldContinue)
            return;

        if (v.getId() == R.id.tv_record) {
            if (isRecording == false) {
                isRecording = true;
                countDownTime = 60;

                tv_record.setBackgroundResource(R.drawable.rounded_rectangle_red_radius8);
                // The first tick runs with no delay, so the label shows 59s at once.
                mHandler.sendEmptyMessage(H_UPDATE_TIME);
            } else {
                isRecording = false;
                countDownTime = 60;
                tv_record.setText(R.string.start_record);
                tv_record.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius8);
                // Clearing the queue stops the chain, and the count is already back at 60, so a
                // later start begins fresh.
                mHandler.removeCallbacksAndMessages(null);

            }

        } else if (v.getId() == R.id.btn_i_understand) {


        }

    }

    @Override
    protected void initData() {


    }

}
