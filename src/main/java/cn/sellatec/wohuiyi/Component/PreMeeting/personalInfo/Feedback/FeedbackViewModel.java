/*
 * Holds the feedback form's state and actions. Content and a satisfaction score defaulting to 5
 * are fields written directly by the fragment and the score dialog. Each show method opens a
 * builder dialog whose callback writes the choice into the given item view. commitClick sends
 * score and content through the SDK's HTTP service. On success it toasts and sets isUpdate to true
 * so the fragment resets its form, and on failure it logs and toasts the error.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Feedback;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxSelectSatisfactionDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

/**
 * 功能：意见反馈
 */
public class FeedbackViewModel extends ViewModel {

    /**
     * Overwritten with the field's full text on each edit by the fragment's text watcher.
     */
    protected String feedbackContent = " ";
    protected int satisfactionNumber = 5;
    private final MutableLiveData<Boolean> isUpdate = new MutableLiveData<>();

    /**
     * Seeds false on first access so the LiveData has a value from then on; observers get false at
     * once instead of nothing, and the fragment's skip check sees false rather than null.
     */
    public LiveData<Boolean> getIsUpdate() {
        if (isUpdate.getValue() == null) {
            setIsUpdate(false);
        }
        return isUpdate;
    }

    /**
     * setValue is the main-thread form of a LiveData update and dispatches to active observers
     * immediately.
     */
    public void setIsUpdate(Boolean isUpdate) {
        this.isUpdate.setValue(isUpdate);
    }

    /**
     * 说明：选择反馈方向
     */
    protected void showFeedbackDirection(Context context, HxNormalItem item_select_feedback_direction) {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
//说明：添加标题
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.feedback_product)));
        // The first option is marked selected each time the dialog opens, whatever was chosen
        // before.
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.video_meeting)).setIsSelected(true));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.apply)).setIsSelected(false));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.message_m)).setIsSelected(false));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.wtbd)).setIsSelected(false));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.record)).setIsSelected(false));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.overall)).setIsSelected(false));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                Log.e("DevLog", "选择了:" + item.name);
                // Only the item's right text records the choice; no field here keeps it.
                item_select_feedback_direction.setRightText(item.name);
            }
        });

        builder.show();

    }

    /**
     * 说明：满意度打分
     */
    protected void showSatisfaction(Context context, HxNormalItem item_select_satisfaction) {
        HxSelectSatisfactionDialog.Builder builder = new HxSelectSatisfactionDialog.Builder(context);
        // Opens at the last chosen score, which is 5 until the user picks one.
        builder.setSelectNumber(satisfactionNumber);
        builder.setOnActionLister(new HxSelectSatisfactionDialog.OnActionLister() {
            @Override
            public void onActionSelected(int number) {
                Log.e("DevLog", "选择了=" + number);
                // Stored here so the next dialog opens at this score and commitClick sends it.
                satisfactionNumber = number;
                item_select_satisfaction.setRightText(String.valueOf(number));
            }
        });
        builder.show();
    }

    /**
     * 功能：上传意见反馈
     */
    protected void commitClick(Activity activity) {
        // Score and content are read when this call runs, so a change made afterwards is not part
        // of this request.
        HXSdk.getInstance().getMeetingService().getHxHttpService().createFeedback(1, satisfactionNumber, feedbackContent, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                HxToast.showIconToast(activity, R.drawable.tips_success, activity.getString(R.string.sumbit_suc_prompt));
                setIsUpdate(true);
                Log.e("DevLog", "上传意见反馈结果:" + result);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel model) {
                Log.e("DevLog", "上传意见反馈失败:" + model.getMessage());
                // The toast text joins the failure prompt, the error code and the message with
                // commas; for a prompt P, code 500 and message M it reads P,500,M.
                HxToast.showIconToast(activity, R.drawable.tips_fail, activity.getString(R.string.sumbit_fail_prompt) + "," + model.getErrcode() + "," + model.getMessage());
            }
        });
    }

}
