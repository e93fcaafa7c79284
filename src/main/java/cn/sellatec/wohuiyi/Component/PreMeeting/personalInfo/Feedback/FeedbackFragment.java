/*
 * Feedback form screen. The toolbar's back icon closes it, and taps on the satisfaction item and
 * the submit button go through onClick to FeedbackViewModel. A text watcher copies each edit into
 * the view model and updates the count label and the submit button. After a successful submit,
 * isUpdate turns true and the observer clears the text and resets the score to 5. The direction
 * item is shown disabled and gets no listener here.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

/**
 * 功能：意见反馈
 */
public class FeedbackFragment extends BaseFragment {

    private FeedbackViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private HxNormalItem item_select_feedback_direction;
    private HxNormalItem item_select_satisfaction;
    private HxThemeButton btn_commit;
    private EditText et_feedbak_content;
    private TextView tv_count;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_feedback, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isShouldContinue comes from BaseFragment; when it is false the tap is ignored before any
        // dialog or request starts.
        if (!isShouldContinue) {
            return;
        }

        int id = v.getId();
//说明：选择意见方向
        if (id == R.id.item_select_feedback_direction) {
            mViewModel.showFeedbackDirection(getContext(), item_select_feedback_direction);
//说明：满意度打分
        } else if (id == R.id.item_select_satisfaction) {
            mViewModel.showSatisfaction(getContext(), item_select_satisfaction);
//说明：提交
        } else if (id == R.id.btn_commit) {
            mViewModel.commitClick(getActivity());
        }

    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_select_feedback_direction = root.findViewById(R.id.item_select_feedback_direction);
        item_select_feedback_direction.setItemEnabled(false);
        item_select_satisfaction = root.findViewById(R.id.item_select_satisfaction);
        btn_commit = root.findViewById(R.id.btn_commit);
        et_feedbak_content = root.findViewById(R.id.et_feedbak_content);
        tv_count = root.findViewById(R.id.tv_count);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

//说明：满意度打分
        item_select_satisfaction.setOnClickListener(this);
//说明：提交
        btn_commit.setOnClickListener(this);

//说明：内容输入监听
        et_feedbak_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Label and content update on every change: 12 characters formats the count string
                // with 12, and submit is enabled only while the length is above 0, so emptying the
                // field disables it again.
                tv_count.setText(getContext().getString(R.string.count_with_five_hundred, s.length()));
                mViewModel.feedbackContent = s.toString();
                btn_commit.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Observed with the view's lifecycle owner, so delivery stops once this view is destroyed
        // even though the view model lives on.
        mViewModel.getIsUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            // A true already held when this observer is attached belongs to an earlier submit.
            private boolean skipHeldValue = Boolean.TRUE.equals(mViewModel.getIsUpdate().getValue());

            @Override
            public void onChanged(Boolean aBoolean) {
                // The skip applies only to the first delivery, the value held at attach time;
                // every later change is handled normally.
                if (skipHeldValue) {
                    skipHeldValue = false;
                    return;
                }
                // A false value, the seeded one, changes nothing. A true value resets the form,
                // and clearing the text also fires the watcher, which empties feedbackContent and
                // disables submit.
                if (aBoolean) {
//说明：把EditText置为空
                    et_feedbak_content.setText("");
//说明：把满意度评分归5
                    mViewModel.satisfactionNumber=5;
                    item_select_satisfaction.setRightText(String.valueOf(mViewModel.satisfactionNumber));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

}
