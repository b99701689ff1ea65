/*
 * Supplies a fixed number of version guide fragments to a pager. getItem creates each page's
 * fragment once, passing its position and the total count, then reuses it for later calls.
 */
package com.fendafen.android.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.fendafen.android.base.ui.VersionGuideFragment;

public class VersionGuidePagerAdapter extends FragmentPagerAdapter {
	/**
	 * Fragments keyed by page position, filled lazily by getItem.
	 */
	private SparseArray<Fragment> fragments = new SparseArray<Fragment>();
	private int pageCount;

	public VersionGuidePagerAdapter(FragmentManager fm, int count) {
		super(fm);
		this.pageCount = count;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment result = fragments.get(position);
		if (result == null) {
			result = VersionGuideFragment.newInstance(position, pageCount);
			fragments.put(position, result);
		}
		return result;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

}
