/*
 * Stand-in for OnekeyShare's CustomerLogo (not served): an extra entry of the share list. The app
 * only passes an empty list of them, so it carries nothing here.
 */
package cn.sharesdk.onekeyshare;

public class CustomerLogo {
}
