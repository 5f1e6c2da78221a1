/*
 * Batches fragment additions into one transaction per pager update. instantiateItem opens a
 * transaction when it is first needed and adds each fragment not yet added, then finishUpdate
 * commits that transaction and runs it at once. The pager calls finishUpdate after a round of
 * instantiateItem calls, so all pages added in one round go into a single commit.
 */
package com.renrolin.upintech.travel.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fragment list; getItem and getCount both read that list. A page is added to
 * the fragment manager the first time the pager asks for it and is then kept.
 */
public class ToolsPageAdapter extends PagerAdapter
{
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    /**
     * Non-null only between the first add in an update round and the following finishUpdate.
     */
    private FragmentTransaction transaction;
    
    public Fragment getItem(final int position) {
        return this.fragments.get(position);
    }
    
    public int getCount() {
        return this.fragments.size();
    }
    
    public ToolsPageAdapter(final FragmentManager fragmentManager, final List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Fragment fragment = this.getItem(position);
        if (!fragment.isAdded()) {
            if (this.transaction == null) {
                this.transaction = this.fragmentManager.beginTransaction();
            }
            // The fragment is placed in the pager's own container by id; a fragment that is
            // already added is returned unchanged with no transaction.
            this.transaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
        if (this.transaction != null) {
            // commitAllowingStateLoss lets the commit go through even after state has been saved.
            // executePendingTransactions then runs it at once, so fragment views exist before
            // isViewFromObject compares them.
            this.transaction.commitAllowingStateLoss();
            this.transaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // A page matches when the view is the fragment's root view.
        return ((Fragment) object).getView() == view;
    }
}
