/*
 * Checks that BannerManager.loadBanners sends the requested position to the banner list path,
 * passes on only live banners sorted by orderNum, and adds the session token to the links of
 * banners whose tokenStatus is "Y". banner() builds one list entry in the shape backend returns;
 * the test answers four entries and expects two.
 */
package com.fendafen.android.base.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.base.model.Banner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerManagerTest extends FreshAppTestCase {

	private static Map<String, Object> banner(String link, int order, int status, String end, String token) {
		Map<String, Object> b = new HashMap<String, Object>();
		b.put("imageURL", "http://127.0.0.1:18089/img/" + order + ".png");
		b.put("linkURL", link);
		b.put("orderNum", order);
		b.put("status", status);
		// Every banner began long ago, so only status and end time decide which ones pass.
		b.put("beginTimeFmt", "2000-01-01 01:00:00");
		b.put("endTimeFmt", end);
		b.put("tokenStatus", token);
		return b;
	}

	@Test
	public void onlyLiveBannersArriveInOrderAndTokenBannersCarryTheToken() throws Exception {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		list.add(banner("http://h/two", 2, 1, "2099-01-01 01:00:00", "N"));
		list.add(banner("http://h/one?a=1", 1, 1, "2099-01-01 01:00:00", "Y"));
		// Status 0: dropped even though its end time is still ahead.
		list.add(banner("http://h/off", 0, 0, "2099-01-01 01:00:00", "N"));
		// Its end time has passed: dropped.
		list.add(banner("http://h/old", 3, 1, "2001-01-01 01:00:00", "N"));
		backend.answer("/client/banner/getBannerList", list);
		// Logged in so that a token exists to append.
		login();

		final List<List<Banner>> got = new ArrayList<List<Banner>>();
		BannerManager.getInstance().loadBanners("App_Main_Banner", 1, new Callback<List<Banner>>() {
			@Override
			public void onSuccess(List<Banner> banners, String msg) {
				got.add(banners);
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
		waitFor(() -> !got.isEmpty());

		assertTrue(backend.last("/client/banner/getBannerList").body.contains("\"position\":\"App_Main_Banner\""));
		List<Banner> banners = got.get(0);
		assertEquals(2, banners.size());
		// Sorted by orderNum: the entry with order 1 comes first although it was listed second.
		// Its link already has a query, so tokenInfo is appended with "&", and %7B is an encoded
		// "{", so the value is URL-encoded JSON.
		assertTrue(banners.get(0).getLinkURL(), banners.get(0).getLinkURL().startsWith("http://h/one?a=1&tokenInfo=%7B"));
		assertEquals("http://h/two", banners.get(1).getLinkURL());
	}
}
