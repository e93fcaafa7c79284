/*
 * Backs the SIP/H.323 screen by holding its context and search key and by building the
 * saved-address picker. showMoreIP reads the stored IP list and shows every entry as a preselected
 * option in an HxSelectDialog. Tapping an entry copies it into the address field. The left title
 * action wipes the stored list and hides the picker icon. SipAndH323Fragment sets context in
 * onActivityCreated, and every resource and dialog lookup here goes through it.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.sip;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.R;

import java.util.List;

public class SipAndH232ViewModel extends ViewModel {

    /**
     * Assigned by the fragment after the ViewModel is obtained, and showMoreIP needs it to be
     * non-null.
     */
    protected Context context;

    protected int pageIndex = 1;

    /**
     * Mirrors the search box: the fragment writes it on each text change and resets it to empty on
     * cancel.
     */
    String searchContactKey = "";

    protected void showMoreIP(Activity activity, EditText et_input_uri_or_ip, ImageView iv_more_ip){
        List<String> localIpList = PreferencesManager.getIpList(context);
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);

        builder.setTitleItem(
                new HxSelectDialog.ActionItem(context.getResources().getString(R.string.e164_or_ip))
                        .setLeftTitleText(context.getString(R.string.remove_all))
                        .setRightTitleText(context.getString(R.string.save)));

        for (int i = 0 ; i < localIpList.size() ; i++){
            HxSelectDialog.ActionItem actionItem = new HxSelectDialog.ActionItem(localIpList.get(i))
                    .setIsSelected(true);
            builder.addOptionItem(actionItem);
        }
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog sheet, HxSelectDialog.ActionItem item, int position) {
                et_input_uri_or_ip.setText(item.name);
            }
        });
        /**
         * 弹出框右侧点击事件
         */
        builder.setOnRightTitleTextClickLister(new HxSelectDialog.OnRightTitleTextClickLister() {
            @Override
            public void onRightTitleTextClick() {
            }
        }).setOnLeftTitleTextClickLister(new HxSelectDialog.OnLeftTitleTextClickLister() {
            @Override
            public void onLeftTitleTextClick() {
                // Saves an empty string in place of the list and then hides the icon, which
                // matches initData hiding it when the list is empty.
                PreferencesManager.saveIpList(activity,"");
                iv_more_ip.setVisibility(View.GONE);
            }
        });
        builder.show();
    }


}
