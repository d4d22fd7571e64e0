/*
 * Part of the stub server (see StubServer): the answer shape that the app's beans read,
 * {"state": ..., "msg": ..., ...}.
 */
package stubserver;

import java.util.LinkedHashMap;

public class Answer extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public static Answer of(String state, String msg) {
		return new Answer().with("state", state).with("msg", msg);
	}

	public Answer with(String key, Object value) {
		put(key, value);
		return this;
	}
}
