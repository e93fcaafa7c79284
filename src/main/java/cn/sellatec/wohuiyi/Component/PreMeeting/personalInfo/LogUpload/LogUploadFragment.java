/*
 * Shows the log upload form: a disabled log-direction row, date and start/end hour rows, a
 * description box with a character counter, and a submit button. Row taps go to
 * LogUploadViewModel, which opens the pickers, updates its own fields and rewrites the rows'
 * labels. The text watcher keeps the view model's logContent in step with the box. initData seeds
 * the form with today and the range 00:00 to the end of the current hour, the same state the date
 * picker sets when today is chosen. Submitting hands the activity to the view model's commit,
 * which uploads using those fields.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.LogUpload;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import java.util.Calendar;

public class LogUploadFragment extends BaseFragment {

    private LogUploadViewModel mViewModel;
    private View root;
    private HxThemeButton btn_commit;
    private EditText et_log_content;

    private TextView tv_count;
    private HxToolBar hx_toolbar;
    private HxNormalItem item_select_log_direction;
    private HxNormalItem item_select_date;
    private HxNormalItem item_start_time;
    private HxNormalItem item_end_time;

    public static LogUploadFragment newInstance() {
        return new LogUploadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_log_upload, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view model is fetched before super.onActivityCreated, so it is already set for any
        // base-class code that runs from there; the text watcher and initData both write to it.
        mViewModel = new ViewModelProvider(this).get(LogUploadViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The inherited isShouldContinue flag gates every row and button handled here; when it is
        // false, the click is dropped after the base class has seen it.
        if (!isShouldContinue) {
            return;
        }
        switch (v.getId()) {
            // No action here; initData disables this row and fixes its label to video_meeting.
            case R.id.item_select_log_direction://日志方向
                break;
            case R.id.item_select_date://选择日期
                // The row views are passed in so the view model can rewrite their labels directly
                // once a choice is confirmed.
                mViewModel.showDatePicker(getContext(), item_select_date, item_start_time, item_end_time);
                break;
            case R.id.item_start_time://选择开始时间
                // true opens the start-hour list and false the end-hour list; both calls get the
                // same two rows because either pick may move the other bound.
                mViewModel.showTimePicker(getContext(), true, item_start_time, item_end_time);
                break;
            case R.id.item_end_time://选择结束时间
                mViewModel.showTimePicker(getContext(), false, item_start_time, item_end_time);
                break;
            case R.id.btn_commit://提交
                mViewModel.commit(getActivity());
                break;
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_select_log_direction = root.findViewById(R.id.item_select_log_direction);
        item_select_date = root.findViewById(R.id.item_select_date);
        item_start_time = root.findViewById(R.id.item_start_time);
        item_end_time = root.findViewById(R.id.item_end_time);
        btn_commit = root.findViewById(R.id.btn_commit);
        et_log_content = root.findViewById(R.id.et_log_content);
        tv_count = root.findViewById(R.id.tv_count);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's left icon closes the host activity rather than popping the
                // fragment.
                getActivity().finish();
            }
        });
        item_select_log_direction.setOnClickListener(this);
        item_select_date.setOnClickListener(this);
        item_start_time.setOnClickListener(this);
        item_end_time.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        et_log_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refreshes the counter via count_with_one_hundred, copies the full
                // text into logContent and enables submit only while the text is non-empty.
                tv_count.setText(getContext().getString(R.string.count_with_one_hundred, s.length()));
                mViewModel.logContent = s.toString();
                btn_commit.setEnabled(s.length() > 0 ? true : false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        item_select_log_direction.setRightText(R.string.video_meeting);
        item_select_log_direction.setItemEnabled(false);

        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        // selectedData is stored in format_yyyy_mm_dd_1 because the time picker parses it back
        // with that format, while the date row shows formate_yyyy_m_d.
        mViewModel.selectedData = TimeUtils.getCustonFormatTime(System.currentTimeMillis(), getString(R.string.format_yyyy_mm_dd_1));
        item_select_date.setRightText(TimeUtils.getCustonFormatTime(System.currentTimeMillis(),getString(R.string.formate_yyyy_m_d)));
        // endTime is the last hour block, so the end label is one hour later and zero-padded below
        // 10: at 8:xx it reads 09:00, and at 23:xx it reads 24:00. The start row is labelled
        // 00:00, while startTime keeps its view-model value, which is 0 on a new instance.
        mViewModel.endTime=currentHour;
        item_start_time.setRightText("00:00");
        if(mViewModel.endTime+1<10){
            item_end_time.setRightText("0"+(mViewModel.endTime+1)+":00");
        }else{
            item_end_time.setRightText((mViewModel.endTime+1)+":00");
        }

    }
}
