/*
 * Backs a view pager with a caller-supplied list of fragments and a parallel list of tab titles.
 * Both lists are kept by reference, so changes the caller makes to them are seen here.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Adapter for Offline Map View
 */
public class OfflineBaiduMapAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public OfflineBaiduMapAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A null fragment list yields no item, in step with getCount returning 0 in that case.
        if(null == fragments){
            return null;
        }
        return fragments.get(position);   
    }

    @Override 
    public int getCount() {
        if(null == fragments){
            return 0;
        }
        return fragments.size();
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // titles is not null-checked and needs at least as many entries as fragments, because page
        // i takes titles.get(i).
        return titles.get(position);
    }
}
