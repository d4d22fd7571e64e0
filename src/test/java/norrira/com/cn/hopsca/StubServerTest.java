package norrira.com.cn.hopsca;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server runs in this JVM on a free port, and the address
 * settings point the app at it before FlowConsts loads. Each test starts from the seed data.
 */
public abstract class StubServerTest {
	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = new StubServer();
			server.start(0);
			System.setProperty("hopsca.service", server.base());
			System.setProperty("hopsca.mall", server.mallBase());
		}
	}

	@Before
	public void resetServer() {
		server.reset();
	}

	/**
	 * Lets the answers still on their way arrive within this test, so that none lands in the next
	 * one (the app's statics and the main looper outlive a test).
	 */
	@After
	public void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 5 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			quiet = server.busy() ? 0 : quiet + 1;
		}
	}

	/** Runs the main looper, where the network answers arrive, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
