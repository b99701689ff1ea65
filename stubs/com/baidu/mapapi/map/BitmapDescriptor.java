/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (not served): an icon for a map item, holding
 * the bitmap (and the resource id when it came from a resource).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

	private final Bitmap bitmap;
	private final int resourceId;

	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** The drawable id the icon came from, 0 for one made from a view. */
	public int getResourceId() {
		return resourceId;
	}
}
