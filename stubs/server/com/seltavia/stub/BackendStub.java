/*
 * Stand-in for the app's backend, which can't be had. A plain HTTP server (JDK
 * com.sun.net.httpserver) on 127.0.0.1 on a free port, for the start command and the tests; the
 * app reaches it through the seltavia.backend setting read in net/ApiUrls.
 *
 * It answers from stubs/server/seed.json: "routes" is the routing table (endpoint -> operation and
 * its arguments, each operation told where run() carries it out), "data" the answers of read-only
 * endpoints (a detail's records keyed by the id that the app sends; a list that the app filters,
 * whole), "state" what each new user starts with, "accounts" what a seeded account holds beyond
 * that (the phone account 13800000000 holds the seeded courses), "files" the plain JSON files of
 * the course host. Every other answer is {"code", "message", "data"}, the shape of BaseModel. A
 * login (guest, phone code, WeChat code) makes a session and a token that later calls carry in the
 * X-seltaVia-Json-Api-Token header; the guest is the app's visitor (userType 2). Writes change the
 * user's state in memory; a homework or exam submit is graded against the detail's right answers;
 * a payment order stays unpaid and nothing adds a course or permission. A call without a valid
 * token, where the backend wants one, with a wrong code, an id that has no record or an endpoint
 * that has no route, gets the app's error shape.
 */
