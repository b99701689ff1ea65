/*
 * Looks up a street address for a longitude/latitude pair on a background thread and writes it
 * into a list row's label. doInBackground passes the executor's string arguments to
 * reverseGeocode, which calls an HTTP reverse-geocoding service and reads formatted_address from
 * the JSON reply. onPostExecute hands that result to applyAddress on the UI thread. There the
 * label's tag, set by MileageAdapter before the task starts, is compared with the task's own
 * coordinates so that a recycled row never shows a stale address, and a match is stored in the
 * adapter's shared cache.
 */
package com.fendafen.android.home.mileage.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;

class AddressTask extends AsyncTask {
    final String longitude;
    final String latitude;
    final TextView label;
    final MileageAdapter adapter;

    AddressTask(MileageAdapter adapter, String longitude, String latitude, TextView label) {
        this.adapter = adapter;
        this.longitude = longitude;
        this.latitude = latitude;
        this.label = label;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return reverseGeocode((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyAddress((String) result);
    }

    protected String reverseGeocode(String... params) {
        // params must hold longitude and then latitude, in the order MileageAdapter.loadAddress
        // passes them; fewer than two elements throws ArrayIndexOutOfBoundsException.
        String lng = params[0], lat = params[1];
        String address = null;
        if (!AppUtils.isEmptyString(lng) && !AppUtils.isEmptyString(lat)) {
            // for baidu api
            String url = ServerConfig.getLocalUrl("https://api.map.baidu.com") + "/geocoder/v2/?output=json&ak=YOUR_BAIDU_AK&location=" + lat
                    + "," + lng;
            // The request puts latitude before longitude, the reverse of this method's parameter
            // order.
            try {
                String str = "";
                URL baiDuUrl = new URL(url);
                URLConnection httpsConn = baiDuUrl.openConnection();
                httpsConn.setConnectTimeout(10000);
                httpsConn.connect();
                BufferedReader in = new BufferedReader(new InputStreamReader(httpsConn.getInputStream(), "UTF-8"));
                String res = "";
                // The reply lines are joined without separators into one string before JSON
                // parsing.
                while ((res = in.readLine()) != null) {
                    str += res;
                }
                if (!TextUtils.isEmpty(str)) {
                    JSONObject jsonObject = new JSONObject(str);
                    int status = jsonObject.getInt("status");
                    // A non-zero status, an empty body or any exception leaves address null, so
                    // applyAddress neither shows nor caches anything.
                    if (status == 0) {
                        JSONObject jsonresult = jsonObject.getJSONObject("result");
                        JSONObject formatted_address = jsonresult;
                        address = formatted_address.getString("formatted_address");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When either coordinate is empty, a fixed text is returned without a network call,
            // and it is shown and cached like a real address.
            address = "测试地址";
        }
        return address;
    }

    /**
     * 显示地址并缓存.
     */
    protected void applyAddress(String address) {
        super.onPostExecute(address);
        if (!TextUtils.isEmpty(address)) {
            // The tag is "lon,lat", built the same way in MileageAdapter.bindRow. If the row was
            // rebound to other coordinates while the task ran, the tags differ and the result is
            // dropped.
            if ((longitude + "," + latitude).equals(label.getTag())) {
                label.setText(address);
                // The cache is keyed by that tag string. A SoftReference can be cleared under
                // memory pressure, after which loadAddress fetches the address again.
                adapter.addressCache.put((String) label.getTag(), new SoftReference<String>(address));
            }
        }
    }
}
