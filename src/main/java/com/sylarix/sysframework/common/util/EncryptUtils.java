package com.sylarix.sysframework.common.util;

import java.security.MessageDigest;

/**
 * Digests for stored passwords.
 */
public class EncryptUtils {
	/** The MD5 digest of the text's UTF-8 bytes, in lower-case hex. */
	public static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Setting bit 0x100 and dropping the first digit keeps a leading zero: byte 0x0a
			// becomes "0a".
			hex.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
		}
		return hex.toString();
	}
}
