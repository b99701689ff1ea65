/*
 * Supplies the pages of a banner ViewPager. setBanners swaps in the list and refreshes the pager.
 * instantiateItem inflates a new page for each position, binds its image and click handler, and
 * adds it to the container, and destroyItem removes it again. With more than one banner the
 * adapter reports a huge page count and wraps positions by modulo, so the pager can keep scrolling
 * in either direction.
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

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Banner> banners;

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored, which keeps the previous banners and skips the refresh.
     */
    public void setBanners(List<Banner> banners) {
        if (banners != null) {
            this.banners = banners;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Example: three banners report Integer.MAX_VALUE pages, one banner reports 1, and an
        // unset or empty list reports 0, so a single banner does not scroll.
        return banners == null ? 0 : banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager asks for pages only while getCount is positive, so the list is non-empty here;
        // with 3 banners, position 7 shows banner 1.
        Banner banner = banners.get(position % banners.size());
        View view = createBannerView();
        bindBannerView(banner, view);
        container.addView(view);
        return view;
    }

    protected void bindBannerView(Banner banner, View view) {
        // 图片
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_banner_default)
                .build();
        ImageLoader.getInstance().displayImage(banner.getImageURL(), imageView, options);
        view.setOnClickListener(new BannerClickListener(this, banner));
    }

    protected View createBannerView() {
        return LayoutInflater.from(context).inflate(R.layout.view_home_banner, null);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
