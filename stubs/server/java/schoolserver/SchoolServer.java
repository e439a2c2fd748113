// Replacement of the school's server for tests and local runs. It answers the app's calls on
// 127.0.0.1:443 (TLS) and 127.0.0.1:80 from an in-memory state seeded from stubs/server/data.json
// and the feature files in stubs/server/data/.
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every endpoint is one method that computes its reply from {@link #data} and the request; the
 * routes map holds them by path (below "androidApiV3/"). A key ending in "/" takes the last path
 * segment as its argument.
 */
public class SchoolServer {
    private static final String IMG = "https://app.school.example/images/";
    private static final String ADDRESS = System.getProperty("schoolserver.address", "127.0.0.1");
    private static SchoolServer running;
    /** The server's state; endpoints read and change it while holding its lock. */
    public final JSONObject data;
    final Map<String, Endpoint> routes = new HashMap<>();
    /** The screens that share student_tabs_data_api, by the tab_Id they post. */
    final Map<String, Endpoint> tabs = new HashMap<>();
    private int tokens;

    interface Endpoint {
        JSONObject answer(Map<String, String> p, String arg) throws Exception;
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized SchoolServer start() throws Exception {
        if (running == null) {
            running = new SchoolServer();
        }
        return running;
    }

    private SchoolServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("schoolserver.data", "stubs/server/data.json"))), UTF_8));
        // Each feature's data stands in a file of its own in data/, merged into the state by its top-level keys.
        Path dir = Paths.get(System.getProperty("schoolserver.data", "stubs/server/data.json")).resolveSibling("data");
        try (Stream<Path> files = Files.isDirectory(dir) ? Files.list(dir) : Stream.empty()) {
            for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                JSONObject part = new JSONObject(new String(Files.readAllBytes(f), UTF_8));
                for (String k : (Iterable<String>) part::keys) {
                    data.put(k, part.get(k));
                }
            }
        }
        routes.put("android_api/validate_login", this::validateLogin);
        routes.put("android_api/forgot_password", this::forgotPassword);
        routes.put("application_version_control/verify_control", this::verifyControl);
        routes.put("android_api/update_password", this::updatePassword);
        routes.put("android_api/logout_user", this::logoutUser);
        routes.put("android_api/get_kids_details/", this::getKidsDetails);
        routes.put("android_api_students", this::androidApiStudents);
        routes.put("student_tabs_data_api", (p, a) -> tabs.containsKey(p.get("tab_Id")) ? tabs.get(p.get("tab_Id")).answer(p, a) : res(false, "No data found."));
        Communication.register(this);
        LeaveFeedback.register(this);
        Library.register(this);
        Essentials.register(this);
        Tracking.register(this);
        Academic.register(this);
        BillDesk.register(this);
        Nutrizone.register(this);

        char[] pass = System.getProperty("schoolserver.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("schoolserver.keystore", "target/stubs/server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ADDRESS, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        for (HttpServer s : new HttpServer[]{https, HttpServer.create(new InetSocketAddress(ADDRESS, 80), 0)}) {
            s.createContext("/", this::serve);
            s.setExecutor(pool);
            s.start();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/(androidApiV3/)?", "");
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Endpoint e = routes.get(path);
            String arg = "";
            if (e == null && path.contains("/")) {
                e = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
                arg = path.substring(path.lastIndexOf('/') + 1);
            }
            if (path.startsWith("images/")) {
                type = "image/png";
                body = png(path.hashCode() & 0xffffff);
            } else if (e == null) {
                code = 404;
                type = "text/plain";
                body = ("no endpoint " + path).getBytes(UTF_8);
            } else {
                Map<String, String> p = params(ex);
                synchronized (data) {
                    body = e.answer(p, arg).toString().getBytes(UTF_8);
                }
            }
        } catch (Exception x) {
            code = 500;
            type = "text/plain";
            body = String.valueOf(x).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string and form-encoded body, in one map. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        for (String s : ((q == null ? "" : q) + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
            int i = s.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(s.substring(0, i), UTF_8), URLDecoder.decode(s.substring(i + 1), UTF_8));
            }
        }
        return p;
    }

    // ---- endpoints ----

    private JSONObject validateLogin(Map<String, String> p, String arg) throws JSONException {
        JSONObject u = find(data.getJSONArray("parents"), "email", p.getOrDefault("email", "").toLowerCase());
        if (u == null || !u.getString("password").equals(p.get("password"))) {
            return res(false, "Invalid email or password.");
        }
        int token = ++tokens;
        if (!u.has("sessions")) {
            u.put("sessions", new JSONObject());
        }
        u.getJSONObject("sessions").put(token + "", new JSONObject().put("machineId", p.get("machineId")).put("googleToken", p.get("googleToken")));
        JSONObject user = new JSONObject().put("user_fname", u.get("fname")).put("user_lname", u.get("lname"))
                .put("api_key", u.get("api_key")).put("user_mobile", u.get("mobile")).put("user_email", u.get("email"))
                .put("user_dob", u.get("dob")).put("user_role", u.get("role")).put("photoUrl", u.get("photoUrl")).put("token_id", token);
        JSONArray kid = new JSONArray(), pre = new JSONArray();
        for (JSONObject k : records(u, false)) {
            kid.put(card(k));
        }
        for (JSONObject k : records(u, true)) {
            pre.put(card(k));
        }
        return res(true, "Login successful.").put("uid", u.getInt("uid")).put("user", user).put("kid", kid).put("previous_sessions", pre);
    }

    private JSONObject forgotPassword(Map<String, String> p, String arg) throws JSONException {
        String email = p.getOrDefault("sendemail", "").trim().toLowerCase();
        boolean known = find(data.getJSONArray("parents"), "email", email) != null;
        return new JSONObject().put("Response", known)
                .put("message", known ? "A password reset link has been sent to " + email + "." : "This email id is not registered.");
    }

    /** The settings entry with the highest "from" not above the app's version decides the reply. */
    private JSONObject verifyControl(Map<String, String> p, String arg) throws JSONException {
        JSONObject app = data.getJSONObject("apps").optJSONObject(p.getOrDefault("projectId", ""));
        if (app == null || !"Android".equals(p.get("machineOS"))) {
            return res(false, "Unknown application.");
        }
        double version = Double.parseDouble(p.getOrDefault("versionCode", "0"));
        JSONArray vs = app.getJSONArray("versions");
        JSONObject s = null;
        for (int i = 0; i < vs.length(); i++) {
            if (vs.getJSONObject(i).getDouble("from") <= version) {
                s = vs.getJSONObject(i);
            }
        }
        JSONObject r = new JSONObject(s.toString()).put("Response", true).put("playStoreUrl", app.get("playStoreUrl"));
        r.remove("from");
        return r;
    }

    private JSONObject updatePassword(Map<String, String> p, String arg) throws JSONException {
        JSONObject u = parent(p);
        String pass = p.getOrDefault("new_pwd", "");
        if (u == null) {
            return res(false, "Invalid key.");
        } else if (!u.getString("password").equals(p.get("old_pwd"))) {
            return res(false, "Old password is incorrect.");
        } else if (pass.isEmpty()) {
            return res(false, "Please enter new password.");
        } else if (!pass.equals(p.get("retype_pwd"))) {
            return res(false, "Password does not match the confirm password.");
        }
        u.put("password", pass);
        return res(true, "Password updated successfully.");
    }

    private JSONObject logoutUser(Map<String, String> p, String arg) throws JSONException {
        JSONObject u = parent(p);
        String msg = u == null ? "Invalid key." : "Logged out successfully.";
        if (u != null && u.has("sessions")) {
            u.getJSONObject("sessions").remove(p.getOrDefault("token_id", ""));
        }
        return res(u != null, msg).put("message", msg);
    }

    /** GET with the parent's api_key as the last path segment. */
    private JSONObject getKidsDetails(Map<String, String> p, String apiKey) throws JSONException {
        JSONObject u = find(data.getJSONArray("parents"), "api_key", apiKey);
        if (u == null) {
            return res(false, "Invalid key.");
        }
        JSONArray kids = new JSONArray();
        for (JSONObject k : records(u, false)) {
            kids.put(card(k).put("key", k.get("key")).put("validity_date", k.get("validity_date")).put("gisTracking", gis(u, k)));
        }
        return res(true, "Success").put("kid", kids);
    }

    /** The child's menu tiles, for a current or a previous-session record of the parent's child. */
    private JSONObject androidApiStudents(Map<String, String> p, String arg) throws JSONException {
        JSONObject u = parent(p);
        if (u == null) {
            return res(false, "Invalid key.");
        }
        List<JSONObject> all = records(u, false);
        all.addAll(records(u, true));
        JSONObject k = null;
        for (JSONObject r : all) {
            if (String.valueOf(r.get("id")).equals(p.get("student_Id")) && String.valueOf(r.get("classId")).equals(p.get("class_Id"))) {
                k = r;
            }
        }
        if (k == null) {
            return res(false, "No student found.");
        }
        JSONArray ids = k.getJSONArray("tabs"), tabs = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject t = find(data.getJSONArray("tabs"), "id", ids.get(i));
            int n = tabCount(t.getInt("id"), k);
            tabs.put(new JSONObject().put("id", t.getInt("id")).put("subtabid", t.optInt("subtabid")).put("tab", t.get("tab"))
                    .put("name", t.get("name")).put("status", n > 0).put("photoUrl", IMG + "tabs/" + t.get("id") + ".png")
                    .put("notificationCount", n).put("webUrl", t.optString("webUrl")));
        }
        JSONObject web = k.optJSONObject("transport_webview");
        JSONObject r = res(true, "Success").put("my_tabs", tabs).put("is_transport_webview_open", web == null ? 0 : 1);
        if (web != null) {
            r.put("tranport_webview_title", web.get("title")).put("tranport_webview_url", web.get("url"));
        }
        return r;
    }

    // ---- state helpers ----

    static JSONObject res(boolean ok, String msg) throws JSONException {
        return new JSONObject().put("Response", ok).put("Message", msg);
    }

    static JSONObject find(JSONArray a, String field, Object value) throws JSONException {
        for (int i = 0; i < a.length(); i++) {
            if (String.valueOf(a.getJSONObject(i).get(field)).equals(String.valueOf(value))) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    /** The parent whose api_key is "key" and whose uid is "parent_Id", or null. */
    JSONObject parent(Map<String, String> p) throws JSONException {
        JSONObject u = find(data.getJSONArray("parents"), "api_key", p.get("key"));
        return u != null && String.valueOf(u.get("uid")).equals(p.get("parent_Id")) ? u : null;
    }

    /** The parent's current children, or their previous-session records (with the child's name, photo and keys). */
    static List<JSONObject> records(JSONObject u, boolean previous) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray kids = u.getJSONArray("kids");
        for (int i = 0; i < kids.length(); i++) {
            JSONObject k = kids.getJSONObject(i);
            JSONArray pre = k.optJSONArray("previous");
            if (!previous) {
                out.add(k);
            }
            for (int j = 0; previous && pre != null && j < pre.length(); j++) {
                JSONObject r = new JSONObject(pre.getJSONObject(j).toString());
                for (String n : new String[]{"name", "photoUrl", "sch_no", "key"}) {
                    r.put(n, k.get(n));
                }
                out.add(r.put("bus", new JSONArray()));
            }
        }
        return out;
    }

    JSONObject card(JSONObject k) throws JSONException {
        JSONObject c = new JSONObject();
        for (String n : new String[]{"id", "name", "classId", "photoUrl", "className", "sectionName", "sessionName", "sch_no", "ay_id"}) {
            c.put(n, k.get(n));
        }
        return c.put("notificationCount", unread(k.getInt("id")));
    }

    int unread(int studentId) throws JSONException {
        JSONArray a = data.getJSONArray("notifications");
        int n = 0;
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).getInt("student_id") == studentId && !a.getJSONObject(i).getBoolean("read")) {
                n++;
            }
        }
        return n;
    }

    /** The count a menu tile shows for the child. */
    private int tabCount(int tab, JSONObject k) throws JSONException {
        return tab == 6 ? unread(k.getInt("id")) : 0;
    }

    /** Bus service of the child: its routes and stops joined from "routes". */
    JSONObject gis(JSONObject u, JSONObject k) throws JSONException {
        JSONArray bus = k.getJSONArray("bus"), rd = new JSONArray();
        if (bus.length() == 0) {
            return new JSONObject().put("response", false).put("message", "Transport facility is not availed.");
        }
        for (int i = 0; i < bus.length(); i++) {
            JSONObject b = bus.getJSONObject(i), r = find(data.getJSONArray("routes"), "routeid", b.get("routeid"));
            JSONObject s = find(r.getJSONArray("stops"), "stopid", b.get("stopid"));
            rd.put(new JSONObject().put("routeid", r.get("routeid")).put("routename", r.get("routename")).put("prs_id", b.get("prs_id"))
                    .put("stopid", s.get("stopid")).put("stopname", s.get("stopname")).put("bustiming", s.get("bustiming")));
        }
        return new JSONObject().put("response", true).put("message", "Transport facility availed.").put("api_key", u.get("gis_api_key")).put("routeDetails", rd);
    }

    /** A 16x16 PNG of one colour, for the photoUrl images. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int i = 0; i < 16 * 49; i++) {
            raw.write(i % 49 == 0 ? 0 : rgb >> (16 - 8 * ((i % 49 - 1) % 3)));
        }
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] d) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(d);
        out.writeBytes(ByteBuffer.allocate(4).putInt(d.length).array());
        out.writeBytes(type.getBytes(UTF_8));
        out.writeBytes(d);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
