/*
 * Fetches the international dialing codes, wraps each in a SortModel tagged with its group letter,
 * sorts them with PinyinComparator and announces the result by bumping a LiveData counter.
 * SourceDateList, selectedCode and isPreLogin are package fields that SelectAreaCodeFragment reads
 * and writes directly.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.selectAreaCode;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.wohuiyi.Core.azlist.SortModel;

import com.hx.hx_org_module.HxOrgSdk;
import com.hx.hx_org_module.http.callback.HttpCallBack;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import com.hx.hx_org_module.respModel.HXTelCodeModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import com.hx.hxutils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectAreaCodeViewModel extends ViewModel {
    /**
     * Null until the first successful response; the fragment reads it only after the counter
     * leaves -1.
     */
    List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator = new PinyinComparator();

    List<HXTelCodeModel> dataList = new ArrayList<>();
    String selectedCode = "+86";
    boolean isPreLogin = false;
    private final MutableLiveData<Integer> isUpdate = new MutableLiveData<>();

    /**
     * Seeds -1 on first access so the counter has a value; onResponse relies on that to compute
     * getValue() + 1 without unboxing null, which makes the first load 0.
     */
    public LiveData<Integer> getUpdate() {
        if (isUpdate.getValue() == null)
            setUpdate(-1);
        return isUpdate;
    }

    public void setUpdate(Integer isUpdate) {
        // setValue must run on the main thread, as LiveData requires.
        this.isUpdate.setValue(isUpdate);
    }

    protected void getData() {
        //获取国际电话区号
        HxOrgSdk.getInstance().getTelCodeList(new HttpCallBack<PageResult<HXTelCodeModel>>() {
            @Override
            public void onResponse(PageResult<HXTelCodeModel> result) {
                dataList = result.getList();
                SourceDateList = filledData();
                // Collections.sort is stable, so entries with equal letters, such as all "#"
                // entries, keep the order the server sent.
                Collections.sort(SourceDateList, pinyinComparator);
                setUpdate(getUpdate().getValue() + 1);
            }

            @Override
            public void onError(HXHttpErrorModel error) {

            }
        });

    }

    private List<SortModel> filledData() {
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setData(dataList.get(i));
            //汉字转换成拼音
            if (dataList.get(i).getNewCode().equals("+86") ||
                    dataList.get(i).getNewCode().equals("+852") ||
                    dataList.get(i).getNewCode().equals("+853") ||
                    dataList.get(i).getNewCode().equals("+886")
            ) {
                // The codes +86, +852, +853 and +886 are pinned to "#", which PinyinComparator
                // places before all letters.
                sortModel.setLetters("#");
            } else {
                String pinyin = PinyinUtils.getPingYin(dataList.get(i).getName());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                Log.e("devtag123", "pinyin=" + pinyin + ";sortString=" + sortString);
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setLetters(sortString.toUpperCase());
                } else {
                    // A first character outside A–Z, such as a digit, also falls into "#",
                    // grouping it with the pinned codes.
                    sortModel.setLetters("#");
                }
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }
}
