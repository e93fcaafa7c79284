/*
 * Holds the proxy form state and decides when starting is allowed. The two selection dialogs write
 * the chosen option index into proxyType or agencyAgreement, put the option name on the calling
 * row, and republish the enable flag; the fragment does the same after host or port edits. The
 * flag is true only when both selections are made and host and port are non-empty.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.NetAgent;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.Core.UpPopMenu;
import cn.sellatec.wohuiyi.R;

public class NetAgentViewModel extends ViewModel {

    /**
     * -1 means not chosen yet; isStartProxyEnable treats -1 as missing for both selectors, and the
     * dialog index is stored as-is, so option order must match these codes.
     */
    int proxyType = -1; //0=全局模式,1=智能模式
    int agencyAgreement = -1; //代理协议,0=sock5，1=http
    String ipOrDomain = ""; //ip或域名
    String port = ""; //端口号
    String userName="";//用户名称
    String password="";//密码
    private final MutableLiveData<Boolean> isStartAgentBtnEnable = new MutableLiveData<>();

    public LiveData<Boolean> isStartAgentBtnEnable() {
        return isStartAgentBtnEnable;
    }

    public NetAgentViewModel() {

    }

    public void updateStartAgentBtnEnable() {
        Log.e("toby", "updateStartAgentBtnEnable()="+isStartProxyEnable());
        // setValue must run on the main thread; every caller here is a click, text or dialog
        // listener on the UI.
        isStartAgentBtnEnable.setValue(isStartProxyEnable());
    }
    protected void showProxyTypeDialog(Context context, HxNormalItem item) {
        String proxy_stylr_tip = LanguageTipDataHolder.getInstance().getTipByIcode("111130029");
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.proxy_style)));
        // Global is preselected for any value other than 1, including the unset -1, so an
        // untouched dialog highlights global even though nothing is stored yet.
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.gobal_mode)).setIsSelected(proxyType != 1));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.smart_mode)).setIsSelected(proxyType == 1).setIsShowDes(true).setDesText(proxy_stylr_tip));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem actionItem, int index) {
                Log.e("toby", "选择了:" + actionItem.name);
                item.setRightText(actionItem.name);
                proxyType = index;
                updateStartAgentBtnEnable();

            }
        });
        builder.show();
    }

    protected void showAgencyAgreementDialog(Context context, HxNormalItem item) {

        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.proxy_protocol)));
        // SOCKS5 is preselected unless the value is 1 or 2, so the unset -1 also highlights it;
        // choosing the third option stores index 2.
        builder.addOptionItem(new HxSelectDialog.ActionItem("SOCKS5").setIsSelected(agencyAgreement != 1 && agencyAgreement != 2));
        builder.addOptionItem(new HxSelectDialog.ActionItem("HTTP").setIsSelected(agencyAgreement == 1));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.proxy)).setIsSelected(agencyAgreement == 2));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem actionItem, int index) {
                Log.e("toby", "选择了:" + actionItem.name);
                item.setRightText(actionItem.name);
                agencyAgreement = index;
                updateStartAgentBtnEnable();
            }
        });
        builder.show();
    }

    /**
     * Shows a popup holding the given string resource, anchored to view; the dismiss listener does
     * nothing.
     */
    protected void showDesPop(Context context,View view,int stringId) {
        UpPopMenu upPopMenu = new UpPopMenu(context);
        upPopMenu.addContent(stringId);
        upPopMenu.setOnDismissListener(new UpPopMenu.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        upPopMenu.show(view);
    }

    /**
     * Example: proxyType 0, agencyAgreement 1, ipOrDomain "host", port "" gives false; typing
     * "1080" into port makes it true. The port text is not checked to be numeric.
     */
    protected boolean isStartProxyEnable() {
        return !(proxyType == -1 || agencyAgreement == -1 || ipOrDomain.isEmpty() || port.isEmpty());
    }


    protected void startProxy(Context context) {
        // Only displays the connecting-to-proxy-server loading dialog; nothing here dismisses it
        // or reads the stored fields.
        LoadingDialog loadingDialog= new LoadingDialog(context,context.getString(R.string.connecting_proxy_server));
        loadingDialog.show();
    }
}
