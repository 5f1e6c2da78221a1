/*
 * Feeds a view pager from two parallel lists, returning the fragment and the title found at the
 * same position. The page count comes from the titles list, so the fragments list must be at least
 * as long, or getItem fails for the last pages.
 */
package com.renrolin.upintech.personal.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class FavoritePagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    final FavoriteActivity activity;

    public FavoritePagerAdapter(FavoriteActivity activity,FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.activity = activity;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
