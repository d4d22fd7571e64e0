/*
 * Stand-in for the app's two servers, the community server (hoadmin, "/hoadmin/<name>.flow") and the
 * mall server (ecmobile, "/ecmobile/?url=/<route>"), on this machine. It keeps its data in memory,
 * seeded from seed.json beside it, and computes every answer from that data and the request. It
 * also serves the images that the data names ("/img/<name>.png", a plain placeholder of one colour)
 * and the web pages that the app opens (the table "pages", by path).
 *
 * Run alone:  mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer [-Dexec.args=PORT]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

	/** One endpoint: computes its answer from the request and the data. */
	public interface Api {
		Object handle(Request req) throws Exception;
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	private final Map<String, Api> flows = new HashMap<String, Api>();
	private final Map<String, Api> mall = new HashMap<String, Api>();
	private final Map<String, Api> paths = new HashMap<String, Api>();
	public final Db db = new Db();
	private HttpServer server;
	private int port;
	private final java.util.concurrent.atomic.AtomicInteger answering = new java.util.concurrent.atomic.AtomicInteger();

	public StubServer() {
		// one line per area: its endpoints
		SysApi.register(this);
		LoginApi.register(this);
		WybxApi.register(this);
		MallApi.register(this);
		JjafApi.register(this);
		KmgmApi.register(this);
		WmshApi.register(this);
		RmhtApi.register(this);
		GrzxApi.register(this);
		MainApi.register(this);
	}

	/** A community endpoint, by its flow name ("zhxq_login" for /hoadmin/zhxq_login.flow). */
	public void flow(String name, Api api) {
		if (flows.put(name, api) != null) {
			throw new IllegalStateException("two areas answer " + name);
		}
	}

	/** A mall endpoint, by its route ("/user/signin" for ?url=/user/signin). */
	public void mall(String route, Api api) {
		if (mall.put(route, api) != null) {
			throw new IllegalStateException("two areas answer " + route);
		}
	}

	/** An outside web API that the app asks, by its path ("/telematics/v3/weather"). */
	public void path(String path, Api api) {
		paths.put(path, api);
	}

	/** Starts on the port (0: a free one) and seeds the data. */
	public synchronized void start(int wanted) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		port = server.getAddress().getPort();
		if (db.isEmpty()) {
			reset();
		}
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Back to the seed data. */
	public void reset() {
		db.load(base());
	}

	public int port() {
		return port;
	}

	/** The community server's address, as FlowConsts.SERVICE takes it. */
	public String base() {
		return "http://127.0.0.1:" + port + "/";
	}

	/** The mall server's address, as FlowConsts.MALLSERVICE takes it. */
	public String mallBase() {
		return base() + "ecmobile/";
	}

	/** Whether a request is being answered now. */
	public boolean busy() {
		return answering.get() > 0;
	}

	private void handle(HttpExchange ex) throws IOException {
		answering.incrementAndGet();
		try {
			String path = ex.getRequestURI().getPath();
			Request req = Request.read(ex);
			Api api = null;
			if (path.startsWith("/hoadmin/") && path.endsWith(".flow")) {
				api = flows.get(path.substring("/hoadmin/".length(), path.length() - ".flow".length()));
			} else if (path.startsWith("/ecmobile")) {
				api = mall.get(req.p("url"));
			} else if (path.startsWith("/img/")) {
				reply(ex, 200, "image/png", image(path));
				return;
			} else if (path.endsWith(".html")) {
				Map<String, String> page = db.first("pages", "path", path);
				api = page == null ? null : r -> GrzxApi.page(page.get("title"), page.get("text"));
			} else {
				api = paths.get(path);
			}
			if (api == null) {
				reply(ex, 404, "text/plain", ("no such endpoint: " + ex.getRequestURI()).getBytes("UTF-8"));
				return;
			}
			db.log(path, req);
			Object answer;
			synchronized (db) {
				answer = api.handle(req);
			}
			String body = answer instanceof String ? (String) answer : GSON.toJson(answer);
			reply(ex, 200, "text/html; charset=UTF-8", body.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		} finally {
			answering.decrementAndGet();
		}
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A plain placeholder image of one colour, chosen by the name. */
	private static byte[] image(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.6f, 0.85f);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		StubServer stub = new StubServer();
		stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server on " + stub.base() + "hoadmin and " + stub.mallBase());
		System.out.println("start the app with -Dhopsca.service=" + stub.base() + " -Dhopsca.mall=" + stub.mallBase());
	}
}
