/*
 * A screen for starting a 5G call, with three tabs. The first dials a typed number under a display
 * name and area code. The second picks organization members from a department list that supports
 * pull-to-refresh and load-more. The third picks phone contacts, with check-all and search.
 * Selected members are kept in the shared ContactDataHolder singleton. The view model holds the
 * call type, the contact and search lists, the search key and the check-all flag, and LiveData
 * observers redraw the lists and labels when its loads finish. Invites are handed off by posting
 * an EventBus event, after which the host activity is finished. EventBus messages from other
 * screens can close the activity, switch the call type, set the area code or clear selections.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.call5g;

import android.Manifest;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Component.Contact.adapter.OrgHomeShowModel;
import cn.sellatec.wohuiyi.Component.Contact.adapter.OrgListAdapter;
import cn.sellatec.wohuiyi.Component.Contact.adapter.PhoneContactAdapter;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import com.hx.hx_org_module.respModel.HXTelCodeModel;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Call5GFragment extends MeetingFragment {

    //region 当前Fragment下的成员变量
    private String TAG = "Call5GFragment";
    /**
     * Takes no arguments and no bundle. All starting state comes from preferences,
     * ContactDataHolder and the view model.
     */
    public static Call5GFragment newInstance() {
        return new Call5GFragment();
    }

    /**
     * Fragment-scoped view model shared by every handler below. The click, event and observer code
     * all read and write its public fields (contactList, searchList, searchContactKey, isCheckAll,
     * selectedCode) directly.
     */
    private Call5GViewModel mViewModel;
    /**
     * The inflated layout. initView looks up every view field from it, so it must be assigned in
     * onCreateView before initView runs.
     */
    private View root;
    //endregion

    //region 顶部标题
    private LinearLayout ll_icon_left;
    /**
     * The selected tab gets the white rounded background and bold type. The other two get a
     * transparent background and normal type.
     */
    private TextView tv_tab_left;
    private TextView tv_tab_center;
    private TextView tv_tab_right;
    /**
     * v_divider_1 is visible only while the right tab is selected, and v_divider_2 only while the
     * left tab is selected. The divider beside the selected tab is hidden, so both are hidden when
     * the center tab is selected.
     */
    private View v_divider_1;
    private View v_divider_2;
    //endregion

    //region 几个Tab显示的内容视图
    private LinearLayout ll_phone;
    /**
     * Tab clicks make exactly one of ll_phone, ll_org and ll_contact visible and set the other two
     * to GONE.
     */
    private LinearLayout ll_org;
    private LinearLayout ll_contact;
    /**
     * Both the name and the number must be non-empty for a voice or video call to start. Every
     * edit of either field restyles the call buttons through updateBottomButton.
     */
    private EditText et_phone_number;
    private EditText et_screen_name;
    private ImageView iv_more_history;
    /**
     * Its left text shows the chosen area code, which is replaced when a SWITCH_AREA_CODE event
     * arrives.
     */
    private HxNormalItem item_area_code_item;
    private TextView tv_voice_call;
    private TextView tv_video_call;
    private LinearLayout ll_view_selected;
    private TextView tv_view_selected;
    private ImageView iv_view_selected;
    private LinearLayout ll_call;
    private ImageView iv_select_call;
    private TextView tv_select_call;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrgListAdapter orgListAdapter;
    //endregion

    //region IM联系人
    private RecyclerView phone_recyclerView;
    /**
     * Its selection mode is set to 2 in initView, before it is attached. Its check callbacks write
     * into ContactDataHolder.
     */
    private PhoneContactAdapter phoneContactAdapter;
    private LinearLayout ll_phone_view_selected;
    private TextView tv_phone_view_selected;
    private ImageView iv_phone_view_selected;
    private LinearLayout ll_phone_call;
    private ImageView iv_phone_select_call;
    private TextView tv_phone_select_call;
    //endregion

    //region 搜索
    private CheckBox cb_check_all;
    /**
     * ll_check_all and cb_check_all both route to the same toggle branch in onClick. The checkbox
     * state is always set from mViewModel.isCheckAll rather than left to its own click.
     */
    private LinearLayout ll_check_all;
    /**
     * Search entry icon, shown only while the right (contacts) tab is selected.
     */
    private ImageView icon_right_right;
    private LinearLayout ll_search;
    private EditText et_search;
    private ImageView iv_search_cancal;
    private TextView tv_search_cancal;
    /**
     * ll_tab and rl_top_bar are hidden while searching. ll_empty and rl_phone_normal_root swap
     * visibility depending on whether the current contact or search result list is empty.
     */
    private LinearLayout ll_tab;
    private RelativeLayout rl_top_bar;
    private RelativeLayout ll_empty;
    private RelativeLayout rl_phone_normal_root;
    //endregion

    //region Fragment生命周期管理
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_call5_g, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The view model is created before super.onActivityCreated, so it already exists when the
        // superclass step runs.
        mViewModel = new ViewModelProvider(this).get(Call5GViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // The view model gets the fragment's context through its public field. Because this is
        // reassigned on every onActivityCreated, it follows the current host.
        mViewModel.context = getContext();
        // Registration is paired with the unregister in onDestroyView, so events stop once the
        // view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here keeps onMessageEvent from touching view fields after the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
//endregion

    //region 消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        // 返回联系人
        if (event.getMessage_code() == MessageConstant.BACK_MEMBER_BY_INVITE){
            // Subscribed on the main thread, so each branch can touch views directly. Any screen
            // posting this code closes the host activity.
            HxLogUtils.v(TAG,"5G通话界面收到了返回联系人的消息");
            getActivity().finish();
        }

        // 切换视音频
        else if (event.getMessage_code() == MessageConstant.SWITCH_CALL_TYPE){
            HxLogUtils.v(TAG,"5G通话界面收到了切换通话类型的消息");
            // The payload is unboxed to an int call type. The ll_call and ll_phone_call handlers
            // treat a value of 1 as video.
            mViewModel.setCallType((int) event.getMessage());
        }

        // 切换区号
        else if (event.getMessage_code() == MessageConstant.SWITCH_AREA_CODE){
            HxLogUtils.v(TAG,"5G通话界面收到了切换区号的消息");
            // The payload must be an HXTelCodeModel. Its new code is both displayed and stored as
            // selectedCode on the view model.
            HXTelCodeModel codeModel = (HXTelCodeModel) event.getMessage();
            item_area_code_item.setLeftText(codeModel.getNewCode());
            mViewModel.selectedCode = codeModel.getNewCode();
        }

        // 组织邀请后关闭界面
        else if (event.getMessage_code() == MessageConstant.BACK_MEMBER_BY_5G_ORG_INVITE){
            // The ll_call handler below posts this same code, so the click path and the receiving
            // path both end in finish.
            HxLogUtils.v(TAG,"5G通话界面收到了BACK_MEMBER_BY_5G_ORG_INVITE");
            getActivity().finish();
        }

        // 取消选中
        else if (event.getMessage_code() == MessageConstant.PHONE_CONTACT_UPDATE){
            // A null payload means every phone contact was deselected. This branch resets the
            // flag, the checkbox and the adapter, but it does not touch ContactDataHolder.
            if (event.getMessage()==null){
                mViewModel.isCheckAll = false;
                cb_check_all.setChecked(false);
                phoneContactAdapter.unSelectAll();
            }else{
                // A non-null payload is one deselected contact. contains and indexOf depend on
                // UserDetail equality, so the list's own element is unflagged too, in case the
                // payload is a different instance. Check-all is then recomputed from the view
                // model instead of being forced off.
                UserDetail userDetail = (UserDetail) event.getMessage();
                userDetail.setSelect(false);
                if (mViewModel.contactList.contains(userDetail)){
                    mViewModel.contactList.get(mViewModel.contactList.indexOf(userDetail)).setSelect(false);
                    phoneContactAdapter.notifyDataSetChanged();
                }
                cb_check_all.setChecked(mViewModel.getIsCheckAll());
            }
            // Runs in both branches so the phone bottom bar matches the count now held in
            // ContactDataHolder.
            updateSelectedPhoneNumber();
        }
    }
    //endregion

    @Override
    public void onResume() {
        super.onResume();
        // The org selection lives in a shared singleton and can change while another screen is in
        // front, such as the selected-members screen. The count bar is therefore recomputed every
        // time this fragment resumes.
        updateSelectedNumber();
    }

    //region 更新选中人数
    private void updateSelectedNumber(){
        // With zero selected members, the bar uses tertiary text, the unselected icon and the
        // lighter brand40 button. Otherwise it uses brand100. The label always carries the count,
        // so an empty selection still renders check_selected_number with 0.
        if (ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size()==0){
            tv_view_selected.setTextColor(getResources().getColor(R.color.TertiaryColor));
            iv_view_selected.setBackgroundResource(R.drawable.list_views_unselect);
            ll_call.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
        }else{
            tv_view_selected.setTextColor(getResources().getColor(R.color.brand100));
            iv_view_selected.setBackgroundResource(R.drawable.icon_list_views_elect);
            ll_call.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
        }
        tv_view_selected.setText(getString(R.string.check_selected_number, ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size()));
    }

    /**
     * Unlike the org version, an empty selection shows the plain check_selected text with no
     * number. For example, 3 selected contacts format check_selected_number_s with 3.
     */
    private void updateSelectedPhoneNumber(){
        if (ContactDataHolder.getInstance().getSelectedPhoneMemberModelList().size()==0){
            tv_phone_view_selected.setTextColor(getResources().getColor(R.color.TertiaryColor));
            iv_phone_view_selected.setBackgroundResource(R.drawable.list_views_unselect);
            ll_phone_call.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
            tv_phone_view_selected.setText(getString(R.string.check_selected));
        }else{
            tv_phone_view_selected.setTextColor(getResources().getColor(R.color.brand100));
            iv_phone_view_selected.setBackgroundResource(R.drawable.icon_list_views_elect);
            ll_phone_call.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
            tv_phone_view_selected.setText(getString(R.string.check_selected_number_s, ContactDataHolder.getInstance().getSelectedPhoneMemberModelList().size()));
        }
    }
    //endregion

    @Override
    public void onClick(View view) {
        // isShouldContinue is inherited from MeetingFragment after super.onClick runs. When it is
        // false, every click below is ignored.
        super.onClick(view);
        if (isShouldContinue){
            if (view.getId() == R.id.item_area_code_item){
                mViewModel.gotoSelectedAreaCode(getContext());
            }else if (view.getId() == R.id.iv_more_history){
                mViewModel.show5GHistroy(getActivity(), et_phone_number, et_screen_name, iv_more_history);
            }else if (view.getId() == R.id.tv_voice_call){
                // If either field is empty, nothing happens and the activity stays open. The name
                // is passed first and the number second, and the activity closes right after the
                // call request.
                if (!(et_screen_name.getText().toString().isEmpty() || et_phone_number.getText().toString().isEmpty())){
                    mViewModel.audioCll(et_screen_name.getText().toString(),et_phone_number.getText().toString());
                    getActivity().finish();
                }
            }else if (view.getId() == R.id.tv_video_call){
                if (!(et_screen_name.getText().toString().isEmpty() || et_phone_number.getText().toString().isEmpty())){
                    mViewModel.videoCll(et_screen_name.getText().toString(),et_phone_number.getText().toString());
                    getActivity().finish();
                }
            }else if (view.getId() == R.id.tv_view_selected){
                // The selected-members screen opens only when at least one org member is selected.
                // Otherwise the tap is a no-op.
                if (ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size()>0){
                    mViewModel.gotoSelectedOrgMember(getContext());
                }
            }else if (view.getId() == R.id.ll_call){
                HxLogUtils.v("miki","5g通话点击邀请-------------mViewModel.getCallType().getValue():"+String.valueOf(mViewModel.getCallType().getValue()));
                if (ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size()>0){
                    // is_video is true only when the call type is 1. The flag is the event
                    // payload, and the selection itself stays in ContactDataHolder for the
                    // receiver.
                    boolean is_video = mViewModel.getCallType().getValue() == 1;
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_MEMBER_BY_5G_ORG_INVITE, is_video));
                    getActivity().finish();
                }
            }else if (view.getId() == R.id.iv_select_call){
                // switchCallType changes the LiveData, and the observer in initData relabels both
                // the org and phone call-type texts.
                mViewModel.switchCallType();
            }else if (view.getId() == R.id.tv_phone_view_selected){         // IM联系人界面，点击查看已选中联系人的
                Log.e("miki","点击查看已选择的联系人");
                // This mirrors the org branch but checks the phone selection list instead.
                if (ContactDataHolder.getInstance().getSelectedPhoneMemberModelList().size()>0){
                    mViewModel.gotoSelectedPhoneMember(getContext());
                }
            }else if (view.getId() == R.id.ll_phone_call){                      // IM联系人界面，点击视频或音频电话
                HxLogUtils.v("miki","5g通话点击邀请-------------mViewModel.getCallType().getValue():"+String.valueOf(mViewModel.getCallType().getValue()));
                if (ContactDataHolder.getInstance().getSelectedPhoneMemberModelList().size()>0){
                    // Same flow as ll_call, but posts BACK_MEMBER_BY_PHONE_CONTECT_INVITE so the
                    // receiver knows the selection came from phone contacts.
                    boolean is_video = mViewModel.getCallType().getValue() == 1;
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_MEMBER_BY_PHONE_CONTECT_INVITE, is_video));
                    getActivity().finish();
                }
            }else if (view.getId() == R.id.ll_icon_left){                       // 关闭界面
                getActivity().finish();
            }else if (view.getId() == R.id.tv_tab_left){                           // 点击切换到左侧
                // The left tab shows the dial panel and hides the search icon, which belongs only
                // to the contacts tab.
                icon_right_right.setVisibility(View.GONE);
                ll_phone.setVisibility(View.VISIBLE);
                ll_org.setVisibility(View.GONE);
                ll_contact.setVisibility(View.GONE);

                v_divider_1.setVisibility(View.INVISIBLE);
                v_divider_2.setVisibility(View.VISIBLE);
                tv_tab_left.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
                tv_tab_center.setBackgroundResource(R.color.transparent);
                tv_tab_right.setBackgroundResource(R.color.transparent);
                tv_tab_left.setTypeface(null, Typeface.BOLD);
                tv_tab_center.setTypeface(null, Typeface.NORMAL);
                tv_tab_right.setTypeface(null, Typeface.NORMAL);
            }else if (view.getId() == R.id.tv_tab_center){                         // 点击切换到中间
                // A login org of 0 means no organization. In that case the center tab click is
                // ignored, matching the grey text set in initView.
                if (PreferencesManager.getLoginOrg(getContext())!=0){   // 仅在已登录组织时切换
                    icon_right_right.setVisibility(View.GONE);
                    ll_phone.setVisibility(View.GONE);
                    ll_org.setVisibility(View.VISIBLE);
                    ll_contact.setVisibility(View.GONE);

                    v_divider_1.setVisibility(View.INVISIBLE);
                    v_divider_2.setVisibility(View.INVISIBLE);
                    tv_tab_left.setBackgroundResource(R.color.transparent);
                    tv_tab_center.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
                    tv_tab_right.setBackgroundResource(R.color.transparent);
                    tv_tab_left.setTypeface(null, Typeface.NORMAL);
                    tv_tab_center.setTypeface(null, Typeface.BOLD);
                    tv_tab_right.setTypeface(null, Typeface.NORMAL);
                }
            }else if (view.getId() == R.id.tv_tab_right){                          // 点击切换到最右边
                // Contacts are reloaded every time this tab is chosen, provided READ_CONTACTS is
                // already granted.
                icon_right_right.setVisibility(View.VISIBLE);
                ll_phone.setVisibility(View.GONE);
                ll_org.setVisibility(View.GONE);
                ll_contact.setVisibility(View.VISIBLE);

                v_divider_1.setVisibility(View.VISIBLE);
                v_divider_2.setVisibility(View.INVISIBLE);
                tv_tab_left.setBackgroundResource(R.color.transparent);
                tv_tab_center.setBackgroundResource(R.color.transparent);
                tv_tab_right.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
                tv_tab_left.setTypeface(null, Typeface.NORMAL);
                tv_tab_center.setTypeface(null, Typeface.NORMAL);
                tv_tab_right.setTypeface(null, Typeface.BOLD);
                if (AppUtils.hasReadContactsPermission(getContext())){
                    mViewModel.loadContacts(getActivity());
                }else {
                    // An explanatory toast is shown before the runtime request, and both callbacks
                    // hide it. Only the granted callback loads contacts. On denial, the contacts
                    // panel keeps whatever it showed before.
                    HxToast.showPermissonToast(getActivity(),R.string.contact_permission, R.string.contact_permission_c);
                    AndPermission.with(getContext()).runtime().permission(Manifest.permission.READ_CONTACTS)
                            .onGranted(permissions -> {          //同意权限
                                HxToast.hidePermissonToast(R.string.contact_permission_c);
                                HxLogUtils.d(TAG, "读取联系人onGranted权限请求成功");
                                mViewModel.loadContacts(getActivity());
                            })
                            .onDenied(permissions ->            // 拒绝权限
                            {
                                HxToast.hidePermissonToast(R.string.contact_permission_c);
                                HxLogUtils.d(TAG, "读取联系人onDenied权限请求失败");
                            })
                            .start();
                }
            }else if (view.getId() == R.id.ll_check_all  || view.getId() == R.id.cb_check_all){                        // 全选
                // The branch is chosen from the flag before it flips. Every entry of the full
                // contactList, not searchList, is added to or removed from ContactDataHolder. The
                // flag flips only after that, so checked becomes unchecked and the reverse.
                if (mViewModel.isCheckAll){
                    cb_check_all.setChecked(false);
                    phoneContactAdapter.unSelectAll();
                    for (UserDetail item : mViewModel.contactList){
                        ContactDataHolder.getInstance().deleteSelectedPhoneMemberModelList(item);
                    }
                }else{
                    cb_check_all.setChecked(true);
                    phoneContactAdapter.selectAll();
                    for (UserDetail item : mViewModel.contactList){
                        ContactDataHolder.getInstance().addSelectedPhoneMemberModelList(item);
                    }
                }
                mViewModel.isCheckAll = !mViewModel.isCheckAll;
                updateSelectedPhoneNumber();
            }else if (view.getId() == R.id.icon_right_right){                      // 点击搜索框区域
                // Search mode hides the tabs, top bar, check-all row and phone bottom bar.
                // ll_search is made visible before updateRecyclerViewHeight runs, so the list
                // margin drops to 0.
                ll_tab.setVisibility(View.GONE);
                rl_top_bar.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                tv_search_cancal.setVisibility(View.VISIBLE);
                ll_check_all.setVisibility(View.GONE);
                ll_phone_view_selected.setVisibility(View.GONE);
                updateRecyclerViewHeight();
            }else if (view.getId() == R.id.iv_search_cancal){                         //输入框清除按钮
                // Setting empty text fires the et_search watcher, which also resets the key and
                // runs a search with the empty string.
                et_search.setText("");
                mViewModel.searchContactKey = "";
                hideKeyboard(et_search); // 隐藏键盘
            }else if (view.getId() == R.id.tv_search_cancal){                         //取消搜索
                // Cancel restores every view hidden by the search icon. ll_search is set to GONE
                // before updateRecyclerViewHeight runs, so the 83dp margin comes back.
                ll_phone_view_selected.setVisibility(View.VISIBLE);
                mViewModel.searchContactKey = "";
                rl_top_bar.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                tv_search_cancal.setVisibility(View.GONE);
                et_search.clearFocus();
                et_search.setText("");
                ll_tab.setVisibility(View.VISIBLE);
                ll_check_all.setVisibility(View.VISIBLE);
                hideKeyboard(et_search); // 隐藏键盘
                updateRecyclerViewHeight();
            }
        }
    }

    // 隐藏键盘
    private void hideKeyboard(View view) {
        // Uses the view's window token. If the input method service is unavailable, nothing is
        // hidden.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //region 初始化组件类
    @Override
    protected void initView() {
        // Every lookup uses root, so this must run after onCreateView. initListener and initData
        // rely on the fields and adapters set here.
        ll_icon_left = (LinearLayout) root.findViewById(R.id.ll_icon_left);
        tv_tab_left = (TextView) root.findViewById(R.id.tv_tab_left);
        tv_tab_center = (TextView) root.findViewById(R.id.tv_tab_center);
        tv_tab_right = (TextView) root.findViewById(R.id.tv_tab_right);
        v_divider_1 = (View) root.findViewById(R.id.v_divider_1);
        v_divider_2 = (View) root.findViewById(R.id.v_divider_2);

        ll_phone = (LinearLayout) root.findViewById(R.id.ll_phone);
        ll_org = (LinearLayout) root.findViewById(R.id.ll_org);
        ll_contact = (LinearLayout) root.findViewById(R.id.ll_contact);
        et_phone_number = (EditText) root.findViewById(R.id.et_phone_number);
        et_screen_name = (EditText) root.findViewById(R.id.et_screen_name);
        iv_more_history = (ImageView) root.findViewById(R.id.iv_more_history);
        item_area_code_item = (HxNormalItem) root.findViewById(R.id.item_area_code_item);
        tv_voice_call = (TextView) root.findViewById(R.id.tv_voice_call);
        tv_video_call = (TextView) root.findViewById(R.id.tv_video_call);
        ll_view_selected = (LinearLayout) root.findViewById(R.id.ll_view_selected);
        tv_view_selected = (TextView) root.findViewById(R.id.tv_view_selected);
        iv_view_selected = (ImageView) root.findViewById(R.id.iv_view_selected);
        ll_call = (LinearLayout) root.findViewById(R.id.ll_call);
        iv_select_call = (ImageView) root.findViewById(R.id.iv_select_call);
        tv_select_call = (TextView) root.findViewById(R.id.tv_select_call);
        refreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        // Each list gets its own LinearLayoutManager and adapter. Both adapters are created here
        // so initListener can attach their listeners.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        orgListAdapter = new OrgListAdapter(getContext());
        recyclerView.setAdapter(orgListAdapter);

        //IM联系人适配器
        phone_recyclerView = (RecyclerView) root.findViewById(R.id.phone_recyclerView);
        phone_recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        phoneContactAdapter = new PhoneContactAdapter(getContext());
        phoneContactAdapter.setSelectionMode(2);
        phone_recyclerView.setAdapter(phoneContactAdapter);

        ll_phone_view_selected = (LinearLayout) root.findViewById(R.id.ll_phone_view_selected);
        tv_phone_view_selected = (TextView) root.findViewById(R.id.tv_phone_view_selected);
        iv_phone_view_selected = (ImageView) root.findViewById(R.id.iv_phone_view_selected);
        ll_phone_call = (LinearLayout) root.findViewById(R.id.ll_phone_call);
        iv_phone_select_call = (ImageView) root.findViewById(R.id.iv_phone_select_call);
        tv_phone_select_call = (TextView) root.findViewById(R.id.tv_phone_select_call);

        cb_check_all = (CheckBox) root.findViewById(R.id.cb_check_all);
        ll_check_all = (LinearLayout) root.findViewById(R.id.ll_check_all);
        icon_right_right = (ImageView) root.findViewById(R.id.icon_right_right);
        ll_search = (LinearLayout) root.findViewById(R.id.ll_search);
        et_search = (EditText) root.findViewById(R.id.et_search);
        iv_search_cancal = (ImageView) root.findViewById(R.id.iv_search_cancal);
        tv_search_cancal = (TextView) root.findViewById(R.id.tv_search_cancal);
        rl_top_bar = (RelativeLayout) root.findViewById(R.id.rl_top_bar);
        ll_tab = (LinearLayout) root.findViewById(R.id.ll_tab);
        ll_empty = (RelativeLayout) root.findViewById(R.id.ll_empty);
        rl_phone_normal_root = (RelativeLayout) root.findViewById(R.id.rl_phone_normal_root);

        // Without a login org, the center tab is greyed to show that the onClick guard will refuse
        // it.
        if (PreferencesManager.getLoginOrg(getContext())==0){
            tv_tab_center.setTextColor(getResources().getColor(R.color.QuarteraryColor));
        }

        // The history arrow appears only if at least one 5G call entry is stored. Otherwise the
        // layout's default visibility stays.
        if (PreferencesManager.get5GList(getContext()).size()!=0){
            iv_more_history.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        // Nearly every clickable view routes to this fragment's onClick, which dispatches on the
        // view id.
        ll_icon_left.setOnClickListener(this);
        tv_tab_left.setOnClickListener(this);
        tv_tab_center.setOnClickListener(this);
        tv_tab_right.setOnClickListener(this);
        cb_check_all.setOnClickListener(this);
        ll_check_all.setOnClickListener(this);
        icon_right_right.setOnClickListener(this);
        // Every edit of either field restyles the call buttons, so their look always tracks
        // whether both fields are filled.
        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBottomButton();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_screen_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBottomButton();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_more_history.setOnClickListener(this);
        item_area_code_item.setOnClickListener(this);
        tv_voice_call.setOnClickListener(this);
        tv_video_call.setOnClickListener(this);
        tv_view_selected.setOnClickListener(this);
        iv_select_call.setOnClickListener(this);
        ll_call.setOnClickListener(this);
        tv_phone_view_selected.setOnClickListener(this);
        iv_phone_select_call.setOnClickListener(this);
        ll_phone_call.setOnClickListener(this);
        // Navigation and department taps are forwarded untouched to the view model, which reloads
        // the list. The isRefreshFinish observer then redraws it.
        orgListAdapter.setOnAdapterListener(new OrgListAdapter.OnAdapterListener() {
            @Override
            public void onNavClick(int position, View view, OrgHomeShowModel item) {
                mViewModel.clickNavItem(item);
            }
            @Override
            public void onDeptClick(int position, View view, OrgHomeShowModel item) {
                mViewModel.clickDeptItem(item);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // false asks for a fresh load, and the load-more listener below passes true for
                // the next page. Both finish through the LiveData observers in initData.
                mViewModel.getDeptList(false,getContext());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mViewModel.getDeptList(true,getContext());
            }
        });
        // IM联系人选择事件
        phoneContactAdapter.setOnCheckChangedListener(new PhoneContactAdapter.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int position, UserDetail userDetail) {
                // Checking adds the contact and recomputes check-all, so selecting the last
                // unchecked contact ticks the box. Unchecking always clears the check-all flag and
                // removes the contact from the holder.
                if (isChecked) {
                    // 选中联系人
                    ContactDataHolder.getInstance().addSelectedPhoneMemberModelList(userDetail);
                    cb_check_all.setChecked(mViewModel.getIsCheckAll());
                } else {
                    // 取消勾选
                    userDetail.setSelect(false);
                    cb_check_all.setChecked(false);
                    mViewModel.isCheckAll = false;
                    ContactDataHolder.getInstance().deleteSelectedPhoneMemberModelList(userDetail);
                }
                updateSelectedPhoneNumber();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while text is present. The key is stored before the
                // search, so the phone-refresh observer knows whether to show searchList.
                iv_search_cancal.setVisibility(s.length()>0?View.VISIBLE:View.GONE);
                mViewModel.searchContactKey = s.toString();
                // 输入被清空时隐藏键盘
                if (before > 0 && s.length() == 0) {
                    // The keyboard hides only when text goes from something to empty. For example,
                    // deleting the last character gives before=1 and length 0. Typing into an
                    // already empty box does not hide it.
                    hideKeyboard(et_search); // 隐藏键盘
                }
                mViewModel.searchContactByNameOrPhone(getContext(), s.toString());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        iv_search_cancal.setOnClickListener(this);
        tv_search_cancal.setOnClickListener(this);
    }

    /**
     * Phone contact selections are cleared on entry, but the org member selection is left as is.
     * The department list loads first, contacts load only if permission was already granted, and
     * then the observers are attached.
     */
    @Override
    protected void initData() {
        // 清空选中状态
        ContactDataHolder.getInstance().deleteAllSelectedPhoneMemberModelList();

        // 初始化部门列表
        mViewModel.orgModel.setOrgid(PreferencesManager.getLoginOrg(getContext()));
        // Org id 0 means no organization. The title then falls back to the personal_use string
        // through the default argument.
        mViewModel.orgModel.setTitle(PreferencesManager.getLoginOrgName(getContext(),getString(R.string.personal_use)));
        mViewModel.getDeptList(false,getContext());

        // 已有权限时加载手机联系人
        if (AppUtils.hasReadContactsPermission(getContext())){
            mViewModel.loadContacts(getActivity());
        }

        // Observers are bound to the view lifecycle, so they stop with the view and are re-added
        // when the view is recreated.
        mViewModel.getCallType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer callType) {
                // Call type 0 shows the video_call label. Any other value shows vice_call.
                tv_phone_select_call.setText(callType==0?R.string.video_call:R.string.vice_call);
                tv_select_call.setText(callType==0?R.string.video_call:R.string.vice_call);
            }
        });
        mViewModel.getIsRefreshFinish().observe(getViewLifecycleOwner(),aBoolean -> {
            if (aBoolean){
                // Navigation and department lists are handed over together. The refresh animation
                // ends with a 2000 ms delay.
                orgListAdapter.setData(mViewModel.navList,mViewModel.deptList);
                refreshLayout.finishRefresh(2000);
            }
        });
        mViewModel.getIsLoadMoreFinish().observe(getViewLifecycleOwner(),aBoolean -> {
            if (aBoolean){
                refreshLayout.finishLoadMore(2000);
            }
        });
        mViewModel.getIsPhoneRefreshFinish().observe(getViewLifecycleOwner(),aBoolean -> {
            if (aBoolean){
                // The list shown depends on the search key. An empty key uses contactList and any
                // other key uses searchList. For example, an empty key with 0 contacts shows
                // ll_empty, and a key with 2 matches shows those 2 with the key highlighted.
                Log.e("miki","加载更多联系人============" + String.valueOf(mViewModel.contactList.size()));
                if (mViewModel.searchContactKey.isEmpty()){
                    if (mViewModel.contactList.size()==0){
                        ll_empty.setVisibility(View.VISIBLE);
                        rl_phone_normal_root.setVisibility(View.GONE);
                    }else{
                        ll_empty.setVisibility(View.GONE);
                        rl_phone_normal_root.setVisibility(View.VISIBLE);
                        phoneContactAdapter.setSearchData(mViewModel.contactList, mViewModel.searchContactKey);
                    }
                }else{
                    if (mViewModel.searchList.size()==0){
                        ll_empty.setVisibility(View.VISIBLE);
                        rl_phone_normal_root.setVisibility(View.GONE);
                    }else{
                        ll_empty.setVisibility(View.GONE);
                        rl_phone_normal_root.setVisibility(View.VISIBLE);
                        phoneContactAdapter.setSearchData(mViewModel.searchList, mViewModel.searchContactKey);
                    }
                }
                // Runs after every contact load or search, so the bar count matches
                // ContactDataHolder.
                updateSelectedPhoneNumber();
            }
        });
    }
    //endregion

    /**
     * 更新视音频通话-底部按钮
     */
    private void updateBottomButton(){
        // Only the styling changes here. The click handlers check both fields again before
        // calling, so a button that looks enabled is not a guarantee.
        if (et_screen_name.getText().toString().isEmpty() || et_phone_number.getText().toString().isEmpty()){
            tv_video_call.setBackgroundResource(R.drawable.rounded_rectangle_lightblue_radius18);   // 置灰
            tv_voice_call.setTextColor(getContext().getColor(R.color.QuarteraryColor));
        }else{
            tv_video_call.setBackgroundResource(R.drawable.rounded_rectangle_blue_radius18);
            tv_voice_call.setTextColor(getContext().getColor(R.color.black100));
        }
    }

    // 根据搜索栏显示状态调整列表底部边距
    private void updateRecyclerViewHeight() {
        // 获取 RecyclerView 的 LayoutParams
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) phone_recyclerView.getLayoutParams();
        // 根据显示状态设置底部边距
        if (ll_search.getVisibility() == View.GONE) {
            // 83dp applies outside search mode, when the phone bottom bar is visible again. In
            // search mode that bar is hidden and the margin is 0.
            params.bottomMargin = DimenUtils.dp2px(getContext(), 83); // 显示状态为 gone 时设置为83dp
        } else {
            params.bottomMargin = DimenUtils.dp2px(getContext(), 0);
        }
        // The params are reassigned so the RecyclerView lays out again with the new margin.
        phone_recyclerView.setLayoutParams(params);
    }
}
