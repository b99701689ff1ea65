/*
 * Stand-in for OnekeyShare's ThemeShareCallback (not served): receives the platforms chosen on a
 * share list page with the data to share on each.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	void doShare(HashMap<Platform, HashMap<String, Object>> shareData);
}
