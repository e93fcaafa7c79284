/*
 * Shows a shareable meeting card and a standalone QR code, filled from the launching activity's
 * Intent extras. initView finds the views, initData copies the extras into QrCodeViewModel,
 * formats the meeting ID, fills or hides the schedule block and asks the view model to build the
 * QR bitmap, and initListener wires the toolbar and the four buttons. Saving either view to the
 * gallery first checks permission; when it is missing, b_save_to_picture remembers card or QR so
 * onRequestPermissionsResult can finish the save. getQrCode must run before sharing, since it sets
 * the URL that clickShare sends.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;
import com.zyp.cardview.YcCardView;

// 分享二维码、会议信息
public class QrCodeFragment extends BaseFragment implements View.OnClickListener {
    private QrCodeViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private TextView tv_room_name;
    private TextView tv_meeting_id;
    private ImageView iv_card_qrcode;
    private ImageView iv_qr_qrcode;
    private HxThemeButton save_to_picture;
    private YcCardView switch_to_qr, switch_to_card;
    private HxThemeButton save_qr_to_picture;
    private LinearLayout ll_meeting_qr, ll_meeting_card;
    private YcCardView cv_meeting_qr,cv_meeting_card;
    private ScrollView sv_meeting_card;
    private TextView tv_start_time, tv_duration_time, tv_end_time, tv_start_date, tv_timezone, tv_end_date;
    private LinearLayout ll_meeting_info;
    /**
     * true means the card view is the save target and false the QR view; set on each save click
     * and read again when the permission result arrives.
     */
    boolean b_save_to_picture = true;    // 点击的是卡片？还是二维码
    /**
     * Takes no arguments: the fragment reads its data from the host activity's Intent, not from
     * fragment arguments.
     */
    public static QrCodeFragment newInstance() {
        return new QrCodeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept because initView looks up every view through it.
        root = inflater.inflate(R.layout.fragment_qr_code, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Set before the super call; initData and the click handlers dereference mViewModel, so it
        // must exist by the time they run.
        mViewModel = new ViewModelProvider(this).get(QrCodeViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        tv_room_name = root.findViewById(R.id.tv_room_name);
        tv_meeting_id = root.findViewById(R.id.tv_meeting_id);
        iv_card_qrcode = root.findViewById(R.id.iv_card_qrcode);
        iv_qr_qrcode = root.findViewById(R.id.iv_qr_qrcode);
        save_to_picture = root.findViewById(R.id.save_to_picture);
        switch_to_qr = root.findViewById(R.id.switch_to_qr);
        switch_to_card = root.findViewById(R.id.switch_to_card);
        save_qr_to_picture = root.findViewById(R.id.save_qr_to_picture);
        ll_meeting_qr = root.findViewById(R.id.ll_meeting_qr);
        ll_meeting_card = root.findViewById(R.id.ll_meeting_card);
        cv_meeting_qr = root.findViewById(R.id.cv_meeting_qr);
        cv_meeting_card = root.findViewById(R.id.cv_meeting_card);

        tv_start_time = root.findViewById(R.id.tv_start_time);
        tv_duration_time = root.findViewById(R.id.tv_duration_time);
        tv_end_time = root.findViewById(R.id.tv_end_time);
        tv_start_date = root.findViewById(R.id.tv_start_date);
        tv_timezone = root.findViewById(R.id.tv_timezone);
        tv_end_date = root.findViewById(R.id.tv_end_date);
        ll_meeting_info = root.findViewById(R.id.ll_meeting_info);

        sv_meeting_card = root.findViewById(R.id.sv_meeting_card);
    }

    @Override
    protected void initData() {
        // With no Intent, nothing is filled and no QR code is built.
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return;
        }
        Bundle b = intent.getExtras();
        // Copied into the view model so getQrCode and clickShare can read them later; an absent
        // String extra yields null and an absent boolean yields false, replacing the view model's
        // defaults.
        mViewModel.meetTheme = b.getString("meetTheme");
        mViewModel.isPersonalSetting = b.getBoolean("isPersonalSetting");
        mViewModel.isOrderMeeting = b.getBoolean("isOrderMeeting");
        mViewModel.meetingId = b.getString("meetingId");
        mViewModel.meetingUuid = b.getString("meetingUuid");
        mViewModel.meetingPwd = b.getString("meetingPwd");

        tv_room_name.setText(mViewModel.meetTheme);
        // IDs longer than 8 characters are split 3-3-rest, others 4-rest: "1234567890" shows as
        // "123 456 7890" and "12345678" as "1234 5678".
        if (mViewModel.meetingId.length() > 8) {
            tv_meeting_id.setText(mViewModel.meetingId.substring(0, 3) + " " + mViewModel.meetingId.substring(3, 6) + " " + mViewModel.meetingId.substring(6, mViewModel.meetingId.length()));
        } else {
            tv_meeting_id.setText(mViewModel.meetingId.substring(0, 4) + " " + mViewModel.meetingId.substring(4, mViewModel.meetingId.length()));
        }
        Log.e("miki","isPersonalSetting="+mViewModel.isPersonalSetting+";isOrderMeeting="+ mViewModel.isOrderMeeting);
        // Personal-setting invites have no schedule, so the info block is hidden and meet_type is
        // never read, keeping the view model's default of 1.
        if(mViewModel.isPersonalSetting){     // 个人配置，没有会议详情
            ll_meeting_info.setVisibility(View.GONE);
        }else{          // 非个人配置，有会议详情
            ll_meeting_info.setVisibility(View.VISIBLE);
            // getInt returns 0 when the extra is absent, which selects the instant-meeting branch
            // below.
            mViewModel.meet_type = b.getInt("meet_type");     // 0：立即会议  1：预约会议
            Log.e("miki", "meet_type="+mViewModel.meet_type);
            if (mViewModel.meet_type == 0) {      // 立即会议
                String startTime = b.getString("startTime");
                String startDate = b.getString("startDate");
                String timeZone = b.getString("timezone");
                tv_start_time.setText(startTime);
                tv_start_date.setText(startDate);
                tv_timezone.setText(timeZone);
                // An instant meeting has no fixed end, so the end slot shows a fixed label, the
                // end date is hidden but keeps its space (INVISIBLE), and the duration is removed.
                tv_end_time.setText(R.string.meeting_instant);
                tv_end_date.setVisibility(View.INVISIBLE);
                tv_duration_time.setVisibility(View.GONE);
                // The start time gets a fixed 83dp width, converted to pixels for the screen
                // density.
                ViewGroup.LayoutParams layoutParams = tv_start_time.getLayoutParams();
                layoutParams.width = DimenUtils.dp2px(getContext(), 83);
                tv_start_time.setLayoutParams(layoutParams);
            } else {        // 预约会议
                String startTime = b.getString("startTime");    // 开始时间
                String startDate = b.getString("startDate");    // 开始日期
                String timeZone = b.getString("timezone");      // 时区
                String endTime = b.getString("endTime");        // 结束时间
                String endDate = b.getString("endDate");        // 结束日期
                String durationTime = b.getString("durationTime"); // 持续时间
                Log.e("miki", "startTime=" + startTime);

                tv_start_time.setText(startTime);
                tv_end_time.setText(endTime);
                tv_start_date.setText(startDate);
                tv_end_date.setText(endDate);
                tv_timezone.setText(timeZone);
                tv_duration_time.setText(durationTime);
            }
        }

        // getQrCode builds the invite URL, stores it and the bitmap in the view model, and the
        // same bitmap is shown on the card and in the QR-only view.
        Bitmap bitmap = mViewModel.getQrCode(getContext());
        iv_card_qrcode.setImageBitmap(bitmap);
        iv_qr_qrcode.setImageBitmap(mViewModel.qrBitmap);
    }

    @Override
    protected void initListener() {
        // Back closes the host activity; the right icon opens the share dialog built from the URL
        // stored by getQrCode.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        }).setRightIcon_Right_OnClickListener(new HxToolBar.OnRightIcon_Right_OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.clickShare(getActivity());
            }
        });

        // All four buttons share this fragment's onClick, which dispatches on view ID.
        save_to_picture.setOnClickListener(this);
        switch_to_qr.setOnClickListener(this);
        switch_to_card.setOnClickListener(this);
        save_qr_to_picture.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class's isShouldContinue flag, checked after super.onClick, gates every branch
        // below.
        if (!isShouldContinue) return;
        int id = view.getId();
        if (id == R.id.save_to_picture) {   // 保存到图库
            // Recorded before the permission check so a later permission result saves the card
            // rather than the QR view.
            b_save_to_picture = true;
            boolean hasWritePermission = AppUtils.hasWritePermission(getContext());
            if (hasWritePermission) {
                mViewModel.saveToPicture(cv_meeting_card,getContext());
            } else {
                HxToast.showPermissonToast(getActivity(), R.string.media_permission, R.string.media_permission_c);
                // From TIRAMISU (API 33) on, the per-media read permissions are requested; earlier
                // versions ask for the external storage pair. Both use request code 111, matched
                // in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO}, 111);
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 111);
                }
            }
        } else if (id == R.id.switch_to_qr) {   // 切换到二维码
            Log.e("miki","switch_to_qr");
            // Card and QR views are exclusive: one becomes VISIBLE and the other GONE.
            ll_meeting_qr.setVisibility(View.VISIBLE);
            sv_meeting_card.setVisibility(View.GONE);
        } else if (id == R.id.switch_to_card) { // 切换到卡片
            Log.e("miki","switch_to_card");
            ll_meeting_qr.setVisibility(View.GONE);
            sv_meeting_card.setVisibility(View.VISIBLE);
        } else if (id == R.id.save_qr_to_picture) {
            // false makes the permission callback save cv_meeting_qr instead of the card.
            b_save_to_picture = false;
            boolean hasWritePermission = AppUtils.hasWritePermission(getContext());
            if (hasWritePermission) {
                mViewModel.saveToPicture(cv_meeting_qr,getContext());
            } else {
                HxToast.showPermissonToast(getActivity(), R.string.media_permission, R.string.media_permission_c);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO}, 111);
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 111);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 111, used by both save buttons, is handled; the toast shown before the
        // request is hidden first.
        if (requestCode == 111) {
            HxToast.hidePermissonToast(R.string.media_permission_c);
            // Saves only when the first two results are granted (0 is
            // PackageManager.PERMISSION_GRANTED); the view is chosen by b_save_to_picture, set at
            // click time.
            if (grantResults.length > 0 && grantResults[0] == 0 && grantResults[1] == 0) {
                if(b_save_to_picture){
                    mViewModel.saveToPicture(cv_meeting_card,getContext());
                }else{
                    mViewModel.saveToPicture(cv_meeting_qr,getContext());
                }
            }
        }
    }
}
