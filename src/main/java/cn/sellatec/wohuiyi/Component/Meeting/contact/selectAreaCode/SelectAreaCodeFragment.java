/*
 * Lets the user pick an international dialing code from a list grouped by initial letter, with a
 * side letter bar for jumping. initData reads the current code and a pre-login flag from the
 * intent and asks the view model to fetch the codes. The view model's update counter then tells
 * the observer to hand the sorted SourceDateList to the adapter. Scrolling keeps the side bar's
 * letter in step with the first visible row. Tapping a row posts a SWITCH_AREA_CODE event carrying
 * the chosen model through EventBus and closes the screen.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.selectAreaCode;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.AreaCodeAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.azlist.SideBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hx_org_module.HxOrgSdk;
import com.hx.hx_org_module.respModel.HXTelCodeModel;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.PinyinUtils;

import org.greenrobot.eventbus.EventBus;

public class SelectAreaCodeFragment extends BaseFragment {

    private View root;
    private SelectAreaCodeViewModel mViewModel;
    private HxToolBar hx_toolbar;
    private RecyclerView recyclerView;
    private SideBar sideBar;
    private LinearLayoutManager linearLayoutManager;
    private AreaCodeAdapter adapter;

    public static SelectAreaCodeFragment newInstance() {
        return new SelectAreaCodeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_select_area_code, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set ahead of the inherited handling because the listeners and initData all use
        // mViewModel.
        mViewModel = new ViewModelProvider(this).get(SelectAreaCodeViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        sideBar = root.findViewById(R.id.sideBar);

        adapter = new AreaCodeAdapter(getContext());
        recyclerView.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The side bar letter follows the first visible row and is recomputed with the
                // same rule filledData uses: the four pinned codes show "#", and any other name
                // shows the upper-cased first letter of its pinyin, e.g. a pinyin starting with
                // "f" gives "F".
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    HXTelCodeModel model = (HXTelCodeModel) mViewModel.SourceDateList.get(position).getData();
                    //这里对一些国家的固定分组在这里处理了，具体见SelectAreaCodeViewModel类的filledData()方法
                    if (model.getNewCode().equals("+86") ||
                            model.getNewCode().equals("+852") ||
                            model.getNewCode().equals("+853") ||
                            model.getNewCode().equals("+886")
                    ) {
                        sideBar.setLetter("#");
                    } else {
                        String area = PinyinUtils.getPingYin(model.getName());
                        String firstWord = area.substring(0, 1).toUpperCase();
                        sideBar.setLetter(firstWord);
                    }

                }
            }
        });
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mViewModel.getUpdate().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // -1 is the seed value from getUpdate and means no list yet; each successful fetch
                // raises it by one, so any other value means SourceDateList is ready.
                if (integer != -1) {
                    adapter.setSelectedCode(mViewModel.selectedCode);
                    adapter.setData(mViewModel.SourceDateList);
                }
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection gives -1 when no row starts with the touched letter, so
                // the list moves only for letters that are present; a hit is scrolled to the top
                // with zero offset.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        adapter.setOnItemClickListener(new AreaCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, HXTelCodeModel model) {
                // The chosen code leaves this screen only as an EventBus message; subscribers
                // receive the HXTelCodeModel itself.
                EventBus.getDefault().post(new MessageEvent(MessageConstant.SWITCH_AREA_CODE, model));
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        // The extras give the currently selected code, which replaces the "+86" default, and
        // whether the screen was opened before login; in that case the org SDK is initialised here
        // before getData requests the list.
        if (intent != null) {
            Bundle bd = intent.getExtras();
            mViewModel.selectedCode = bd.getString("areaCode");
            mViewModel.isPreLogin = bd.getBoolean("isPreLogin");
            if (mViewModel.isPreLogin)
                HxOrgSdk.getInstance().initSdk(HxContant.baseUrl, "", getContext());
        }
        mViewModel.getData();
    }
}
