/*
 * Pairs a list of page titles with a list of fragments for a FragmentPagerAdapter. Both setTitles
 * and setFragments must run before the pager queries it, since both lists start out null.
 */
package com.renrolin.upintech.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SearchResultAdapter extends FragmentPagerAdapter {
	private List<String> titles;
	private List<Fragment> fragments;

	public SearchResultAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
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
		// The page count comes from titles, so fragments needs at least as many entries.
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
