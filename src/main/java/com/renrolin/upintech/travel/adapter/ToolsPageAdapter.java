package com.renrolin.upintech.travel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fragment list; getItem and getCount both read that list.
 */
public class ToolsPageAdapter extends FragmentPagerAdapter
{
    private List<Fragment> fragments;
    
    public Fragment getItem(final int position) {
        return this.fragments.get(position);
    }
    
    public int getCount() {
        return this.fragments.size();
    }
    
    /**
     * Passes a null fragment manager to the superclass.
     */
    protected ToolsPageAdapter() {
        super(null);
    }
}
