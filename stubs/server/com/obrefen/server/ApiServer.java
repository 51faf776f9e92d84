/*
 * Answers the app's API calls from JSON held in memory. The constructor fills a table that maps
 * lower-cased "mod/act" to handler methods. handle() sends each request to the image, API or page
 * server by its path. serveApi() builds a Req from the query and the body, looks up the PHPSESSID
 * cookie to find the user, and runs the handler. If the answer holds a _session field, serveApi()
 * turns it into a Set-Cookie header. Handlers read and change the DataStore inside the one lock,
 * so API calls run one at a time. A handler's error still comes back as HTTP 200, with its code
 * inside the fail() envelope.
 */
package com.obrefen.server;

import com.easemob.server.EMAccountStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static com.obrefen.server.DataStore.add;
import static com.obrefen.server.DataStore.contains;
import static com.obrefen.server.DataStore.l;
import static com.obrefen.server.DataStore.remove;
import static com.obrefen.server.DataStore.s;

/**
 * Stand-in for the app's server (a ThinkSNS API at siteUrl + "/index.php?app=api&mod=M&act=A"),
 * which these machines don't have. A JDK HTTP server on 127.0.0.1 and a free port, started in the
 * same JVM by the tests and by the start command; the app is pointed at it with the system
 * property shuashua.siteUrl = url(). Every answer is computed from the {@link DataStore} (loaded
 * from data.json beside this class) and the request; the logged-in user comes from the PHPSESSID
 * cookie set at sign-in. Images (/img/NAME.png) are a blank placeholder PNG, or the bytes uploaded.
 */
public class ApiServer {

    /** One action: the request in, the JSON answer out. */
    interface Action {
        JsonObject answer(Req r) throws Exception;
    }

    /** A request: params from the query, the form body (urlencoded or multipart) or a JSON body. */
    static class Req {
        String mod;
        String act;
        final Map<String, String> p = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        String sid;
        String uid;
        JsonObject me;
        boolean staleSession;

        /** The param, "" when absent (the request layer sends a null value as "null"). */
        String str(String key) {
            String v = p.get(key);
            return v == null || v.equals("null") ? "" : v;
        }

        String str(String key, String def) {
            String v = str(key);
            return v.isEmpty() ? def : v;
        }

