/*
 * Pages through PhotoDataModel items, one PhotoFragment per position, built by getItem through
 * PhotoFragment.newInstance. instantiateItem records each fragment by position in a SparseArray.
 * updatePhotos then uses that record to push new data straight into the live fragment for a given
 * page.
 */
package com.fendafen.android.insurance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.fendafen.android.insurance.model.PhotoDataModel;
import com.fendafen.android.insurance.ui.PhotoFragment;

import java.util.ArrayList;

public class PhotoPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<PhotoDataModel> photos;
	private int photoCount;
	private SparseArray<PhotoFragment> fragments = new SparseArray<PhotoFragment>();
	
	public PhotoPagerAdapter(FragmentManager fm,ArrayList<PhotoDataModel> photos){
		super(fm);
		this.photos = photos;
		// The count is captured here and updatePhotos does not change it, so a replacement list
		// must hold at least this many items.
		this.photoCount = photos.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoFragment fragment = (PhotoFragment) super.instantiateItem(container, position);
		// super.instantiateItem may return a fragment the manager already holds instead of calling
		// getItem; only the first fragment seen for a position is recorded.
		if(fragments.size() == 0 || fragments.get(position) == null){
			fragments.put(position, fragment);
		}
		return fragment;
	}
	
	@Override
	public Fragment getItem(int position) {
		return PhotoFragment.newInstance(photos.get(position));
	}

	@Override
	public int getCount() {
		return this.photoCount;
	}

	/**
	 * Swaps the list and refreshes the pager, then hands the item at position to the fragment
	 * recorded for that page, so that page must have been instantiated first.
	 */
	public void updatePhotos(ArrayList<PhotoDataModel> photos,int position){
		this.photos = photos;
		this.notifyDataSetChanged();
		PhotoFragment fragment = fragments.get(position);
		fragment.setPhotoData(photos.get(position));
	}
}
