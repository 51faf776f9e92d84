package com.obrefen.server;

import com.easemob.server.EMAccountStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app server's database: the state of {@link ApiServer}, held in memory.
 * Loaded at start from data.json beside this class; times in the file are seconds relative to
 * the start (ctime -3600 = an hour ago). Requests change this state; nothing is written back. Each user's
 * chat account and the customer-service account (im_service) are made at the chat service on loading.
 */
public class DataStore {

    public static final String DATA_FILE = "stubs/server/com/obrefen/server/data.json";

    final JsonObject root;
    final long startTime = System.currentTimeMillis() / 1000;
    /** Uploaded images by name (served at /img/NAME.png). */
    final Map<String, byte[]> images = new HashMap<String, byte[]>();
    /** Session id (PHPSESSID) to uid. */
    final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, Integer> counters = new HashMap<String, Integer>();

    DataStore(String json) {
        root = JsonParser.parseString(json).getAsJsonObject();
        for (String list : new String[] {"users", "feeds", "comments", "topics", "circles", "posts", "replies", "goods"}) {
            for (JsonElement e : arr(list)) {
                JsonObject o = e.getAsJsonObject();
                for (String key : new String[] {"ctime", "activity_end", "flash_start", "flash_end"}) {
                    if (o.has(key)) {
                        o.addProperty(key, startTime + o.get(key).getAsLong());
                    }
                }
            }
        }
        for (JsonElement e : arr("users")) {
            ApiServer.makeImAccount(e.getAsJsonObject());
        }
        JsonObject service = root.getAsJsonObject("im_service");
        EMAccountStore.create(s(service, "username"), s(service, "password"));
        for (String list : new String[] {"orders", "tickets", "charges", "reports", "feedbacks", "invites", "uploads"}) {
            if (!root.has(list)) {
                root.add(list, new JsonArray());
            }
        }
    }

    static DataStore load() {
        try {
            String path = System.getProperty("shuashua.serverData");
            InputStream in = DataStore.class.getResourceAsStream("data.json");
            String json;
            if (path == null && in != null) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                in.close();
            } else {
                File f = new File(path != null ? path : DATA_FILE);
                if (!f.exists()) {
                    // run from another directory of the project: look beside the source root
                    f = new File(System.getProperty("user.dir"), DATA_FILE);
                }
                json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            return new DataStore(json);
        } catch (Exception e) {
            throw new RuntimeException("server data file not readable", e);
        }
    }

    JsonArray arr(String name) {
        return root.getAsJsonArray(name);
    }

    JsonObject find(String list, String idKey, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : arr(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idKey) && o.get(idKey).getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> all(String list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : arr(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Next id for a list: one more than the largest id in it. */
    synchronized String nextId(String list, String idKey) {
        int max = counters.containsKey(list) ? counters.get(list) : 0;
        for (JsonElement e : arr(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idKey)) {
                try {
                    max = Math.max(max, Integer.parseInt(o.get(idKey).getAsString()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        counters.put(list, max + 1);
        return String.valueOf(max + 1);
    }

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    JsonObject user(String uid) {
        return find("users", "uid", uid);
    }

    JsonObject feed(String id) {
        return find("feeds", "feed_id", id);
    }

    JsonObject good(String id) {
        return find("goods", "goods_id", id);
    }

    JsonObject circle(String id) {
        return find("circles", "weiba_id", id);
    }

    JsonObject post(String id) {
        return find("posts", "post_id", id);
    }

    JsonObject special(String id) {
        return find("specials", "special_id", id);
    }

    JsonObject topic(String id) {
        return find("topics", "topic_id", id);
    }

    // ---- the little set operations the relations (diggs, follows, collects) are made of

    static boolean contains(JsonArray a, String v) {
        if (a == null) {
            return false;
        }
        for (JsonElement e : a) {
            if (e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    /** Adds v to the set a; false when it was already there. */
    static boolean add(JsonArray a, String v) {
        if (contains(a, v)) {
            return false;
        }
        a.add(v);
        return true;
    }

    /** Removes v from the set a; false when it was not there. */
    static boolean remove(JsonArray a, String v) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsString().equals(v)) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static long l(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsLong() : 0;
    }
}
