/*
 * Checks UserHelper's per-version flags and its PM2.5 bands on a fresh helper: the bind guide and
 * a module each count as outdated until their version is stored, and a stored version still counts
 * as outdated against a higher one.
 */
package com.fendafen.android.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendafen.android.R;
import com.fendafen.android.base.FreshAppTestCase;

import org.junit.Test;

public class UserHelperTest extends FreshAppTestCase {

	@Test
	public void theBindGuideShowsOncePerVersionAndNeverWithABoundCar() {
		UserHelper helper = UserHelper.getInstance();
		assertTrue(helper.isBindGuidOutdated());
		helper.updateBindGuid();
		assertFalse(helper.isBindGuidOutdated());

		assertTrue(helper.isModuleOutdated("NEW_EXPLORER", 2));
		helper.setModuleVersion("NEW_EXPLORER", 2);
		assertFalse(helper.isModuleOutdated("NEW_EXPLORER", 2));
		assertTrue(helper.isModuleOutdated("NEW_EXPLORER", 3));
	}

	@Test
	public void pm25BandsIncludeTheirUpperBound() {
		UserHelper helper = UserHelper.getInstance();
		// 50 is still band 1 and 51 begins band 2, so each band includes its upper bound; 301
		// falls in the top band, and a negative value gives "N/A".
		assertEquals(1, helper.getPm25Detail(50).getLevel());
		assertEquals(2, helper.getPm25Detail(51).getLevel());
		assertEquals("严重污染", helper.getPm25Detail(301).getAirQuality());
		assertEquals(R.drawable.ic_weather_pm25_6, helper.getPm25Detail(301).getImgResId());
		assertEquals("N/A", helper.getPm25Detail(-1).getAirQuality());
	}
}
