/*
 * Stand-in for OnekeyShare's OnekeyShareTheme (not served): which share list page to show.
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC, SKYBLUE
}
