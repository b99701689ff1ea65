/*
 * Checks ShareUtils against ShareSDK platforms whose last share parameters can be read back. share
 * shows a dialog listing platforms and shares through the item that is clicked.
 * shareWithDescription with a platform name skips the list. Both add the link to the end of the
 * text and toast success after idling.
 */
package com.fendafen.android.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.fendafen.android.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;

public class ShareUtilsTest extends AppTestCase {

	@Test
	public void sharingThroughThePlatformListAddsTheLinkForWeiboAndReportsSuccess() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ShareUtils.share(a, "我的车位置", "我在这里", null, "http://127.0.0.1/marker");
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// Weibo must be the first entry in the list.
		assertEquals(SinaWeibo.NAME, shadowOf(list).getItems()[0].toString());
		shadowOf(list).clickOnItem(0);
		idle();
		Platform.ShareParams sent = ShareSDK.getPlatform(SinaWeibo.NAME).getLastShareParams();
		assertEquals("我在这里http://127.0.0.1/marker", sent.getText());
		// A null image argument still sends a fixed default image URL.
		assertEquals("http://img.example/group1/M00/00/04/eBjWu1aYWQ2AcNCRAAB9lNe0gsI702.jpg", sent.getImageUrl());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharingToSmsGoesStraightToThePlatformWithoutTheImage() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ShareUtils.shareWithDescription(a, "红包", "送你红包", "http://127.0.0.1/p.jpg", "http://127.0.0.1/invite", ShortMessage.NAME);
		idle();
		Platform.ShareParams sent = ShareSDK.getPlatform(ShortMessage.NAME).getLastShareParams();
		assertEquals("送你红包http://127.0.0.1/invite", sent.getText());
		// The SMS share drops the image even though an image URL was passed.
		assertNull(sent.getImageUrl());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
