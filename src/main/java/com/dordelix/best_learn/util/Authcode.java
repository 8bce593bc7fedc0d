package com.dordelix.best_learn.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The encoding of the "auth" header that requests carry ("username:password"): the UTF-8 bytes of
 * the text XORed with the bytes of the key, repeated, then Base64 without line breaks.
 */
public class Authcode {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	public static String authcodeEncode(String text, String key) {
		byte[] data = text.getBytes(UTF_8);
		byte[] keyBytes = key.getBytes(UTF_8);
		for (int i = 0; i < data.length; i++) {
			// The key repeats. With a 3-byte key, data[4] is XORed with keyBytes[1] (4 % 3).
			data[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
