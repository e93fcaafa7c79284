/*
 * Sets up the whiteboard home screen. It finds the drawing view and two option bars in the
 * inflated layout and gives the whiteboard bar a page list held in the ViewModel. Two test buttons
 * switch that bar's permission state on and off. Because the page list is kept in the ViewModel,
 * it is created once and keeps its contents when the fragment is rebuilt.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MeetingOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.WhiteBoardOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardModel;
import cn.sellatec.wohuiyi.R;

public class WhiteboardHomeFragment extends BaseFragment {

    private WhiteboardHomeViewModel mViewModel;
    private View root;
    private View white_board_view;
    WhiteBoardOptionBar whiteboard_option_bar;
    MeetingOptionBar meeting_option_bar;

    public static WhiteboardHomeFragment newInstance() {
        return new WhiteboardHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the status bar to the white colour resource when the view is created. The colour
        // stays set after this fragment goes away.
        getActivity().getWindow().setStatusBarColor(getContext().getColor(R.color.white));
        root = inflater.inflate(R.layout.fragment_whiteboard_home, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onActivityCreated runs, because initView reads mViewModel.temList
        // and needs the field to be set.
        mViewModel = new ViewModelProvider(this).get(WhiteboardHomeViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isShouldContinue is inherited from BaseFragment. When it is false, handling stops after
        // the base class has seen the click.
        if (!isShouldContinue) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn1:
                break;
        }
    }

    @Override
    protected void initView() {
        white_board_view = root.findViewById(R.id.white_board_view);
        whiteboard_option_bar = root.findViewById(R.id.whiteboard_option_bar);
        meeting_option_bar = root.findViewById(R.id.meeting_option_bar);

        // Adds one empty WhiteboardModel when temList is empty, then hands temList to the
        // option bar.
        if (mViewModel.temList.isEmpty()) {
            WhiteboardModel whiteboardModel = new WhiteboardModel();
            mViewModel.temList.add(whiteboardModel);
        }
        // The option bar receives the ViewModel's own list, so the bar and the ViewModel share the
        // same pages.
        whiteboard_option_bar.setWhiteBoardList(mViewModel.temList);

        Button btn1 = root.findViewById(R.id.btn1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn1 passes true and btn2 passes false, so tapping them switches the option bar
                // between its two permission states.
                whiteboard_option_bar.changePermission(true);
            }
        });

        Button btn2 = root.findViewById(R.id.btn2);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whiteboard_option_bar.changePermission(false);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    boolean hasPermission = false;
}
