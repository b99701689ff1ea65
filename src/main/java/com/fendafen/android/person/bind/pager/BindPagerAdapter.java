/*
 * Supplies the binding ViewPager with BindMainFragment pages, one per position up to the count
 * given at construction. getItem keeps each new fragment in a cache keyed by position, so a second
 * request for the same position returns the same instance.
 */
package com.fendafen.android.person.bind.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.fendafen.android.person.bind.ui.BindMainFragment;

/**
 * 绑定页面 ViewPager 适配器
 */
public class BindPagerAdapter extends FragmentPagerAdapter {

	private SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();
	private int pageCount;

	public BindPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm);
		this.pageCount = pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = fragmentCache.get(position);
		if (fragment == null) {
			fragment = BindMainFragment.newInstance(position);
			fragmentCache.put(position, fragment);
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return pageCount;
	}
}
