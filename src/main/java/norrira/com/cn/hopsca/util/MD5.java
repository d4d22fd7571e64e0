/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package norrira.com.cn.hopsca.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名用的MD5（32位小写）
 */
public class MD5 {
	public static String MD5Encode(String s) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] digest;
		try {
			digest = md.digest(s.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff stops negative bytes from sign-extending, and %02x keeps any
			// leading zero, so each byte yields exactly two characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
