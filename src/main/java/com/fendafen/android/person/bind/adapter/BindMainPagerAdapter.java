/*
 * Supplies a fixed number of pages to a view pager. It creates one BindMainFragment per position
 * the first time that position is requested, then returns the cached instance on later requests.
 */
package com.fendafen.android.person.bind.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.fendafen.android.person.bind.ui.BindMainFragment;

public class BindMainPagerAdapter extends FragmentPagerAdapter {

    private int pageCount;
    /**
     * Keyed by page position. Entries are never removed here, so every page built stays referenced
     * for as long as the adapter lives.
     */
    private SparseArray<Fragment> fragments =new SparseArray<Fragment>();

    public BindMainPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment item = fragments.get(position);

        if (item == null) {

            item = BindMainFragment.newInstance(position);
            fragments.put(position, item);
        }

        return item;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
