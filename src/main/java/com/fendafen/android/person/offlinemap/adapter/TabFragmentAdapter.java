/*
 * Supplies a pager with caller-given lists of fragments and titles: the page count and pages come
 * from the fragment list. Each title is looked up at the same index in the title list.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter
{
    /**
     * Page titles
     */
    private List<String> titles;
    /**
     * Page fragments
     */
    private List<Fragment> fragments;
    
    public TabFragmentAdapter(FragmentManager fm, List<String> titles,
	    List<Fragment> fragments)
    {
	super(fm);
	this.titles = titles;
	this.fragments = fragments;
    }
    
    /**
     * Fragment at the given position
     */
    @Override
    public Fragment getItem(int position)
    {
	// A null fragment list yields no pages, and getCount reports zero in that case.
	return fragments == null ? null : fragments.get(position);
    }
    
    /**
     * Page count
     */
    @Override
    public int getCount()
    {
	return fragments == null ? 0 : fragments.size();
    }
    
    /**Title of the page at the given position
     */
    @Override
    public CharSequence getPageTitle(int position)
    {
	// Titles must be non-null and at least as long as the fragment list, or this throws for a
	// valid page index.
	return titles.get(position);
    }
}
