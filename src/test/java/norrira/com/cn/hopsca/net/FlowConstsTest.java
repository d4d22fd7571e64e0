package norrira.com.cn.hopsca.net;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import norrira.com.cn.hopsca.StubServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowConstsTest extends StubServerTest {

	@Test
	public void anAddressRefreshMovesEveryFlowToTheNewServer() throws Exception {
		String moved = "http://other.example/hoadmin";
		try {
			FlowConsts.refleshIp(moved);
			for (Field f : FlowConsts.class.getFields()) {
				// Final fields are skipped because refleshIp cannot reassign them.
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.get(null) instanceof String
						&& ((String) f.get(null)).endsWith(".flow")) {
					assertTrue(f.getName(), ((String) f.get(null)).startsWith(moved + "/"));
				}
			}
		} finally {
			FlowConsts.refleshIp(FlowConsts.SERVICE_IP);
		}
	}
}
