/*
 * Fills each page of the home banner pager by overriding the adapter's bindBannerView hook. It
 * loads the banner image into the page's image view and makes the whole page open the banner's
 * link when tapped. The click listener it installs keeps a reference back to this binder.
 */
package com.fendafen.android.home.base.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fendafen.android.R;
import com.fendafen.android.base.adapter.BannerPagerAdapter;
import com.fendafen.android.base.model.Banner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

class BannerBinder extends BannerPagerAdapter {

    BannerBinder(HomeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    final HomeFragment fragment;
    
    @Override
    protected void bindBannerView(Banner banner, View container) {
        ImageView banerView = (ImageView) container.findViewById(R.id.img);
        
        // Caches the image in memory and on disk, shows the default banner drawable while loading,
        // and rounds the corners with radius 20.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.ic_banner_default)
            .displayer(new RoundedBitmapDisplayer(20))
            .build();
        
        ImageLoader.getInstance().displayImage(banner.getImageURL(), banerView, options);
        
        container.setOnClickListener(new BannerClickListener(this, banner));
    }
}
