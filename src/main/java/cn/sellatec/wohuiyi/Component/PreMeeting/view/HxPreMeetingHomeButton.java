/*
 * Compound button that inflates its layout into itself, then in the constructor sets the title
 * text and icon background from the HxPreMeetingHomeButton XML attributes; the shorter
 * constructors chain to the three-argument one with null attributes and style 0.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

public class HxPreMeetingHomeButton extends LinearLayout {


    private TextView title;
    private ImageView icon;
    public HxPreMeetingHomeButton(Context context) {
        this(context,null);
    }

    public HxPreMeetingHomeButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HxPreMeetingHomeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the inflated views to this layout, which is why the
        // lookups below find them.
        View convertview = View.inflate(getContext(), R.layout.hx_premeeting_home_btn,this);

        title = (TextView) convertview.findViewById(R.id.title);
        icon = (ImageView) convertview.findViewById(R.id.icon);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HxPreMeetingHomeButton);
        title.setText(typedArray.getString(R.styleable.HxPreMeetingHomeButton_HxPreMeetingHomeButton_title));
        // A missing icon attribute gives 0, and a background resource of 0 clears the background.
        icon.setBackgroundResource(typedArray.getResourceId(R.styleable.HxPreMeetingHomeButton_HxPreMeetingHomeButton_icon,0));
        typedArray.recycle();
    }
}
