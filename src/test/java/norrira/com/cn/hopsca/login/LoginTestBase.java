package norrira.com.cn.hopsca.login;

import norrira.com.cn.hopsca.StubServerTest;

/** What the login area's tests share: the codes that the stub server sent, and the passwords' hashes. */
public abstract class LoginTestBase extends StubServerTest {

	/** The code that the stub server sent to the phone. */
	protected static String code(String phone) {
		// The code the stub server stored for the phone, as matched by its first row.
		return server.db.first("codes", "phonenum", phone).get("code");
	}

	/**
	 * Same hashing as the passwords stored by the stub server, so hashes compare directly.
	 */
	protected static String md5(String s) throws Exception {
		return MD5.MD5Encode(s);
	}
}
