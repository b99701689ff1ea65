/*
 * Prefixes the file name unchanged; nothing checks that the asset exists.
 */
package com.fendafen.android.util;

/**
 * URLs of files bundled in the app's assets, for WebViews.
 */
public class AssetUtils {

	public static String getAssetUrl(String fileName) {
		return "file:///android_asset/" + fileName;
	}
}