        boolean has(String key) {
            return p.containsKey(key) && !"null".equals(p.get(key));
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final String PNG_TYPE = "image/png";

    private final Object lock = new Object();
    private DataStore db;
    private final Map<String, Action> routes = new LinkedHashMap<String, Action>();
    private final byte[] placeholder = blankPng(320, 240);
    private HttpServer http;
    private volatile boolean apiDown;

    ApiServer(DataStore db) {
        this.db = db;
        routes();
    }

    /** Loads the data file and binds 127.0.0.1 on a free port. */
    public static ApiServer start() {
        ApiServer server = new ApiServer(DataStore.load());
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.http.createContext("/", server::handle);
        server.http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the data file's state (a test that wants a fresh server); sessions end too. */
    public void reset() {
        synchronized (lock) {
            db = DataStore.load();
        }
    }

    /** The server gains an article (for a test): a copy of an article of this type, with this title, a new id, dated now, unliked. */
    public void addArticle(String type, String title) {
        synchronized (lock) {
            for (JsonObject f : db.all("feeds")) {
                if (s(f, "type").equals(type)) {
                    JsonObject copy = f.deepCopy();
                    copy.addProperty("feed_id", db.nextId("feeds", "feed_id"));
                    copy.addProperty("title", title);
                    copy.addProperty("ctime", db.now());
                    copy.add("digg", new JsonArray());
                    db.arr("feeds").add(copy);
                    return;
                }
            }
        }
    }

    /** For a test: while down, every API call is answered with HTTP 503, as a server out of service does. */
    public void setApiDown(boolean down) {
        apiDown = down;
    }

    /** The user gains a post (for a test): a copy of the server's first post, with this title and author, a new id, dated now. */
    public void addPost(String uid, String title) {
        synchronized (lock) {
            JsonObject copy = db.all("posts").get(0).deepCopy();
            copy.addProperty("post_id", db.nextId("posts", "post_id"));
            copy.addProperty("post_uid", uid);
            copy.addProperty("title", title);
            copy.addProperty("ctime", db.now());
            db.arr("posts").add(copy);
        }
    }

    /** Starts the server alone and prints its url (to point a run of the app at it by hand). */
    public static void main(String[] args) throws Exception {
        ApiServer s = start();
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ routing table

    private void on(String modAct, Action a) {
        routes.put(modAct.toLowerCase(), a);
    }

    /** The actions known: "Mod/act" (case-insensitive) to its handler. */
    Map<String, Action> getRoutes() {
        return Collections.unmodifiableMap(routes);
    }

    private void routes() {
        // sign-in, users, profile
        on("Passport/loginByThirdParty", this::loginByThirdParty);
        on("Passport/tmplogin", this::tmpLogin);
        on("Passport/logout", this::logout);
        on("Friendship/userInfo", this::userInfo);
        on("Public/otherUserInfo", this::otherUserInfo);
        on("Friendship/modifyUserInfo", this::modifyUserInfo);
        on("Friendship/modifyUserIntro", this::modifyUserIntro);
        on("Friendship/modifyUserFace", this::modifyUserFace);
        on("Friendship/modifyAddress", this::modifyAddress);
        on("User/postUserContact", this::modifyAddress);
        on("Follow/doFollow", this::follow);
        on("Follow/unFollow", this::unfollow);
        on("Friendship/userFollowing", this::userFollowing);
        on("Friendship/userFollowers", this::userFollowers);
        on("Friendship/addBlackFriend", this::addBlack);
        on("Friendship/removeBlackFriend", this::removeBlack);
        on("Friendship/getBlacklist", this::blacklist);
        on("Friendship/getBlacklistByUser", this::blackedList);
        on("User/regIm", this::regIm);
        on("User/getImInfo", this::regIm);
        on("User/checkTask", this::checkTask);
        on("AppVersion2/checkVersion", this::checkVersion);
        on("Public/getStartPage", this::startPage);
        // feeds (articles), specials and labels
        on("Feed/public_recommend_feed", this::recommendFeed);
        on("Feed/public_timeline", this::recommendFeed);
        on("Feed/hotContent", this::hotContent);
        on("Feed/getFeedInfo", this::feedInfo);
        on("Feed/myDiggFeed", this::myDiggFeed);
        on("Feed/searchSpecialOrFeed", this::searchSpecialOrFeed);
        on("Digg/addDigg", r -> feedDigg(r, true));
        on("Digg/delDigg", r -> feedDigg(r, false));
        on("Special/getSpecial", this::specialGroups);
        on("Special/recommendSpecial", this::recommendSpecial);
        on("Special/getSpecialDetail", this::specialDetail);
        on("Special/getComic", this::comicSerials);
        on("Special/getCurComicList", this::comicChapters);
        on("Special/pushSpecial", this::recommendSpecial);
        on("User/doUserSpecial", this::doUserSpecial);
        on("User/updateUserSpecial", this::doUserSpecial);
        on("Public/get_recommend_banner", this::banners);
        on("Public/get_recommend_data", this::hotSearch);
        on("Public/search", this::search);
        on("Public/share", this::share);
        // comments on feeds and goods
        on("Comment/getCommentList", this::commentList);
        on("Comment/addcomment", this::addComment);
        on("Comment/delComment", this::delComment);
        on("DiggComment/addDigg", r -> commentDigg(r, true));
        on("DiggComment/delDigg", r -> commentDigg(r, false));
        on("User/getMyCommentFeedList", this::myComments);
        // topics
        on("Public/getTopicList", this::topicList);
        on("Public/getTopic", this::topicDetail);
        on("Public/getTopicLinkData", this::topicLinkData);
        // circles (weiba), posts, replies
        on("Public/getWeibaList", this::circleList);
        on("Public/searchWeibaList", this::searchCircles);
        on("Public/getWeibaCate", this::circleCates);
        on("Public/getServeralCateWeibaData", this::cateCircles);
        on("Public/getWeibaDetail", this::circleDetail);
        on("Public/getWeibaFollows", this::circleMembers);
        on("Weiba/getMyFollowWeibas", this::myCircles);
        on("Weiba/followWeiba", r -> followCircle(r, true));
        on("Weiba/unFollowWeiba", r -> followCircle(r, false));
        on("Weiba/addWeiba", this::addCircle);
        on("Weiba/editWeiba", this::editCircle);
        on("Weiba/uploadImage", this::uploadImage);
        on("Public/getWeibaPostListNew", this::postList);
        on("Public/getWeibaPostDetailNew", this::postDetail);
        on("Public/getWeibaPostDetail", this::postDetail);
        on("Weiba/addPost", this::addPost);
        on("Weiba/delPost", this::delPost);
        on("Weiba/manageWeibaPost", this::managePost);
        on("Weiba/addWeibaPostDigg", this::postDigg);
        on("Weiba/addWeibaPostCollect", r -> collectPost(r, true));
        on("Weiba/delWeibaPostCollect", r -> collectPost(r, false));
        on("Weiba/myCollectPostList", this::myCollectPosts);
        on("Public/getReplyList", this::replyList);
        on("Weiba/addPostComment", this::addReply);
        on("Weiba/delReply", this::delReply);
        on("Weiba/addReplyDigg", r -> replyDigg(r, true));
        on("Weiba/delReplyDigg", r -> replyDigg(r, false));
        on("Weiba/userReward", this::reward);
        on("Public/getRewardPostUserList", this::rewardUsers);
        on("Public/gerTopCreditUser", r -> rank(r, "credit"));
        on("Public/gerTopWeibaPostUser", r -> rank(r, "post"));
        on("Public/gerTopInviteUser", r -> rank(r, "invite"));
        // goods, orders, tickets
        on("Goods/getGoodsType", this::goodsTypes);
        on("Goods/getGoodsList", this::goodsList);
        on("Goods/getGoodsDetail", this::goodsDetail);
        on("DiggGoods/addDigg", r -> goodsDigg(r, true));
        on("DiggGoods/delDigg", r -> goodsDigg(r, false));
        on("DiggGoods/myDiggGoods", this::myDiggGoods);
        on("Pay/pay", this::pay);
        on("User/getMyOrders", this::myOrders);
        on("User/getMyTicket", this::myTickets);
        // check-in, invites, feedback, report
        on("CheckIn/getCheckIn", this::checkInStatus);
        on("CheckIn/check_in", this::checkIn);
        on("Invite/getInviteInfo", this::inviteInfo);
        on("Invite/validateCode", this::validateCode);
        on("Invite/getMyInviteUserList", this::myInvites);
        on("Public/feedback", this::feedback);
        on("Denounce2/denounce", this::report);
        on("Public/getHotUserList", this::hotUsers);
        on("Public/getKeywordList", this::keywords);
        on("Weiba/saveCircleSort", this::saveCircleSort);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String lower = path.toLowerCase();
            if (path.startsWith("/img/") || path.startsWith("/data/upload/") || lower.endsWith(".png")
                    || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
                serveImage(ex, path);
            } else if (path.startsWith("/index.php")) {
                serveApi(ex);
            } else {
                servePage(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex) throws Exception {
        if (apiDown) {
            send(ex, 503, "text/plain", "Service Unavailable".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        Req r = new Req();
        parseQuery(ex.getRequestURI().getRawQuery(), r.p);
        readBody(ex, r);
        r.mod = r.str("mod");
        r.act = r.str("act");
        r.sid = cookie(ex, "PHPSESSID");
        String setCookie = null;
        JsonObject answer;
        synchronized (lock) {
            if (r.sid != null) {
                r.uid = db.sessions.get(r.sid);
                r.me = db.user(r.uid);
                r.staleSession = r.me == null && !r.sid.isEmpty();
            }
            Action a = routes.get((r.mod + "/" + r.act).toLowerCase());
            if (a == null) {
                answer = fail(404, "没有这个接口: " + r.mod + "/" + r.act);
            } else {
                answer = a.answer(r);
            }
            if (answer.has("_session")) {
                setCookie = "PHPSESSID=" + answer.remove("_session").getAsString() + "; path=/";
            }
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8), setCookie);
    }

    private void serveImage(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int cut = name.indexOf('.');
        if (cut > 0) {
            name = name.substring(0, cut);
        }
        byte[] bytes;
        synchronized (lock) {
            bytes = db.images.get(name);
        }
        send(ex, 200, PNG_TYPE, bytes != null ? bytes : placeholder, null);
    }

    /** The web pages the app opens (article body, welfare shop, check-in, tasks, agreement...). */
    private void servePage(HttpExchange ex, String path) throws IOException {
        String title = path;
        String body = "";
        synchronized (lock) {
            String sid = cookie(ex, "PHPSESSID");
            JsonObject me = sid == null ? null : db.user(db.sessions.get(sid));
            if (path.startsWith("/checkin") || path.startsWith("/fls") || path.startsWith("/task")) {
                title = path.startsWith("/checkin") ? "签到" : path.startsWith("/fls") ? "福利社" : "任务中心";
                body = me == null ? "<p>请先登录</p>" : "<p>" + s(me, "uname") + "：鸡腿 " + s(me, "score")
                        + "，经验 " + s(me, "experience") + "，已签到 " + me.getAsJsonArray("checkins").size() + " 天</p>";
                if (me != null && path.startsWith("/checkin")) {
                    // checks in through the API action, with this page's session cookie, then shows the page again
                    body += contains(me.getAsJsonArray("checkins"), today()) ? "<p>今天已签到</p>"
                            : "<p><button id=\"checkIn\" onclick=\"fetch('/index.php?app=api&amp;mod=CheckIn&amp;act=check_in')"
                            + ".then(function(){location.reload()})\">签到</button></p>";
                }
                // the app's page script binds doTask to its bridge: the task centre, or the login when signed out
                body += "<p><button id=\"doTask\">" + (me == null ? "登录" : path.startsWith("/task") ? "去刷" : "做任务赚鸡腿")
                        + "</button></p>";
            } else if (path.startsWith("/oxo/post_")) {
                JsonObject p = db.post(path.substring("/oxo/post_".length()));
                if (p != null) {
                    title = s(p, "title");
                    for (JsonElement e : p.getAsJsonArray("content")) {
                        body += "<p>" + s(e.getAsJsonObject(), "p") + "</p>";
                    }
                }
            } else if (path.startsWith("/content/")) {
                JsonObject f = db.feed(path.substring("/content/".length()));
                if (f != null) {
                    title = s(f, "title");
                    body = s(f, "content");
                }
            } else if (path.startsWith("/goods/")) {
                JsonObject g = db.good(path.substring("/goods/".length()));
                if (g != null) {
                    title = s(g, "name");
                    body = s(g, "content");
                }
            }
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String setCookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (setCookie != null) {
            ex.getResponseHeaders().set("Set-Cookie", setCookie);
        }
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String h : headers) {
            for (String part : h.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            int semi = boundary.indexOf(';');
            if (semi >= 0) {
                boundary = boundary.substring(0, semi);
            }
            parseMultipart(body, boundary, r);
        } else if (type.contains("json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = headerParam(headers, "name");
            if (name != null) {
                if (headerParam(headers, "filename") != null) {
                    r.files.put(name, content);
                } else {
                    r.p.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        String k = " " + key + "=\"";
        int i = headers.indexOf(k);
        if (i < 0) {
            k = ";" + key + "=\"";
            i = headers.indexOf(k);
        }
        if (i < 0) {
            return null;
        }
        int from = i + k.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A plain light-grey PNG of w x h, made at start. */
    static byte[] blankPng(int w, int h) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(0xdd);
                    raw.write(0xdd);
                    raw.write(0xdd);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) {
                z.write(buf, 0, d.deflate(buf));
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13);
            ihdr.putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", ihdr.array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ------------------------------------------------------------------ envelopes

    /** The BaseResponse envelope, with status_code for the callers that read that instead. */
    static JsonObject ok(JsonElement data) {
        return ok(data, "");
    }

    static JsonObject ok(JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("status_code", 0);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status_code", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        o.addProperty("error", code);
        o.addProperty("data", "");
        return o;
    }

    static JsonObject noMore() {
        return fail(2005, "没有更多数据");
    }

    /** Not signed in: code 1 (session expired) only when a session cookie is sent that is unknown. */
    static JsonObject needLogin(Req r) {
        return r.staleSession ? fail(1, "用户过期,请重新登录") : fail(401, "请先登录");
    }

    /** One page of a list: page/count (or max_id); 2005 when a page past the first is empty. */
    static JsonObject page(Req r, List<JsonObject> items, int defCount, String idKey) {
        int count = Math.max(1, r.num("count", defCount));
        int maxId = r.num("max_id", 0);
        List<JsonObject> from = items;
        int pageNo = Math.max(1, r.num("page", 1));
        if (maxId > 0 && idKey != null) {
            from = new ArrayList<JsonObject>();
            for (JsonObject o : items) {
                if (Integer.parseInt(s(o, idKey)) < maxId) {
                    from.add(o);
                }
            }
            pageNo = 1;
        }
        int start = (pageNo - 1) * count;
        JsonArray out = new JsonArray();
        for (int i = start; i < Math.min(from.size(), start + count); i++) {
            out.add(from.get(i));
        }
        if (out.size() == 0 && (pageNo > 1 || maxId > 0)) {
            return noMore();
        }
        JsonObject o = ok(out);
        o.addProperty("total", items.size());
        return o;
    }

    // ------------------------------------------------------------------ views (the wire shapes)

    String img(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return name.startsWith("http") ? name : url() + "/img/" + name + ".png";
    }

    JsonObject attach(String name, int i) {
        JsonObject a = new JsonObject();
        a.addProperty("attach_id", String.valueOf(Math.abs(name.hashCode() % 100000) + i));
        a.addProperty("attach_url", img(name));
        a.addProperty("attach_origin", img(name));
        a.addProperty("attach_big", img(name));
        a.addProperty("attach_middle", img(name));
        a.addProperty("attach_small", img(name));
        a.addProperty("width", "320");
        a.addProperty("height", "240");
        return a;
    }

    JsonArray attaches(JsonArray names) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : names) {
            out.add(attach(e.getAsString(), i++));
        }
        return out;
    }

    static JsonObject icon(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("attach_url", url);
        o.addProperty("attach_middle", url);
        o.addProperty("attach_small", url);
        return o;
    }

    private static final int[] LEVELS = {0, 50, 100, 200, 500, 1000, 2000, 5000};
    private static final String[] LEVEL_NAMES = {"萌新", "见习", "少年", "青年", "达人", "大神", "传说", "神话"};

    int followerCount(String uid) {
        int n = 0;
        for (JsonObject u : db.all("users")) {
            if (contains(u.getAsJsonArray("following"), uid)) {
                n++;
            }
        }
        return n;
    }

    int postCount(String uid) {
        int n = 0;
        for (JsonObject p : db.all("posts")) {
            if (s(p, "post_uid").equals(uid)) {
                n++;
            }
        }
        return n;
    }

    /** A user as the UserInfoDTO / ContactDTO parsers read it, seen by viewer (may be null). */
    JsonObject userView(JsonObject u, JsonObject viewer) {
        JsonObject o = new JsonObject();
        if (u == null) {
            return o;
        }
        String uid = s(u, "uid");
        for (String k : new String[] {"uid", "uname", "intro", "sex", "location", "invite_code", "type", "type_uid"}) {
            o.addProperty(k, s(u, k));
        }
        o.addProperty("ctime", s(u, "ctime"));
        String avatar = img(s(u, "avatar"));
        o.addProperty("avatar_original", avatar);
        o.addProperty("avatar_big", avatar);
        o.addProperty("avatar_middle", avatar);
        o.addProperty("avatar_small", avatar);
        o.addProperty("avatar_url", avatar);
        o.addProperty("nickname", s(u, "uname"));
        o.addProperty("im_username", imName(u));
        o.addProperty("im_pass", imPass(u));
        int following = u.getAsJsonArray("following").size();
        int followers = followerCount(uid);
        boolean iFollow = viewer != null && contains(viewer.getAsJsonArray("following"), uid);
        boolean followsMe = viewer != null && contains(u.getAsJsonArray("following"), s(viewer, "uid"));
        JsonObject state = new JsonObject();
        state.addProperty("following", iFollow ? 1 : 0);
        state.addProperty("follower", followsMe ? 1 : 0);
        o.add("follow_state", state);
        o.addProperty("following", iFollow ? 1 : 0);
        o.addProperty("follower", followsMe ? 1 : 0);
        o.addProperty("following_count", following);
        o.addProperty("follower_count", followers);
        JsonObject counts = new JsonObject();
        counts.addProperty("following_count", following);
        counts.addProperty("follower_count", followers);
        counts.addProperty("feed_count", 0);
        counts.addProperty("weibo_count", postCount(uid));
        counts.addProperty("favorite_count", 0);
        counts.addProperty("new_folower_count", 0);
        o.add("count_info", counts);
        boolean blacking = viewer != null && contains(viewer.getAsJsonArray("blacklist"), uid);
        boolean blacked = viewer != null && contains(u.getAsJsonArray("blacklist"), s(viewer, "uid"));
        o.addProperty("is_blacking", blacking ? "1" : "0");
        o.addProperty("is_blacked", blacked ? "1" : "0");
        o.add("userCredit", userCredit(u));
        JsonArray group = new JsonArray();
        JsonObject g = new JsonObject();
        g.addProperty("user_group_id", uid.equals("1") ? "1" : "3");
        g.addProperty("user_group_name", uid.equals("1") ? "官方" : "用户");
        g.addProperty("user_group_icon_url", img("group" + g.get("user_group_id").getAsString()));
        g.addProperty("user_group_icon_ext_url", "");
        group.add(g);
        o.add("api_user_group", group);
        o.add("contacts", u.getAsJsonObject("contacts").deepCopy());
        JsonArray specials = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("specials")) {
            JsonObject sp = db.special(e.getAsString());
            if (sp != null) {
                specials.add(specialView(sp, u));
            }
        }
        o.add("special_info", specials);
        JsonArray follows = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("following")) {
            JsonObject f = db.user(e.getAsString());
            if (f != null) {
                follows.add(smallUser(f));
            }
        }
        o.add("follow_list", follows);
        return o;
    }

    /** The user's level, experience and score (userCredit), as UserCreditDTO reads it. */
    JsonObject userCredit(JsonObject u) {
        long exp = l(u, "experience");
        int level = 1;
        for (int i = 0; i < LEVELS.length; i++) {
            if (exp >= LEVELS[i]) {
                level = i + 1;
            }
        }
        JsonObject credit = new JsonObject();
        JsonObject lv = new JsonObject();
        lv.addProperty("level", level);
        lv.addProperty("name", LEVEL_NAMES[level - 1]);
        lv.addProperty("src", img("level" + level));
        lv.addProperty("nextNeed", level < LEVELS.length ? LEVELS[level] - exp : 0);
        credit.add("level", lv);
        JsonObject experience = new JsonObject();
        experience.addProperty("value", exp);
        experience.addProperty("name", "经验");
        credit.add("experience", experience);
        JsonObject score = new JsonObject();
        score.addProperty("value", l(u, "score"));
        score.addProperty("name", "鸡腿");
        credit.add("score", score);
        return credit;
    }

    /** A user inside another object (author of a post, a comment...). */
    JsonObject smallUser(JsonObject u) {
        JsonObject o = new JsonObject();
        if (u == null) {
            return o;
        }
        o.addProperty("uid", s(u, "uid"));
        o.addProperty("uname", s(u, "uname"));
        o.addProperty("intro", s(u, "intro"));
        String avatar = img(s(u, "avatar"));
        o.addProperty("avatar_big", avatar);
        o.addProperty("avatar_middle", avatar);
        o.addProperty("avatar_small", avatar);
        o.addProperty("avatar_url", avatar);
        o.addProperty("im_username", imName(u));
        o.add("userCredit", userCredit(u));
        return o;
    }

    JsonObject specialView(JsonObject sp, JsonObject viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"special_id", "name", "style", "description", "author"}) {
            o.addProperty(k, s(sp, k));
        }
        String icon = img(s(sp, "icon"));
        o.add("icon_info", icon(icon));
        o.add("check_icon_info", icon(icon));
        o.addProperty("icon_url", icon);
        String cover = img(s(sp, "cover"));
        o.addProperty("attach_url", cover);
        o.add("banner_info", icon(cover));
        long updated = 0;
        int count = 0;
        for (JsonObject f : db.all("feeds")) {
            if (contains(f.getAsJsonArray("specials"), s(sp, "special_id"))) {
                updated = Math.max(updated, l(f, "ctime"));
                count++;
            }
        }
        o.addProperty("update_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(updated * 1000)));
        o.addProperty("feed_count", count);
        boolean focus = viewer != null && contains(viewer.getAsJsonArray("specials"), s(sp, "special_id"));
        o.addProperty("user_focus", focus ? 1 : 0);
        return o;
    }

    List<JsonObject> commentsOf(String table, String rowId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : db.all("comments")) {
            if (s(c, "table").equals(table) && s(c, "row_id").equals(rowId)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject c) -> l(c, "ctime")).reversed());
        return out;
    }

    static List<JsonObject> hot(List<JsonObject> comments) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : comments) {
            if (c.getAsJsonArray("digg").size() > 0) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject c) -> c.getAsJsonArray("digg").size()).reversed());
        return out;
    }

