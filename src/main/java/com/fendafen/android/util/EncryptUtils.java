/*
 * Because the key depends on the signing certificates, a build signed differently derives a
 * different key and gives different ciphertext for the same data.
 */
package com.fendafen.android.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Encrypts login tickets with the app key: the MD5 of the package name and the app's signing
 * certificates, used as the AES key of CipherUtil.
 */
public class EncryptUtils {

	@SuppressWarnings("deprecation")
	public static byte[] encrypt(Activity activity, byte[] data) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		// The package name goes in first and the certificates follow in array order; changing that
		// order changes the key.
		digest.update(activity.getPackageName().getBytes("UTF-8"));
		Signature[] signatures = activity.getPackageManager().getPackageInfo(
				activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
		if (signatures != null) {
			for (Signature signature : signatures) {
				digest.update(signature.toByteArray());
			}
		}
		// MD5 yields 16 bytes, a key length AES accepts.
		return CipherUtil.encrypt(data, digest.digest());
	}
}
