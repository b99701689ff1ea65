/*
 * Looks up a street address for two coordinates on a background thread and writes it into a
 * TextView if the view still stands for those coordinates. doInBackground sends the coordinates to
 * a reverse-geocoding HTTP endpoint and returns formatted_address from a JSON reply whose status
 * is 0. onPostExecute checks the view's tag against the coordinates the task was built with, then
 * sets the text and caches the address in LocationTextUtils.addressCache under that tag.
 */
package com.fendafen.android.util;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

final class GeocodeTask extends AsyncTask
{
    final String firstCoord;
    final String secondCoord;
    final TextView targetView;

    GeocodeTask(String firstCoord, String secondCoord, TextView targetView)
    {
        this.firstCoord = firstCoord;
        this.secondCoord = secondCoord;
        this.targetView = targetView;
    }

    /**
     * params must be a String array; executing the task with any other Object array fails this
     * cast.
     */
    protected Object doInBackground(Object[] params)
    {
        return requestAddress((String[]) params);
    }

    protected void onPostExecute(Object address)
    {
        applyAddress((String) address);
    }
    
    protected String requestAddress(String... coords)
    {
        String addr = null;
        
        String firstCoord = coords[0];
        String secondCoord = coords[1];
        // Blank or "null" coordinates skip the request and return the fixed text.
        if (AppUtils.isEmptyString(firstCoord) || AppUtils.isEmptyString(secondCoord))
        {
        	addr = "测试地址";
        	return addr;
        }
        
        try {
			String ret = "";
			// When fendafen.server is set, ServerConfig.getLocalUrl replaces the scheme and host
			// with that server.
			String baseUrl = ServerConfig.getLocalUrl("http://api.map.baidu.com") + "/geocoder/v2/?output=json&ak=YOUR_BAIDU_AK";

			// The second coordinate goes first: a task run with ("31.2", "121.5") asks for
			// location=121.5,31.2.
			String str = baseUrl + "&location=" + secondCoord + "," + firstCoord;

			URL pathConnURL = new URL(str);
			URLConnection conn = pathConnURL.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.connect();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String temp = null;
			while ((temp = reader.readLine()) != null) {
				ret = ret + temp;
			}
			if(!TextUtils.isEmpty(ret)){
				JSONObject obj = new JSONObject(ret);
				// A non-zero status, an empty body, a timeout or a parse error all leave addr
				// null, and applyAddress then changes nothing.
				if (obj.getInt("status") == 0) {
					JSONObject result = obj.getJSONObject("result");
					addr = result.getString("formatted_address");
				}
			}
			return addr;
		} catch (Exception e) {
			e.printStackTrace();
		}
        return addr;
    }
    
    protected void applyAddress(String addr)
    {
        super.onPostExecute(addr);
        
        // The tag is compared because a later showAddress call may have re-tagged the view with
        // other coordinates while this request ran; only a match updates the text and the cache.
        if (!TextUtils.isEmpty(addr) && (firstCoord + "," + secondCoord).equals(targetView.getTag()))
        {
            targetView.setText(addr);
            LocationTextUtils.addressCache.put((String) targetView.getTag(), new SoftReference<String>(addr));
        }
    }
}
