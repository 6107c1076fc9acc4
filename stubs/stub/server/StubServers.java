/*
 * Stand-in for the HTTP servers the app calls, whose hosts are absent here: feedback, support and
 * cancel feedback, concession applications, purchase verification (Android and iOS), the web
 * access shop, the newsletter lists, and the audio and zip storage. One JDK HttpServer on this
 * machine, at BuildConfig.SERVER_URL where the app sends them all, with one handler per server.
 * Each handler keeps every request it receives (its list below) and answers from what it holds.
 * Nothing is entitled unless a test calls a grant method. Tests call start() (in @BeforeClass, so
 * before the app's first call); a server that another Robolectric sandbox of this JVM left on the
 * port is asked to stop first.
 */
package stub.server;

import com.melraren.peace.meditations.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServers {

    /** One request as a server received it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String body;
        /** The query's fields and a multipart form's parts, decoded; a file part holds its text. */
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** Form part name to the file name it was sent with. */
        public final Map<String, String> fileNames = new LinkedHashMap<>();

        Received(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            body = new String(bytes, StandardCharsets.UTF_8);
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                String text = new String(bytes, StandardCharsets.ISO_8859_1);
                for (String part : text.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                    int start = part.indexOf("\r\n\r\n");
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                    if (start < 0 || !name.find()) {
                        continue;
                    }
                    fields.put(name.group(1), new String(part.substring(start + 4, part.length() - 2)
                            .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    if (name.group(3) != null) {
                        fileNames.put(name.group(1), name.group(3));
                    }
                }
            }
        }
    }

    /** /submitcancellation, /appcancel, /appfeedback and /appsupport. */
    public static final List<Received> feedback = new CopyOnWriteArrayList<>();
    /** /discount/concession and /discount/free. */
    public static final List<Received> concession = new CopyOnWriteArrayList<>();
    /** /purchases/android and /purchases/ios. */
    public static final List<Received> purchases = new CopyOnWriteArrayList<>();
    /** /api/{app}/web-access; fields hold the "user_id" the ID token names. */
    public static final List<Received> shop = new CopyOnWriteArrayList<>();
    /** /3.0/lists/... */
    public static final List<Received> newsletter = new CopyOnWriteArrayList<>();
    /** Downloads under /SerenityMono/ and /app-audio/. */
    public static final List<Received> storage = new CopyOnWriteArrayList<>();

    /** Newsletter members by list id + "/" + the MD5 hex of their email. */
    public static final Map<String, JSONObject> members = new ConcurrentHashMap<>();
    /** Stored objects by path, e.g. "/SerenityMono/EN_Voice/s1.m4a". */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Served for an .m4a path that files lacks: the silent clip of the app's assets, when it has
     * them, until a test sets another.
     */
    public static byte[] audio;

    private static final Map<String, long[]> purchaseGrants = new ConcurrentHashMap<>();
    private static final Map<String, JSONArray> iosGrants = new ConcurrentHashMap<>();
    private static final Map<String, Long> webAccessGrants = new ConcurrentHashMap<>();
    private static final Set<String> concessionGrants = ConcurrentHashMap.newKeySet();

    private static HttpServer server;

    private interface Handler {
        void answer(HttpExchange exchange, Received received) throws Exception;
    }

    private StubServers() {
    }

    /** Test hook: verification finds a paid purchase for this Play token, from now until expiry. */
    public static void grantPurchase(String token, long expiryTimeMillis) {
        purchaseGrants.put(token, new long[]{System.currentTimeMillis(), expiryTimeMillis});
    }

    /** Test hook: the iOS receipt holds a purchase of productId, from now until expiry. */
    public static synchronized void grantIosPurchase(String receipt, String productId, long expiryTimeMillis) throws Exception {
        iosGrants.computeIfAbsent(receipt, r -> new JSONArray()).put(new JSONObject().put("product_id", productId)
                .put("purchase_date_ms", System.currentTimeMillis()).put("expires_date_ms", expiryTimeMillis));
    }

    /** Test hook: the shop holds web access for this Firebase uid until expiresAt. */
    public static void grantWebAccess(String uid, long expiresAtMillis) {
        webAccessGrants.put(uid, expiresAtMillis);
    }

    /** Test hook: the concession server accepts applications from this Firebase uid. */
    public static void grantConcession(String uid) {
        concessionGrants.add(uid);
    }

    /** The newsletter member with this email on the list, or null. */
    public static JSONObject member(String list, String email) throws Exception {
        return members.get(list + "/" + md5(email));
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        URI url = URI.create(BuildConfig.SERVER_URL);
        HttpServer created = null;
        for (int tries = 0; created == null; tries++) {
            try {
                created = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
            } catch (BindException e) {
                if (tries == 50) {
                    throw e;
                }
                if (tries == 0) {
                    try {
                        new URL(BuildConfig.SERVER_URL + "/stop").openStream().close();
                    } catch (IOException ignored) {
                    }
                }
                Thread.sleep(20);
            }
        }
        HttpServer s = created;
        s.createContext("/stop", exchange -> {
            forget(s);
            reply(exchange, 200, "");
            s.stop(0);
        });
        serve(s, feedback, (x, r) -> reply(x, 200, "Stored submission " + feedback.size()),
                "/submitcancellation", "/appcancel", "/appfeedback", "/appsupport");
        serve(s, concession, (x, r) -> {
            if (concessionGrants.contains(String.valueOf(r.fields.get("userId")))) {
                reply(x, 200, "{\"application\":" + concession.size() + "}");
            } else {
                reply(x, 403, "{\"error\":\"not entitled\"}");
            }
        }, "/discount/");
        serve(s, purchases, (x, r) -> reply(x, 200,
                r.path.endsWith("/ios") ? verifyIos(new JSONObject(r.body)) : verify(new JSONObject(r.body))), "/purchases/");
        serve(s, shop, StubServers::webAccess, "/api/");
        serve(s, newsletter, StubServers::newsletter, "/3.0/lists/");
        serve(s, storage, (x, r) -> {
            byte[] held = files.get(r.path);
            held = held == null && r.path.endsWith(".m4a") ? audio : held;
            if (held == null) {
                reply(x, 404, "No such object: " + r.path);
            } else {
                reply(x, 200, held);
            }
        }, "/SerenityMono/", "/app-audio/");
        File silence = new File("src/main/assets/resources/Silence/1.m4a");
        if (audio == null && silence.isFile()) {
            audio = Files.readAllBytes(silence.toPath());
        }
        // The server's thread takes the daemon flag of the thread starting it, so it keeps no JVM
        // alive.
        Thread starter = new Thread(s::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        server = s;
    }

    private static synchronized void forget(HttpServer s) {
        if (server == s) {
            server = null;
        }
    }

    private static void serve(HttpServer s, List<Received> log, Handler handler, String... paths) {
        for (String path : paths) {
            s.createContext(path, exchange -> {
                try {
                    Received received = new Received(exchange);
                    log.add(received);
                    handler.answer(exchange, received);
                } catch (Exception e) {
                    reply(exchange, 500, String.valueOf(e));
                }
            });
        }
    }

    /** Each token in the order sent: its purchase when granted, else an exception. */
    private static String verify(JSONObject request) throws Exception {
        JSONObject answer = new JSONObject();
        for (String key : new String[]{"products", "subscriptions"}) {
            JSONArray items = request.optJSONArray(key);
            JSONArray results = new JSONArray();
            for (int i = 0; items != null && i < items.length(); i++) {
                String token = items.getJSONObject(i).getString("token");
                long[] grant = purchaseGrants.get(token);
                if (grant == null) {
                    results.put(new JSONObject().put("exception", new JSONObject()
                            .put("statusCode", 404).put("statusMessage", "No purchase for this token.")));
                    continue;
                }
                JSONObject purchase = new JSONObject().put("acknowledgementState", 1)
                        .put("orderId", "GPA." + Integer.toHexString(token.hashCode()));
                if (key.equals("products")) {
                    purchase.put("kind", "androidpublisher#productPurchase").put("purchaseState", 0)
                            .put("purchaseTimeMillis", grant[0]);
                } else {
                    purchase.put("kind", "androidpublisher#subscriptionPurchase")
                            .put("autoRenewing", grant[1] > System.currentTimeMillis())
                            .put("startTimeMillis", grant[0]).put("expiryTimeMillis", grant[1]).put("paymentState", 1);
                }
                results.put(new JSONObject().put("purchase", purchase));
            }
            if (items != null) {
                answer.put(key, results);
            }
        }
        return answer.toString();
    }

    private static String verifyIos(JSONObject request) throws Exception {
        JSONArray held = iosGrants.get(request.optString("receipt-data"));
        return new JSONObject().put("status", 0)
                .put("receipt", new JSONObject().put("in_app", held != null ? held : new JSONArray())).toString();
    }

    /** Answers for the uid the bearer ID token names (the firebase-auth stand-in's token). */
    private static void webAccess(HttpExchange exchange, Received received) throws Exception {
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        String uid;
        try {
            uid = new JSONObject(new String(Base64.getUrlDecoder().decode(
                    authorization.substring("Bearer ".length())), StandardCharsets.UTF_8)).getString("user_id");
        } catch (Exception e) {
            reply(exchange, 401, "{\"error\":\"invalid token\"}");
            return;
        }
        received.fields.put("user_id", uid);
        Long expiresAt = webAccessGrants.get(uid);
        long now = System.currentTimeMillis();
        JSONObject answer = new JSONObject().put("hasAccess", expiresAt != null && expiresAt > now)
                .put("app", received.path.split("/")[2]).put("checkedAt", iso(now));
        if (expiresAt != null) {
            answer.put("expiresAt", iso(expiresAt));
        }
        reply(exchange, 200, answer.toString());
    }

    /** /3.0/lists/{list}/members[/{md5 of email}[/tags | /actions/delete-permanent]] */
    private static void newsletter(HttpExchange exchange, Received received) throws Exception {
        String[] path = received.path.split("/");
        JSONObject body = received.body.isEmpty() ? new JSONObject() : new JSONObject(received.body);
        if (path.length == 5) {
            String email = body.optString("email_address");
            String key = path[3] + "/" + md5(email);
            if (email.isEmpty() || members.containsKey(key)) {
                reply(exchange, 400, "{\"title\":\"Member Exists\",\"status\":400}");
                return;
            }
            JSONObject member = new JSONObject().put("id", md5(email)).put("email_address", email)
                    .put("status", body.optString("status")).put("list_id", path[3])
                    .put("tags", body.optJSONArray("tags") != null ? body.getJSONArray("tags") : new JSONArray());
            members.put(key, member);
            reply(exchange, 200, member.toString());
            return;
        }
        String key = path[3] + "/" + path[5];
        JSONObject member = members.get(key);
        if (member == null) {
            reply(exchange, 404, "{\"title\":\"Resource Not Found\",\"status\":404}");
        } else if (path.length == 6) {
            if (body.has("status")) {
                member.put("status", body.getString("status"));
            }
            reply(exchange, 200, member.toString());
        } else if (path[6].equals("tags")) {
            JSONArray tags = body.getJSONArray("tags");
            for (int i = 0; i < tags.length(); i++) {
                String name = tags.getJSONObject(i).getString("name");
                JSONArray held = member.getJSONArray("tags");
                JSONArray kept = new JSONArray();
                for (int t = 0; t < held.length(); t++) {
                    if (!held.getString(t).equals(name)) {
                        kept.put(held.getString(t));
                    }
                }
                member.put("tags", tags.getJSONObject(i).optString("status").equals("active") ? kept.put(name) : kept);
            }
            reply(exchange, 204, "");
        } else {
            members.remove(key);
            reply(exchange, 204, "");
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static String iso(long epochMs) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(epochMs));
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        reply(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        // A length of -1 sends no body; 0 would mean a chunked one.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
