/*
 * Pages through guide fragments, one for each position up to the count given at construction.
 * getItem builds a fragment the first time a position is requested, passing it the position and
 * the total, and caches it in a SparseArray. Later requests for the same position then return that
 * same instance instead of a new one.
 */
package com.fendafen.android.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.fendafen.android.base.ui.VersionGuideFragment;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private SparseArray<Fragment> fragments = new SparseArray<>();
    private int count;

    public FragmentTabAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = VersionGuideFragment.newInstance(position, count);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
