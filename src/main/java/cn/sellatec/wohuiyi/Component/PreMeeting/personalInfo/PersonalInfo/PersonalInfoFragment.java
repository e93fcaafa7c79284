/*
 * Shows the logged-in user's name, avatar and online status, and lets the user open the avatar and
 * name editors or change status. Each onResume reloads the user and the stored status code from
 * PreferencesManager and maps the code to an icon and label. The status row opens a six-option
 * dialog; a choice sends the new code through the SDK's HTTP service, and only on success are the
 * views, the stored preference and currentLoginstatus updated. currentLoginstatus is shared by the
 * resume display, the dialog's preselection and the success callback.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.PersonalInfo;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.Router.RouterTable;

public class PersonalInfoFragment extends BaseFragment {

    private PersonalInfoViewModel mViewModel;
    private View root;
    private String TAG = "PersonalInfoFragment";
    private HxToolBar hx_toolbar;
    private LinearLayout ll_avatar;
    private LinearLayout ll_name;
    private LinearLayout ll_status;
    private TextView tv_name;
    private TextView tv_status;
    private CircleImageView iv_avatar;
    private ImageView iv_status;

    public static PersonalInfoFragment newInstance() {
        return new PersonalInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_personal_info, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(PersonalInfoViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so changes made in the avatar or name screens show on return; a
        // stored login user is required, since its getters are called directly.
        HxLoginRepModel user = PreferencesManager.getLoginUser(getContext());
        tv_name.setText(user.getUser_name());
        // The avatar URL is the HxContant.imageUrl prefix followed by the stored avatar path.
        iv_avatar.loadImage(HxContant.imageUrl + user.getAvatar());
        currentLoginstatus = PreferencesManager.getLoginStatus(getContext());
        //展示当前状态
        if (currentLoginstatus == ONLINE) {
            iv_status.setImageResource(R.drawable.icon_state_online_mobile);
            tv_status.setText(R.string.user_state_online);
        } else if (currentLoginstatus == NOT_DISTURB) {
            iv_status.setImageResource(R.drawable.icon_state_dnd);
            tv_status.setText(R.string.user_state_no_disturb);
        } else if (currentLoginstatus == LEAVE) {
            iv_status.setImageResource(R.drawable.icon_state_leave);
            tv_status.setText(R.string.user_state_leave);
        } else if (currentLoginstatus == IN_MEETING) {
            iv_status.setImageResource(R.drawable.icon_state_meeting);
            tv_status.setText(R.string.user_state_in_meeting);
        } else if (currentLoginstatus == IN_SHAREING) {
            iv_status.setImageResource(R.drawable.icon_state_share);
            tv_status.setText(R.string.user_state_sharing);
        } else if (currentLoginstatus == IN_CALLING) {
            iv_status.setImageResource(R.drawable.icon_state_call);
            tv_status.setText(R.string.user_state_on_calling);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (!isShouldContinue) return;
        int id = view.getId();
        // Each branch matches an id registered with this fragment in initListener.
        if (id == R.id.ll_avatar) {
            gotoChangeAvatar(getContext());
        } else if (id == R.id.ll_name) {
            gotoChangeName(getContext());
        } else if (id == R.id.ll_status) {
            showMeetingTypeDialog();
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        ll_avatar = root.findViewById(R.id.ll_avatar);
        ll_name = root.findViewById(R.id.ll_name);
        ll_status = root.findViewById(R.id.ll_status);
        tv_name = root.findViewById(R.id.tv_name);
        tv_status = root.findViewById(R.id.tv_status);
        iv_avatar = root.findViewById(R.id.iv_avatar);
        iv_status = root.findViewById(R.id.iv_status);

    }

    /**
     * Holds 0 (NONE) until onResume reads the stored status; after a successful change it holds
     * the new code so the next dialog preselects it.
     */
    private int currentLoginstatus = 0;

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow finishes the host activity.
                getActivity().finish();
            }
        });
        ll_avatar.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        ll_status.setOnClickListener(this);

    }

    /**
     * Navigation goes through the router table; coming back runs onResume, which refreshes the
     * name and avatar.
     */
    protected void gotoChangeAvatar(Context context) {
        RouterTable.startActivity(RouterTable.ChangeAvatar).navigate(context);
    }

    protected void gotoChangeName(Context context) {
        RouterTable.startActivity(RouterTable.ChangeName).navigate(context);
    }

    /**
     * Instance int fields rather than static final constants, so they cannot serve as switch case
     * labels, which is why the status mapping uses if/else chains. The same values go to
     * changeUserOnlineStatus and saveLoginStatus and are compared with getLoginStatus, so they
     * must match those codes.
     */
    private int NONE = 0;
    private int ONLINE = 1;
    private int NOT_DISTURB = 2;
    private int LEAVE = 3;
    private int IN_MEETING = 4;
    private int IN_SHAREING = 5;
    private int IN_CALLING = 6;


    protected void showMeetingTypeDialog() {

        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(getContext());
        builder.setTitleItem(new HxSelectDialog.ActionItem(getContext().getResources().getString(R.string.user_state)));
        // Option order and icons mirror the onResume mapping; the option equal to
        // currentLoginstatus is marked selected, and none is when it is NONE.
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.user_state_online)).setIsSelected(currentLoginstatus == ONLINE).setRightIcon(R.drawable.icon_state_online_mobile).setIsSetRightIconColor(false));
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.user_state_no_disturb)).setIsSelected(currentLoginstatus == NOT_DISTURB).setRightIcon(R.drawable.icon_state_dnd).setIsSetRightIconColor(false));
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.user_state_leave)).setIsSelected(currentLoginstatus == LEAVE).setRightIcon(R.drawable.icon_state_leave).setIsSetRightIconColor(false));
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.user_state_in_meeting)).setIsSelected(currentLoginstatus == IN_MEETING).setRightIcon(R.drawable.icon_state_meeting).setIsSetRightIconColor(false));
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.user_state_sharing)).setIsSelected(currentLoginstatus == IN_SHAREING).setRightIcon(R.drawable.icon_state_share).setIsSetRightIconColor(false));
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.user_state_on_calling)).setIsSelected(currentLoginstatus == IN_CALLING).setRightIcon(R.drawable.icon_state_call).setIsSetRightIconColor(false));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem actionItem, int index) {
                Log.e("toby", "选择了:" + actionItem.name);
                // The choice is recognised by comparing the item's name with the localized strings
                // rather than by index, so reordering options still works, but two identical
                // labels would both resolve to the first matching branch.
                if (actionItem.name.equals(getString(R.string.user_state_online))) {
                    changeOnLineStatus(ONLINE, actionItem);

                } else if (actionItem.name.equals(getString(R.string.user_state_no_disturb))) {
                    changeOnLineStatus(NOT_DISTURB, actionItem);

                } else if (actionItem.name.equals(getString(R.string.user_state_leave))) {
                    changeOnLineStatus(LEAVE, actionItem);

                } else if (actionItem.name.equals(getString(R.string.user_state_in_meeting))) {
                    changeOnLineStatus(IN_MEETING, actionItem);

                } else if (actionItem.name.equals(getString(R.string.user_state_sharing))) {
                    changeOnLineStatus(IN_SHAREING, actionItem);

                } else if (actionItem.name.equals(getString(R.string.user_state_on_calling))) {
                    changeOnLineStatus(IN_CALLING, actionItem);

                }
            }
        });
        builder.show();
    }

    private void changeOnLineStatus(int status, HxSelectDialog.ActionItem actionItem) {
        // The display changes only after the request succeeds; the icon and name of the action
        // item captured from the dialog supply the new display.
        HXSdk.getInstance().getMeetingService().getHxHttpService().changeUserOnlineStatus(status, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                HxLogUtils.i(TAG, "修改在线状态成功:" + result);
                iv_status.setImageResource(actionItem.rightIcon);
                tv_status.setText(actionItem.name);
                // Persisted so the next onResume, which rereads the preference, shows the new
                // status instead of reverting to the old one.
                PreferencesManager.saveLoginStatus(getContext(), status);
                currentLoginstatus = status;

            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxLogUtils.i(TAG, "修改在线状态失败:" + JSON.toJSONString(error));
                // On failure the views, the preference and currentLoginstatus keep the previous
                // status; the toast shows the error's message.
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, error.getMessage());

            }
        });


    }


    @Override
    protected void initData() {

    }
}
