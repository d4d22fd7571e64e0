/*
 * Delegates password hashing to the util MD5 class, so both give the same lowercase hex digest.
 */
package norrira.com.cn.hopsca.login;

import java.security.NoSuchAlgorithmException;

/**
 * 密码加密（32位小写MD5）
 */
public class MD5 {
	public static String MD5Encode(String s) throws NoSuchAlgorithmException {
		return norrira.com.cn.hopsca.util.MD5.MD5Encode(s);
	}
}
