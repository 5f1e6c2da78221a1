/*
 * Serves a ready-made list of DayCardView pages to a ViewPager for EditPoiFragment, using each
 * card itself as the page key. Each time a page is created, the card at the fragment's
 * currentIndex gets the yellow background and every other card gets the blue one.
 */
package com.renrolin.upintech.travel.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.ui.DayCardView;

import java.util.List;

class DayPagerAdapter extends PagerAdapter {

    final EditPoiFragment fragment;
    private List<DayCardView> days;

    /**
     * Only swaps the list and does not call notifyDataSetChanged, so the pager keeps its old count
     * until that is called.
     */
    public void setDays(List<DayCardView> days)
    {
        this.days = days;
    }

    public DayPagerAdapter(EditPoiFragment editPoiFragment, List list)
    {
        super();
        fragment = editPoiFragment;
        this.days = list;
    }

    @Override
    public int getCount()
    {
        return this.days.size();
    }

    /**
     * instantiateItem returns the card view as its key, so an identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup group, int position, Object object)
    {
        // After the list shrinks a stale position may be past its end; the given page object is
        // removed rather than reading the list at that position.
        group.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup group, int position)
    {
        // The list holds the page views themselves, so a card is added directly, and addView
        // throws if that card still has a parent.
        DayCardView dayCardView = this.days.get(position);
        group.addView(dayCardView);
        if (position < this.days.size())
        {
            // the currently selected day is highlighted
            if (position == fragment.currentIndex)
            {
                dayCardView.setBg(R.drawable.day_yellow);
            } else
            {
                dayCardView.setBg(R.drawable.day_blue);
            }
        }
        Logger.debug("EditPoiFragment", "pos: " + position + ",view: " + dayCardView.getDay() + "," + dayCardView.getTime());
        return dayCardView;
    }
}
