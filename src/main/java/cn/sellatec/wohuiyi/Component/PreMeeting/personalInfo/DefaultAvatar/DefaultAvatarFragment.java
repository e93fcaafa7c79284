/*
 * Lets the user pick a preset avatar and save it as their own. On startup it fetches the default
 * avatar list through the SDK's HTTP service, preselects the entry whose avatar path equals the
 * stored login user's, and fills a grid through ActionAdapter. The adapter and changeAvatar share
 * selectedOptionItem: tapping a tile replaces it and redraws the grid, and the toolbar's right
 * text sends it to the server. On success the stored login user is updated, an
 * UPDATE_PERSONAL_AVATAR event is posted on the default EventBus, and the activity finishes;
 * failures show a toast.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.DefaultAvatar;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxDefaultAvatarModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.roundedimageview.RoundedImageView;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：默认头像
 */
public class DefaultAvatarFragment extends BaseFragment {

    private DefaultAvatarViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private GridView grid_view;
    /**
     * Starts empty and is replaced by the list from the server response; the adapter reads that
     * same list instance.
     */
    private List<HxDefaultAvatarModel> dataList = new ArrayList<>();
    private ActionAdapter adapter;
    /**
     * Current choice, shared by the grid highlight and changeAvatar; null until the stored avatar
     * matches an entry or the user taps a tile.
     */
    private HxDefaultAvatarModel selectedOptionItem;

    public static DefaultAvatarFragment newInstance() {
        return new DefaultAvatarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_default_avatar, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(DefaultAvatarViewModel.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        grid_view = root.findViewById(R.id.grid_view);
    }

    @Override
    protected void initListener() {
        // Back on the left closes the screen without saving; the right text commits the current
        // selection.
        hx_toolbar.setLeftTitle_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).setRightText_OnClickListener(new HxToolBar.OnRightText_OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAvatar();
            }
        });
    }

    private void changeAvatar() {
        // With nothing selected the save tap does nothing: no request, no toast, and the screen
        // stays open.
        if (selectedOptionItem == null) {
            return;
        }
        HXSdk.getInstance().getMeetingService().getHxHttpService().changeUserAvatar(selectedOptionItem.getAvatar(), new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("DevLog", "更改头像结果:" + result);
                // The stored login user is rewritten with the new path so local reads agree with
                // the server, and the posted event lets subscribers refresh before this screen
                // closes.
                HxLoginRepModel loginUserInfo = PreferencesManager.getLoginUser(getContext());
                loginUserInfo.setAvatar(selectedOptionItem.getAvatar());
                PreferencesManager.saveLoginUser(getContext(), loginUserInfo);
                EventBus.getDefault().post(new MessageEvent(MessageConstant.UPDATE_PERSONAL_AVATAR));
                getActivity().finish();
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel model) {
                // The selection is kept on failure, so the user can tap save again.
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, model.getMessage());
            }
        });
    }

    @Override
    protected void initData() {
        getDefaultAvatarList();
    }

    private void getDefaultAvatarList() {
        // Read before the request so the response can be matched against the avatar the user
        // already has.
        String selectedAvatar = PreferencesManager.getLoginUser(getContext()).getAvatar();
        HXSdk.getInstance().getMeetingService().getHxHttpService().getDefaultAvatarList(
                new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("DevLog", "获取默认头像:" + result);
                        PageResult<HxDefaultAvatarModel> pageResult =
                                JSON.parseObject(result, new TypeReference<PageResult<HxDefaultAvatarModel>>() {
                                });

                        dataList = pageResult.getList();
                        // String equality on the avatar path; the first match wins, and if none
                        // match the selection stays as it was (null on first load), so no tile is
                        // highlighted and save stays inert until a tap.
                        for (HxDefaultAvatarModel item : dataList) {
                            if (item.getAvatar().equals(selectedAvatar)) {
                                selectedOptionItem = item;
                                break;
                            }
                        }
                        // A new adapter is built over the new list on every successful load rather
                        // than refreshing an existing one.
                        adapter = new ActionAdapter(getContext(), dataList);
                        grid_view.setAdapter(adapter);

                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel model) {
                        HxToast.showIconToast(getContext(), R.drawable.tips_fail, model.getMessage());
                    }
                }
        );
    }


    //自定义Adapter
    private class ActionAdapter extends BaseAdapter {

        private Context context;
        private List<HxDefaultAvatarModel> data;
        private LayoutInflater inflater;
        private int selectedPage;

        public ActionAdapter(Context context, List<HxDefaultAvatarModel> data) {
            this.context = context;
            this.data = data;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // View recycling: a fresh row inflates the item layout and caches its two views in a
            // ViewHolder tag, and a recycled row reuses that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adpter_default_avatar_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.v_front_bg = convertView.findViewById(R.id.v_front_bg);
                viewHolder.iv_image = convertView.findViewById(R.id.iv_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The image address is the base imageUrl with the item's avatar path appended
            // directly, with no separator added here.
            viewHolder.iv_image.loadImage(HxContant.imageUrl + data.get(position).getAvatar());
            // Matched by id rather than by reference, so the highlight applies when the selection
            // and the row are different objects with the same id; other rows get the plain border,
            // which also clears a highlight left on a recycled view.
            if (selectedOptionItem != null && selectedOptionItem.getId().equals(data.get(position).getId())) {
                viewHolder.v_front_bg.setBackgroundResource(R.drawable.icon_head_select);
            } else {
                viewHolder.v_front_bg.setBackgroundResource(R.drawable.rounded_border_divider_radius4);
            }

            // The listener is set again on each bind so a recycled view refers to its current
            // position; a tap replaces the selection and notifyDataSetChanged rebinds the visible
            // tiles, moving the highlight to this one.
            viewHolder.v_front_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedOptionItem = data.get(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;

        }

        /**
         * Caches the tile's image and its overlay, whose background shows the selected or
         * unselected frame.
         */
        class ViewHolder {
            private RoundedImageView iv_image;
            private View v_front_bg;
        }
    }
}
