/*
 * Stand-in for the app's backend: a small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1:80 (-Dbackend.address picks another loopback address) that
 * answers the app's requests from a JSON data file. Start it with BackendServer.start(dataFile), stop it
 * with BackendServer.stop(); -Djdk.net.hosts.file=stubs/hosts sends the app's hosts here.
 *
 * Requests are keyed by the last path segment plus the "action" parameter (query string, form body,
 * multipart body or JSON object body): ".../ws/trainLesson.do?action=main&..." -> "trainLesson.do?main";
 * without an action the key is the segment alone ("topay.do", "regeocoding").
 *
 * Data file:
 * { "pageSize": 10,                                   page size of every list (default 10)
 *   "users": [ {"uid": 1, "username": "...", "phone": "...", "password": "...", ...User fields} ],
 *   "actions": { "<key>": <entry>, ... } }
 * Entry fields (all optional):
 *   "answer":   any JSON, sent as is.
 *   "records":  list of records; "shape" says how they are sent:
 *               "page"  {"code":1000,"msg":"success","t":PageBean}   "bean"  the PageBean alone
 *               "list"  {"code":1000,"msg":"success","t":[records]}  "plain" the bare list
 *               "one"   {"code":1000,"msg":"success","t":first record or null}   "record" that record alone
 *               "user"  {"code":1000,"msg":"success","t":the user of the "uid" parameter, else the
 *                       last user who logged in} (password left out)
 *               A shape without records answers an empty page / empty list / null t.
 *               PageBean: {"dataList","recordCount","pageCount"} plus the fields of the entry's "pageExtra"
 *               object (e.g. "customParam", "paths").
 *   "params":   renames request parameters to record fields, e.g. {"id": "invitationId"}; "" drops one;
 *               a list of names copies one into each, e.g. {"phone": ["phone", "username"]}.
 *   "pageSize": page size of this list.
 *   "store":    for a change action, the key of the list it changes (default: its own key).
 *   "defaults": for a change action, fields that every record it adds gets before the parameters,
 *               e.g. {"isactive": 1}.
 *   "links":    for a change action, fields that take a copy of a record of another list (an entry's key, or
 *               "users"): {"<field>": {"list": "<key>", "param": "<name>"}} sets the field to the record whose
 *               id ("uid" for users) equals the changed record's field <name> (a parameter after "params");
 *               "a.b" names field b of the record's field a, e.g. one that an earlier link set.
 * Lists: each request parameter that records carry as a field (non-empty value; not action, pageNumber,
 * pageNum, page) keeps only records whose field equals it. pageNumber (or pageNum, page) pages the records;
 * without it "page" and "bean" get page 1, the other shapes all records.
 * Change actions are those whose entry has "store" or whose action name starts with:
 *   save, add, submit, publish, insert, upload, reply: adds the parameters as a record, first in the list,
 *     with the next free id unless it has one, and as "user" the user of its "uid", else the logged-in user;
 *   update, change, edit, modify, set: sets the parameters on the record with the parameter "id" (or on the
 *     only record of a one-record list), else adds;
 *   del, delete, remove, cancel: removes the records whose id is among the comma-separated "id".
 * They answer "answer" if given, else with "shape" "record" the record they added or changed, else
 * {"code":1000,"msg":"success","t":null}; later reads see the change. In "users" the id field is "uid".
 * Uploaded files are stored as their file name.
 * Login (user.do?login, user.do?login2: phone, password) answers t = the user whose phone or username is
 * "phone" (user.do?login: that user alone), or code 1001 for an unknown user or a wrong password. user.do?setPwd (uid, pwd) sets the
 * password, user.do?setPayPwd (oldPayPwd, payPwd) the logged-in user's payPwd after checking the old one
 * (a wrong one answers HTTP 400 with the message as text).
 * A ".do" request without an entry answers {"code":1000,"msg":"success","t":null}. Other paths are
 * files under the data file's folder, else 404.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
	private static final String CHANGE = "(?i)(save|add|submit|publish|insert|upload|reply|update|change|edit|modify|set|del|delete|remove|cancel).*";
	private static final List<String> PAGE_PARAMS = Arrays.asList("pageNumber", "pageNum", "page");
	private static HttpServer http;
	private static ExecutorService pool;
	private static File dir;
	private static JsonObject actions;
	private static int pageSize;
	private static final Map<String, List<JsonObject>> lists = new HashMap<>();
	private static JsonObject current;

	private BackendServer() {
	}

	public static void start(String dataFile) throws IOException {
		start(new File(dataFile));
	}

	public static synchronized void start(File dataFile) throws IOException {
		stop();
		JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		dir = dataFile.getAbsoluteFile().getParentFile();
		actions = data.has("actions") ? data.getAsJsonObject("actions") : new JsonObject();
		pageSize = data.has("pageSize") ? data.get("pageSize").getAsInt() : 10;
		lists.clear();
		current = null;
		lists.put("users", objects(data.getAsJsonArray("users")));
		for (Map.Entry<String, JsonElement> e : actions.entrySet()) {
			if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("records")) {
				lists.put(e.getKey(), objects(e.getValue().getAsJsonObject().getAsJsonArray("records")));
			}
		}
		http = HttpServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 80), 0);
		http.createContext("/", BackendServer::handle);
		pool = Executors.newFixedThreadPool(4);
		http.setExecutor(pool);
		http.start();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			pool.shutdownNow();
			http = null;
		}
	}

	private static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> l = new ArrayList<>();
		if (a != null) {
			for (JsonElement e : a) l.add(e.getAsJsonObject());
		}
		return l;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Map<String, String> p = new LinkedHashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) body(ex, p);
			String name = path.substring(path.lastIndexOf('/') + 1);
			String key = p.containsKey("action") ? name + "?" + p.get("action") : name;
			String answer = null;
			if (actions.has(key) || name.endsWith(".do")) {
				synchronized (BackendServer.class) {
					answer = answer(key, p).toString();
				}
			}
			if (answer != null) send(ex, 200, "application/json;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
			else file(ex, URLDecoder.decode(path, "UTF-8"));
		} catch (Refused e) {
			send(ex, 400, "text/plain;charset=UTF-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", ("500 " + e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static JsonElement answer(String key, Map<String, String> p) {
		if (key.equals("user.do?login2")) return login(p.get("phone"), p.get("password"));
		if (key.equals("user.do?login")) {
			JsonObject r = (JsonObject) login(p.get("phone"), p.get("password"));
			return r.get("code").getAsInt() == 1000 ? r.get("t") : r;
		}
		if (key.equals("user.do?setPwd")) return setPassword(user(p.get("uid")), "password", null, p.get("pwd"));
		if (key.equals("user.do?setPayPwd")) {
			JsonObject r = (JsonObject) setPassword(p.containsKey("uid") ? user(p.get("uid")) : current, "payPwd", p.get("oldPayPwd"), p.get("payPwd"));
			if (r.get("code").getAsInt() != 1000) throw new Refused(r.get("msg").getAsString());
			return r;
		}
		JsonObject e = actions.has(key) && actions.get(key).isJsonObject() ? actions.getAsJsonObject(key) : new JsonObject();
		String action = p.get("action");
		if (e.has("store") || action != null && action.matches(CHANGE)) {
			JsonObject r = change(e.has("store") ? e.get("store").getAsString() : key, action == null ? "" : action, rename(e, p), e);
			if (e.has("answer")) return e.get("answer");
			return r != null && e.has("shape") && e.get("shape").getAsString().equals("record") ? r : msg(1000, "success", JsonNull.INSTANCE);
		}
		if (e.has("answer")) return e.get("answer");
		String shape = e.has("shape") ? e.get("shape").getAsString() : "";
		if (shape.equals("user")) {
			JsonObject u = p.containsKey("uid") ? user(p.get("uid")) : current;
			return msg(1000, "success", u == null ? JsonNull.INSTANCE : withoutPassword(u));
		}
		List<JsonObject> all = filter(lists.containsKey(key) ? lists.get(key) : new ArrayList<JsonObject>(), rename(e, p));
		String pageParam = null;
		for (String n : PAGE_PARAMS) if (pageParam == null && p.containsKey(n)) pageParam = p.get(n);
		int size = e.has("pageSize") ? e.get("pageSize").getAsInt() : pageSize;
		int number = 1;
		try {
			number = Math.max(1, Integer.parseInt(pageParam));
		} catch (NumberFormatException ignored) {
		}
		JsonArray page = new JsonArray();
		boolean paged = pageParam != null || shape.equals("page") || shape.equals("bean");
		for (int i = paged ? (number - 1) * size : 0; i < all.size() && (!paged || i < number * size); i++) page.add(all.get(i));
		if (shape.equals("page") || shape.equals("bean")) {
			JsonObject bean = new JsonObject();
			bean.add("dataList", page);
			bean.addProperty("recordCount", all.size());
			bean.addProperty("pageCount", (all.size() + size - 1) / size);
			if (e.has("pageExtra")) {
				for (Map.Entry<String, JsonElement> x : e.getAsJsonObject("pageExtra").entrySet()) bean.add(x.getKey(), x.getValue());
			}
			return shape.equals("page") ? msg(1000, "success", bean) : bean;
		}
		if (shape.equals("plain")) return page;
		if (shape.equals("list")) return msg(1000, "success", page);
		JsonElement first = page.size() > 0 ? page.get(0) : JsonNull.INSTANCE;
		if (shape.equals("one")) return msg(1000, "success", first);
		if (shape.equals("record")) return first;
		return msg(1000, "success", JsonNull.INSTANCE);
	}

	private static JsonObject msg(int code, String msg, JsonElement t) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		o.add("t", t);
		return o;
	}

	private static JsonElement login(String phone, String password) {
		for (JsonObject u : lists.get("users")) {
			if (same(u.get("phone"), phone) || same(u.get("username"), phone)) {
				if (!same(u.get("password"), password)) break;
				current = u;
				return msg(1000, "success", withoutPassword(u));
			}
		}
		return msg(1001, "Wrong user name or password", JsonNull.INSTANCE);
	}

	private static JsonElement setPassword(JsonObject u, String field, String old, String value) {
		if (u == null) return msg(1001, "Unknown user", JsonNull.INSTANCE);
		if (old != null && u.has(field) && !u.get(field).getAsString().isEmpty() && !same(u.get(field), old)) {
			return msg(1001, "Wrong password", JsonNull.INSTANCE);
		}
		u.addProperty(field, value);
		return msg(1000, "success", JsonNull.INSTANCE);
	}

	private static JsonObject user(String uid) {
		for (JsonObject u : lists.get("users")) if (same(u.get("uid"), uid)) return u;
		return null;
	}

	private static JsonObject withoutPassword(JsonObject u) {
		JsonObject c = u.deepCopy();
		c.remove("password");
		return c;
	}

	private static Map<String, String> rename(JsonObject e, Map<String, String> p) {
		JsonObject names = e.has("params") ? e.getAsJsonObject("params") : new JsonObject();
		Map<String, String> r = new LinkedHashMap<>();
		for (Map.Entry<String, String> x : p.entrySet()) {
			JsonElement n = names.has(x.getKey()) ? names.get(x.getKey()) : new JsonPrimitive(x.getKey());
			for (JsonElement one : n.isJsonArray() ? n.getAsJsonArray() : Collections.singletonList(n)) {
				if (!one.getAsString().isEmpty() && !one.getAsString().equals("action")) r.put(one.getAsString(), x.getValue());
			}
		}
		return r;
	}

	private static List<JsonObject> filter(List<JsonObject> records, Map<String, String> p) {
		List<JsonObject> out = new ArrayList<>(records);
		for (Map.Entry<String, String> x : p.entrySet()) {
			if (x.getValue().isEmpty() || PAGE_PARAMS.contains(x.getKey())) continue;
			boolean carried = false;
			for (JsonObject r : records) carried |= r.has(x.getKey()) && !r.get(x.getKey()).isJsonNull();
			if (!carried) continue;
			for (int i = out.size() - 1; i >= 0; i--) if (!same(out.get(i).get(x.getKey()), x.getValue())) out.remove(i);
		}
		return out;
	}

	private static JsonObject change(String store, String action, Map<String, String> p, JsonObject e) {
		List<JsonObject> list = lists.get(store);
		if (list == null) lists.put(store, list = new ArrayList<>());
		String idField = idField(store), id = p.get(idField);
		if (action.matches("(?i)(del|remove|cancel).*")) {
			List<String> ids = Arrays.asList(String.valueOf(id).split(","));
			for (int i = list.size() - 1; i >= 0; i--) {
				for (String one : ids) if (same(list.get(i).get(idField), one.trim())) {
					list.remove(i);
					break;
				}
			}
			return null;
		}
		JsonObject target = null;
		if (action.matches("(?i)(update|change|edit|modify|set).*")) {
			for (JsonObject r : list) if (id != null && same(r.get(idField), id)) target = r;
			if (id == null && list.size() == 1) target = list.get(0);
		}
		if (target == null) {
			target = e.has("defaults") ? e.getAsJsonObject("defaults").deepCopy() : new JsonObject();
			if (id == null) {
				long max = 0;
				for (JsonObject r : list) {
					try {
						max = Math.max(max, r.get(idField).getAsLong());
					} catch (RuntimeException ignored) {
					}
				}
				target.addProperty(idField, max + 1);
			}
			JsonObject u = p.containsKey("uid") ? user(p.get("uid")) : current;
			if (u != null && !store.equals("users")) target.add("user", withoutPassword(u));
			list.add(0, target);
		}
		for (Map.Entry<String, String> x : p.entrySet()) target.addProperty(x.getKey(), x.getValue());
		JsonObject links = e.has("links") ? e.getAsJsonObject("links") : new JsonObject();
		for (Map.Entry<String, JsonElement> l : links.entrySet()) {
			String from = l.getValue().getAsJsonObject().get("list").getAsString();
			JsonElement v = target;
			for (String n : l.getValue().getAsJsonObject().get("param").getAsString().split("\\.")) {
				v = v.isJsonObject() && v.getAsJsonObject().has(n) ? v.getAsJsonObject().get(n) : JsonNull.INSTANCE;
			}
			for (JsonObject r : lists.containsKey(from) ? lists.get(from) : new ArrayList<JsonObject>()) {
				if (v.isJsonPrimitive() && same(r.get(idField(from)), v.getAsString())) target.add(l.getKey(), from.equals("users") ? withoutPassword(r) : r.deepCopy());
			}
		}
		return target;
	}

	private static String idField(String list) {
		return list.equals("users") ? "uid" : "id";
	}

	private static boolean same(JsonElement field, String value) {
		if (field == null || field.isJsonNull() || !field.isJsonPrimitive() || value == null) return false;
		String s = field.getAsString();
		if (s.equals(value)) return true;
		try {
			return new BigDecimal(s).compareTo(new BigDecimal(value)) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static void form(String raw, Map<String, String> p) {
		if (raw == null || raw.isEmpty()) return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) p.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static void body(HttpExchange ex, Map<String, String> p) throws IOException {
		byte[] body = read(ex.getRequestBody());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/")) {
			String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
			Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
			for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
				int h = part.indexOf("\r\n\r\n");
				if (h < 0) continue;
				String head = part.substring(0, h), content = part.substring(h + 4);
				if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
				Matcher n = name.matcher(head), f = file.matcher(head);
				if (!n.find()) continue;
				p.put(n.group(1), f.find() ? f.group(1) : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
			return;
		}
		String s = new String(body, StandardCharsets.UTF_8).trim();
		if (s.startsWith("{")) {
			for (Map.Entry<String, JsonElement> x : JsonParser.parseString(s).getAsJsonObject().entrySet()) {
				p.put(x.getKey(), x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : x.getValue().toString());
			}
		} else {
			form(s, p);
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
		return out.toByteArray();
	}

	private static void file(HttpExchange ex, String path) throws IOException {
		File f = new File(dir, path).getCanonicalFile();
		if (!f.getPath().startsWith(dir.getCanonicalPath() + File.separator) || !f.isFile()) {
			send(ex, 404, "text/plain", "404 Not Found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = URLConnection.guessContentTypeFromName(f.getName());
		send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// No kept-alive connections: a client's pooled connection would outlive a stopped server.
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** A refusal that the backend answers with an HTTP error and its message as text. */
	private static final class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}
}
