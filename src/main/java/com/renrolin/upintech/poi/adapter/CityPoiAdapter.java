/*
 * Supplies a ViewPager with fragments and tab titles taken from two lists that are set after
 * construction. Both setters must be called before the pager asks for pages. The page count comes
 * from titles, and each page comes from the fragments entry at the same index, so fragments needs
 * at least as many entries as titles.
 */
package com.renrolin.upintech.poi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CityPoiAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

	public CityPoiAdapter(FragmentManager fm) {
		super(fm);
	}

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setFragments(List<Fragment> fragments) {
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
