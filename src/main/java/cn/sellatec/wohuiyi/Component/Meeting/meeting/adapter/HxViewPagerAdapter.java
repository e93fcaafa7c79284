/*
 * Pages through a list of views supplied by the caller in a ViewPager, adding each page's view to
 * the container when it is created and removing it when it is destroyed.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HxViewPagerAdapter extends PagerAdapter {
    private final List<View> mListViews;

    public HxViewPagerAdapter(List<View> mListViews) {
        this.mListViews = mListViews;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    /**
     * Uses List.set, so the list passed in must be mutable and the position must be within range.
     */
    public void replaceView(int position, View view) {
        mListViews.set(position, view);
        notifyDataSetChanged();
    }

    /**
     * Returns a view's current index, or POSITION_NONE once replaceView has swapped it out, so
     * that notifyDataSetChanged makes the pager drop the old view and create the new one.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = mListViews.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }
}
