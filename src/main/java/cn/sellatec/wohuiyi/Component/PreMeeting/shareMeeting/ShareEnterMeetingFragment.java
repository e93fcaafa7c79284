/*
 * Inflates the share-meeting layout, then once the activity exists gets a fragment-scoped
 * ViewModel and registers itself as the click listener on five colored text views. The views are
 * found in the root saved by onCreateView, so that inflation must come first.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.shareMeeting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.R;

public class ShareEnterMeetingFragment extends Fragment implements View.OnClickListener {
    private ShareEnterMeetingViewModel mViewModel;
    private View root;
    private TextView amber, green, orange, purple, blue;


    /**
     * No-argument factory that sets no bundle, so the fragment carries no arguments.
     */
    public static ShareEnterMeetingFragment newInstance() {
        return new ShareEnterMeetingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Saved in a field because onActivityCreated looks up the child views from it rather than
        // from getView().
        root = inflater.inflate(R.layout.fragment_share_enter_meeting, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing this ties the ViewModel to the fragment: it lasts through configuration changes
        // and is not shared with the hosting activity.
        mViewModel = new ViewModelProvider(this).get(ShareEnterMeetingViewModel.class);

        amber = root.findViewById(R.id.amber);
        green = root.findViewById(R.id.green);
        orange = root.findViewById(R.id.orange);
        purple = root.findViewById(R.id.purple);
        blue = root.findViewById(R.id.blue);
        // All five views report to the single onClick of this fragment.
        amber.setOnClickListener(this);
        green.setOnClickListener(this);
        orange.setOnClickListener(this);
        purple.setOnClickListener(this);
        blue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

}
