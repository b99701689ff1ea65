/*
 * Stand-in for the Baidu push SDK's PushNotificationBuilder (not served): keeps how push
 * notifications are to look (flags, defaults, status bar icon, sound).
 */
package com.baidu.android.pushservice;

public class PushNotificationBuilder {

	int notificationFlags;
	int notificationDefaults;
	int statusbarIcon;
	String notificationSound;

	public void setNotificationFlags(int flags) {
		this.notificationFlags = flags;
	}

	public int getNotificationFlags() {
		return notificationFlags;
	}

	public void setNotificationDefaults(int defaults) {
		this.notificationDefaults = defaults;
	}

	public int getNotificationDefaults() {
		return notificationDefaults;
	}

	public void setStatusbarIcon(int icon) {
		this.statusbarIcon = icon;
	}

	public int getStatusbarIcon() {
		return statusbarIcon;
	}

	public void setNotificationSound(String soundUri) {
		this.notificationSound = soundUri;
	}

	public String getNotificationSound() {
		return notificationSound;
	}
}
