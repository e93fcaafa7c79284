/*
 * Shows the account's logged-in devices as a list, one row per HxLoginDeviceRepModel. setData
 * replaces the whole list and redraws it. onBindViewHolder fills each row from its model and
 * compares the row's machine id with this device's id, which is read once in the constructor, to
 * choose which badges and whether the logout button show. A tap on a row's logout text is passed,
 * with the row's position and model, to the listener set through setOnLogoutListener, if there is
 * one.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.multipleDevices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Rsponse.HxLoginDeviceRepModel;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.hx.hxutils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Read once at construction; each row's machine id is compared with it to pick out the row for
     * this device.
     */
    private String machine_id;//当前机器id

    public DeviceListAdapter(Context context) {
        mContext = context;
        machine_id= AppUtils.getMachineId(context);
    }

    private List<HxLoginDeviceRepModel> datas = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy, then redraws every row; getItemCount reads
     * its size, so the list passed in must not be null.
     */
    public void setData(List<HxLoginDeviceRepModel> data) {
        datas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_select_device, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        // A null or empty system name shows the unknown-quality string instead.
        if(datas.get(position).getSystem_name()==null||datas.get(position).getSystem_name().isEmpty()){
            deviceViewHolder.tv_device_name.setText(R.string.quality_unknown);
        }else{
            deviceViewHolder.tv_device_name.setText(datas.get(position).getSystem_name());
        }
        deviceViewHolder.tv_system.setText(mContext.getString(R.string.device_system)+datas.get(position).getDevice());
        // The last-login text is parsed with the full date-time pattern and then reformatted to
        // the date-only pattern, so hours, minutes and seconds are dropped from the row.
        long time  = TimeUtils.timeStamp(mContext.getString(R.string.format_yyyy_mm_dd_hh_mm_ss),datas.get(position).getLast_login_time());
        String time_ymd = TimeUtils.getCustonFormatTime(time,mContext.getString(R.string.format_yyyy_mm_dd));
        deviceViewHolder.tv_last_login_time.setText(mContext.getString(R.string.device_last_time_login_ymd)+time_ymd);
        deviceViewHolder.tv_login_ip.setText(mContext.getString(R.string.device_login_ip,datas.get(position).getAddress()));
        deviceViewHolder.tv_logout.setText(R.string.logout);

        //status==4显示“已参会”，不显示“退出”按钮

        if(machine_id.equals(datas.get(position).getMachine_id())){
            deviceViewHolder.tv_this_device.setVisibility(View.VISIBLE);
            if(datas.get(position).getStatus()==4){
                deviceViewHolder.tv_already_join.setVisibility(View.VISIBLE);
                deviceViewHolder.tv_online.setVisibility(View.GONE);
            }else{
                deviceViewHolder.tv_already_join.setVisibility(View.GONE);
                deviceViewHolder.tv_online.setVisibility(View.GONE);
            }
            deviceViewHolder.tv_logout.setVisibility(View.GONE);
        }else{
            deviceViewHolder.tv_this_device.setVisibility(View.GONE);
            //"status": 1 在线；4 已参会；
            if(datas.get(position).getStatus()==4){
                deviceViewHolder.tv_already_join.setVisibility(View.VISIBLE);
                deviceViewHolder.tv_online.setVisibility(View.GONE);
                deviceViewHolder.tv_logout.setVisibility(View.GONE);
            }else if(datas.get(position).getStatus()==1){
                deviceViewHolder.tv_already_join.setVisibility(View.GONE);
                deviceViewHolder.tv_online.setVisibility(View.VISIBLE);
                deviceViewHolder.tv_logout.setVisibility(View.VISIBLE);
            }else{
                deviceViewHolder.tv_already_join.setVisibility(View.GONE);
                deviceViewHolder.tv_online.setVisibility(View.GONE);
                deviceViewHolder.tv_logout.setVisibility(View.VISIBLE);
            }
        }


        //按设备类型选择图标
        if("android".equals(datas.get(position).getDevice())||"ios".equals(datas.get(position).getDevice())||"harmony".equals(datas.get(position).getDevice())){
            deviceViewHolder.left_icon.setBackgroundResource(R.drawable.multiterminal_phone);//手机
        }else if("table".equals(datas.get(position).getDevice())){
            deviceViewHolder.left_icon.setBackgroundResource(R.drawable.multiterminal_pad);//pad
        }else {
            deviceViewHolder.left_icon.setBackgroundResource(R.drawable.multiterminal_web);//电脑
        }
        // The divider is hidden under the last row only; both branches set it because a recycled
        // holder keeps the visibility from the row it showed before.
        if(position==datas.size()-1){
            deviceViewHolder.divider.setVisibility(View.GONE);
        }else{
            deviceViewHolder.divider.setVisibility(View.VISIBLE);
        }

        // The listener field is read at click time, so a listener set after binding still gets the
        // event; the position passed is the one captured when the row was bound. Only
        // onItemDeleteClick is called from here.
        deviceViewHolder.tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onLogoutListener) {
                    onLogoutListener.onItemDeleteClick(position, datas.get(position));
                }
            }
        });
    }

    private OnLogoutListener onLogoutListener;

    /**
     * 设备退出的回调接口
     */
    public interface OnLogoutListener {
        void onItemDeleteClick(int position, HxLoginDeviceRepModel item);

        void onItemLogoutClick(int position, HxLoginDeviceRepModel item);
    }

    public void setOnLogoutListener(OnLogoutListener onLogoutListener) {
        this.onLogoutListener = onLogoutListener;
    }

    /**
     * Looks up every child view once per inflated row, so binding does not search the layout
     * again.
     */
    private static class DeviceViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_root;
        private ImageView left_icon;
        private TextView tv_device_name,tv_this_device,tv_already_join,tv_online,tv_logout,tv_system,tv_last_login_time,tv_login_ip;
        private View divider;
        public DeviceViewHolder(View view) {
            super(view);
            item_root = view.findViewById(R.id.item_root);
            left_icon =view.findViewById(R.id.left_icon);
            tv_device_name =view.findViewById(R.id.tv_device_name);
            tv_this_device =view.findViewById(R.id.tv_this_device);
            tv_already_join =view.findViewById(R.id.tv_already_join);
            tv_online =view.findViewById(R.id.tv_online);
            tv_logout =view.findViewById(R.id.tv_logout);
            tv_system =view.findViewById(R.id.tv_system);
            tv_last_login_time =view.findViewById(R.id.tv_last_login_time);
            tv_login_ip =view.findViewById(R.id.tv_login_ip);
            divider =view.findViewById(R.id.divider);
        }
    }
}
