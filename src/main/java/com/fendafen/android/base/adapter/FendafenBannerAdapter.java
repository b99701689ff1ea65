/*
 * Feeds a ViewPager with banner pages that wrap around endlessly when there is more than one
 * banner. getCount reports a huge page count, and instantiateItem maps each position back onto the
 * banner list with a modulo. Each page inflates its layout in createItemView, and bindView loads
 * its image and attaches a click listener. destroyItem detaches the page view that instantiateItem
 * added, since each page's key is its view.
 */
package com.fendafen.android.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendafen.android.R;
import com.fendafen.android.base.model.Banner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FendafenBannerAdapter extends PagerAdapter {
	
	private Context context;
	private List<Banner> banners;

	public FendafenBannerAdapter(Context context) {
		this.context = context;
	}

	public void setBanners(List<Banner> banners) {
		// A null list is ignored, so the previous banners stay on screen.
		if (banners != null) {
			this.banners = banners;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (banners == null) {
			return 0;
		} else {
			// With 3 banners the count is Integer.MAX_VALUE so swiping never reaches an end; a
			// single banner gives count 1 and no scrolling.
			return banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, position 7 with 3 banners picks index 7 % 3 = 1, the second banner.
		Banner banner = banners.get(position % banners.size());
		View view = createItemView();
		bindView(banner, view);
		container.addView(view);
		return view;
	}
	
	protected void bindView(Banner banner, View view) {
		ImageView bannerImageView = (ImageView) view.findViewById(R.id.img);
		// Images are cached in memory and on disk, with a default drawable shown until loading
		// finishes.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageOnLoading(R.drawable.ic_banner_default)
				.build();
		ImageLoader.getInstance().displayImage(banner.getImageURL(), bannerImageView, options);
		view.setOnClickListener(new BannerClickListener(this,banner));
	}

	protected View createItemView() {
		// Inflated without a parent; instantiateItem attaches it to the container afterwards.
		return LayoutInflater.from(context).inflate(R.layout.view_home_banner, null);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	

}
