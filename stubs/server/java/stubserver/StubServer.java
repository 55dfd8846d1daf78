/*
 * StubServer: a stand-in for the app's backend, which can't be had. It answers the endpoints that
 * the app's Retrofit services call (POST <Service>.svc/<Method> with JSON bodies) from the data in
 * /seed.json, and serves the static files (head icons, APK, diagram backgrounds) under /files/.
 * It listens on 127.0.0.1:8077; start() begins again from the seed each time.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8077;
    static final String NOT_SIGNED_IN = "Sorry.But please sent requests after you have logined.";

    /** An endpoint: the request body and the signed-in user (null for InDoor) give the answer. */
    interface Route {
        Object answer(JSONObject body, JSONObject user) throws Exception;
    }

    /** An answer with its own status code and plain text. */
    static final class Reply {
        final int status;
        final String text;

        Reply(int status, String text) {
            this.status = status;
            this.text = text;
        }
    }

    /** Asking this path stops the server; so start() also stops one that another class loader started. */
    private static final String STOP_PATH = "/stubserver/stop";

    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, task -> {
        final Thread thread = new Thread(task, "stubserver");
        thread.setDaemon(true);
        return thread;
    });

    /** Stops any running instance and starts a new one with fresh seed data. */
    public static synchronized StubServer start() {
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL("http://" + HOST + ":" + PORT + STOP_PATH).openConnection();
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(2000);
            connection.setRequestMethod("POST");
            connection.getResponseCode();
        } catch (IOException nothingRunning) {
            // nothing to stop
        }
        return new StubServer();
    }

    /** Stops this instance. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private StubServer() {
        routes.put("InDoor", this::signIn);
        routes.put("ChangePassword", this::changePassword);
        routes.put("UpdateUserNickName", (body, user) -> updateUser(user, "NickName", body.getString("NickName")));
        routes.put("UpdateUserPhone", (body, user) -> updateUser(user, "Mobile", body.getString("Mobile")));
        routes.put("GetNewestVersion", this::newestVersion);
        routes.put("GetAllWarningMessageByReceiverID", (body, user) -> messages(body, "warning"));
        routes.put("GetWarningMessages", (body, user) -> messages(body, "offline"));
        routes.put("GetNoticeMessageByReceiverID", (body, user) -> messages(body, "notice"));
        new Park(store).addRoutes(routes);
        new Tasks(store).addRoutes(routes);
        server = bind();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    private static HttpServer bind() {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            } catch (BindException e) {
                if (attempt >= 50) throw new IllegalStateException("port " + PORT + " is taken", e);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        if (STOP_PATH.equals(path)) {
            send(exchange, 200, "text/plain", new byte[0]);
            stop();
            return;
        }
        if ("GET".equals(exchange.getRequestMethod())) {
            final byte[] file = path.startsWith("/files/") && !path.contains("..") ? Store.bytes(path) : null;
            if (file == null)
                send(exchange, 404, "text/plain; charset=utf-8", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            else
                send(exchange, 200, path.endsWith(".png") ? "image/png"
                        : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", file);
            return;
        }
        final String method = path.contains(".svc/") ? path.substring(path.indexOf(".svc/") + 5) : "";
        final Route route = routes.get(method);
        Reply reply;
        try {
            if (route == null) {
                reply = new Reply(404, "no endpoint " + path);
            } else {
                final JSONObject body = body(new String(Store.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                synchronized (store) {
                    final JSONObject user = signedIn(exchange);
                    reply = user == null && !"InDoor".equals(method)
                            ? new Reply(401, NOT_SIGNED_IN)
                            : toReply(route.answer(body, user));
                }
            }
        } catch (Exception e) {
            reply = new Reply(500, "server error: " + e);
        }
        send(exchange, reply.status, reply.status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8",
                reply.text.getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject signedIn(HttpExchange exchange) {
        final Integer userID = store.tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Token")));
        return userID == null ? null : store.user(userID);
    }

    private static Reply toReply(Object answer) {
        if (answer instanceof Reply) return (Reply) answer;
        return new Reply(200, answer instanceof String ? (String) answer : JSON.toJSONString(answer));
    }

    /** The JSON body; a JSON string literal holding JSON (GetAddUpRecord) is decoded twice. */
    private static JSONObject body(String text) {
        final Object parsed = text.trim().isEmpty() ? null : JSON.parse(text);
        if (parsed instanceof String) return JSON.parseObject((String) parsed);
        return parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /* shared answers */

    /** One page (1-based) of a list: {Info, Total, Items}; no PageSize means all. */
    static JSONObject page(List<JSONObject> items, JSONObject body) {
        final int size = body.getIntValue("PageSize");
        final int number = Math.max(1, body.getIntValue("PageNumber"));
        final int from = size > 0 ? Math.min(items.size(), (number - 1) * size) : 0;
        final int to = size > 0 ? Math.min(items.size(), from + size) : items.size();
        final JSONObject page = items(new ArrayList<>(items.subList(from, to)));
        page.put("Total", items.size());
        return page;
    }

    static JSONObject items(List<?> items) {
        return json("Info", "", "Total", items.size(), "Items", items);
    }

    static JSONObject status(boolean succeeded, String text) {
        return json("Status", succeeded ? 115 : 0, "StatusText", text);
    }

    /** An object of the given keys and values. */
    static JSONObject json(Object... keysAndValues) {
        final JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return object;
    }

    private static String fromBase64(String text) {
        try {
            return new String(Base64.getDecoder().decode(String.valueOf(text)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /* AccountService */

    private Object signIn(JSONObject body, JSONObject ignored) {
        final JSONObject user = Store.find(store.users, "Account", fromBase64(body.getString("UserName")));
        if (user == null || !user.getString("Password").equals(fromBase64(body.getString("Password"))))
            return new Reply(401, "用户名或密码错误");
        final String token = UUID.randomUUID().toString();
        store.tokens.put(token, user.getInteger("UserID"));
        return json("UserID", user.get("UserID"), "Token", token, "NickName", user.get("NickName"),
                "HeadUrl", user.get("HeadUrl"), "Mobile", user.get("Mobile"));
    }

    private Object changePassword(JSONObject body, JSONObject user) {
        if (!user.getString("Password").equals(fromBase64(body.getString("OldPassword"))))
            return status(false, "原密码错误");
        final String password = fromBase64(body.getString("NewPassword"));
        if (password.isEmpty()) return status(false, "新密码不能为空");
        user.put("Password", password);
        return status(true, "密码修改成功");
    }

    private static Object updateUser(JSONObject user, String key, String value) {
        if (value == null || value.trim().isEmpty()) return status(false, "内容不能为空");
        user.put(key, value);
        return status(true, "修改成功");
    }

    /* BaseService */

    private Object newestVersion(JSONObject body, JSONObject user) {
        final int type = body.containsKey("VerType") ? body.getIntValue("VerType") : 200;
        JSONObject newest = null;
        for (JSONObject version : store.versions)
            if (version.getIntValue("VerType") == type
                    && (newest == null || version.getLongValue("VersionTimeLong") > newest.getLongValue("VersionTimeLong")))
                newest = version;
        if (newest == null) return new JSONObject();
        return json("VersionNo", newest.get("VersionNo"), "Description", newest.get("Description"),
                "APKPath", newest.get("APKPath"), "VersionTimeLong", newest.get("VersionTimeLong"),
                "IsMustUpdate", newest.get("IsMustUpdate"));
    }

    /* MessageService: {"collection":{Total, Items}}, newest first, paged */

    private Object messages(JSONObject body, String kind) {
        final int receiver = body.getIntValue("ReceiverID");
        final int org = "warning".equals(kind) ? body.getIntValue("SenderID") : "offline".equals(kind) ? body.getIntValue("OrgID") : 0;
        final List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : store.messages) {
            if (!kind.equals(message.getString("Kind")) || message.getIntValue("ReceiverID") != receiver) continue;
            if (org != 0 && message.getIntValue("OrgID") != org) continue;
            list.add(message);
        }
        list.sort(Comparator.comparingLong((JSONObject message) -> message.getLongValue("Sent")).reversed());
        final List<JSONObject> items = new ArrayList<>();
        for (JSONObject message : list) items.add(notification(message, kind));
        final JSONObject page = page(items, body);
        for (int i = 0; i < page.getJSONArray("Items").size(); i++) page.getJSONArray("Items").getJSONObject(i).put("OrderIndex", i);
        return json("collection", page);
    }

    private JSONObject notification(JSONObject message, String kind) {
        final JSONObject org = store.org(message.getIntValue("OrgID"));
        final String orgName = org == null ? "" : org.getString("OrgName");
        final int sender = "notice".equals(kind) ? 100 : message.getIntValue("OrgID");
        return json("MessageID", message.get("MessageID"), "Title", message.get("Title"),
                "SendTime", Store.date(message.getLongValue("Sent")), "Content", message.get("Content"),
                "ReadStatus", 0, "SenderID", sender, "NickName", "notice".equals(kind) ? "系统" : orgName, "HeadUrl", "",
                "SenderType", "notice".equals(kind) ? 0 : 1, "TypeID", "warning".equals(kind) ? 20 : 0,
                "FingerPrintGUID", "message-" + message.get("MessageID"), "OrgID", message.getIntValue("OrgID"),
                "OrgName", orgName, "Remark", org == null ? "" : json("OrgID", org.get("OrgID"), "OrgName", orgName).toJSONString());
    }
}
