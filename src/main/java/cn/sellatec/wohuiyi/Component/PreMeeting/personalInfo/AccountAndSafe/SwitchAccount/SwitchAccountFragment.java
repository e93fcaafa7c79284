/*
 * Shows the accounts saved on this device and lets the user switch to one or go add another. On
 * each resume it reads the saved list from PreferencesManager and fetches the server's ability
 * list. Saved accounts missing from the server list are disabled before the adapter shows them.
 * Picking an account stores it as the current account and login org, posts ACCOUNT_AND_SAFE_UPDATE
 * and closes the screen. The toolbar's right text compares the server list with the saved list to
 * choose between a toast and the add-account route, so before a successful fetch it sees an empty
 * server list and shows the toast.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.SwitchAccount;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.adapter.AccountListAdapter;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hx_org_module.respModel.HXOrgModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchAccountFragment extends BaseFragment {

    private SwitchAccountViewModel mViewModel;
    private HxToolBar hx_toolbar ;
    private AccountListAdapter accountListAdapter;
    private RecyclerView recyclerView;
    private TextView org_list_sub_title ;
    private View root ;
    /**
     * Accounts saved on this device. The list is replaced on every resume and is the one handed to
     * the adapter.
     */
    private List<HxAbilityRepModel> selectdList = new ArrayList<>();
    /**
     * Accounts returned by the server's ability list. It is empty until the first successful
     * getOrgList response and keeps its previous contents when a request fails.
     */
    private List<HxAbilityRepModel> serverList = new ArrayList<>();
    private String TAG = "SwitchAccountFragment" ;
    public static SwitchAccountFragment newInstance() {
        return new SwitchAccountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_switch_account, container, false);
        return root ;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(SwitchAccountViewModel.class);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reading the list here rather than once at creation means that returning from the
        // add-account screen shows any account added there.
        selectdList = PreferencesManager.getAccountList(getContext()) ;

        // The response handler marks entries of selectdList, so this request is sent only after
        // the list has been re-read.
        getOrgList() ;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        // Needs root from onCreateView. The adapter is created in this method and initListener
        // attaches a listener to it, so this method has to run first.
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        org_list_sub_title = root.findViewById(R.id.org_list_sub_title) ;

        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        accountListAdapter = new AccountListAdapter(getContext());

        accountListAdapter.setSelectionMode(AccountListAdapter.MODE_SINGLE);
        // Uses single selection with the current account's id preselected, so the active account
        // appears as chosen; getCurrentAccount must return a non-null account because getId is
        // called on it.
        accountListAdapter.setSelectedOrg(PreferencesManager.getCurrentAccount(getContext()).getId());

        recyclerView.setAdapter(accountListAdapter);


    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).setRightText_OnClickListener(new HxToolBar.OnRightText_OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts server accounts that have no equal in the saved list. Example: the server
                // has A, B, C and the device has A, C, so ret is 1 and the add-account screen
                // opens; with A, B, C all saved, ret is 0 and only the toast appears.
                int ret = 0 ;
              for (HxAbilityRepModel t :  serverList){
                  boolean is = false ;
                  for (HxAbilityRepModel m  : selectdList){
                      // Matching relies on HxAbilityRepModel.equals, the same test that contains
                      // uses in getOrgList.
                      if(m.equals(t)){
                          is = true ;
                          break;
                      }
                  }
                  if(!is){
                      ret ++ ;
                  }

              }
              if(ret==0){
                  //全部添加过了
                  HxToast.showIconToast(getActivity(),R.drawable.tips_fail,getString(R.string.no_account_added));
              }else{
                  gotoAddAccount();
              }

            }
        });
        accountListAdapter.setOnItemSelectListener(new AccountListAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelecChanged(int position, HxAbilityRepModel model) {

                // Stores the account as current and its id and company info as the login org, then
                // posts ACCOUNT_AND_SAFE_UPDATE so subscribers refresh before this screen closes.
                PreferencesManager.saveCurrentAccount(getContext(),model);
                PreferencesManager.saveLoginOrg(getContext(), model.getId());
                PreferencesManager.saveLoginOrgName(getContext(), model.getCompany_info());


                EventBus.getDefault().post(new MessageEvent(MessageConstant.ACCOUNT_AND_SAFE_UPDATE));

                getActivity().finish();


            }
        });

    }

    @Override
    protected void initData() {
        // The prefix is the area code plus the masked login phone, and only this prefix gets
        // styled.
        String loginTel = PreferencesManager.getLoginUser(getContext()).getArea_code() + AppUtils.maskPhoneNumber(PreferencesManager.getLoginTel(getContext()));
        String text = loginTel + " " + getString(R.string.current_device_already_signin_acnts);
        SpannableString spannableString = new SpannableString(text);

        // The span end is the prefix length: for a 14-character prefix, the black bold spans cover
        // indexes 0 to 13, leaving the space and the suffix string in the default style.
        int endIndex = loginTel.length();

        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.black100)), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        org_list_sub_title.setText(spannableString);

    }


    private void gotoAddAccount(){

        // Opens the add-account screen through the router; when the user returns, onResume
        // re-reads the saved list and fetches again.
        RouterTable.startActivity(RouterTable.AddAccount).navigate(getActivity());
    }

    //绑定企业
    private void bindOrg(HXOrgModel orgModel) {

        // Binds the org by its main id. On success it stores the org id, name and model, posts
        // ACCOUNT_AND_SAFE_UPDATE and closes the activity; a failure only shows the server's
        // message in a toast.
        HXSdk.getInstance().getMeetingService().getHxHttpService().bindOrg(String.valueOf(orgModel.getMainId()), new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("dev_log", "绑定企业结果:" + response);
                PreferencesManager.saveLoginOrg(getContext(), orgModel.getMainId());
                PreferencesManager.saveLoginOrgName(getContext(), orgModel.getOrgName());
                PreferencesManager.saveOrg(getContext(), orgModel);
                EventBus.getDefault().post(new MessageEvent(MessageConstant.ACCOUNT_AND_SAFE_UPDATE));
                getActivity().finish();


            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel model) {
                HxToast.showIconToast(getActivity(), R.drawable.tips_fail, model.getMessage());
            }
        });

    }
    protected void getOrgList(){
        // Requires a logged-in user record, whose user id keys the ability-list request.
        String  telUserID  = PreferencesManager.getLoginUser(this.getContext()).getUser_id();
        //获取账号能力列表，不在服务端列表中的已保存账号标记为不可用
        HXSdk.getInstance().getMeetingService().getHxHttpService().getAbilityList(telUserID,
                new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        HxLogUtils.v(TAG,"获取账号能力成功======" + response);
                        // The TypeReference gives PageResult its element type, so getList yields
                        // HxAbilityRepModel items.
                        PageResult r = JSON.parseObject(response, new TypeReference<PageResult<HxAbilityRepModel>>() {
                        });
                        // The list is replaced wholesale, so the right-text check always compares
                        // against the latest response.
                        serverList =  r.getList() ;
                        for(HxAbilityRepModel t: selectdList){
                             // Uses equals. Saved accounts the server no longer returns are
                             // disabled, not removed, so they still show in the list; this loop
                             // only ever clears the enabled flag.
                             if(!serverList.contains(t)){
                                 t.setEnable(false);
                             }
                        }
                        accountListAdapter.setData(selectdList);

                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel model) {
                        // Failure only logs. The adapter keeps whatever it showed before, and
                        // serverList keeps its previous contents.
                        HxLogUtils.v(TAG,"获取账号能力失败======" + JSON.toJSONString(model));
                    }
                });
    }

}
