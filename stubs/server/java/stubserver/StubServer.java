// Stand-in for the servers the app calls: the app services (app_url), usage tracking (ua/...),
// a plain company sign-in stand-in, a plain token service stand-in and the CRM video list.
// One HTTPS server on the loopback address, port 443, working on the files in stubs/server/data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static stubserver.Wire.obj;

public final class StubServer {
    private static final String APP = "/ceswebserve/appservices.svc/serviceengg/";
    private static final String UA = "/ceswebserve/appservices.svc/ua/";
    private static final String FILES = "https://apps.example/files/";
    private static final Set<String> UA_PATHS = Set.of("air-solve-user-access", "tools",
            "fault-diagnostics", "view-annexures", "service-videos");

    private static HttpsServer server;
    private static Properties settings;
    private static List<Map<String, String>> users, groups, complaints, checkpoints, documents, videos;
    private static byte[] png;
    private static final Map<String, Integer> failures = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>(); // app token -> user name
    private static final Set<String> crmTokens = new HashSet<>();
    private static final List<Map<String, String>> uaRows = new ArrayList<>();
    private static boolean uaRefused;

    private StubServer() {
    }

    /** Starts the server once per JVM, with daemon threads. */
    public static synchronized void ensureStarted() {
        if (server != null) return;
        try {
            reset();
            char[] pass = System.getProperty("stub.storepass", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls/server.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            // Listens where the hosts file puts the app's hosts (a loopback address).
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("apps.example"), 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls));
            s.createContext("/", StubServer::handle);
            // The dispatcher thread inherits the daemon flag of the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    // ---- state for tests ----

    /** Reloads the data files and forgets tokens, failed attempts, usage rows and switches. */
    public static synchronized void reset() {
        try {
            settings = new Properties();
            try (InputStream in = new FileInputStream(new File(dataDir(), "settings.properties"))) {
                settings.load(in);
            }
            users = tsv("users.tsv");
            groups = tsv("product-groups.tsv");
            complaints = tsv("complaints.tsv");
            checkpoints = tsv("checkpoints.tsv");
            documents = tsv("documents.tsv");
            videos = tsv("videos.tsv");
            png = Files.readAllBytes(new File(dataDir(), "placeholder.png").toPath());
        } catch (IOException e) {
            throw new IllegalStateException("stub data not readable in " + dataDir(), e);
        }
        failures.clear();
        tokens.clear();
        crmTokens.clear();
        uaRows.clear();
        uaRefused = false;
    }

    /** The rows ua/* received, each with its fields and "path" (e.g. "ua/tools"). */
    public static synchronized List<Map<String, String>> uaRows() {
        return new ArrayList<>(uaRows);
    }

    /** When true, ua/* answers status_code 500 and keeps nothing. */
    public static synchronized void refuseUa(boolean refuse) {
        uaRefused = refuse;
    }

    /** How many tokens the token service stand-in has issued since the last reset. */
    public static synchronized int crmTokensIssued() {
        return crmTokens.size();
    }

    public static synchronized void setVersionCode(int versionCode) {
        settings.setProperty("version_code", String.valueOf(versionCode));
    }

    public static synchronized String password(String userName) {
        return user(userName, null).get("password");
    }

    /** Active, Pending, Inactive or Blocked. */
    public static synchronized String state(String userName) {
        return user(userName, null).get("state");
    }

    /** A token of the user, as a sign-in would issue it. */
    public static synchronized String tokenFor(String userName) {
        return issue(user(userName, null));
    }

    // ---- data ----

    private static File dataDir() {
        return new File(System.getProperty("stub.data", "stubs/server/data"));
    }

    /** Tab-separated rows; '#' lines are comments, the first other line names the columns. */
    private static List<Map<String, String>> tsv(String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] head = null;
        for (String line : Files.readAllLines(new File(dataDir(), name).toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split("\t", -1);
            if (head == null) {
                head = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i], i < cells.length ? cells[i] : "");
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, String> user(String name, String type) {
        for (Map<String, String> u : users) {
            if (u.get("user_name").equalsIgnoreCase(String.valueOf(name).trim())
                    && (type == null || type.equals(u.get("type")))) return u;
        }
        return null;
    }

    private static Map<String, String> tokenUser(String token) {
        String name = token == null ? null : tokens.get(token);
        return name == null ? null : user(name, null);
    }

    private static String issue(Map<String, String> u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.get("user_name"));
        return token;
    }

    /** The rows of the language, or the English ones when the language has none. */
    private static List<Map<String, String>> inLanguage(List<Map<String, String>> rows, String language) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> r : rows) if (r.get("language").equalsIgnoreCase(language)) found.add(r);
        return found.isEmpty() && !"English".equals(language) ? inLanguage(rows, "English") : found;
    }

    /** The named columns of a row; columns ending in "id" as numbers. */
    private static Map<String, Object> pick(Map<String, String> r, String... cols) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String c : cols) m.put(c, c.endsWith("id") ? Integer.valueOf(r.get(c)) : r.get(c));
        return m;
    }

    // ---- requests ----

    private static synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = Wire.params(ex);
            if (host.equals("apps.example") && path.startsWith(APP)) {
                json(ex, 200, app(path.substring(APP.length()), p));
            } else if (host.equals("apps.example") && path.startsWith("/files/")) {
                file(ex, path.substring(7));
            } else if (host.equals("mapps.vendor.example") && path.startsWith(UA)) {
                json(ex, 200, usage(path.substring(UA.length()), p));
            } else if (host.equals("login.microsoftonline.com") && path.equals("/common/oauth2/token")) {
                accessToken(ex, p);
            } else if (host.equals("crm.example") && path.equals("/api/data/v9.2/elgi_videoportals")) {
                videoList(ex);
            } else if (host.equals("login.service.example") && path.matches("/saml2/[^/]+/login")) {
                signIn(ex, p);
            } else if (host.equals("login.service.example") && path.equals("/authenticate")) {
                send(ex, 200, "text/html", ("<html><body>Signed in: https://login.service.example"
                        + ex.getRequestURI() + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> app(String name, Map<String, String> p) {
        if (name.equals("authenticate")) return authenticate(p);
        if (name.equals("forgot-password")) return obj("status_code", user(p.get("username"), null) != null ? 200 : 400);
        Map<String, String> u = tokenUser(p.get("token"));
        if (u == null) return obj("status_code", 401, "message", "Invalid token");
        switch (name) {
            case "app-version-code":
                return obj("status_code", 200, "version_code", settings.getProperty("version_code"));
            case "update-password":
                if (p.get("password") == null || p.get("password").isEmpty()) return obj("status_code", 400);
                u.put("password", p.get("password"));
                return obj("status_code", 200);
            case "error-codification-full":
                return faults(p.get("language"));
            case "dealer-users":
                return dealerUsers(u);
            case "dealer-user-approve":
                return dealerUserState(u, p.get("user_id"), "Active");
            case "dealer-user-disable":
                return dealerUserState(u, p.get("user_id"), "Inactive");
            case "documents":
                List<Object> docs = new ArrayList<>();
                for (Map<String, String> d : inLanguage(documents, p.get("language"))) {
                    docs.add(obj("doc_id", d.get("doc_id"), "title", d.get("title"), "url", FILES + d.get("file")));
                }
                return obj("status_code", 200, "data", docs);
            case "get-service-video-keys":
                List<Object> keys = new ArrayList<>();
                for (Map<String, String> v : videos) keys.add(obj("title", v.get("title"), "keys", v.get("keys")));
                return obj("status_code", 200, "list", keys);
            default:
                return obj("status_code", 404);
        }
    }

    private static Map<String, Object> authenticate(Map<String, String> p) {
        Map<String, String> u = user(p.get("username"), "dealer");
        if (u == null) return obj("status_code", 400, "message", "Unknown user");
        String name = u.get("user_name");
        if (u.get("state").equals("Blocked")) return obj("status_code", 500, "message", "User blocked");
        if (!u.get("password").equals(p.get("password"))) {
            int count = failures.merge(name, 1, Integer::sum);
            if (count >= Integer.parseInt(settings.getProperty("max_attempts"))) u.put("state", "Blocked");
            return obj("status_code", 300, "error_count", count);
        }
        failures.remove(name);
        if (!u.get("state").equals("Active")) return obj("status_code", 550, "message", "Awaiting primary dealer approval");
        return profile(u);
    }

    private static Map<String, Object> profile(Map<String, String> u) {
        return obj("status_code", 200, "token", issue(u), "username", u.get("user_name"),
                "department", u.get("department"), "country_code", u.get("country"),
                "logout_date", u.get("logout_date"), "user_role", u.get("role"),
                "is_primary", u.get("is_primary"), "user_id", u.get("user_id"),
                "product_groups", u.get("product_groups"));
    }

    private static Map<String, Object> faults(String language) {
        List<Object> groupRows = new ArrayList<>(), complaintRows = new ArrayList<>(), checkpointRows = new ArrayList<>();
        List<Map<String, String>> cps = inLanguage(checkpoints, language);
        long bytes = 0;
        for (Map<String, String> g : inLanguage(groups, language)) {
            groupRows.add(pick(g, "product_type", "product_typeid"));
        }
        for (Map<String, String> c : inLanguage(complaints, language)) {
            StringBuilder points = new StringBuilder();
            for (Map<String, String> k : cps) {
                if (!k.get("complaints_typeid").equals(c.get("complaints_typeid"))) continue;
                points.append(points.length() == 0 ? "" : "\n").append(k.get("check_points"));
                Map<String, Object> row = pick(k, "check_points", "checking_procedure", "checkpoints_code",
                        "checkpoints_codeid", "probable_root_cause", "solution", "keys", "complaints_typeid");
                row.put("product_typeid", Integer.valueOf(c.get("product_typeid")));
                row.put("file_path", k.get("pdf").isEmpty() ? "" : FILES + k.get("pdf"));
                row.put("check_points_image_url", k.get("image").isEmpty() ? "" : FILES + k.get("image"));
                bytes += (k.get("pdf").isEmpty() ? 0 : Wire.pdf(k.get("check_points")).length)
                        + (k.get("image").isEmpty() ? 0 : png.length);
                checkpointRows.add(row);
            }
            Map<String, Object> row = pick(c, "complaints_type", "definition", "product_typeid", "complaints_typeid");
            row.put("check_points", points.toString());
            complaintRows.add(row);
        }
        return obj("status_code", 200, "file_size", (int) ((bytes + (1 << 20) - 1) >> 20),
                "product_group_full", groupRows, "complaints_full", complaintRows, "checkpoints_full", checkpointRows);
    }

    private static Map<String, Object> dealerUsers(Map<String, String> primary) {
        if (!"1".equals(primary.get("is_primary"))) return obj("status_code", 400, "message", "Not a primary dealer");
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> u : users) {
            if (u != primary && u.get("dealer_id").equals(primary.get("dealer_id")) && u.get("type").equals("dealer")) {
                rows.add(obj("user_id", u.get("user_id"), "username", u.get("user_name"), "status", u.get("state")));
            }
        }
        return obj("status_code", 200, "data", rows);
    }

    private static Map<String, Object> dealerUserState(Map<String, String> primary, String userId, String state) {
        for (Map<String, String> u : users) {
            if (u != primary && "1".equals(primary.get("is_primary")) && u.get("user_id").equals(userId)
                    && u.get("dealer_id").equals(primary.get("dealer_id")) && u.get("type").equals("dealer")) {
                u.put("state", state);
                failures.remove(u.get("user_name"));
                return obj("status_code", 200);
            }
        }
        return obj("status_code", 400, "message", "Not a user of this dealer");
    }

    private static Map<String, Object> usage(String name, Map<String, String> p) {
        if (!UA_PATHS.contains(name)) return obj("status_code", 404);
        if (uaRefused) return obj("status_code", 500, "message", "Not stored");
        Map<String, String> row = new LinkedHashMap<>(p);
        row.put("path", "ua/" + name);
        uaRows.add(row);
        return obj("status_code", 200, "message", "Stored");
    }

    private static void file(HttpExchange ex, String name) throws IOException {
        for (Map<String, String> k : checkpoints) {
            if (k.get("image").equals(name)) {
                send(ex, 200, "image/png", png);
                return;
            } else if (k.get("pdf").equals(name)) {
                send(ex, 200, "application/pdf", Wire.pdf(k.get("check_points")));
                return;
            }
        }
        for (Map<String, String> d : documents) {
            if (d.get("file").equals(name)) {
                send(ex, 200, "application/pdf", Wire.pdf(d.get("title")));
                return;
            }
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // Token service stand-in: a token for the configured client fields, password grant.
    private static void accessToken(HttpExchange ex, Map<String, String> p) throws IOException {
        // Each of client_id, client_secret, username, password and resource must equal its value
        // in settings.properties, and grant_type must be password; any mismatch, a wrong
        // client_secret included, gives 400 invalid_grant naming that field, while the real OAuth
        // token endpoint answers a bad client secret with invalid_client and checks the user
        // against its directory, not against one configured pair.
        for (String field : new String[]{"client_id", "client_secret", "username", "password", "resource"}) {
            if (!settings.getProperty(field).equals(p.get(field)) || !"password".equals(p.get("grant_type"))) {
                json(ex, 400, obj("error", "invalid_grant", "error_description", "Wrong " + field));
                return;
            }
        }
        // The access token is a random UUID held only in memory until reset, not a signed JWT as
        // the real endpoint issues, so it carries no claims. It also never expires, though the
        // response reports 3599 seconds.
        String token = UUID.randomUUID().toString();
        crmTokens.add(token);
        json(ex, 200, obj("token_type", "Bearer", "expires_in", "3599", "resource", p.get("resource"), "access_token", token));
    }

    // CRM list stand-in: the video rows for a token the token service issued.
    private static void videoList(HttpExchange ex) throws IOException {
        // This stub accepts only an Authorization header that equals an issued token character for
        // character, while the real Web API reads that header as the Bearer scheme followed by the
        // token.
        if (!crmTokens.contains(ex.getRequestHeaders().getFirst("Authorization"))) {
            json(ex, 401, obj("error", obj("code", "401", "message", "Invalid access token")));
            return;
        }
        String fv = "_value@OData.Community.Display.V1.FormattedValue";
        List<Object> rows = new ArrayList<>();
        // Every video row is returned whatever the query string holds; the real Web API would
        // apply OData options such as $filter, $select and $orderby, which this stub ignores.
        for (Map<String, String> v : videos) {
            rows.add(obj("_elgi_productgroup" + fv, v.get("group"), "_elgi_productsubgroup" + fv, v.get("subgroup"),
                    "elgi_videotitle", v.get("title"), "elgi_videourl", v.get("url"), "createdon", v.get("createdon")));
        }
        json(ex, 200, obj("value", rows));
    }

    // Company sign-in stand-in: a form; a known company user is redirected to returnTo with the profile.
    private static void signIn(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, String> u = user(p.get("username"), "company");
        if (u != null && u.get("password").equals(p.get("password")) && u.get("state").equals("Active")) {
            Map<String, Object> profile = profile(u);
            profile.put("dealer_type", u.get("type"));
            String to = p.getOrDefault("returnTo", "https://login.service.example/authenticate") + "?" + Wire.query(profile);
            ex.getResponseHeaders().set("Location", to);
            send(ex, 302, "text/plain", to.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String failed = p.containsKey("username") ? "<p>Sign-in failed</p>" : "";
        send(ex, 200, "text/html", ("<html><body>" + failed + "<form method=\"post\">"
                + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, int code, Map<String, Object> body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", new JSONObject(body).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
