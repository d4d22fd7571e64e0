/*
 * Part of the stub server (see StubServer): its data, in memory, as tables of rows of text,
 * seeded from seed.json ("${base}" in a value becomes the server's address), and the log of the
 * requests it has answered.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {
	/** One logged request: the endpoint's name and its parameters. */
	public static class Call {
		public final String name;
		public final Request request;

		Call(String name, Request request) {
			this.name = name;
			this.request = request;
		}
	}

	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();
	private final List<Call> calls = new ArrayList<Call>();

	synchronized boolean isEmpty() {
		return tables.isEmpty();
	}

	synchronized void load(String base) {
		try (Reader in = new InputStreamReader(Db.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
			Map<String, List<Map<String, String>>> seed = new Gson().fromJson(in,
					new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, String>>>>() {
					}.getType());
			tables.clear();
			calls.clear();
			for (Map.Entry<String, List<Map<String, String>>> table : seed.entrySet()) {
				List<Map<String, String>> rows = table(table.getKey());
				for (Map<String, String> row : table.getValue()) {
					Map<String, String> copy = new LinkedHashMap<String, String>();
					for (Map.Entry<String, String> cell : row.entrySet()) {
						copy.put(cell.getKey(), cell.getValue() == null ? null : cell.getValue().replace("${base}", base));
					}
					rows.add(copy);
				}
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	synchronized void log(String path, Request req) {
		String name = path.startsWith("/hoadmin/") ? path.substring("/hoadmin/".length()).replace(".flow", "")
				: path.startsWith("/ecmobile") ? req.p("url") : path;
		calls.add(new Call(name, req));
	}

	/** The rows of a table (made empty when it is new). */
	public synchronized List<Map<String, String>> table(String name) {
		List<Map<String, String>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, String>>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The rows whose columns hold the given values: where("house", "gid", "1", "bid", "2"). */
	public synchronized List<Map<String, String>> where(String table, String... keyValues) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table(table)) {
			if (matches(row, keyValues)) {
				found.add(row);
			}
		}
		return found;
	}

	/** The first such row, or null. */
	public synchronized Map<String, String> first(String table, String... keyValues) {
		List<Map<String, String>> found = where(table, keyValues);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Adds a row; when idKey is given and the row has none, it gets the next number. */
	public synchronized Map<String, String> insert(String table, String idKey, Map<String, String> row) {
		if (idKey != null && (row.get(idKey) == null || row.get(idKey).isEmpty())) {
			row.put(idKey, nextId(table, idKey));
		}
		table(table).add(row);
		return row;
	}

	/** Removes the matching rows; returns how many. */
	public synchronized int delete(String table, String... keyValues) {
		List<Map<String, String>> found = where(table, keyValues);
		table(table).removeAll(found);
		return found.size();
	}

	/** One more than the largest number in that column. */
	public synchronized String nextId(String table, String idKey) {
		long max = 0;
		for (Map<String, String> row : table(table)) {
			try {
				max = Math.max(max, Long.parseLong(row.get(idKey)));
			} catch (NumberFormatException e) {
				// not a number
			}
		}
		return String.valueOf(max + 1);
	}

	/** The requests answered so far to one endpoint (flow name, or mall route). */
	public synchronized List<Request> calls(String name) {
		List<Request> found = new ArrayList<Request>();
		for (Call call : calls) {
			if (call.name.equals(name)) {
				found.add(call.request);
			}
		}
		return found;
	}

	private static boolean matches(Map<String, String> row, String... keyValues) {
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			if (!keyValues[i + 1].equals(row.get(keyValues[i]))) {
				return false;
			}
		}
		return true;
	}
}
