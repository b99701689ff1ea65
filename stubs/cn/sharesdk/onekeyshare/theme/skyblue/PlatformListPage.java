/*
 * Stand-in for OnekeyShare's skyblue-theme PlatformListPage (not served; ShareHelper loads it with
 * Class.forName): the share list of PlatformListFakeActivity.
 */
package cn.sharesdk.onekeyshare.theme.skyblue;

import cn.sharesdk.onekeyshare.PlatformListFakeActivity;

public class PlatformListPage extends PlatformListFakeActivity {

	public PlatformListPage() {
	}
}
