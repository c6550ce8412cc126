// Stand-in for the app's backend (api.example / training.example / app.example), which cannot be
// reached: a small HTTP server on the JDK's com.sun.net.httpserver that answers the app's 94 API paths
// from in-memory state (see /work/shared/notes/api.md) and serves stored files under /files/.
// It listens on port 80 of the address that "api.example" resolves to (run the JVM with
// -Djdk.net.hosts.file=stubs/hosts or a private copy). Tests: StubServer.start(), reset(), lastSmsCode().
// Alone: java -Djdk.net.hosts.file=stubs/hosts -cp <classes>:<zxing core jar> com.pelnelix.stub.StubServer
package com.pelnelix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer implements HttpHandler {
    /** The bound HttpServer is kept JVM-wide (Robolectric loads this class once per sandbox). */
    private static final String HTTP_KEY = "com.pelnelix.stub.http", HANDLER_KEY = "com.pelnelix.stub.handler";
    private static StubServer instance;

    interface Api { Object call(Req r) throws Exception; }

    private final Map<String, Api> routes = new HashMap<>();
    private volatile Store store = new Store();

    private StubServer() {
        AccountApi.register(this);
        CourseApi.register(this);
        ClassApi.register(this);
        ZoneApi.register(this);
        QuizApi.register(this);
    }

    void route(String path, Api api) { routes.put(path, api); }

    /** Starts the server once per JVM (idempotent) and returns the running instance. */
    public static synchronized StubServer start() {
        if (instance == null) instance = new StubServer();
        Properties props = System.getProperties();
        synchronized (props) {
            HttpServer http = (HttpServer) props.get(HTTP_KEY);
            if (http == null) {
                try {
                    InetAddress address = InetAddress.getByName("api.example");
                    http = HttpServer.create(new InetSocketAddress(address, 80), 64);
                    System.out.println("[stub] listening on " + address.getHostAddress() + ":80");
                } catch (IOException e) {
                    throw new IllegalStateException("cannot listen on api.example:80", e);
                }
                http.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                http.start();
                props.put(HTTP_KEY, http);
            }
            if (props.get(HANDLER_KEY) != instance) {
                try {
                    http.removeContext("/");
                } catch (IllegalArgumentException none) {
                    // first handler
                }
                http.createContext("/", instance);
                props.put(HANDLER_KEY, instance);
            }
        }
        return instance;
    }

    /** Stops listening, as a network that is down, until the next start(). */
    public static synchronized void stop() {
        HttpServer http = (HttpServer) System.getProperties().remove(HTTP_KEY);
        System.getProperties().remove(HANDLER_KEY);
        if (http != null) http.stop(0);
    }

    /** Empties all state (users, courses, codes, files...) and restores the default version. */
    public synchronized void reset() { store = new Store(); }

    /** The live state, for tests that need to look at or seed it; lock on it while doing so. */
    public Store store() { return store; }

    /** The last verification code issued to this mobile by /account/verify_mobile.json, or null. */
    public String lastSmsCode(String mobile) {
        Store s = store;
        synchronized (s) { return s.lastSms.get(mobile); }
    }

    /** Makes /system/check_version.json offer this revision (versionCode), download URL and description. */
    public void setLatestRevision(long revision, String downloadUrl, String description) {
        Store s = store;
        synchronized (s) {
            s.revision = revision;
            s.revisionName = String.valueOf(revision);
            s.downloadUrl = downloadUrl;
            s.description = description;
        }
    }

    /** Stores a file to be served at the returned URL (http://app.example/files/name). */
    public String putFile(String name, byte[] data) {
        Store s = store;
        synchronized (s) { return s.saveFile(name, data); }
    }

    /** Creates a registered user (password as typed; stored as the app sends it, uppercase MD5). */
    public long addUser(String mobile, String name, String password) {
        Store s = store;
        synchronized (s) {
            Store.User u = new Store.User();
            u.id = s.next();
            u.mobile = mobile;
            u.name = name;
            u.password = md5(password);
            s.users.put(u.id, u);
            return u.id;
        }
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[stub] stand-in server running; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Store s = store;
            if (path.startsWith("/files/")) {
                byte[] f;
                synchronized (s) { f = s.files.get(path.substring(7)); }
                if (f == null) throw new Fail(404, 20404, "no such file");
                out = f;
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
            } else {
                Api api = routes.get(path);
                if (api == null) throw new Fail(404, 20404, "unknown API " + path);
                Req r = new Req(s, ex.getRequestMethod(), path);
                parse(ex, body, r);
                Object result;
                synchronized (s) { result = api.call(r); }
                out = Json.write(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = Json.write(Json.o("error_id", f.id, "error_message", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Json.write(Json.o("error_id", 20500, "error_message", "server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private static void parse(HttpExchange ex, byte[] body, Req r) {
        form(ex.getRequestURI().getRawQuery(), r.params);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (m.find()) multipart(body, m.group(1), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
    }

    /** application/x-www-form-urlencoded (or a query); a key without '=' means "". */
    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: UTF-8 text parts become params; a part with a filename becomes the file. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name"), file = attr(head, "filename");
                if (file != null) {
                    r.fileField = name;
                    r.file = content;
                } else if (name != null) {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** An error reply: HTTP status plus {"error_id", "error_message"}. */
    static final class Fail extends RuntimeException {
        final int status, id;

        Fail(int status, int id, String message) {
            super(message);
            this.status = status;
            this.id = id;
        }
    }

    static Fail bad(String m) { return new Fail(400, 20400, m); }
    static Fail notFound(String m) { return new Fail(404, 20404, m); }
    static Fail forbidden(String m) { return new Fail(403, 20403, m); }
    static Fail conflict(String m) { return new Fail(409, 20409, m); }

    /** One request: its parameters (query, form or multipart text parts), its file part and helpers. */
    static final class Req {
        final Store s;
        final String method, path;
        final Map<String, String> params = new HashMap<>();
        String fileField;
        byte[] file;
        private Store.User me;

        Req(Store s, String method, String path) {
            this.s = s;
            this.method = method;
            this.path = path;
        }

        String str(String k) { String v = params.get(k); return v == null ? "" : v.trim(); }

        String need(String k) {
            String v = str(k);
            if (v.isEmpty()) throw bad("missing parameter " + k);
            return v;
        }

        boolean has(String k) { return !str(k).isEmpty(); }

        long lng(String k) {
            String v = str(k);
            try {
                return v.isEmpty() ? 0 : Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw bad("parameter " + k + " must be a number");
            }
        }

        int num(String k, int def) { return has(k) ? (int) lng(k) : def; }

        long id(String k) {
            long v = lng(k);
            if (v <= 0) throw bad("missing parameter " + k);
            return v;
        }

        boolean flag(String k) { return str(k).equalsIgnoreCase("true") || str(k).equals("1"); }

        /** The caller, from oauth_token; 10104 (log in again) when missing or unknown (403, as no 401 is used). */
        Store.User me() {
            if (me == null) {
                Long id = s.tokens.get(str("oauth_token"));
                me = id == null ? null : s.users.get(id);
                if (me == null) throw new Fail(403, 10104, "please log in again");
            }
            return me;
        }

        Store.Course course(long id) {
            Store.Course c = s.courses.get(id);
            if (c == null) throw notFound("no such course");
            return c;
        }

        /** The course named by course_id, which the caller must belong to. */
        Store.Course course() { return member(course(id("course_id"))); }

        Store.Course member(Store.Course c) {
            if (s.role(c.id, me().id) == 0) throw forbidden("you are not a member of this course");
            return c;
        }

        Store.Course staff(Store.Course c) {
            if (!s.staff(c.id, me().id)) throw forbidden("only the course's teachers and managers may do this");
            return c;
        }

        boolean isStaff(long courseId) { return s.staff(courseId, me().id); }

        /** A page of a list: page (1-based) with count or size; no page → everything. */
        <T> java.util.List<T> page(java.util.List<T> all) {
            int page = num("page", 0), size = num("count", num("size", 20));
            if (page <= 0 || size <= 0) return all;
            int from = Math.min((page - 1) * size, all.size());
            return all.subList(from, Math.min(from + size, all.size()));
        }
    }

    static final Map<String, Object> OK = Json.o("ok", true);
}