    /** An article (TopicDTO): guide, postimage, activity or comic. */
    JsonObject feedView(JsonObject f, JsonObject viewer) {
        JsonObject o = new JsonObject();
        String id = s(f, "feed_id");
        for (String k : new String[] {"feed_id", "type", "title", "uid", "brief", "topic_id", "weiba_id"}) {
            o.addProperty(k, s(f, k));
        }
        // guide and activity articles show feed_content as their heading text and source_content as the page;
        // postimage and comic articles show feed_content as their page
        boolean paged = "guide".equals(s(f, "type")) || "activity".equals(s(f, "type"));
        o.addProperty("feed_content", paged ? s(f, "title") : s(f, "content"));
        o.addProperty("source_content", s(f, "content"));
        o.addProperty("source_url", url() + s(f, "source_url"));
        o.addProperty("ctime", s(f, "ctime"));
        o.addProperty("app_uid", s(f, "uid"));
        o.add("user_info", smallUser(db.user(s(f, "uid"))));
        JsonArray digg = f.getAsJsonArray("digg");
        boolean liked = viewer != null && contains(digg, s(viewer, "uid"));
        o.addProperty("digg_count", digg.size());
        o.addProperty("is_digg", liked ? 1 : 0);
        List<JsonObject> comments = commentsOf("feed", id);
        o.addProperty("comment_count", comments.size());
        o.addProperty("hot_comment_count", String.valueOf(hot(comments).size()));
        JsonArray images = attaches(f.getAsJsonArray("images"));
        o.add("attach", images);
        if ("comic".equals(s(f, "type"))) {
            o.add("comic_attach", images);
        }
        String cover = images.size() > 0 ? images.get(0).getAsJsonObject().get("attach_url").getAsString() : "";
        o.addProperty("icon_url", cover);
        JsonArray specials = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("specials")) {
            JsonObject sp = db.special(e.getAsString());
            if (sp != null) {
                specials.add(specialView(sp, viewer));
            }
        }
        o.add("special_info", specials);
        if (specials.size() > 0) {
            JsonObject first = specials.get(0).getAsJsonObject();
            o.addProperty("show_special_name", s(first, "name"));
            o.addProperty("show_special_url", s(first, "icon_url"));
        }
        JsonArray goods = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("goods")) {
            JsonObject g = db.good(e.getAsString());
            if (g != null) {
                goods.add(goodView(g, viewer));
            }
        }
        o.add("goods", goods);
        JsonArray tickets = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("tickets")) {
            JsonObject g = db.good(e.getAsString());
            if (g != null) {
                tickets.add(goodView(g, viewer));
            }
        }
        o.add("ticket_goods", tickets);
        if (f.has("activity_end")) {
            o.addProperty("activity_time", s(f, "activity_time"));
            o.addProperty("activity_place", s(f, "activity_place"));
            o.addProperty("activity_end_time", s(f, "activity_end"));
        }
        JsonObject c = db.circle(s(f, "weiba_id"));
        if (c != null) {
            o.add("weiba_info", circleView(c, viewer));
        }
        return o;
    }

    JsonObject goodView(JsonObject g, JsonObject viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"goods_id", "name", "price_rmb", "brief", "content", "purchase_type", "goods_sn", "type_id"}) {
            o.addProperty(k, s(g, k));
        }
        // data.json holds cents; the app shows price and price_market as they come and sums price_rmb / 100
        o.addProperty("price", yuan(s(g, "price")));
        o.addProperty("price_market", yuan(s(g, "price_market")));
        o.addProperty("goods_type_id", s(g, "type_id"));
        JsonObject type = db.find("goods_types", "goods_type_id", s(g, "type_id"));
        o.addProperty("type_name", s(type, "title"));
        o.addProperty("url", url() + s(g, "url"));
        JsonArray digg = g.getAsJsonArray("digg");
        o.addProperty("digg_count", String.valueOf(digg.size()));
        o.addProperty("is_digg", viewer != null && contains(digg, s(viewer, "uid")) ? 1 : 0);
        o.addProperty("comment_count", String.valueOf(commentsOf("goods", s(g, "goods_id")).size()));
        JsonArray images = attaches(g.getAsJsonArray("images"));
        o.add("images", images);
        JsonObject label = new JsonObject();
        label.add("icon_info", icon(img("label_goods")));
        o.add("label_info", label);
        o.add("icon_info", icon(images.size() > 0 ? images.get(0).getAsJsonObject().get("attach_url").getAsString() : ""));
        o.addProperty("flash_buy_start_time", g.has("flash_start") ? s(g, "flash_start") : "0");
        o.addProperty("flash_buy_end_time", g.has("flash_end") ? s(g, "flash_end") : "0");
        o.addProperty("now_time", String.valueOf(db.now()));
        return o;
    }

    static String yuan(String cents) {
        return String.format("%.2f", Long.parseLong(cents) / 100.0);
    }

    List<JsonObject> postsOf(String weibaId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : db.all("posts")) {
            if (weibaId == null || s(p, "weiba_id").equals(weibaId)) {
                out.add(p);
            }
        }
        return out;
    }

    JsonObject circleView(JsonObject c, JsonObject viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"weiba_id", "cid", "weiba_name", "uid", "intro"}) {
            o.addProperty(k, s(c, k));
        }
        JsonArray followers = c.getAsJsonArray("followers");
        List<JsonObject> posts = postsOf(s(c, "weiba_id"));
        o.addProperty("follower_count", String.valueOf(followers.size()));
        o.addProperty("thread_count", String.valueOf(posts.size()));
        boolean member = viewer != null && contains(followers, s(viewer, "uid"));
        o.addProperty("followstate", member ? 1 : 0);
        o.addProperty("is_show", member ? "1" : "0");
        o.addProperty("is_admin", viewer != null && s(c, "uid").equals(s(viewer, "uid")) ? 1 : 0);
        String logo = img(s(c, "logo"));
        o.add("attach_info", icon(logo));
        o.addProperty("logo", logo);
        o.addProperty("attach_url", logo);
        o.addProperty("ctime", s(c, "ctime"));
        JsonObject cate = db.find("circle_cates", "id", s(c, "cid"));
        o.addProperty("cate_name", s(cate, "name"));
        if (!posts.isEmpty()) {
            posts.sort(Comparator.comparingLong((JsonObject p) -> lastReply(p)).reversed());
            JsonObject latest = posts.get(0);
            JsonObject pd = new JsonObject();
            pd.addProperty("post_id", s(latest, "post_id"));
            pd.addProperty("title", s(latest, "title"));
            pd.addProperty("post_uid", s(latest, "post_uid"));
            pd.addProperty("ctime", s(latest, "ctime"));
            o.add("post_data", pd);
        }
        return o;
    }

    List<JsonObject> repliesOf(String postId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : db.all("replies")) {
            if (s(r, "post_id").equals(postId)) {
                out.add(r);
            }
        }
        return out;
    }

    long lastReply(JsonObject p) {
        long last = l(p, "ctime");
        for (JsonObject r : repliesOf(s(p, "post_id"))) {
            last = Math.max(last, l(r, "ctime"));
        }
        return last;
    }

    int diggSum(JsonObject p) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("diggs").entrySet()) {
            n += e.getValue().getAsInt();
        }
        return n;
    }

    JsonObject postView(JsonObject p, JsonObject viewer) {
        JsonObject o = new JsonObject();
        String id = s(p, "post_id");
        for (String k : new String[] {"post_id", "weiba_id", "post_uid", "title", "digest", "topic_id"}) {
            o.addProperty(k, s(p, k));
        }
        o.addProperty("ctime", s(p, "ctime"));
        o.addProperty("post_time", s(p, "ctime"));
        o.addProperty("last_reply_time", String.valueOf(lastReply(p)));
        StringBuilder text = new StringBuilder();
        JsonArray content = new JsonArray();
        JsonArray imgs = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("content")) {
            JsonObject part = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("p", s(part, "p"));
            c.addProperty("img", img(s(part, "img")));
            content.add(c);
            text.append(s(part, "p"));
            if (!s(part, "img").isEmpty()) {
                imgs.add(attach(s(part, "img"), imgs.size()));
            }
        }
        o.add("content", content);
        o.addProperty("format_post_time", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(l(p, "ctime") * 1000)));
        JsonArray small = new JsonArray();
        for (JsonElement e : imgs) {
            small.add(e.getAsJsonObject().get("attach_small"));
        }
        o.add("content_img_small", small);
        o.addProperty("content_first_img_small", small.size() > 0 ? small.get(0).getAsString() : "");
        o.addProperty("content_first_img_middle", small.size() > 0 ? small.get(0).getAsString() : "");
        o.addProperty("icon_url", small.size() > 0 ? small.get(0).getAsString() : "");
        o.addProperty("source_url", url() + "/oxo/post_" + id);
        List<JsonObject> replies = repliesOf(id);
        o.addProperty("reply_count", String.valueOf(replies.size()));
        int myReplies = 0;
        for (JsonObject x : replies) {
            if (viewer != null && s(x, "uid").equals(s(viewer, "uid"))) {
                myReplies++;
            }
        }
        o.addProperty("user_num_reply", String.valueOf(myReplies));
        int diggs = diggSum(p);
        int mine = viewer != null && p.getAsJsonObject("diggs").has(s(viewer, "uid"))
                ? p.getAsJsonObject("diggs").get(s(viewer, "uid")).getAsInt() : 0;
        o.addProperty("digg_count", String.valueOf(diggs));
        o.addProperty("show_digg_count", String.valueOf(p.has("show_digg") ? p.get("show_digg").getAsInt() : diggs));
        o.addProperty("cur_user_digg_count", String.valueOf(mine));
        o.addProperty("user_max_digg_count", db.root.get("max_digg").getAsInt());
        JsonArray collects = p.getAsJsonArray("collects");
        o.addProperty("collect_count", String.valueOf(collects.size()));
        o.addProperty("is_collect", viewer != null && contains(collects, s(viewer, "uid")) ? 1 : 0);
        JsonArray rewards = p.getAsJsonArray("rewards");
        o.addProperty("reward_count", String.valueOf(rewards.size()));
        o.addProperty("is_reward", viewer != null && contains(rewards, s(viewer, "uid")) ? 1 : 0);
        o.add("post_user_info", smallUser(db.user(s(p, "post_uid"))));
        JsonObject c = db.circle(s(p, "weiba_id"));
        if (c != null) {
            JsonObject cv = circleView(c, viewer);
            cv.remove("post_data");
            o.add("weiba_info", cv);
            o.addProperty("permission_uid", s(c, "uid"));
        }
        JsonArray diggers = new JsonArray();
        for (String uid : p.getAsJsonObject("diggs").keySet()) {
            diggers.add(smallUser(db.user(uid)));
        }
        o.add("digg_users", diggers);
        JsonArray rewarders = new JsonArray();
        for (JsonElement e : rewards) {
            rewarders.add(member(e.getAsString(), s(p, "weiba_id"), rewarders.size() + 1, s(p, "ctime"), viewer));
        }
        o.add("reward_users", rewarders);
        return o;
    }

    /** A MemberDTO: a member of a circle or a user who tipped a post. */
    JsonObject member(String uid, String weibaId, int n, String ctime, JsonObject viewer) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(n));
        m.addProperty("weiba_id", weibaId);
        m.addProperty("follower_uid", uid);
        JsonObject c = db.circle(weibaId);
        m.addProperty("level", c != null && uid.equals(s(c, "uid")) ? "3" : "1");
        m.addProperty("ctime", ctime);
        m.add("user_info", userView(db.user(uid), viewer));
        return m;
    }

    JsonObject replyView(JsonObject r, JsonObject viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"reply_id", "post_id", "uid", "content", "to_reply_id", "to_uid", "to_content"}) {
            o.addProperty(k, s(r, k));
        }
        o.addProperty("ctime", commentTime(r));
        JsonArray digg = r.getAsJsonArray("digg");
        o.addProperty("digg_count", digg.size());
        o.addProperty("is_digg", viewer != null && contains(digg, s(viewer, "uid")) ? 1 : 0);
        o.add("user_info", smallUser(db.user(s(r, "uid"))));
        if (!"0".equals(s(r, "to_uid"))) {
            o.add("to_user_info", smallUser(db.user(s(r, "to_uid"))));
        }
        JsonObject p = db.post(s(r, "post_id"));
        o.addProperty("post_uid", s(p, "post_uid"));
        return o;
    }

    /** A comment's or a reply's ctime as CommentListAdapter reads it, which draws both. */
    static String commentTime(JsonObject o) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(l(o, "ctime") * 1000));
    }

    JsonObject commentView(JsonObject c, JsonObject viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"comment_id", "uid", "content", "to_comment_id", "to_uid", "to_content", "table", "row_id"}) {
            o.addProperty(k, s(c, k));
        }
        o.addProperty("type", s(c, "table"));
        o.addProperty("ctime", commentTime(c));
        String owner = "feed".equals(s(c, "table")) ? s(db.feed(s(c, "row_id")), "uid") : "1";
        o.addProperty("app_uid", owner);
        JsonArray digg = c.getAsJsonArray("digg");
        o.addProperty("digg_count", digg.size());
        o.addProperty("is_digg", viewer != null && contains(digg, s(viewer, "uid")) ? 1 : 0);
        o.add("user_info", smallUser(db.user(s(c, "uid"))));
        if (!"0".equals(s(c, "to_uid"))) {
            o.add("to_user_info", smallUser(db.user(s(c, "to_uid"))));
        }
        return o;
    }

    JsonObject topicView(JsonObject t) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"topic_id", "topic_name", "des", "weiba_id"}) {
            o.addProperty(k, s(t, k));
        }
        o.addProperty("pic_top", img(s(t, "pic_top")));
        o.addProperty("pic_bg_white", img(s(t, "pic_top")));
        o.addProperty("ctime", s(t, "ctime"));
        o.addProperty("count", String.valueOf(t.getAsJsonArray("links").size()));
        JsonArray links = new JsonArray(); // the list's issue cards show three of the linked posts
        for (JsonElement e : t.getAsJsonArray("links")) {
            JsonObject p = db.post(s(e.getAsJsonObject(), "post_id"));
            if (p != null && links.size() < 3) {
                JsonObject link = new JsonObject();
                link.addProperty("recommend", s(e.getAsJsonObject(), "recommend"));
                link.add("link_info", postView(p, null));
                links.add(link);
            }
        }
        o.add("link_posts", links);
        return o;
    }

    List<JsonObject> views(List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> view) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : items) {
            out.add(view.apply(o));
        }
        return out;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    static boolean like(String text, String keyword) {
        return !keyword.isEmpty() && text.toLowerCase().contains(keyword.toLowerCase());
    }

    // ------------------------------------------------------------------ sign-in, users

    private JsonObject signIn(JsonObject u, String message) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        db.sessions.put(sid, s(u, "uid"));
        JsonObject data = userView(u, u);
        data.addProperty("session_id", sid);
        data.addProperty("oauth_token", "token" + s(u, "uid"));
        data.addProperty("oauth_token_secret", "secret" + s(u, "uid"));
        JsonObject o = ok(data, message);
        o.addProperty("_session", sid);
        return o;
    }

    /** Passport/loginByThirdParty: type (qq, weixin, sina...) + type_uid; a new identity makes a new user. */
    JsonObject loginByThirdParty(Req r) {
        String type = r.str("type", r.str("login_type"));
        String typeUid = r.str("type_uid", r.str("openid", r.str("uid")));
        if (type.isEmpty() || typeUid.isEmpty()) {
            return fail(0, "缺少第三方账号信息");
        }
        for (JsonObject u : db.all("users")) {
            if (s(u, "type").equals(type) && s(u, "type_uid").equals(typeUid)) {
                return signIn(u, "登录成功");
            }
        }
        JsonObject u = new JsonObject();
        String uid = db.nextId("users", "uid");
        u.addProperty("uid", uid);
        u.addProperty("uname", r.str("uname", r.str("nickname", r.str("screen_name", "刷刷用户" + uid))));
        u.addProperty("intro", "");
        u.addProperty("sex", r.str("sex", "1"));
        u.addProperty("location", "");
        u.addProperty("avatar", "avatar" + uid);
        u.addProperty("invite_code", "");
        u.addProperty("score", 0);
        u.addProperty("experience", 0);
        u.addProperty("type", type);
        u.addProperty("type_uid", typeUid);
        u.addProperty("ctime", db.now());
        JsonObject contacts = new JsonObject();
        contacts.addProperty("address", "");
        contacts.addProperty("mobile", "");
        contacts.addProperty("name", "");
        u.add("contacts", contacts);
        for (String k : new String[] {"following", "blacklist", "specials", "checkins"}) {
            u.add(k, new JsonArray());
        }
        db.arr("users").add(u);
        makeImAccount(u);
        return signIn(u, "注册成功");
    }

    /** Passport/tmplogin: sign in as uid (the debug login of UidActivity). */
    JsonObject tmpLogin(Req r) {
        JsonObject u = db.user(r.str("uid"));
        return u == null ? fail(0, "用户不存在") : signIn(u, "登录成功");
    }

    JsonObject logout(Req r) {
        if (r.sid != null) {
            db.sessions.remove(r.sid);
        }
        return ok(null, "已退出");
    }

    /** Friendship/userInfo: the signed-in user (or uid/user_id when given). */
    JsonObject userInfo(Req r) {
        String uid = r.str("uid", r.str("user_id"));
        JsonObject u = uid.isEmpty() ? r.me : db.user(uid);
        if (u == null) {
            return uid.isEmpty() ? needLogin(r) : fail(0, "用户不存在");
        }
        JsonObject o = ok(userView(u, r.me));
        o.addProperty("appversion", Integer.parseInt(db.root.getAsJsonObject("version").get("VERSION_CODE").getAsString()));
        return o;
    }

    JsonObject otherUserInfo(Req r) {
        JsonObject u = db.user(r.str("uid", r.str("user_id", r.str("fid"))));
        return u == null ? fail(0, "用户不存在") : ok(userView(u, r.me));
    }

    JsonObject modifyUserInfo(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        String uname = r.str("uname").trim();
        if (uname.isEmpty()) {
            return fail(0, "昵称不能为空");
        }
        for (JsonObject u : db.all("users")) {
            if (s(u, "uname").equals(uname) && u != r.me) {
                return fail(0, "该昵称已被使用");
            }
        }
        r.me.addProperty("uname", uname);
        return ok(userView(r.me, r.me), "修改成功");
    }

    JsonObject modifyUserIntro(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        r.me.addProperty("intro", r.str("intro"));
        return ok(userView(r.me, r.me), "修改成功");
    }

    JsonObject modifyAddress(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject c = r.me.getAsJsonObject("contacts");
        for (String k : new String[] {"address", "mobile", "name"}) {
            if (r.has(k)) {
                c.addProperty(k, r.str(k));
            }
        }
        return ok(c.deepCopy(), "修改成功");
    }

    private String storeUpload(Req r) {
        byte[] bytes = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (bytes == null) {
            return null;
        }
        String name = "upload" + db.nextId("uploads", "id");
        db.images.put(name, bytes);
        return name;
    }

    /** Friendship/modifyUserFace: multipart Filedata; answers the new avatar urls. */
    JsonObject modifyUserFace(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        String name = storeUpload(r);
        if (name == null) {
            return fail(0, "没有上传图片");
        }
        r.me.addProperty("avatar", name);
        JsonObject data = new JsonObject();
        data.addProperty("attach_id", name);
        data.addProperty("attach_url", img(name));
        JsonObject sizes = new JsonObject();
        sizes.addProperty("big", img(name));
        sizes.addProperty("middle", img(name));
        sizes.addProperty("small", img(name));
        data.add("data", sizes);
        return ok(data, "上传成功");
    }

    /** Weiba/uploadImage: a post or circle picture; answers attach_id and attach_url. */
    JsonObject uploadImage(Req r) {
        String name = storeUpload(r);
        if (name == null) {
            return fail(0, "没有上传图片");
        }
        JsonObject data = new JsonObject();
        data.addProperty("attach_id", name);
        data.addProperty("attach_url", img(name));
        JsonObject sizes = new JsonObject();
        sizes.addProperty("big", img(name));
        sizes.addProperty("middle", img(name));
        data.add("data", sizes);
        return ok(data, "上传成功");
    }

    JsonObject follow(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject u = db.user(r.str("fid", r.str("uid")));
        if (u == null || u == r.me) {
            return fail(0, "不能关注该用户");
        }
        add(r.me.getAsJsonArray("following"), s(u, "uid"));
        return ok(userView(u, r.me), "关注成功");
    }

    JsonObject unfollow(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject u = db.user(r.str("fid", r.str("uid")));
        if (u == null) {
            return fail(0, "用户不存在");
        }
        remove(r.me.getAsJsonArray("following"), s(u, "uid"));
        return ok(userView(u, r.me), "已取消关注");
    }

    JsonObject followList(Req r, boolean following) {
        JsonObject u = db.user(r.str("user_id", r.str("uid", s(r.me, "uid"))));
        if (u == null) {
            return r.me == null ? needLogin(r) : fail(0, "用户不存在");
        }
        List<JsonObject> users = new ArrayList<JsonObject>();
        if (following) {
            for (JsonElement e : u.getAsJsonArray("following")) {
                users.add(db.user(e.getAsString()));
            }
        } else {
            for (JsonObject o : db.all("users")) {
                if (contains(o.getAsJsonArray("following"), s(u, "uid"))) {
                    users.add(o);
                }
            }
        }
        JsonObject pageAnswer = page(r, views(users, x -> userView(x, r.me)), 20, null);
        if (pageAnswer.get("code").getAsInt() != 200) {
            return pageAnswer;
        }
        JsonObject data = new JsonObject();
        data.addProperty("following_count", String.valueOf(u.getAsJsonArray("following").size()));
        data.addProperty("followers_count", String.valueOf(followerCount(s(u, "uid"))));
        data.add(following ? "following_list" : "followers_list", pageAnswer.get("data"));
        return ok(data);
    }

    JsonObject userFollowing(Req r) {
        return followList(r, true);
    }

    JsonObject userFollowers(Req r) {
        return followList(r, false);
    }

    JsonObject addBlack(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject u = db.user(r.str("fid", r.str("uid")));
        if (u == null || u == r.me) {
            return fail(0, "用户不存在");
        }
        add(r.me.getAsJsonArray("blacklist"), s(u, "uid"));
        remove(r.me.getAsJsonArray("following"), s(u, "uid"));
        return ok(userView(u, r.me), "已加入黑名单");
    }

    JsonObject removeBlack(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject u = db.user(r.str("fid", r.str("uid")));
        if (u == null || !remove(r.me.getAsJsonArray("blacklist"), s(u, "uid"))) {
            return fail(0, "该用户不在黑名单中");
        }
        return ok(userView(u, r.me), "已移出黑名单");
    }

    JsonObject blacklist(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        List<JsonObject> users = new ArrayList<JsonObject>();
        for (JsonElement e : r.me.getAsJsonArray("blacklist")) {
            users.add(userView(db.user(e.getAsString()), r.me));
        }
        return page(r, users, 20, null);
    }

    /** Friendship/getBlacklistByUser: the users who put me on their blacklist (im names for the chat list). */
    JsonObject blackedList(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonArray out = new JsonArray();
        for (JsonObject u : db.all("users")) {
            if (contains(u.getAsJsonArray("blacklist"), s(r.me, "uid"))) {
                out.add(smallUser(u));
            }
        }
        for (JsonElement e : r.me.getAsJsonArray("blacklist")) {
            out.add(smallUser(db.user(e.getAsString())));
        }
        return ok(out);
    }

    /** A user's IM name as the app composes it for a chat (HomePageChatOpenTask): ctime + "00" + uid. */
    static String imName(JsonObject u) {
        return s(u, "ctime") + "00" + s(u, "uid");
    }

    static String imPass(JsonObject u) {
        return "impwd" + s(u, "uid");
    }

    /** Makes the user's account at the chat service (Easemob's stand-in), as the real server does for its users. */
    static void makeImAccount(JsonObject u) {
        EMAccountStore.create(imName(u), imPass(u));
    }

    /** User/regIm: the IM account of the signed-in user (three callers read three shapes). */
    JsonObject regIm(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject data = new JsonObject();
        data.addProperty("username", imName(r.me));
        data.addProperty("password", imPass(r.me));
        data.addProperty("sc_id", imName(r.me));
        JsonObject o = ok(data);
        o.addProperty("uid", imName(r.me));
        o.addProperty("pwd", imPass(r.me));
        o.addProperty("im_username", imName(r.me));
        o.addProperty("im_password", imPass(r.me));
        return o;
    }

    /** User/checkTask: what the tips dots show (new message, help, welfare); status_code 0. */
    JsonObject checkTask(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        String today = today();
        boolean checked = contains(r.me.getAsJsonArray("checkins"), today);
        int unreceived = checked ? 0 : 1;
        JsonObject data = new JsonObject();
        data.addProperty("complete_unReceive", unreceived);
        JsonObject o = ok(data);
        o.addProperty("appversion", Integer.parseInt(db.root.getAsJsonObject("version").get("VERSION_CODE").getAsString()));
        boolean toMe = false; // a comment or a reply addressed to this user
        for (String table : new String[] {"comments", "replies"}) {
            for (JsonObject c : db.all(table)) {
                toMe |= s(c, "to_uid").equals(s(r.me, "uid"));
            }
        }
        o.addProperty("newmessage", toMe);
        o.addProperty("needhelp", false);
        o.addProperty("fuli", !checked);
        return o;
    }

    JsonObject checkVersion(Req r) {
        JsonObject v = db.root.getAsJsonObject("version").deepCopy();
        v.addProperty("URL", url() + s(v, "URL"));
        v.addProperty("PLATFORM", r.str("platform", "Android"));
        JsonObject o = ok(v);
        o.addProperty("gateway", url());
        o.addProperty("oss", url() + "/img/");
        o.addProperty("appversion", Integer.parseInt(s(v, "VERSION_CODE")));
        return o;
    }

    JsonObject startPage(Req r) {
        JsonObject sp = db.root.getAsJsonObject("splash");
        JsonObject o = new JsonObject();
        o.addProperty("attach_id", s(sp, "attach_id"));
        o.addProperty("attach_url", img(s(sp, "image")));
        o.addProperty("url", s(sp, "url"));
        o.addProperty("title", s(sp, "title"));
        o.addProperty("start_time", String.valueOf(db.startTime - 86400));
        o.addProperty("end_time", String.valueOf(db.startTime + 86400 * 30));
        return ok(o);
    }

    // ------------------------------------------------------------------ feeds, specials, labels

    List<JsonObject> feedsNewestFirst() {
        List<JsonObject> feeds = db.all("feeds");
        feeds.sort(Comparator.comparingLong((JsonObject f) -> l(f, "ctime")).reversed());
        return feeds;
    }

    /** Feed/public_recommend_feed: articles, filtered by type and special_id (comma list), paged. */
    JsonObject recommendFeed(Req r) {
        String type = r.str("type");
        String specials = r.str("special_id", r.str("special_ids"));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject f : feedsNewestFirst()) {
            if (!type.isEmpty() && !type.equals(s(f, "type"))) {
                continue;
            }
            if (!specials.isEmpty()) {
                boolean match = false;
                for (String sp : specials.split(",")) {
                    match |= contains(f.getAsJsonArray("specials"), sp.trim());
                }
                if (!match) {
                    continue;
                }
            }
            out.add(feedView(f, r.me));
        }
        JsonObject answer = page(r, out, 20, "feed_id");
        if (answer.get("data").isJsonArray()) {
            answer.add("list", answer.get("data"));
        }
        return answer;
    }

    JsonObject hotContent(Req r) {
        List<JsonObject> feeds = db.all("feeds");
        feeds.sort(Comparator.comparingInt((JsonObject f) -> f.getAsJsonArray("digg").size()
                + commentsOf("feed", s(f, "feed_id")).size()).reversed());
        return page(r, views(feeds, f -> feedView(f, r.me)), 10, null);
    }

    JsonObject feedInfo(Req r) {
        JsonObject f = db.feed(r.str("feed_id", r.str("id")));
        if (f == null) {
            return fail(2005, "文章不存在");
        }
        JsonObject o = ok(feedView(f, r.me));
        o.addProperty("error", 0);
        return o;
    }

    JsonObject myDiggFeed(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject f : feedsNewestFirst()) {
            if (contains(f.getAsJsonArray("digg"), s(r.me, "uid"))) {
                out.add(feedView(f, r.me));
            }
        }
        return page(r, out, 10, null);
    }

    JsonObject feedDigg(Req r, boolean on) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject f = db.feed(r.str("feed_id", r.str("id")));
        if (f == null) {
            return fail(0, "文章不存在");
        }
        boolean changed = on ? add(f.getAsJsonArray("digg"), s(r.me, "uid")) : remove(f.getAsJsonArray("digg"), s(r.me, "uid"));
        JsonObject data = new JsonObject();
        data.addProperty("digg_count", String.valueOf(f.getAsJsonArray("digg").size()));
        data.addProperty("is_digg", on ? 1 : 0);
        return changed ? ok(data, on ? "点赞成功" : "取消成功") : fail(2005, on ? "已经赞过了" : "还没有赞过");
    }

    JsonObject searchSpecialOrFeed(Req r) {
        String key = r.str("sContent", r.str("key"));
        JsonArray specials = new JsonArray();
        for (JsonObject sp : db.all("specials")) {
            if (like(s(sp, "name"), key) || like(s(sp, "description"), key)) {
                specials.add(specialView(sp, r.me));
            }
        }
        JsonArray feeds = new JsonArray();
        for (JsonObject f : feedsNewestFirst()) {
            if (like(s(f, "title"), key) || like(s(f, "brief"), key)) {
                feeds.add(feedView(f, r.me));
            }
        }
        JsonObject data = new JsonObject();
        data.add("special", specials);
        data.add("feed", feeds);
        return ok(data);
    }

    List<JsonObject> specialsOfStyle(String style, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject sp : db.all("specials")) {
            if (style == null || s(sp, "style").equals(style)) {
                out.add(specialView(sp, viewer));
            }
        }
        return out;
    }

    /**
     * Special/getSpecial: specials (style 1) as one group holding its specials, and labels (style 2):
     * {special: [{name, labelDTOs...}], label: [...]} (LabelGroupResponse).
     */
    JsonObject specialGroups(Req r) {
        JsonObject group = new JsonObject();
        group.addProperty("name", "专题");
        group.addProperty("special_id", "0");
        group.addProperty("style", "0");
        JsonArray specials = array(specialsOfStyle("1", r.me));
        group.add("label_list", specials);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject data = new JsonObject();
        data.add("special", groups);
        JsonObject labels = new JsonObject(); // the labels, as one group too (AllTagActivity's TagListAdapter reads groups)
        labels.addProperty("name", "标签");
        labels.addProperty("special_id", "0");
        labels.addProperty("style", "0");
        labels.add("label_list", array(specialsOfStyle("2", r.me)));
        JsonArray labelGroups = new JsonArray();
        labelGroups.add(labels);
        data.add("label", labelGroups);
        return ok(data);
    }

    /** Special/recommendSpecial: the labels to pick at first run / on the home tab (data[]). */
    JsonObject recommendSpecial(Req r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject sp : db.all("specials")) {
            if (sp.get("recommend").getAsBoolean()) {
                out.add(specialView(sp, r.me));
            }
        }
        return ok(array(out));
    }

    /** Special/getSpecialDetail: special_id; 2002 when it does not exist. */
    JsonObject specialDetail(Req r) {
        String id = r.str("special_id");
        if (id.isEmpty()) {
            return fail(2001, "没有选择分类");
        }
        JsonObject sp = db.special(id);
        if (sp == null) {
            return fail(2002, "该专题已删除");
        }
        return ok(specialView(sp, r.me));
    }

    /** User/doUserSpecial: follow (actType add) or unfollow (del) a special or label. */
    JsonObject doUserSpecial(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonArray mine = r.me.getAsJsonArray("specials");
        String act = r.str("actType", r.str("type", "add"));
        String ids = r.str("special_id", r.str("special_ids"));
        for (String id : ids.split(",")) {
            if (db.special(id.trim()) == null) {
                continue;
            }
            if ("del".equals(act)) {
                remove(mine, id.trim());
            } else {
                add(mine, id.trim());
            }
        }
        return ok(array(views(specialsOfMine(r.me), x -> x)), "del".equals(act) ? "已取消关注" : "已关注");
    }

    List<JsonObject> specialsOfMine(JsonObject me) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : me.getAsJsonArray("specials")) {
            out.add(specialView(db.special(e.getAsString()), me));
        }
        return out;
    }

    /** Special/getComic: the serials (specials holding comics) in three groups, the app's tabs: ongoing, finished, all. */
    JsonObject comicSerials(Req r) {
        String[] names = {"连载中", "已完结", "全部"};
        JsonArray groups = new JsonArray();
        for (int g = 0; g < 3; g++) {
            JsonArray list = new JsonArray();
            for (JsonObject sp : db.all("specials")) {
                boolean finished = sp.has("finished") && sp.get("finished").getAsBoolean();
                if (sp.get("serial").getAsBoolean() && (g == 2 || finished == (g == 1))) {
                    list.add(specialView(sp, r.me));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(g + 1));
            o.addProperty("name", names[g]);
            o.add("label_list", list);
            groups.add(o);
        }
        return ok(groups);
    }

    /** Special/getCurComicList: the chapters of one serial (special_id), newest first (the app numbers them from the end). */
    JsonObject comicChapters(Req r) {
        String id = r.str("special_id");
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<JsonObject> feeds = feedsNewestFirst();
        for (JsonObject f : feeds) {
            if ((id.isEmpty() || contains(f.getAsJsonArray("specials"), id))
                    && (id.isEmpty() ? "comic".equals(s(f, "type")) : true)) {
                out.add(feedView(f, r.me));
            }
        }
        return page(r, out, 50, null);
    }

    /** Public/get_recommend_banner: {position_1: [...], position_2: [...]} (BannerResponse). */
    JsonObject banners(Req r) {
        JsonArray p1 = new JsonArray();
        JsonArray p2 = new JsonArray();
        for (JsonObject b : db.all("banners")) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"type", "title", "recommend_id", "style", "target"}) {
                o.addProperty(k, s(b, k));
            }
            o.addProperty("url", s(b, "url").isEmpty() ? "" : url() + s(b, "url"));
            o.add("attach_info", icon(img(s(b, "image"))));
            JsonObject picture = attach(s(b, "image"), 0);
            for (String k : new String[] {"attach_url", "attach_middle", "attach_small", "width", "height"}) {
                o.add(k, picture.get(k));
            }
            if ("2".equals(s(b, "type"))) {
                JsonObject f = db.feed(s(b, "recommend_id"));
                if (f != null) {
                    o.add("feed_info", feedView(f, r.me));
                }
            }
            (b.get("position").getAsInt() == 1 ? p1 : p2).add(o);
        }
        JsonObject data = new JsonObject();
        data.add("position_1", p1);
        data.add("position_2", p2);
        JsonObject answer = ok(data);
        JsonArray top = p1.deepCopy();
        top.addAll(p2);
        answer.add("toplist", top);
        return answer;
    }

    /** Public/get_recommend_data: the words everyone searches (data[] of strings). */
    JsonObject hotSearch(Req r) {
        return ok(db.root.getAsJsonArray("hot_search").deepCopy());
    }

    /**
     * Public/search: sContent, type ("" all, feed, goods, weiba, user, weibapost), page, count:
     * {weiba|feed|user|goods|weibapost: {count, list}} (ForumHomeParser).
     */
    JsonObject search(Req r) {
        String key = r.str("sContent", r.str("key")).trim();
        String type = r.str("type");
        int count = r.num("count", 10);
        int page = Math.max(1, r.num("page", 1));
        JsonObject data = new JsonObject();
        List<JsonObject> feeds = new ArrayList<JsonObject>();
        for (JsonObject f : feedsNewestFirst()) {
            if (like(s(f, "title"), key) || like(s(f, "brief"), key)) {
                feeds.add(feedView(f, r.me));
            }
        }
        List<JsonObject> goods = new ArrayList<JsonObject>();
        for (JsonObject g : db.all("goods")) {
            if (like(s(g, "name"), key) || like(s(g, "brief"), key)) {
                goods.add(goodView(g, r.me));
            }
        }
        List<JsonObject> circles = new ArrayList<JsonObject>();
        for (JsonObject c : db.all("circles")) {
            if (like(s(c, "weiba_name"), key) || like(s(c, "intro"), key)) {
                circles.add(circleView(c, r.me));
            }
        }
        List<JsonObject> users = new ArrayList<JsonObject>();
        for (JsonObject u : db.all("users")) {
            if (like(s(u, "uname"), key)) {
                users.add(userView(u, r.me));
            }
        }
        List<JsonObject> posts = new ArrayList<JsonObject>();
        for (JsonObject p : db.all("posts")) {
            StringBuilder text = new StringBuilder(s(p, "title"));
            for (JsonElement e : p.getAsJsonArray("content")) {
                text.append(' ').append(s(e.getAsJsonObject(), "p"));
            }
            if (like(text.toString(), key)) {
                posts.add(postView(p, r.me));
            }
        }
        boolean any = false;
        Object[][] sections = {{"feed", feeds}, {"goods", goods}, {"weiba", circles}, {"user", users}, {"weibapost", posts}};
        for (Object[] section : sections) {
            String name = (String) section[0];
            @SuppressWarnings("unchecked")
            List<JsonObject> items = (List<JsonObject>) section[1];
            JsonObject part = new JsonObject();
            part.addProperty("count", String.valueOf(items.size()));
            JsonArray list = new JsonArray();
            if (type.isEmpty() || type.equals(name)) {
                int per = type.isEmpty() ? Math.min(count, 3) : count;
                int start = type.isEmpty() ? 0 : (page - 1) * count;
                for (int i = start; i < Math.min(items.size(), start + per); i++) {
                    list.add(items.get(i));
                }
            }
            any |= list.size() > 0;
            part.add("list", list);
            data.add(name, part);
        }
        if (!any && page > 1) {
            return noMore();
        }
        return ok(data);
    }

    /** Public/share: a share of an article, good or the app earns drumsticks once a day. */
    JsonObject share(Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("share_url", url() + "/content/" + r.str("feed_id", r.str("id", "")));
        if (r.me != null) {
            r.me.addProperty("score", l(r.me, "score") + 1);
        }
        data.addProperty("score", r.me == null ? "0" : s(r.me, "score"));
        return ok(data, "分享成功");
    }

    // ------------------------------------------------------------------ comments

    /**
     * Comment/getCommentList: id (row), type (feed / goods), page, count, is_hot=1 for the best ones:
     * data {count, list: [...]} (CommentListResponse).
     */
    JsonObject commentList(Req r) {
        String type = r.str("type", r.str("table", "feed"));
        String id = r.str("id", r.str("feed_id", r.str("goods_id", r.str("row_id"))));
        List<JsonObject> all = commentsOf(type, id);
        List<JsonObject> items = "1".equals(r.str("is_hot")) ? hot(all) : all;
        JsonObject pageAnswer = page(r, views(items, c -> commentView(c, r.me)), 20, "comment_id");
        if (pageAnswer.get("code").getAsInt() != 200) {
            return pageAnswer;
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(all.size()));
        data.add("list", pageAnswer.get("data"));
        JsonObject answer = ok(data);
        // EventActivity reads the best comments with Gson (CommentsDTO.hot_comments) from the top level
        answer.add("hot_comments", array(views(hot(all), c -> commentView(c, r.me))));
        return answer;
    }

    /** Comment/addcomment: type, id, content; a reply adds to_comment_id, to_uid, to_content. */
    JsonObject addComment(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        String type = r.str("type", "feed");
        String id = r.str("id", r.str("row_id"));
        if (("goods".equals(type) ? db.good(id) : db.feed(id)) == null) {
            return fail(0, "评论的内容不存在");
        }
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            return fail(0, "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", db.nextId("comments", "comment_id"));
        c.addProperty("table", type);
        c.addProperty("row_id", id);
        c.addProperty("uid", s(r.me, "uid"));
        c.addProperty("content", content);
        c.addProperty("to_comment_id", r.str("to_comment_id", "0"));
        c.addProperty("to_uid", r.str("to_uid", "0"));
        c.addProperty("to_content", r.str("to_content"));
        c.addProperty("ctime", db.now());
        c.add("digg", new JsonArray());
        db.arr("comments").add(c);
        JsonObject data = new JsonObject();
        data.addProperty("comment_count", String.valueOf(commentsOf(type, id).size()));
        data.addProperty("comment_id", s(c, "comment_id"));
        data.add("comment_info", commentView(c, r.me));
        return ok(data, "评论成功");
    }

    JsonObject delComment(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject c = db.find("comments", "comment_id", r.str("comment_id"));
        if (c == null) {
            return fail(0, "评论不存在");
        }
        if (!s(c, "uid").equals(s(r.me, "uid"))) {
            return fail(0, "只能删除自己的评论");
        }
        db.arr("comments").remove(c);
        JsonObject data = new JsonObject();
        data.addProperty("comment_count", String.valueOf(commentsOf(s(c, "table"), s(c, "row_id")).size()));
        return ok(data, "删除成功");
    }

    JsonObject commentDigg(Req r, boolean on) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject c = db.find("comments", "comment_id", r.str("comment_id", r.str("id")));
        if (c == null) {
            return fail(0, "评论不存在");
        }
        JsonArray digg = c.getAsJsonArray("digg");
        boolean changed = on ? add(digg, s(r.me, "uid")) : remove(digg, s(r.me, "uid"));
        JsonObject data = new JsonObject();
        data.addProperty("digg_count", String.valueOf(digg.size()));
        return changed ? ok(data) : fail(2005, on ? "已经赞过了" : "还没有赞过");
    }

    /** User/getMyCommentFeedList: my comments, with the article or good they are on. */
    JsonObject myComments(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<JsonObject> all = db.all("comments");
        all.sort(Comparator.comparingLong((JsonObject c) -> l(c, "ctime")).reversed());
        for (JsonObject c : all) {
            if (!s(c, "uid").equals(s(r.me, "uid"))) {
                continue;
            }
            JsonObject o = commentView(c, r.me);
            boolean goods = "goods".equals(s(c, "table"));
            o.addProperty("aid", s(c, "row_id"));
            o.addProperty("table", goods ? "goods" : "feed");
            if (goods) {
                JsonObject g = db.good(s(c, "row_id"));
                o.addProperty("title", s(g, "name"));
                o.addProperty("price", g == null ? "" : yuan(s(g, "price")));
                o.addProperty("icon_url", g == null ? "" : img(g.getAsJsonArray("images").get(0).getAsString()));
                o.addProperty("type", "goods");
            } else {
                JsonObject f = db.feed(s(c, "row_id"));
                o.addProperty("title", s(f, "title"));
                o.addProperty("icon_url", f == null ? "" : img(f.getAsJsonArray("images").get(0).getAsString()));
                o.addProperty("type", s(f, "type"));
            }
            out.add(o);
        }
        JsonObject answer = page(r, out, 20, null);
        JsonObject pager = new JsonObject();
        pager.addProperty("total", out.size());
        pager.addProperty("page", r.num("page", 1));
        answer.add("pager", pager);
        return answer;
    }

    // ------------------------------------------------------------------ topics

    JsonObject topicList(Req r) {
        List<JsonObject> topics = db.all("topics");
        topics.sort(Comparator.comparingLong((JsonObject t) -> l(t, "ctime")).reversed());
        return page(r, views(topics, this::topicView), 10, null);
    }

    JsonObject topicDetail(Req r) {
        JsonObject t = db.topic(r.str("topic_id"));
        if (t == null) {
            return fail(0, "话题不存在");
        }
        JsonObject o = topicView(t);
        JsonArray links = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("links")) {
            JsonObject p = db.post(s(e.getAsJsonObject(), "post_id"));
            if (p != null && "1".equals(s(e.getAsJsonObject(), "recommend"))) {
                JsonObject link = new JsonObject();
                link.addProperty("recommend", "1");
                link.add("link_info", postView(p, r.me));
                links.add(link);
            }
        }
        o.add("link_posts", links);
        JsonObject c = db.circle(s(t, "weiba_id"));
        if (c != null) {
            o.add("weiba_info", circleView(c, r.me));
        }
        return ok(o);
    }

    /** Public/getTopicLinkData: topic_id, recommend (1 hot / 2 all): [{recommend, link_info: post}]. */
    JsonObject topicLinkData(Req r) {
        JsonObject t = db.topic(r.str("topic_id"));
        if (t == null) {
            return fail(0, "话题不存在");
        }
        String rec = r.str("recommend");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : t.getAsJsonArray("links")) {
            JsonObject link = e.getAsJsonObject();
            JsonObject p = db.post(s(link, "post_id"));
            if (p == null || ("1".equals(rec) && !"1".equals(s(link, "recommend")))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("recommend", s(link, "recommend"));
            o.add("link_info", postView(p, r.me));
            out.add(o);
        }
        return page(r, out, 20, null);
    }

    // ------------------------------------------------------------------ circles

    List<JsonObject> circlesBy(java.util.function.Predicate<JsonObject> keep, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : db.all("circles")) {
            if (keep.test(c)) {
                out.add(circleView(c, viewer));
            }
        }
        return out;
    }

    JsonObject circleList(Req r) {
        return page(r, circlesBy(c -> true, r.me), 20, "weiba_id");
    }

    /** Public/searchWeibaList: cid (category) and weiba_name (keyword) filters. */
    JsonObject searchCircles(Req r) {
        String cid = r.str("cid");
        String name = r.str("weiba_name", r.str("key"));
        return page(r, circlesBy(c -> (cid.isEmpty() || cid.equals(s(c, "cid")))
                && (name.isEmpty() || like(s(c, "weiba_name"), name)), r.me), 20, "weiba_id");
    }

    JsonObject circleCates(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : db.all("circle_cates")) {
            out.add(c.deepCopy());
        }
        return ok(out);
    }

    /** Public/getServeralCateWeibaData: each category with its circles. */
    JsonObject cateCircles(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject cate : db.all("circle_cates")) {
            JsonObject o = cate.deepCopy();
            o.add("weiba_list", array(circlesBy(c -> s(c, "cid").equals(s(cate, "id")), r.me)));
            out.add(o);
        }
        return ok(out);
    }

    JsonObject circleDetail(Req r) {
        JsonObject c = db.circle(r.str("weiba_id", r.str("id")));
        return c == null ? fail(0, "圈子不存在") : ok(circleView(c, r.me));
    }

    /** Public/getWeibaFollows: weiba_id: {total_num, user_follow_data: [member]} (MemberFollowResponse). */
    JsonObject circleMembers(Req r) {
        JsonObject c = db.circle(r.str("weiba_id"));
        if (c == null) {
            return fail(0, "圈子不存在");
        }
        List<JsonObject> members = new ArrayList<JsonObject>();
        for (JsonElement e : c.getAsJsonArray("followers")) {
            members.add(member(e.getAsString(), s(c, "weiba_id"), members.size() + 1, s(c, "ctime"), r.me));
        }
        JsonObject pageAnswer = page(r, members, 20, null);
        if (pageAnswer.get("code").getAsInt() != 200) {
            return pageAnswer;
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_num", members.size());
        data.add("user_follow_data", pageAnswer.get("data"));
        return ok(data);
    }

    /** Weiba/getMyFollowWeibas: data[] plus the top-level weiba array MyCircleActivity reads. */
    JsonObject myCircles(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        String uid = s(r.me, "uid");
        JsonObject answer = page(r, circlesBy(c -> contains(c.getAsJsonArray("followers"), uid), r.me), 20, "weiba_id");
        if (answer.has("data") && answer.get("data").isJsonArray()) {
            answer.add("weiba", answer.get("data"));
        }
        return answer;
    }

    JsonObject followCircle(Req r, boolean on) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject c = db.circle(r.str("weiba_id", r.str("id")));
        if (c == null) {
            return fail(0, "圈子不存在");
        }
        if (!on && s(c, "uid").equals(s(r.me, "uid"))) {
            return fail(0, "圈主不能退出自己的圈子");
        }
        boolean changed = on ? add(c.getAsJsonArray("followers"), s(r.me, "uid"))
                : remove(c.getAsJsonArray("followers"), s(r.me, "uid"));
        if (!changed) {
            return fail(0, on ? "已经加入了" : "还没有加入");
        }
        return ok(circleView(c, r.me), on ? "加入成功" : "已退出");
    }

    /** Weiba/addWeiba: weiba_name (2-16), intro (up to 100), optional logo (an uploaded attach id). */
    JsonObject addCircle(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        String name = r.str("weiba_name").trim();
        if (name.length() < 2 || name.length() > 16) {
            return fail(0, "圈子名称为2-16个字");
        }
        if (r.str("intro").length() > 100) {
            return fail(0, "简介不能超过100字");
        }
        for (JsonObject c : db.all("circles")) {
            if (s(c, "weiba_name").equals(name)) {
                return fail(0, "该圈子已存在");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("weiba_id", db.nextId("circles", "weiba_id"));
        c.addProperty("cid", r.str("cid", "1"));
        c.addProperty("weiba_name", name);
        c.addProperty("uid", s(r.me, "uid"));
        c.addProperty("intro", r.str("intro"));
        c.addProperty("logo", logoOf(r, "circle" + s(c, "weiba_id")));
        JsonArray followers = new JsonArray();
        followers.add(s(r.me, "uid"));
        c.add("followers", followers);
        c.addProperty("ctime", db.now());
        db.arr("circles").add(c);
        return ok(circleView(c, r.me), "创建成功");
    }

    /** The logo param: an uploaded image's attach id or url; else def. */
    private String logoOf(Req r, String def) {
        String logo = r.str("logo", r.str("attach_id", r.str("avatar")));
        if (logo.isEmpty()) {
            String up = storeUpload(r);
            return up != null ? up : def;
        }
        int at = logo.lastIndexOf("/img/");
        if (at >= 0) {
            logo = logo.substring(at + 5).replace(".png", "");
        }
        return logo;
    }

    JsonObject editCircle(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject c = db.circle(r.str("weiba_id"));
        if (c == null) {
            return fail(0, "圈子不存在");
        }
        if (!s(c, "uid").equals(s(r.me, "uid"))) {
            return fail(0, "只有圈主可以编辑");
        }
        if (r.has("intro")) {
            if (r.str("intro").length() > 100) {
                return fail(0, "简介不能超过100字");
            }
            c.addProperty("intro", r.str("intro"));
        }
        if (r.has("logo") || r.has("attach_id") || !r.files.isEmpty()) {
            c.addProperty("logo", logoOf(r, s(c, "logo")));
        }
        if (r.has("weiba_name") && !r.str("weiba_name").trim().isEmpty()) {
            c.addProperty("weiba_name", r.str("weiba_name").trim());
        }
        return ok(circleView(c, r.me), "修改成功");
    }

    // ------------------------------------------------------------------ posts and replies

    /**
     * Public/getWeibaPostListNew: filters weiba_id, post_uid, type (follow: circles I joined and
     * users I follow; digest; me; hot), topic_id; paged by page/count or last_reply_time.
     */
    JsonObject postList(Req r) {
        String type = r.str("type");
        String weiba = r.str("weiba_id");
        String postUid = r.str("post_uid", r.str("uid"));
        String topic = r.str("topic_id");
        long before = r.num("last_reply_time", 0);
        if (("follow".equals(type) || "me".equals(type)) && r.me == null) {
            return needLogin(r);
        }
        String me = s(r.me, "uid");
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<JsonObject> posts = db.all("posts");
        posts.sort(Comparator.comparingLong((JsonObject p) -> lastReply(p)).reversed());
        for (JsonObject p : posts) {
            if (!weiba.isEmpty() && !weiba.equals(s(p, "weiba_id"))) {
                continue;
            }
            if (!postUid.isEmpty() && !postUid.equals(s(p, "post_uid"))) {
                continue;
            }
            if (!topic.isEmpty() && !topic.equals(s(p, "topic_id"))) {
                continue;
            }
            if ("digest".equals(type) && !"1".equals(s(p, "digest"))) {
                continue;
            }
            if ("me".equals(type) && !me.equals(s(p, "post_uid"))) {
                continue;
            }
            if ("follow".equals(type)) {
                JsonObject c = db.circle(s(p, "weiba_id"));
                boolean joined = c != null && contains(c.getAsJsonArray("followers"), me);
                boolean followed = contains(r.me.getAsJsonArray("following"), s(p, "post_uid"));
                if (!joined && !followed && !me.equals(s(p, "post_uid"))) {
                    continue;
                }
            }
            if (r.me != null && contains(r.me.getAsJsonArray("blacklist"), s(p, "post_uid"))) {
                continue;
            }
            if (before > 0 && lastReply(p) >= before) {
                continue;
            }
            out.add(postView(p, r.me));
        }
        if (before > 0) {
            r.p.remove("page");
        }
        JsonObject answer = page(r, out, 20, null);
        if (answer.has("data") && answer.get("data").isJsonArray()) {
            answer.add("post", answer.get("data"));
            answer.addProperty("total", String.valueOf(out.size()));
        }
        return answer;
    }

    /** Public/getWeibaPostDetailNew: post_id; 202 when the post was deleted. */
    JsonObject postDetail(Req r) {
        JsonObject p = db.post(r.str("post_id", r.str("id")));
        if (p == null) {
            return fail(202, "该帖子已被删除");
        }
        return ok(postView(p, r.me));
    }

    /** Weiba/addPost: weiba_id, title, jscontent [{p, img}] (or content), topic_id. */
    JsonObject addPost(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject c = db.circle(r.str("weiba_id"));
        if (c == null) {
            return fail(0, "请选择圈子");
        }
        String title = r.str("title").trim();
        if (title.isEmpty()) {
            return fail(0, "标题不能为空");
        }
        JsonArray content = new JsonArray();
        String js = r.str("jscontent", r.str("post_content"));
        if (!js.isEmpty() && js.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(js).getAsJsonArray()) {
                JsonObject part = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("p", s(part, "p"));
                String image = s(part, "img");
                int at = image.lastIndexOf("/img/");
                o.addProperty("img", at >= 0 ? image.substring(at + 5).replace(".png", "") : image);
                content.add(o);
            }
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("p", r.str("content", js));
            o.addProperty("img", "");
            content.add(o);
        }
        JsonObject p = new JsonObject();
        p.addProperty("post_id", db.nextId("posts", "post_id"));
        p.addProperty("weiba_id", s(c, "weiba_id"));
        p.addProperty("post_uid", s(r.me, "uid"));
        p.addProperty("title", title);
        p.add("content", content);
        p.addProperty("ctime", db.now());
        p.addProperty("digest", "0");
        p.add("diggs", new JsonObject());
        p.add("collects", new JsonArray());
        p.add("rewards", new JsonArray());
        p.addProperty("topic_id", r.str("topic_id"));
        db.arr("posts").add(p);
        JsonObject t = db.topic(r.str("topic_id"));
        if (t != null) {
            JsonObject link = new JsonObject();
            link.addProperty("post_id", s(p, "post_id"));
            link.addProperty("recommend", "2");
            t.getAsJsonArray("links").add(link);
        }
        r.me.addProperty("experience", l(r.me, "experience") + 5);
        return ok(postView(p, r.me), "发表成功");
    }

    private boolean canManage(JsonObject p, JsonObject me) {
        JsonObject c = db.circle(s(p, "weiba_id"));
        return s(p, "post_uid").equals(s(me, "uid")) || s(c, "uid").equals(s(me, "uid"));
    }

    JsonObject delPost(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject p = db.post(r.str("post_id"));
        if (p == null) {
            return fail(202, "该帖子已被删除");
        }
        if (!canManage(p, r.me)) {
            return fail(0, "没有权限删除");
        }
        db.arr("posts").remove(p);
        for (JsonObject reply : repliesOf(s(p, "post_id"))) {
            db.arr("replies").remove(reply);
        }
        return ok(null, "删除成功");
    }

    /** Weiba/manageWeibaPost: post_id, type digest (1/0) or del, by the author or the circle owner. */
    JsonObject managePost(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject p = db.post(r.str("post_id"));
        if (p == null) {
            return fail(202, "该帖子已被删除");
        }
        JsonObject c = db.circle(s(p, "weiba_id"));
        if (!s(c, "uid").equals(s(r.me, "uid"))) {
            return fail(0, "只有圈主可以管理");
        }
        String type = r.str("type", r.str("actType"));
        if ("del".equals(type)) {
            db.arr("posts").remove(p);
            return ok(null, "删除成功");
        }
        String digest = r.str("digest", "undigest".equals(type) ? "0" : "1");
        p.addProperty("digest", digest);
        return ok(postView(p, r.me), "1".equals(digest) ? "已设为精华" : "已取消精华");
    }

    /** Weiba/addWeibaPostDigg: post_id, digg_count (or show_digg_count): power, up to the max per user. */
    JsonObject postDigg(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject p = db.post(r.str("post_id"));
        if (p == null) {
            return fail(202, "该帖子已被删除");
        }
        int max = db.root.get("max_digg").getAsInt();
        String uid = s(r.me, "uid");
        JsonObject diggs = p.getAsJsonObject("diggs");
        int mine = diggs.has(uid) ? diggs.get(uid).getAsInt() : 0;
        // one press a call (at most max_digg a user); show_digg_count is the energy the press adds to the post's shown total
        int add = Math.max(1, r.num("show_digg_count", r.num("digg_count", r.num("count", 1))));
        if (mine >= max) {
            return fail(0, "聚能已满");
        }
        p.addProperty("show_digg", (p.has("show_digg") ? p.get("show_digg").getAsInt() : diggSum(p)) + add);
        diggs.addProperty(uid, mine + 1);
        JsonObject data = new JsonObject();
        data.addProperty("digg_count", String.valueOf(diggSum(p)));
        data.addProperty("cur_user_digg_count", String.valueOf(diggs.get(uid).getAsInt()));
        return ok(data, "聚能成功");
    }

    JsonObject collectPost(Req r, boolean on) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject p = db.post(r.str("post_id"));
        if (p == null) {
            return fail(202, "该帖子已被删除");
        }
        JsonArray collects = p.getAsJsonArray("collects");
        boolean changed = on ? add(collects, s(r.me, "uid")) : remove(collects, s(r.me, "uid"));
        if (!changed) {
            return fail(0, on ? "已经收藏过了" : "还没有收藏");
        }
        JsonObject data = new JsonObject();
        data.addProperty("collect_count", String.valueOf(collects.size()));
        data.addProperty("is_collect", on ? 1 : 0);
        return ok(data, on ? "收藏成功" : "已取消收藏");
    }

    JsonObject myCollectPosts(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : db.all("posts")) {
            if (contains(p.getAsJsonArray("collects"), s(r.me, "uid"))) {
                out.add(postView(p, r.me));
            }
        }
        return page(r, out, 20, null);
    }

    /** Public/getReplyList: post_id, page, count, is_hot=1 for the most liked. */
    JsonObject replyList(Req r) {
        JsonObject p = db.post(r.str("post_id"));
        if (p == null) {
            return fail(202, "该帖子已被删除");
        }
        List<JsonObject> replies = repliesOf(s(p, "post_id"));
        if ("1".equals(r.str("is_hot"))) {
            List<JsonObject> hot = new ArrayList<JsonObject>();
            for (JsonObject x : replies) {
                if (x.getAsJsonArray("digg").size() > 0) {
                    hot.add(x);
                }
            }
            hot.sort(Comparator.comparingInt((JsonObject x) -> x.getAsJsonArray("digg").size()).reversed());
            replies = hot;
        }
        // CommentListResponse (PostDetailActivity) reads data as {count, list}
        JsonObject pageAnswer = page(r, views(replies, x -> replyView(x, r.me)), 20, "reply_id");
        if (pageAnswer.get("code").getAsInt() != 200) {
            return pageAnswer;
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(repliesOf(s(p, "post_id")).size()));
        data.add("list", pageAnswer.get("data"));
        return ok(data);
    }

    /** Weiba/addPostComment: post_id, content; a reply adds to_reply_id (and to_content). */
    JsonObject addReply(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject p = db.post(r.str("post_id"));
        if (p == null) {
            return fail(202, "该帖子已被删除");
        }
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            return fail(0, "回复内容不能为空");
        }
        JsonObject to = db.find("replies", "reply_id", r.str("to_reply_id"));
        JsonObject x = new JsonObject();
        x.addProperty("reply_id", db.nextId("replies", "reply_id"));
        x.addProperty("post_id", s(p, "post_id"));
        x.addProperty("uid", s(r.me, "uid"));
        x.addProperty("content", content);
        x.addProperty("to_reply_id", to == null ? "0" : s(to, "reply_id"));
        x.addProperty("to_uid", to == null ? "0" : s(to, "uid"));
        x.addProperty("to_content", to == null ? "" : r.str("to_content", s(to, "content")));
        x.addProperty("ctime", db.now());
        x.add("digg", new JsonArray());
        db.arr("replies").add(x);
        int mine = 0;
        for (JsonObject y : repliesOf(s(p, "post_id"))) {
            if (s(y, "uid").equals(s(r.me, "uid"))) {
                mine++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("reply_count", String.valueOf(repliesOf(s(p, "post_id")).size()));
        data.addProperty("user_num_reply", String.valueOf(mine));
        data.addProperty("reply_id", Integer.parseInt(s(x, "reply_id")));
        data.add("reply_info", replyView(x, r.me));
        return ok(data, "回复成功");
    }

    JsonObject delReply(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject x = db.find("replies", "reply_id", r.str("reply_id", r.str("id")));
        if (x == null) {
            return fail(0, "回复不存在");
        }
        JsonObject p = db.post(s(x, "post_id"));
        if (!s(x, "uid").equals(s(r.me, "uid")) && !(p != null && canManage(p, r.me))) {
            return fail(0, "没有权限删除");
        }
        db.arr("replies").remove(x);
        JsonObject data = new JsonObject();
        data.addProperty("reply_count", String.valueOf(repliesOf(s(x, "post_id")).size()));
        return ok(data, "删除成功");
    }

    JsonObject replyDigg(Req r, boolean on) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject x = db.find("replies", "reply_id", r.str("reply_id", r.str("id")));
        if (x == null) {
            return fail(0, "回复不存在");
        }
        JsonArray digg = x.getAsJsonArray("digg");
        boolean changed = on ? add(digg, s(r.me, "uid")) : remove(digg, s(r.me, "uid"));
        JsonObject data = new JsonObject();
        data.addProperty("digg_count", String.valueOf(digg.size()));
        return changed ? ok(data) : fail(2005, on ? "已经赞过了" : "还没有赞过");
    }

    /** Weiba/userReward: give the author of post_id one drumstick (from my score). */
    JsonObject reward(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject p = db.post(r.str("post_id"));
        if (p == null) {
            return fail(202, "该帖子已被删除");
        }
        int price = db.root.get("reward_score").getAsInt();
        if (s(p, "post_uid").equals(s(r.me, "uid"))) {
            return fail(0, "不能打赏自己");
        }
        if (l(r.me, "score") < price) {
            return fail(0, "鸡腿不足");
        }
        if (!add(p.getAsJsonArray("rewards"), s(r.me, "uid"))) {
            return fail(0, "已经打赏过了");
        }
        r.me.addProperty("score", l(r.me, "score") - price);
        JsonObject author = db.user(s(p, "post_uid"));
        author.addProperty("score", l(author, "score") + price);
        JsonObject data = new JsonObject();
        data.addProperty("reward_count", String.valueOf(p.getAsJsonArray("rewards").size()));
        data.addProperty("score", s(r.me, "score"));
        data.addProperty("status", "1");
        return ok(data, "打赏成功");
    }

    /** Public/getRewardPostUserList: post_id, count, max_id: [member] (MemberListResponse). */
    JsonObject rewardUsers(Req r) {
        JsonObject p = db.post(r.str("post_id"));
        if (p == null) {
            return fail(202, "该帖子已被删除");
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : p.getAsJsonArray("rewards")) {
            out.add(member(e.getAsString(), s(p, "weiba_id"), out.size() + 1, s(p, "ctime"), r.me));
        }
        return page(r, out, 20, "id");
    }

    /** The three leader boards: credit (drumsticks), post (posts), invite (invited friends). */
    JsonObject rank(Req r, String kind) {
        List<JsonObject> users = db.all("users");
        java.util.function.ToLongFunction<JsonObject> score;
        String title;
        if ("credit".equals(kind)) {
            score = u -> l(u, "score");
            title = "鸡腿狂热榜TOP20";
        } else if ("post".equals(kind)) {
            score = u -> postCount(s(u, "uid"));
            title = "本月爆料达人榜";
        } else {
            score = u -> invitedBy(s(u, "uid"));
            title = "邀请达人榜";
        }
        users.sort(Comparator.comparingLong(score).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject u : users.subList(0, Math.min(20, users.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("score", String.valueOf(l(u, "score")));
            o.addProperty("post_totalnum", String.valueOf(postCount(s(u, "uid"))));
            o.addProperty("invite_totalnum", String.valueOf(invitedBy(s(u, "uid"))));
            o.add("user_info", userView(u, r.me));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", title);
        data.add("list", list);
        return ok(data);
    }

    // ------------------------------------------------------------------ goods, orders, tickets

    JsonObject goodsTypes(Req r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : db.all("goods_types")) {
            JsonObject o = new JsonObject();
            o.addProperty("goods_type_id", s(t, "goods_type_id"));
            o.addProperty("title", s(t, "title"));
            o.add("icon_info", icon(img(s(t, "icon"))));
            out.add(o);
        }
        return page(r, out, 50, null);
    }

    /**
     * Goods/getGoodsList: order (new, digg, price or price_low, price_desc or price_high, today_flash_buy, pre_flash_buy),
     * type_id, page, count.
     */
    JsonObject goodsList(Req r) {
        String order = r.str("order", "new");
        String type = r.str("type_id", r.str("goods_type_id"));
        long now = db.now();
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 24);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        long endOfToday = midnight.getTimeInMillis() / 1000;
        List<JsonObject> goods = new ArrayList<JsonObject>();
        for (JsonObject g : db.all("goods")) {
            if (!type.isEmpty() && !type.equals(s(g, "type_id"))) {
                continue;
            }
            boolean flash = g.has("flash_start");
            // today's flash sales: on sale now or starting before midnight; the later ones are "pre"
            if ("today_flash_buy".equals(order) && !(flash && l(g, "flash_start") < endOfToday && l(g, "flash_end") > now)) {
                continue;
            }
            if ("pre_flash_buy".equals(order) && !(flash && l(g, "flash_start") >= endOfToday)) {
                continue;
            }
            goods.add(g);
        }
        if (order.startsWith("digg") || order.equals("hot")) {
            goods.sort(Comparator.comparingInt((JsonObject g) -> g.getAsJsonArray("digg").size()).reversed());
        } else if (order.equals("price") || order.equals("price_asc") || order.equals("price_low")) {
            goods.sort(Comparator.comparingLong((JsonObject g) -> Long.parseLong(s(g, "price"))));
        } else if (order.equals("price_desc") || order.equals("price_high")) {
            goods.sort(Comparator.comparingLong((JsonObject g) -> Long.parseLong(s(g, "price"))).reversed());
        } else if (order.endsWith("flash_buy")) {
            goods.sort(Comparator.comparingLong((JsonObject g) -> l(g, "flash_start")));
        } else {
            goods.sort(Comparator.comparingLong((JsonObject g) -> l(g, "ctime")).reversed());
        }
        return page(r, views(goods, g -> goodView(g, r.me)), 20, null);
    }

    JsonObject goodsDetail(Req r) {
        JsonObject g = db.good(r.str("goods_id", r.str("id")));
        return g == null ? fail(2005, "商品不存在") : ok(goodView(g, r.me));
    }

    JsonObject goodsDigg(Req r, boolean on) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject g = db.good(r.str("goods_id", r.str("id")));
        if (g == null) {
            return fail(2005, "商品不存在");
        }
        JsonArray digg = g.getAsJsonArray("digg");
        boolean changed = on ? add(digg, s(r.me, "uid")) : remove(digg, s(r.me, "uid"));
        if (!changed) {
            return fail(2005, on ? "已经收藏过了" : "还没有收藏");
        }
        JsonObject data = new JsonObject();
        data.addProperty("digg_count", String.valueOf(digg.size()));
        data.addProperty("is_digg", on ? 1 : 0);
        return ok(data, on ? "收藏成功" : "已取消收藏");
    }

    JsonObject myDiggGoods(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : db.all("goods")) {
            if (contains(g.getAsJsonArray("digg"), s(r.me, "uid"))) {
                out.add(goodView(g, r.me));
            }
        }
        return page(r, out, 20, null);
    }

    /**
     * Pay/pay: goods_id, channel (wx, alipay...), count (or num), uremarks. Creates an order and a
     * Ping++-style charge that stays unpaid (the payment stand-in answers unpaid): no ticket is issued.
     */
    JsonObject pay(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        JsonObject g = db.good(r.str("goods_id"));
        if (g == null) {
            return fail(0, "商品不存在");
        }
        String channel = r.str("channel", "alipay");
        int count = Math.max(1, r.num("count", r.num("num", 1)));
        long amount = Long.parseLong(s(g, "price")) * count;
        JsonObject contacts = r.me.getAsJsonObject("contacts");
        JsonObject order = new JsonObject();
        String orderId = db.nextId("orders", "id");
        order.addProperty("id", orderId);
        order.addProperty("order_no", "SS" + db.now() + orderId);
        order.addProperty("uid", s(r.me, "uid"));
        order.addProperty("goods_id", s(g, "goods_id"));
        order.addProperty("num", count);
        order.addProperty("pre_price", s(g, "price"));
        order.addProperty("price", amount);
        order.addProperty("channel", channel);
        order.addProperty("uremarks", r.str("uremarks"));
        order.addProperty("uname", r.str("name", s(contacts, "name")));
        order.addProperty("umobile", r.str("mobile", s(contacts, "mobile")));
        order.addProperty("uaddress", r.str("address", s(contacts, "address")));
        order.addProperty("status", "0");
        order.addProperty("paid", false);
        order.addProperty("ctime", db.now());
        order.addProperty("paytime", "0");
        db.arr("orders").add(order);
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        charge.addProperty("object", "charge");
        charge.addProperty("created", db.now());
        charge.addProperty("livemode", false);
        charge.addProperty("paid", false);
        charge.addProperty("refunded", false);
        charge.addProperty("app", "app_shuashua");
        charge.addProperty("channel", channel);
        charge.addProperty("order_no", s(order, "order_no"));
        charge.addProperty("client_ip", "127.0.0.1");
        charge.addProperty("amount", amount);
        charge.addProperty("amount_settle", 0);
        charge.addProperty("currency", "cny");
        charge.addProperty("subject", s(g, "name"));
        charge.addProperty("body", s(g, "brief"));
        charge.add("time_paid", null);
        charge.addProperty("time_expire", db.now() + 3600);
        charge.add("credential", new JsonObject());
        charge.add("extra", new JsonObject());
        charge.addProperty("failure_code", (String) null);
        db.arr("charges").add(charge.deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("status", "1");
        data.add("data", charge);
        data.addProperty("order_no", s(order, "order_no"));
        return ok(data, "下单成功");
    }

    JsonObject orderView(JsonObject o, JsonObject viewer) {
        JsonObject v = o.deepCopy();
        JsonObject g = db.good(s(o, "goods_id"));
        v.add("goods_info", g == null ? new JsonObject() : goodView(g, viewer));
        v.addProperty("price_y", yuan(s(o, "price")));
        v.addProperty("pre_price_y", yuan(s(o, "pre_price")));
        v.addProperty("express_url", "");
        JsonObject status = new JsonObject();
        status.addProperty("status", s(o, "status"));
        status.addProperty("name", o.get("paid").getAsBoolean() ? "已付款" : "待付款");
        v.add("ticket_status", status);
        v.addProperty("code", s(o, "order_no"));
        return v;
    }

    /** Pay/getMyOrders: my orders (the unpaid ones too), newest first; orderList. */
    JsonObject myOrders(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<JsonObject> orders = db.all("orders");
        Collections.reverse(orders);
        for (JsonObject o : orders) {
            if (s(o, "uid").equals(s(r.me, "uid"))) {
                out.add(orderView(o, r.me));
            }
        }
        JsonObject answer = page(r, out, 20, null);
        if (answer.has("data") && answer.get("data").isJsonArray()) {
            answer.add("orderList", answer.get("data"));
        }
        return answer;
    }

    /** User/getMyTicket: tickets of paid orders; ticket_status filters (0 unused / 4 used...). */
    JsonObject myTickets(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        String status = r.str("ticket_status");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : db.all("tickets")) {
            if (s(t, "uid").equals(s(r.me, "uid")) && (status.isEmpty() || status.equals(s(t, "status")))) {
                JsonObject v = t.deepCopy();
                JsonObject st = new JsonObject();
                st.addProperty("status", s(t, "status"));
                v.add("ticket_status", st);
                v.add("goods_info", goodView(db.good(s(t, "goods_id")), r.me));
                v.add("gooddto", v.get("goods_info")); // TicketListFragment reads the list with Gson, by TicketDTO's field names
                out.add(v);
            }
        }
        return page(r, out, 10, null);
    }

    /** Public/getHotUserList: users by posts, with pictures of their posts (HotUserDTO). */
    JsonObject hotUsers(Req r) {
        List<JsonObject> users = db.all("users");
        users.sort(Comparator.comparingInt((JsonObject u) -> postCount(s(u, "uid"))).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject u : users) {
            if (r.me != null && u == r.me) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("userInfo", userView(u, r.me));
            JsonArray pics = new JsonArray();
            for (JsonObject p : db.all("posts")) {
                for (JsonElement e : p.getAsJsonArray("content")) {
                    String image = s(e.getAsJsonObject(), "img");
                    if (s(p, "post_uid").equals(s(u, "uid")) && !image.isEmpty()) {
                        pics.add(img(image));
                    }
                }
            }
            o.add("post_img", pics);
            o.add("post_img_small", pics.deepCopy());
            out.add(o);
        }
        return page(r, out, 10, null);
    }

    /** Public/getKeywordList: the tag words for posts (KeywordDTO), from the label names. */
    JsonObject keywords(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject sp : db.all("specials")) {
            JsonObject k = new JsonObject();
            k.addProperty("keyword", s(sp, "name"));
            out.add(k);
        }
        return ok(out);
    }

    /** Weiba/saveCircleSort: sort = "id,id,..." (my circles in order) or "hot". */
    JsonObject saveCircleSort(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        r.me.addProperty("circle_sort", r.str("sort"));
        return ok(null, "保存成功");
    }

    // ------------------------------------------------------------------ check-in, invites, feedback

    private String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    JsonObject checkInView(JsonObject me) {
        JsonArray days = me.getAsJsonArray("checkins");
        JsonObject o = new JsonObject();
        o.addProperty("ischeck", contains(days, today()));
        int con = 0;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        if (!contains(days, today())) {
            cal.add(java.util.Calendar.DATE, -1);
        }
        while (contains(days, f.format(cal.getTime()))) {
            con++;
            cal.add(java.util.Calendar.DATE, -1);
        }
        o.addProperty("con_num", con);
        o.addProperty("total_num", days.size());
        o.addProperty("day", today());
        o.addProperty("week", new java.text.SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(new java.util.Date()));
        JsonObject credit = new JsonObject();
        JsonObject score = new JsonObject();
        score.addProperty("value", l(me, "score"));
        credit.add("score", score);
        JsonObject exp = new JsonObject();
        exp.addProperty("value", l(me, "experience"));
        credit.add("experience", exp);
        o.add("credit", credit);
        return o;
    }

    JsonObject checkInStatus(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        return ok(checkInView(r.me));
    }

    JsonObject checkIn(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        if (!add(r.me.getAsJsonArray("checkins"), today())) {
            return fail(0, "今天已经签到过了");
        }
        r.me.addProperty("score", l(r.me, "score") + db.root.get("checkin_score").getAsInt());
        r.me.addProperty("experience", l(r.me, "experience") + 2);
        return ok(checkInView(r.me), "签到成功");
    }

    int invitedBy(String uid) {
        int n = 0;
        for (JsonObject i : db.all("invites")) {
            if (s(i, "inviter").equals(uid)) {
                n++;
            }
        }
        return n;
    }

    /** Invite/getInviteInfo: my invite code (made at first ask), share url, score per invite, daily limit. */
    JsonObject inviteInfo(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        String code = "SS" + (1000 + Integer.parseInt(s(r.me, "uid")));
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("share_url", url() + "/invite/" + code);
        data.addProperty("score", String.valueOf(db.root.get("invite_score").getAsInt()));
        data.addProperty("count", String.valueOf(db.root.get("invite_daily_limit").getAsInt()));
        return ok(data);
    }

    /** Invite/validateCode: invite_code of another user; both get drumsticks; once per user. */
    JsonObject validateCode(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        if (!s(r.me, "invite_code").isEmpty()) {
            return fail(0, "你已经填写过邀请码了");
        }
        String code = r.str("invite_code").trim().toUpperCase();
        JsonObject inviter = null;
        for (JsonObject u : db.all("users")) {
            if (code.equals("SS" + (1000 + Integer.parseInt(s(u, "uid")))) || (!s(u, "invite_code").isEmpty()
                    && code.equals(s(u, "invite_code")) && s(u, "uid").equals("1"))) {
                inviter = u;
            }
        }
        if (inviter == null || inviter == r.me) {
            return fail(0, "邀请码无效");
        }
        int score = db.root.get("invite_score").getAsInt();
        r.me.addProperty("invite_code", code);
        r.me.addProperty("score", l(r.me, "score") + score);
        inviter.addProperty("score", l(inviter, "score") + score);
        JsonObject invite = new JsonObject();
        invite.addProperty("inviter", s(inviter, "uid"));
        invite.addProperty("uid", s(r.me, "uid"));
        invite.addProperty("ctime", db.now());
        invite.addProperty("score", score);
        db.arr("invites").add(invite);
        return ok(userView(r.me, r.me), "验证成功，你和好友各获得" + score + "个鸡腿");
    }

    JsonObject myInvites(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<JsonObject> invites = db.all("invites");
        Collections.reverse(invites);
        for (JsonObject i : invites) {
            if (s(i, "inviter").equals(s(r.me, "uid"))) {
                JsonObject o = new JsonObject();
                o.addProperty("ctime", s(i, "ctime"));
                o.addProperty("invite_score", s(i, "score"));
                o.add("received_user", userView(db.user(s(i, "uid")), r.me));
                out.add(o);
            }
        }
        return page(r, out, 10, null);
    }

    JsonObject feedback(Req r) {
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            return fail(0, "反馈内容不能为空");
        }
        JsonObject f = new JsonObject();
        f.addProperty("uid", s(r.me, "uid"));
        f.addProperty("content", content);
        f.addProperty("contact", r.str("contact"));
        f.addProperty("ctime", db.now());
        db.arr("feedbacks").add(f);
        return ok(null, "感谢你的反馈");
    }

    /** Denounce2/denounce: aid, content, fuid, reason, uid, from (comment / weiba_post / weiba_reply). */
    JsonObject report(Req r) {
        if (r.me == null) {
            return needLogin(r);
        }
        if (r.str("reason").trim().isEmpty()) {
            return fail(0, "请填写举报理由");
        }
        for (JsonObject d : db.all("reports")) {
            if (s(d, "uid").equals(s(r.me, "uid")) && s(d, "aid").equals(r.str("aid")) && s(d, "from").equals(r.str("from"))) {
                return fail(0, "你已经举报过了");
            }
        }
        JsonObject d = new JsonObject();
        for (String k : new String[] {"aid", "content", "fuid", "reason", "from"}) {
            d.addProperty(k, r.str(k));
        }
        d.addProperty("uid", s(r.me, "uid"));
        d.addProperty("ctime", db.now());
        db.arr("reports").add(d);
        return ok(null, "举报已提交");
    }
}
