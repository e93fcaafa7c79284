/*
 * Builds and shows a meeting-invitation card dialog from one of three response models, chosen by a
 * type code. The Builder collects settings and a model through chained setters. create() inflates
 * the layout, stores its views in builder fields, fills them according to the type, wires the
 * cancel, add and join buttons, and applies the cancelable flag and gravity. show() keeps the
 * created dialog in the builder so isShow() and dismiss() can reach it, and turns any exception
 * raised while building into a logged null result.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingDetailRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXScanMeetingResultRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxQrcodeRepModel;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.alibaba.fastjson.JSON;

public class HxInvitationLinkDialog extends Dialog {
    private String TAG = "HxInvitationLinkDialog";
    /**
     * The theme is fixed; callers pass only a context.
     */
    public HxInvitationLinkDialog(Context context ) {
        super(context,R.style.CodeExplainDialog);
    }

    public static class Builder {
        private Context context;
        private OnActionLister onActionLister;
        private HxInvitationLinkDialog dialog;
        /**
         * Applied to the dialog in create(); it defaults to false, so the back key does not close
         * the dialog unless this is set.
         */
        private boolean cancelable = false;
        private boolean isCancel = true;
        /**
         * Window gravity applied in create(); centered unless changed.
         */
        private int gravity = Gravity.CENTER;
        /**
         * Only one of these three models is read, selected by type: the scan result for 0, the
         * meeting detail for 1, the QR model for 3. The model for the chosen type must be set
         * before create(), otherwise reading it throws a NullPointerException and show() returns
         * null.
         */
        private HxQrcodeRepModel hxQrcodeRepModel;
        private HXScanMeetingResultRepModel hxScanMeetingResultRepModel;
        private HXMeetingDetailRepModel hxMeetingDetailRepModel;
        /**
         * Defaults to 0, so an unset type means scan mode; any value other than 0, 1 or 3 leaves
         * the meeting fields at their layout defaults.
         */
        private int type;  //0：扫码  1 ：详情  3 个人云会议室
        /**
         * Reassigned on each create() call, so the builder holds references to the most recently
         * inflated views.
         */
        private TextView tv_meeting_theme,   //会议标题
                tv_meeting_id,   //会议ID
                tv_meeting_status,//会议状态
                tv_start_time,//开始时间
                tv_duration_time,//会议时长
                tv_end_time,//结束时间
                tv_start_date,//开始日期
                tv_end_date,//结束日期
                tv_cancel,//取消按钮
                tv_enter;//立即入会
        /**
         * Row containers that are hidden for the personal room type; tv_add is made visible only
         * for a meeting waiting to start.
         */
        private LinearLayout ll_status,ll_start,ll_end,tv_add;//添加到列表
        public Builder(Context context) {
            this.context = context;
        }
        /**
         * Callbacks for the add-to-list and join buttons. Both are optional because the click
         * handlers check for null, and neither callback closes the dialog.
         */
        public abstract static class OnActionLister {
            public abstract void  onAddToList();

            public abstract void onJoinMeeting();

        }

        public Builder setOnActionLister(OnActionLister onActionLister) {
            this.onActionLister = onActionLister;
            return this;
        }

        public Builder setPersoanlInfo(HxQrcodeRepModel hxQrcodeRepModel) {
            this.hxQrcodeRepModel = hxQrcodeRepModel;
            return this;
        }

        public Builder setMeetingInfo(HXScanMeetingResultRepModel hxScanMeetingResultRepModel) {
            this.hxScanMeetingResultRepModel = hxScanMeetingResultRepModel;
            return this;
        }

        public Builder setOrderMeetingInfo(HXMeetingDetailRepModel hxMeetingDetailRepModel) {
            this.hxMeetingDetailRepModel = hxMeetingDetailRepModel;
            return this;
        }

        public Builder setMeetingType(int type) {
            this.type = type;
            return this;
        }
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDialogCancel(boolean isCancel) {
            this.isCancel = isCancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }
        /**
         * Builds a new dialog on each call without showing it. The returned instance is not stored
         * in the builder, so isShow() and dismiss() only track dialogs made through show().
         */
        public HxInvitationLinkDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final HxInvitationLinkDialog dialog = new HxInvitationLinkDialog(context );
            // 获取布局
            View layout = inflater.inflate(R.layout.hx_dialog_invitation_link, null);
            tv_meeting_theme=(TextView)layout.findViewById(R.id.tv_meeting_theme);
            tv_meeting_id=(TextView)layout.findViewById(R.id.tv_meeting_id);
            tv_meeting_status=(TextView)layout.findViewById(R.id.tv_meeting_status);
            tv_start_time=(TextView)layout.findViewById(R.id.tv_start_time);
            tv_duration_time=(TextView)layout.findViewById(R.id.tv_duration_time);
            tv_end_time=(TextView)layout.findViewById(R.id.tv_end_time);
            tv_start_date=(TextView)layout.findViewById(R.id.tv_start_date);
            tv_end_date=(TextView)layout.findViewById(R.id.tv_end_date);
            tv_enter=(TextView)layout.findViewById(R.id.tv_enter);
            tv_add=(LinearLayout)layout.findViewById(R.id.tv_add);
            tv_cancel=(TextView)layout.findViewById(R.id.tv_cancel);
            ll_status=(LinearLayout)layout.findViewById(R.id.ll_status);
            ll_start=(LinearLayout)layout.findViewById(R.id.ll_start);
            ll_end=(LinearLayout)layout.findViewById(R.id.ll_end);
            HxLogUtils.e("DIALOG" ,"type="+type);
            // Scan result: treated as already under way. The start comes from the creation time,
            // the end shows a fixed instant-meeting label, and the end date, duration and add
            // button are hidden.
            if(type == 0) {
                HxLogUtils.e("DIALOG" ,"hxScanMeetingResultRepModel="+ JSON.toJSONString(hxScanMeetingResultRepModel) );
                tv_meeting_theme.setText(hxScanMeetingResultRepModel.getMeet_topic());
                // Groups the ID for reading. More than 8 characters splits 3-3-rest ("123456789"
                // becomes "123 456 789"), 5 to 8 splits 4-rest ("12345678" becomes "1234 5678"),
                // and 4 or fewer is shown as is.
                if (hxScanMeetingResultRepModel.getMeet_id().length()>8){
                    tv_meeting_id.setText(hxScanMeetingResultRepModel.getMeet_id().toString().substring(0,3) +" "+hxScanMeetingResultRepModel.getMeet_id().toString().substring(3,6)+" "+hxScanMeetingResultRepModel.getMeet_id().toString().substring(6,hxScanMeetingResultRepModel.getMeet_id().length()));
                }else if( hxScanMeetingResultRepModel.getMeet_id().length()>4){
                    tv_meeting_id.setText(hxScanMeetingResultRepModel.getMeet_id().toString().substring(0,4) +" "+hxScanMeetingResultRepModel.getMeet_id().toString().substring(4,hxScanMeetingResultRepModel.getMeet_id().length()));
                }else {
                    tv_meeting_id.setText(hxScanMeetingResultRepModel.getMeet_id());
                }
                // The creation time is scaled by 1000 before formatting; the same value supplies
                // both the time line and the date line.
                tv_start_time.setText(TimeUtils.getCustonFormatTime(hxScanMeetingResultRepModel.getCreate_time() * 1000, "HH:mm"));//开始时间"
                tv_start_date.setText(TimeUtils.getCustonFormatTime(hxScanMeetingResultRepModel.getCreate_time() * 1000, context.getString(R.string.formate_yyyy_m_d)));//开始日期"
                tv_end_time.setText(R.string.meeting_instant);//结束时间"
                tv_end_date.setVisibility(View.GONE);//结束日期"
                tv_duration_time.setVisibility(View.GONE);//会议时长"
                tv_add.setVisibility(View.GONE);
                tv_meeting_status.setText(R.string.on_going);
                tv_meeting_status.setTextColor(context.getColor(R.color.Green));
                tv_meeting_status.setBackgroundResource(R.drawable.rounded_rectangle_lightgreen_radius4);
            }else if (type == 1 ){
                tv_meeting_theme.setText(hxMeetingDetailRepModel.getTheme());
                HxLogUtils.e("DIALOG" ,"hxMeetingDetailRepModel="+ JSON.toJSONString(hxMeetingDetailRepModel) );
                // Same ID grouping as the scan branch.
                if (hxMeetingDetailRepModel.getMeet_id().length()>8){
                    tv_meeting_id.setText(hxMeetingDetailRepModel.getMeet_id().toString().substring(0,3) +" "+hxMeetingDetailRepModel.getMeet_id().toString().substring(3,6)+" "+hxMeetingDetailRepModel.getMeet_id().toString().substring(6,hxMeetingDetailRepModel.getMeet_id().length()));
                }else if( hxMeetingDetailRepModel.getMeet_id().length()>4){
                    tv_meeting_id.setText(hxMeetingDetailRepModel.getMeet_id().toString().substring(0,4) +" "+hxMeetingDetailRepModel.getMeet_id().toString().substring(4,hxMeetingDetailRepModel.getMeet_id().length()));
                }else {
                    tv_meeting_id.setText(hxMeetingDetailRepModel.getMeet_id());
                }
                tv_start_time.setText(TimeUtils.getCustonFormatTime(hxMeetingDetailRepModel.getStart_time() * 1000, "HH:mm"));//开始时间"
                tv_start_date.setText(TimeUtils.getCustonFormatTime(hxMeetingDetailRepModel.getStart_time() * 1000, context.getString(R.string.formate_yyyy_m_d)));//开始日期"
                tv_end_time.setText(TimeUtils.getCustonFormatTime(hxMeetingDetailRepModel.getEnd_time() * 1000, "HH:mm"));//结束时间"
                tv_end_date.setText(TimeUtils.getCustonFormatTime(hxMeetingDetailRepModel.getEnd_time() * 1000, context.getString(R.string.formate_yyyy_m_d)));//结束日期"
                // Duration is computed from the scaled start and end; for example, a start of 3600
                // and an end of 7200 pass 3,600,000 and 7,200,000.
                tv_duration_time.setText(TimeUtils.getBetweenTime(hxMeetingDetailRepModel.getStart_time() * 1000 ,(hxMeetingDetailRepModel.getEnd_time() * 1000)));//会议时长"
                // The background is set before the status check, so it applies for every status.
                // Text and color are set only for status 1 or 2; any other value keeps the layout
                // defaults for the label and the add button.
                tv_meeting_status.setBackgroundResource(R.drawable.rounded_rectangle_brand10_radius4);
                // Status 1 shows the add button; status 2 hides it.
                if (hxMeetingDetailRepModel.getStatus() == 1 ){  //待开始
                    tv_meeting_status.setText(R.string.meeting_state_2_be_started);
                    tv_meeting_status.setTextColor(context.getColor(R.color.Orange));
                    tv_add.setVisibility(View.VISIBLE);
                }else if(hxMeetingDetailRepModel.getStatus() == 2 ) {  // 进行中
                    tv_meeting_status.setText(R.string.on_going);
                    tv_meeting_status.setTextColor(context.getColor(R.color.Green));
                    tv_add.setVisibility(View.GONE);
                }
            }else if (type == 3){
                HxLogUtils.e("DIALOG" ,"hxQrcodeRepModel="+ JSON.toJSONString(hxQrcodeRepModel) );
                tv_meeting_theme.setText(hxQrcodeRepModel.getSelf_meet_theme_name());
                // Same ID grouping as the scan branch.
                if (hxQrcodeRepModel.getMeet_id().length()>8){
                    tv_meeting_id.setText(hxQrcodeRepModel.getMeet_id().toString().substring(0,3) +" "+hxQrcodeRepModel.getMeet_id().toString().substring(3,6)+" "+hxQrcodeRepModel.getMeet_id().toString().substring(6,hxQrcodeRepModel.getMeet_id().length()));
                }else if( hxQrcodeRepModel.getMeet_id().length()>4){
                    tv_meeting_id.setText(hxQrcodeRepModel.getMeet_id().toString().substring(0,4) +" "+hxQrcodeRepModel.getMeet_id().toString().substring(4,hxQrcodeRepModel.getMeet_id().length()));
                }else {
                    tv_meeting_id.setText(hxQrcodeRepModel.getMeet_id());
                }
                tv_add.setVisibility(View.GONE);
                ll_status.setVisibility(View.GONE);
                ll_start.setVisibility(View.GONE);
                ll_end.setVisibility(View.GONE);
            }

            // Closes the captured local dialog, which is the same instance show() stores.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        dialog.dismiss();
                }
            });
            // Forwards to the listener and leaves the dialog open; the caller decides whether to
            // dismiss it.
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionLister != null) {
                        onActionLister.onAddToList();
                    }

                }
            });
          // Also only forwards to the listener, without dismissing.
          tv_enter.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  if (onActionLister != null) {

                    onActionLister.onJoinMeeting();
                  }
              }
          });
            dialog.setContentView(layout);
            // Back-key dismissal follows cancelable, which defaults to false.
            dialog.setCancelable(cancelable);
            // Gravity is applied only when the dialog has a window.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(gravity);
            }
            return dialog;

        }

        /**
         * Reports only on the dialog kept by the last show() call.
         */
        public boolean isShow(){
            return dialog != null && dialog.isShowing();
        }

        public void dismiss(){
            if(dialog != null && dialog.isShowing())
                dialog.dismiss();
        }

        /**
         * Creates a fresh dialog on each call and replaces the stored reference, so a dialog from
         * an earlier show() can no longer be reached through dismiss(). Any exception during
         * building or showing, such as a missing model for the chosen type, is logged and yields
         * null.
         */
        public HxInvitationLinkDialog show() {
            try {
                dialog = create();
                dialog.show();
                return dialog;
            } catch (Exception e) {
                HxLogUtils.e("HxInvitationLinkDialog" ,"出错："+ e.getMessage());
                e.printStackTrace();
                return null;
            }
        }
    }
}
