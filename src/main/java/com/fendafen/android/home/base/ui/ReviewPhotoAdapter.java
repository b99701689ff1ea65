/*
 * Pager adapter for reviewing photos by URI: each page inflates an image view and loads its photo
 * with the image loader. Each page view is its own key, so isViewFromObject compares identity and
 * destroyItem removes that same view.
 */
package com.fendafen.android.home.base.ui;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendafen.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class ReviewPhotoAdapter extends PagerAdapter {

    private List<Uri> photos;
    final ReviewPhotoActivity activity;
    
    /**
     * The raw-typed list is kept as given and its elements are read as Uri; a null list gives a
     * count of 0.
     */
    public ReviewPhotoAdapter(ReviewPhotoActivity activity, List photos) {
        this.activity = activity;
        this.photos = photos;
    }
    
    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
	public Object instantiateItem(ViewGroup container, int position) {
		final Uri photo = photos.get(position);
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_review_photo, container, false);
		ImageView imageView = (ImageView)view.findViewById(R.id.imageView);
        // Memory and disk caching are off, so each page reloads the photo from its URI;
        // considerExifParams lets the loader apply the EXIF orientation.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(false).cacheInMemory(false).considerExifParams(true).build();
        ImageLoader.getInstance().displayImage(photo.toString(), imageView, options);
		
		
		container.addView(view);
		return view;
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