package com.seltavia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendStub {
    /** BaseModel's code for a call that succeeded. */
    public static final int OK = 200;
    static final String TOKEN_HEADER = "X-seltaVia-Json-Api-Token";

    private static BackendStub shared;

    private final JsonObject seed;
    private final HttpServer server;
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int lastId = 1000;

    /** Thrown by an operation: answered as {"code": code, "message": message}. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Starts the server once per JVM and points the app at it (system property
     * seltavia.backend). The seed file is stubs/server/seed.json, or the path in
     * seltavia.backend.seed.
     */
    public static synchronized BackendStub start() throws IOException {
        if (shared == null) {
            String path = System.getProperty("seltavia.backend.seed", "stubs/server/seed.json");
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            shared = new BackendStub(JsonParser.parseString(text).getAsJsonObject());
            System.setProperty("seltavia.backend", shared.url());
            // The hosts that the code names outside ApiUrls (public-IP lookups, SDK collectors) reach
            // this server too, as an HTTP proxy, and never the network.
            InetSocketAddress proxy = shared.server.getAddress();
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, proxy));
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            });
        }
        return shared;
    }

    BackendStub(JsonObject seed) throws IOException {
        this.seed = seed;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The code that SMS/newCode "sent" to this phone, as a phone would show it. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = String.valueOf(exchange.getRequestURI().getPath()).substring(1);
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            params = JsonParser.parseString(body).getAsJsonObject();
        }
        JsonElement answer;
        synchronized (this) {
            answer = answer(path, params, exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The endpoint's key: the path, less the leading segments (service roots) that no table names. */
    private String endpoint(String path) {
        for (String key = path; ; key = key.substring(key.indexOf('/') + 1)) {
            if (seed.getAsJsonObject("routes").has(key) || seed.getAsJsonObject("data").has(key)
                    || seed.getAsJsonObject("files").has(key) || key.indexOf('/') < 0) {
                return key;
            }
        }
    }

    JsonElement answer(String path, JsonObject params, String token) {
        String key = endpoint(path);
        if (seed.getAsJsonObject("files").has(key)) {
            return seed.getAsJsonObject("files").get(key);
        }
        JsonElement route = seed.getAsJsonObject("routes").get(key);
        String[] op = (route == null ? "get" : route.getAsString()).split(" ");
        JsonObject result = new JsonObject();
        try {
            boolean open = op[0].equals("login") || op[0].equals("public") || op[0].equals("sms") && op.length == 1;
            // A login may bind to the session that it is sent with.
            JsonObject user = op[0].equals("login") ? sessions.get(String.valueOf(token)) : open ? null : session(token);
            if (op[0].equals("logout")) {
                sessions.remove(token);
            }
            JsonElement data = run(op, key, params, user);
            result.addProperty("code", OK);
            result.addProperty("message", "success");
            if (data != null) {
                result.add("data", data);
            }
        } catch (Refused refused) {
            result.addProperty("code", refused.code);
            result.addProperty("message", refused.getMessage());
        }
        if (route == null && !seed.getAsJsonObject("data").has(key)) {
            System.out.println("[backend stand-in] no seed for " + path + ", answered " + result.get("code"));
        }
        return result;
    }

    private JsonObject session(String token) {
        JsonObject user = token == null ? null : sessions.get(token);
        if (user == null) {
            throw new Refused(1002, "当前登录已失效，请重新登录");
        }
        return user;
    }

    private JsonElement run(String[] op, String key, JsonObject params, JsonObject user) {
        JsonObject state = user == null ? null : user.getAsJsonObject("state");
        JsonElement seeded = seed.getAsJsonObject("data").get(key);
        switch (op[0]) {
            case "login":
                return login(op[1], params, user);
            case "sms": // "sms user": to the user's own phone
                String mobile = user == null ? text(params, "mobile") : text(user.getAsJsonObject("login"), "mobile");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("[backend stand-in] SMS code for " + mobile + ": " + code);
                return null;
            case "verify": // "verify drop": the account and its sessions go too
                checkCode(text(user.getAsJsonObject("login"), "mobile"), params);
                if (op.length > 1) {
                    accounts.values().remove(user);
                    sessions.values().removeIf(user::equals);
                }
                return null;
            case "rebind": // the signed-in user's phone changes to one that got a code
                checkCode(text(params, "newMobile"), params);
                user.getAsJsonObject("login").addProperty("mobile", text(params, "newMobile"));
                return user.getAsJsonObject("login");
            case "user":
                return user.getAsJsonObject("login");
            case "profile":
                merge(user.getAsJsonObject("login"), params);
                return user.getAsJsonObject("login");
            case "set":
                if (!state.has(op[1])) {
                    state.add(op[1], new JsonObject());
                }
                merge(state.getAsJsonObject(op[1]), params);
                return state.get(op[1]);
            case "add": // "add list idField [course]": a note sent on a lesson also keeps the lesson's title from the course's record
                JsonObject added = add(state.getAsJsonArray(op[1]), op[2], params);
                JsonElement course = op.length > 3 ? seed.getAsJsonObject("data").getAsJsonObject(op[3]).get(text(params, "subjectId")) : null;
                JsonObject lesson = course == null || !params.has("lessonId") ? null : find(lessons(course.getAsJsonObject(), false), "lessonId", text(params, "lessonId"));
                if (lesson != null) {
                    added.add("lessonTitle", lesson.get("title"));
                }
                return added;
            case "list":
                JsonObject list = new JsonObject();
                list.add(op[2], state.get(op[1]));
                if (op.length > 3 && op[3].equals("by")) { // "list store listField by field...": the items of the one sent, where both the item and the call have the field
                    JsonArray same = new JsonArray();
                    for (JsonElement item : state.getAsJsonArray(op[1])) {
                        boolean all = true;
                        for (String field : Arrays.copyOfRange(op, 4, op.length)) {
                            all &= !item.getAsJsonObject().has(field) || !params.has(field) || text(item.getAsJsonObject(), field).equals(text(params, field));
                        }
                        if (all) {
                            same.add(item);
                        }
                    }
                    list.add(op[2], same);
                } else if (op.length > 3) { // "list store listField total": with how many it holds
                    list.addProperty(op[3], state.getAsJsonArray(op[1]).size());
                }
                return list;
            case "find": // "find list field param": the item whose field is the param sent
                return found(find(state.getAsJsonArray(op[1]), op[2], text(params, op[3])));
            case "mark":
                return mark(state.getAsJsonArray(op[1]), op[2], text(params, op[3]), op[4], op[5], params, op.length > 6 ? op[6] : null);
            case "flag": // 1 when an item has field = value
                JsonObject flag = new JsonObject();
                flag.addProperty(op[4], find(state.getAsJsonArray(op[1]), op[2], op[3]) == null ? 0 : 1);
                return flag;
            case "record": // "record idField [source]": the seeded record under the id sent; "record idField list dateField": kept in the list as today's
                if (op.length < 4) {
                    return record(op.length == 3 ? op[2] : key, text(params, op[1]));
                }
                JsonObject today = record(key, text(params, op[1])).deepCopy();
                today.addProperty(op[3], LocalDate.now().toString());
                if (!state.getAsJsonArray(op[2]).contains(today)) {
                    state.getAsJsonArray(op[2]).add(today);
                }
                return today;
            case "filter": // "filter source listField param field...": the source's items that match each value sent
                JsonObject filtered = seed.getAsJsonObject("data").getAsJsonObject(op[1]).deepCopy();
                filtered.add(op[2], matching(filtered.getAsJsonArray(op[2]), params.get(op[3]), op));
                if (filtered.has("total")) {
                    filtered.addProperty("total", filtered.getAsJsonArray(op[2]).size());
                }
                return filtered;
            case "count": // as "filter", answering how many match
                JsonObject count = new JsonObject();
                count.addProperty("searchCount", matching(seed.getAsJsonObject("data").getAsJsonObject(op[1]).getAsJsonArray(op[2]), params.get(op[3]), op).size());
                count.addProperty("exceed", 0);
                return count;
            case "follow": // "follow idField store storeIdField field value [list]": the record under the id sent, with field set to value (in each item of its list, if named) once the store keeps its storeIdField
                JsonObject followed = record(key, text(params, op[1])).deepCopy();
                JsonElement store = state.get(op[2]);
                for (JsonElement each : op.length > 6 ? followed.getAsJsonArray(op[6]) : Collections.<JsonElement>singletonList(followed)) {
                    String id = text(each.getAsJsonObject(), op[3]);
                    if (store.isJsonArray() ? find(store.getAsJsonArray(), op[3], id) != null : store.getAsJsonObject().has(id)) {
                        each.getAsJsonObject().add(op[4], JsonParser.parseString(op[5]));
                    }
                }
                return followed;
            case "move": // "move store from to idField": the item of the store's from list whose idField is sent moves to its to list
                JsonObject lists = state.getAsJsonObject(op[1]);
                JsonObject moved = found(find(lists.getAsJsonArray(op[2]), op[4], text(params, op[4])));
                lists.getAsJsonArray(op[2]).remove(moved);
                lists.getAsJsonArray(op[3]).add(moved);
                return null;
            case "invoice": // Invoice/Submit: kept for the history under a new number, its amount the items' sum
                JsonObject invoice = add(state.getAsJsonArray("invoices"), "invoiceNo", params);
                BigDecimal amount = BigDecimal.ZERO;
                for (JsonElement item : params.getAsJsonArray("invoiceItems")) {
                    amount = amount.add(new BigDecimal(text(item.getAsJsonObject(), "amount")));
                }
                invoice.add("invoiceNo", invoice.get("id"));
                invoice.add("invoiceTime", invoice.get("createTime"));
                invoice.add("title", params.get("invoiceTitle"));
                invoice.addProperty("amount", amount.toPlainString());
                invoice.addProperty("state", 1);
                return null;
            case "collect": // "collect list source listField idField [type]": type 1 (sent, or named) keeps the source's item with the id sent, type 2 drops it
                JsonArray kept = state.getAsJsonArray(op[1]);
                kept.remove(find(kept, op[4], text(params, op[4])));
                if ((op.length > 5 ? op[5] : text(params, "type")).equals("1")) {
                    kept.add(found(find(seed.getAsJsonObject("data").getAsJsonObject(op[2]).getAsJsonArray(op[3]), op[4], text(params, op[4]))));
                }
                return null;
            case "grade": // "grade store detail idField": the detail graded against the answers sent, kept under the id
                state.getAsJsonObject(op[1]).add(text(params, op[3]), grade(record(op[2], text(params, op[3])), params.getAsJsonArray("answers")));
                return null;
            case "graded": // the kept copy (graded, or an activated course), else the plain detail
                JsonElement graded = state.getAsJsonObject(op[1]).get(text(params, op[3]));
                return graded != null ? graded : record(op[2], text(params, op[3]));
            case "progress": // "progress store detail idField": the lessons of the course sent (its kept copy, else its detail), in all and those learned (state 3)
                JsonArray all = lessons(run(new String[] {"graded", op[1], op[2], op[3]}, key, params, user).getAsJsonObject(), false);
                int learned = 0;
                for (JsonElement each : all) {
                    learned += text(each.getAsJsonObject(), "state").equals("3") ? 1 : 0;
                }
                JsonObject counts = new JsonObject();
                counts.addProperty("lessonFinishNum", learned);
                counts.addProperty("lessonTotalNum", all.size());
                JsonObject progress = new JsonObject();
                progress.add("progressDataNum", counts);
                return progress;
            case "clear":
                state.getAsJsonObject(op[1]).remove(text(params, op[2]));
                return null;
            case "activate": // "activate store detail field value": the account's course sent (subjectId, myStudyId) takes the value (an object merges in) in its course list, where the row has the field, and in its copy of the detail, kept in the store; a course set to study (state 2) opens the locked lessons (state 1) of its open chapters
                JsonObject held = find(state.getAsJsonObject("courses").getAsJsonArray("userCourseList"), "myStudyId", text(params, "myStudyId"));
                String subjectId = text(params, "subjectId");
                if (held == null || !text(held, "subjectId").equals(subjectId)) {
                    throw new Refused(1004, "内容不存在");
                }
                JsonElement value = JsonParser.parseString(op[4]);
                JsonObject copy = state.getAsJsonObject(op[1]).has(subjectId) ? state.getAsJsonObject(op[1]).getAsJsonObject(subjectId) : record(op[2], subjectId).deepCopy();
                if (held.has(op[3])) {
                    held.add(op[3], value);
                }
                if (value.isJsonObject() && copy.has(op[3])) {
                    merge(copy.getAsJsonObject(op[3]), value.getAsJsonObject());
                } else {
                    copy.add(op[3], value);
                }
                for (JsonElement locked : op[3].equals("state") && value.getAsInt() == 2 ? lessons(copy, true) : new JsonArray()) {
                    if (text(locked.getAsJsonObject(), "state").equals("1")) {
                        locked.getAsJsonObject().addProperty("state", 2);
                    }
                }
                state.getAsJsonObject(op[1]).add(subjectId, copy);
                return null;
            case "save": // "save list idField codes source codeField nameField namesField [nameKey codeKey]": kept under a new id, deletable, with the names that the source gives the codes sent
                JsonObject saved = add(state.getAsJsonArray(op[1]), op[2], params);
                saved.add(op[2], saved.get("id"));
                saved.addProperty("whetherDeleted", 1);
                JsonArray names = new JsonArray();
                for (JsonElement sentCode : params.getAsJsonArray(op[3])) {
                    String name = named(seed.getAsJsonObject("data").get(op[4]), op[5], sentCode.getAsString(), op[6]);
                    JsonObject pair = new JsonObject(); // as {nameKey: name, codeKey: code}, when named
                    if (op.length > 8) {
                        pair.addProperty(op[8], name);
                        pair.add(op[9], sentCode);
                    }
                    names.add(op.length > 8 ? pair : new JsonPrimitive(name));
                }
                saved.add(op[7], names);
                return null;
            case "drop": // "drop list idField": the item whose idField is sent leaves the list
                state.getAsJsonArray(op[1]).remove(found(find(state.getAsJsonArray(op[1]), op[2], text(params, op[2]))));
                return null;
            case "of": // "of list idField field op...": the op, sent the field of the kept item whose idField is sent
                params.add(op[3], found(find(state.getAsJsonArray(op[1]), op[2], text(params, op[2]))).get(op[3]));
                return run(Arrays.copyOfRange(op, 4, op.length), key, params, user);
            case "newest": // "newest store field": the seeded newest version, until the user's store keeps it as accepted
                return state.has(op[1]) && text(state.getAsJsonObject(op[1]), op[2]).equals(text(seeded.getAsJsonObject(), op[2])) ? new JsonObject() : seeded;
            case "invoiceable": // Invoice/Order/List: the paid orders (state 3, as the app reads it) that no kept invoice holds, as rows to invoice
                JsonArray rows = new JsonArray();
                for (JsonElement bought : state.getAsJsonArray("orders")) {
                    JsonObject paid = bought.getAsJsonObject();
                    if (text(paid, "state").equals("3") && !state.getAsJsonArray("invoices").toString().contains("\"orderNo\":\"" + text(paid, "orderNo") + "\"")) {
                        JsonObject row = new JsonObject();
                        row.add("orderNo", paid.get("orderNo"));
                        row.add("spuName", paid.get("name"));
                        row.add("amount", paid.get("price"));
                        row.add("orderTime", paid.get("date"));
                        rows.add(row);
                    }
                }
                JsonObject invoiceable = new JsonObject();
                invoiceable.add("bodyList", rows);
                return invoiceable;
            case "signin":
                return signIn(state);
            case "scores": // "scores": the score page; "scores details": one row a sign-in; "scores ranking": the class
                return op.length == 1 ? scores(state) : op[1].equals("details") ? scoreDetails(state) : ranking(seeded.getAsJsonObject(), user);
            case "pay":
                return pay(params, state);
            case "order":
                JsonObject order = orders.get(text(params, "orderNo"));
                if (order == null) {
                    throw new Refused(1004, "订单不存在");
                }
                return order;
            case "get": // "get store [listField param field stateField state...]": the store, or its list's items whose field holds the param sent and whose stateField is one of the states
                if (op.length > 2) {
                    JsonObject usable = new JsonObject();
                    usable.add(op[2], new JsonArray());
                    for (JsonElement item : state.getAsJsonObject(op[1]).getAsJsonArray(op[2])) {
                        List<String> ids = new ArrayList<>();
                        item.getAsJsonObject().getAsJsonArray(op[4]).forEach(id -> ids.add(id.getAsString()));
                        if (ids.contains(text(params, op[3])) && Arrays.asList(op).subList(6, op.length).contains(text(item.getAsJsonObject(), op[5]))) {
                            usable.getAsJsonArray(op[2]).add(item);
                        }
                    }
                    return usable;
                }
                if (op.length > 1) {
                    return state.get(op[1]);
                }
                if (seeded == null) {
                    throw new Refused(404, "no such endpoint: " + key);
                }
                return seeded;
            default: // "public", "logout"
                return seeded;
        }
    }

    /**
     * "mobile", "wx", "tourist": the account of the phone (its code checked), the WeChat auth code or
     * the device, made on first use. "bind": the WeChat sent (auth code or unionid) joins the phone's
     * account (its code checked when one is sent, else the signed-in one), or takes the phone when
     * it has no account yet; a new phone sent with the session of a WeChat account that has no phone
     * binds the same way. "merge": the account that WeChat made joins the one that the phone made.
     */
    private JsonObject login(String kind, JsonObject params, JsonObject current) {
        JsonObject user;
        String mobile = text(params, "mobile");
        if (kind.equals("mobile") || kind.equals("bind") && params.has("smsCode")) {
            checkCode(mobile, params);
        }
        if (kind.equals("merge")) {
            JsonObject wx = byUserId(text(params, "userIdCreateByWX"));
            user = byUserId(text(params, "userIdCreateByMobile"));
            user.getAsJsonObject("login").addProperty("unionid", text(wx.getAsJsonObject("login"), "unionid"));
            accounts.replaceAll((key, account) -> account == wx ? user : account);
        } else if (kind.equals("bind") || kind.equals("mobile") && !accounts.containsKey("mobile:" + mobile) && current != null
                && text(current.getAsJsonObject("login"), "mobile").isEmpty() && !text(current.getAsJsonObject("login"), "unionid").isEmpty()) {
            if (current == null && !params.has("smsCode")) {
                throw new Refused(1002, "当前登录已失效，请重新登录");
            }
            JsonObject wx = params.has("authCode") ? account("wx:" + text(params, "authCode"), "wx", params)
                    : params.has("unionid") ? byUnionId(text(params, "unionid")) : current;
            JsonObject phone = params.has("smsCode") ? accounts.get("mobile:" + mobile) : current;
            user = phone != null ? phone : wx; // a phone that has no account yet goes to the WeChat one
            user.getAsJsonObject("login").addProperty("unionid", text(wx.getAsJsonObject("login"), "unionid"));
            accounts.replaceAll((key, account) -> account == wx ? user : account);
            if (phone == null) {
                user.getAsJsonObject("login").addProperty("mobile", mobile);
                accounts.put("mobile:" + mobile, user);
            }
        } else if (kind.equals("wx") && text(params, "authCode").isEmpty()) {
            throw new Refused(1001, "微信授权失败");
        } else {
            // The stand-in has no WeChat behind it: one auth code stands for one WeChat user.
            user = account(kind.equals("mobile") ? "mobile:" + mobile : kind.equals("wx") ? "wx:" + text(params, "authCode") : "tourist:" + text(params, "deviceId"), kind, params);
        }
        String token = UUID.randomUUID().toString();
        user.getAsJsonObject("login").addProperty("token", token);
        sessions.put(token, user);
        return user.getAsJsonObject("login");
    }

    /** The account under this key, made on first use with what a new one of its kind holds. */
    private JsonObject account(String account, String kind, JsonObject params) {
        JsonObject user = accounts.get(account);
        if (user == null) {
            user = new JsonObject();
            JsonObject login = new JsonObject();
            login.addProperty("userId", String.valueOf(++lastId));
            login.addProperty("userType", kind.equals("tourist") ? 2 : 1); // 2: the visitor, who is asked to log in
            login.addProperty("nickname", kind.equals("tourist") ? "游客" + lastId : "学员" + lastId);
            login.addProperty("studentNo", "S" + lastId);
            login.addProperty("mobile", kind.equals("mobile") ? text(params, "mobile") : "");
            login.addProperty("unionid", kind.equals("wx") ? "wx-" + lastId : "");
            login.addProperty("avatarUrl", "");
            login.addProperty("buyState", 0);
            user.add("login", login);
            user.add("state", seed.getAsJsonObject("state").deepCopy());
            if (seed.getAsJsonObject("accounts").has(account)) { // a seeded account: what it holds beyond a new one
                merge(user.getAsJsonObject("state"), seed.getAsJsonObject("accounts").getAsJsonObject(account).deepCopy());
            }
            accounts.put(account, user);
        }
        return user;
    }

    private JsonObject byUserId(String userId) {
        return accounts.values().stream().filter(user -> text(user.getAsJsonObject("login"), "userId").equals(userId)).findFirst()
                .orElseThrow(() -> new Refused(1004, "账号不存在"));
    }

    private JsonObject byUnionId(String unionId) {
        return accounts.values().stream().filter(user -> !unionId.isEmpty() && text(user.getAsJsonObject("login"), "unionid").equals(unionId)).findFirst()
                .orElseThrow(() -> new Refused(1004, "账号不存在"));
    }

    /** The smsCode param must be the code last sent to this phone; it is used up. */
    private void checkCode(String mobile, JsonObject params) {
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(text(params, "smsCode"))) {
            throw new Refused(1001, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    /** The record that data[endpoint] keeps under this id, or the app's error answer. */
    private JsonObject record(String endpoint, String id) {
        JsonElement record = seed.getAsJsonObject("data").getAsJsonObject(endpoint).get(id);
        return found(record == null ? null : record.getAsJsonObject());
    }

    /** The nameField of the first object within element whose codeField is code, else "". */
    private static String named(JsonElement element, String codeField, String code, String nameField) {
        List<JsonElement> within = new ArrayList<>();
        if (element.isJsonObject()) {
            if (text(element.getAsJsonObject(), codeField).equals(code)) {
                return text(element.getAsJsonObject(), nameField);
            }
            within.addAll(element.getAsJsonObject().asMap().values());
        } else if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(within::add);
        }
        for (JsonElement child : within) {
            String name = named(child, codeField, code, nameField);
            if (!name.isEmpty()) {
                return name;
            }
        }
        return "";
    }

    /** The item, or, when there is none, the app's error answer. */
    private static JsonObject found(JsonObject item) {
        if (item == null) {
            throw new Refused(1004, "内容不存在");
        }
        return item;
    }

    /**
     * The items that match each value sent (one, or a list; none sent matches all): a value matches
     * an item when one of the fields op[4..] holds it, in a list, or contains it, in a text.
     */
    private static JsonArray matching(JsonArray items, JsonElement sent, String[] op) {
        JsonArray values = new JsonArray();
        if (sent != null && sent.isJsonArray()) {
            values.addAll(sent.getAsJsonArray());
        } else if (sent != null && sent.isJsonPrimitive()) {
            values.add(sent);
        }
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            boolean all = true;
            for (JsonElement value : values) {
                boolean any = false;
                for (int i = 4; i < op.length; i++) {
                    JsonElement field = item.getAsJsonObject().get(op[i]);
                    any |= field != null && (field.isJsonArray() ? field.getAsJsonArray().contains(value) : field.getAsString().contains(value.getAsString()));
                }
                all &= any;
            }
            if (all) {
                found.add(item);
            }
        }
        return found;
    }

    private JsonObject add(JsonArray items, String idField, JsonObject params) {
        JsonObject item = find(items, "id", text(params, idField));
        if (item == null) {
            item = new JsonObject();
            item.addProperty("id", String.valueOf(++lastId));
            item.addProperty("createTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            items.add(item);
        }
        merge(item, params);
        return item;
    }

    /** The lessons of the course's chapters (of its open ones only, state other than 0, if asked), themselves, not copies. */
    private static JsonArray lessons(JsonObject course, boolean openOnly) {
        JsonArray lessons = new JsonArray();
        for (JsonElement chapter : course.has("chapterList") ? course.getAsJsonArray("chapterList") : new JsonArray()) {
            if (chapter.getAsJsonObject().has("lessonList") && !(openOnly && text(chapter.getAsJsonObject(), "state").equals("0"))) {
                lessons.addAll(chapter.getAsJsonObject().getAsJsonArray("lessonList"));
            }
        }
        return lessons;
    }

    private JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Sets field to the param (or literal) value in the item whose idField is id, or, when no id is
     * sent, in every item (whose kind field, if named and sent, is the one sent).
     */
    private JsonElement mark(JsonArray items, String idField, String id, String field, String value, JsonObject params, String kind) {
        for (JsonElement item : items) {
            if (id.isEmpty() ? kind == null || !params.has(kind) || text(item.getAsJsonObject(), kind).equals(text(params, kind))
                    : item.getAsJsonObject().get(idField).getAsString().equals(id)) {
                item.getAsJsonObject().add(field, params.has(value) ? params.get(value) : JsonParser.parseString(value));
            }
        }
        return null;
    }

    /**
     * A copy of the detail with the answers sent as the JSON text of its "answers", and rightNum
     * the questions whose chosen options are exactly their rightAnswers, in any order.
     */
    private static JsonObject grade(JsonObject detail, JsonArray answers) {
        JsonObject graded = detail.deepCopy();
        JsonArray questions = graded.getAsJsonArray("questionList");
        int right = 0;
        for (JsonElement question : questions) {
            for (JsonElement answer : answers) {
                JsonElement chosen = answer.getAsJsonObject().get("selectAnswers");
                if (text(answer.getAsJsonObject(), "questionId").equals(text(question.getAsJsonObject(), "questionId"))
                        && chosen != null && options(chosen).equals(options(question.getAsJsonObject().get("rightAnswers")))) {
                    right++;
                }
            }
        }
        graded.addProperty("totalNum", questions.size());
        graded.addProperty("rightNum", right);
        graded.addProperty("answers", answers.toString());
        return graded;
    }

    private static Set<Integer> options(JsonElement list) {
        Set<Integer> set = new TreeSet<>();
        for (JsonElement option : list.getAsJsonArray()) {
            set.add(option.getAsInt());
        }
        return set;
    }

    private JsonElement signIn(JsonObject state) {
        JsonArray days = state.getAsJsonArray("signIn");
        String today = LocalDate.now().toString();
        if (days.contains(new JsonPrimitive(today))) {
            throw new Refused(1100, "今日已签到");
        }
        days.add(today);
        state.addProperty("score", state.get("score").getAsInt() + 10);
        JsonObject data = new JsonObject();
        data.addProperty("date", today);
        data.addProperty("isSignIn", 1);
        data.addProperty("isToday", 1);
        data.addProperty("scoreNum", "10");
        return data;
    }

    /** score/myScorePageInfo and queryMyScoreInfo: the score and this week's sign-ins, from the user's state. */
    private JsonElement scores(JsonObject state) {
        JsonObject page = state.getAsJsonObject("scorePage");
        JsonArray week = new JsonArray();
        LocalDate today = LocalDate.now();
        for (LocalDate day = today.minusDays(today.getDayOfWeek().getValue() - 1), end = day.plusDays(7); day.isBefore(end); day = day.plusDays(1)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("date", day.toString());
            entry.addProperty("isSignIn", state.getAsJsonArray("signIn").contains(new JsonPrimitive(day.toString())) ? 1 : 0);
            entry.addProperty("isToday", day.equals(today) ? 1 : 0);
            entry.addProperty("scoreNum", "10");
            week.add(entry);
        }
        page.addProperty("scoreNum", state.get("score").getAsString());
        page.addProperty("signInSum", state.getAsJsonArray("signIn").size());
        page.add("signInList", week);
        int rank = 1; // as ranking() places this user: after the seeded classmates with as many points
        for (JsonElement row : seed.getAsJsonObject("data").getAsJsonObject("score/queryScoreByPage").getAsJsonArray("scoreList")) {
            rank += row.getAsJsonObject().get("scoreNum").getAsInt() >= state.get("score").getAsInt() ? 1 : 0;
        }
        page.addProperty("ranking", rank);
        return page;
    }

    private static JsonElement scoreDetails(JsonObject state) {
        JsonArray rows = new JsonArray();
        for (JsonElement day : state.getAsJsonArray("signIn")) {
            JsonObject row = new JsonObject();
            row.addProperty("scoreTitle", "每日签到");
            row.addProperty("taskTime", day.getAsString());
            row.addProperty("direction", 1);
            row.addProperty("scoreNum", "10");
            rows.add(row);
        }
        JsonObject details = new JsonObject();
        details.add("scoreList", rows);
        return details;
    }

    /** The seeded classmates and this user, by score, numbered. */
    private static JsonElement ranking(JsonObject seeded, JsonObject user) {
        JsonObject page = seeded.deepCopy();
        JsonObject me = new JsonObject();
        me.addProperty("name", text(user.getAsJsonObject("login"), "nickname"));
        me.addProperty("imageUrl", text(user.getAsJsonObject("login"), "avatarUrl"));
        me.addProperty("scoreNum", user.getAsJsonObject("state").get("score").getAsString());
        List<JsonElement> rows = new ArrayList<>();
        page.getAsJsonArray("scoreList").forEach(rows::add);
        rows.add(me);
        rows.sort(Comparator.comparingInt((JsonElement row) -> row.getAsJsonObject().get("scoreNum").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        for (JsonElement row : rows) {
            row.getAsJsonObject().addProperty("index", String.valueOf(list.size() + 1));
            list.add(row);
        }
        page.add("scoreList", list);
        return page;
    }

    /**
     * Customer/pay: a WeChat prepay order that stays unpaid (state 1, 待支付), as no payment can be made
     * here; the order keeps what was sent (spu, skus, coupon) and the goods' name and price, less the coupon's discount.
     */
    private JsonElement pay(JsonObject params, JsonObject state) {
        String orderNo = "NO" + (++lastId);
        JsonObject order = params.deepCopy();
        JsonElement goods = seed.getAsJsonObject("data").getAsJsonObject("Customer/Goods/QueryGoodsDetail").get(text(params, "spuId"));
        if (goods != null) {
            order.add("name", goods.getAsJsonObject().get("name"));
            order.add("spuName", goods.getAsJsonObject().get("name"));
            order.add("price", goods.getAsJsonObject().get("payPrice"));
            BigDecimal price = BigDecimal.ZERO; // the skus sent (a course, or an option such as an extension), where the goods hold them
            for (JsonElement sent : params.has("skuList") ? params.getAsJsonArray("skuList") : new JsonArray()) {
                for (JsonElement item : goods.getAsJsonObject().has("goods") ? goods.getAsJsonObject().getAsJsonArray("goods") : new JsonArray()) {
                    JsonObject sku = find(item.getAsJsonObject().getAsJsonArray("skus"), "skuId", text(sent.getAsJsonObject(), "skuId"));
                    price = sku == null ? price : price.add(new BigDecimal(text(sku, "payPrice")));
                }
            }
            if (price.signum() > 0) {
                order.addProperty("price", price.toPlainString());
            }
            // Less the discount of the account's coupon sent, as the order page reckons it (not below 0).
            JsonObject coupon = find(state.getAsJsonObject("coupons").getAsJsonArray("bodyList"), "couponNo", text(params, "couponNo"));
            if (coupon != null) {
                order.addProperty("price", new BigDecimal(text(order, "price")).subtract(new BigDecimal(text(coupon, "discount"))).max(new BigDecimal("0.00")).toPlainString());
            }
        }
        order.addProperty("orderNo", orderNo);
        order.addProperty("date", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        order.addProperty("state", 1);
        order.addProperty("errCode", "");
        orders.put(orderNo, order);
        JsonObject prepay = new JsonObject();
        prepay.addProperty("orderNo", orderNo);
        prepay.addProperty("prepayId", "prepay-" + orderNo);
        prepay.addProperty("partnerId", "stand-in");
        prepay.addProperty("nonceStr", UUID.randomUUID().toString().substring(0, 8));
        prepay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        prepay.addProperty("packageStr", "Sign=WXPay");
        prepay.addProperty("paySign", "unsigned");
        prepay.addProperty("executePay", true);
        state.getAsJsonArray("orders").add(order);
        return prepay;
    }

    private static void merge(JsonObject into, JsonObject params) {
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
    }

    private static String text(JsonObject params, String name) {
        JsonElement v = params.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
