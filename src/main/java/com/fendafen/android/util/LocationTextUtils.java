/*
 * Formats distances for display and fills address TextViews. Addresses come from a shared map of
 * soft references keyed by "latitude,longitude"; on a cache miss a GeocodeTask is started on the
 * application's thread pool, and that task writes its result back into the same map.
 */
package com.fendafen.android.util;

import android.widget.TextView;

import com.fendafen.android.base.Application;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class LocationTextUtils {
	private static DecimalFormat distanceFormat = new DecimalFormat("0.0");
	
	static Map<String, SoftReference<String>> addressCache = new HashMap<String, SoftReference<String>>();
	
	/**
	 * 将距离英文字符串化。
	 * @param distanceInMeter  距离的单位数目，单位为米。
	 * @return
	 */
	public static String formatDistance(long distanceInMeter)
	{
		String distanceMsg = null;
		
		// Zero and negative distances give "0m"; 999 gives "999m" and 1500 gives "1.5km", with one
		// decimal place.
		if (distanceInMeter > 0)
		{
			if (distanceInMeter < 1000)
				distanceMsg = distanceInMeter + "m";
			else
				distanceMsg = distanceFormat.format(distanceInMeter / 1000.0f) + "km";
		}
		
		return distanceMsg == null ? "0m" : distanceMsg;
	}
	
    public static void showAddress(String address, String latitude, String longitude,
                            TextView addressView)
    {
        addressView.setTag(latitude + "," + longitude);
        // The given address stays on screen until a cached or looked-up address replaces it.
        addressView.setText(address);
        
        SoftReference<String> softRef = addressCache.get(addressView.getTag());
        if (softRef != null)
        {
            // A soft reference that the garbage collector has cleared reads null and falls through
            // to a new lookup.
            String cachedAddress = softRef.get();
            if (cachedAddress != null)
            {
                addressView.setText(cachedAddress);
                return;
            }
        }
        
        new GeocodeTask(latitude, longitude, addressView).executeOnExecutor(
                Application.getInstance().getThreadPool(),
                new String[]{latitude, longitude});
    }
}
