/*
 * Stand-in for the Baidu push SDK's CustomPushNotificationBuilder (not served): a notification
 * builder that uses the app's own layout (layout, icon, title and text view ids) and drawable.
 */
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder extends PushNotificationBuilder {

	final int layoutId;
	final int layoutIconId;
	final int layoutTitleId;
	final int layoutTextId;
	int layoutDrawable;

	public CustomPushNotificationBuilder(int layoutId, int layoutIconId, int layoutTitleId, int layoutTextId) {
		this.layoutId = layoutId;
		this.layoutIconId = layoutIconId;
		this.layoutTitleId = layoutTitleId;
		this.layoutTextId = layoutTextId;
	}

	public void setLayoutDrawable(int drawableId) {
		this.layoutDrawable = drawableId;
	}

	public int getLayoutId() {
		return layoutId;
	}

	public int getLayoutDrawable() {
		return layoutDrawable;
	}
}
