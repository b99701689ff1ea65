/*
 * Encrypts with AES/ECB/PKCS5Padding using a new Cipher on every call, so callers share no cipher
 * state. Any failure, such as a key length AES rejects, is rethrown unchecked.
 */
package com.fendafen.android.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of small blocks (control commands, auth codes, login tickets) with a 16-byte key
 * such as the user's work key.
 */
public class CipherUtil {

	public static byte[] encrypt(byte[] data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			// Padding always adds at least one byte: 16 input bytes give 32 output bytes.
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
