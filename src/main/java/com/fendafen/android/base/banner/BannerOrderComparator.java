/*
 * Orders banners ascending by order number for BannerLoader's sort. It implements the raw
 * Comparator, so both arguments are cast to Banner and any other element type throws
 * ClassCastException.
 */
package com.fendafen.android.base.banner;

import com.fendafen.android.base.model.Banner;

import java.util.Comparator;

class BannerOrderComparator implements Comparator {

    final BannerLoader loader;

    BannerOrderComparator(BannerLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByOrder((Banner)o1, (Banner)o2);
    }

    /**
     * Orders banners by ascending order number.
     */
    public int compareByOrder(Banner b1, Banner b2) {
        return b1.getOrderNum() > b2.getOrderNum() ? 1 : -1;
    }

}
