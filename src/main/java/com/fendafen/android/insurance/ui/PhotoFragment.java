/*
 * Shows one photo slot's title and image, loading either a bundled drawable or a saved file
 * through Universal Image Loader. Data may arrive through newInstance before the views exist or
 * later through setPhotoData. refreshView runs only once the views are inflated.
 */
package com.fendafen.android.insurance.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.insurance.model.PhotoDataModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class PhotoFragment extends Fragment{

	private ImageView photoView;
	private TextView titleView;
	private View rootView;
	private PhotoDataModel photoData;
	
	public static PhotoFragment newInstance(PhotoDataModel data) {
		PhotoFragment f = new PhotoFragment();
		f.photoData = data;
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.activity_insurance_takephoto_item, container,false);
		photoView = (ImageView)rootView.findViewById(R.id.photo);
		titleView = (TextView)rootView.findViewById(R.id.title);
		if(photoData != null) {
			refreshView();
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setPhotoData(PhotoDataModel data) {
		this.photoData = data;
		// titleView is null before onCreateView, so early data is only stored and is shown when
		// the view is created.
		if(titleView != null) {
			refreshView();
		}
	}
	
	private void refreshView() {
		titleView.setText(photoData.getTitle());
		String uri = null;
		// 2: local file, 1: drawable resource
		if(photoData.getType() == 2) {
			uri = "file://" + photoData.getPhoto();
		} else if(photoData.getType() == 1) {
			uri = "drawable://" + photoData.getPhoto();
		}
		// Both caches are cleared first because a retaken photo reuses its slot's file name, and a
		// cached copy would still show the earlier image.
		DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
		MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
		ImageLoader.getInstance().displayImage(uri, photoView);
	}
	
}
