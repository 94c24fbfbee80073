/*
 * Stands in for the app's API server (http://mapi.example/), which can't be had here. It runs in-process on
 * 127.0.0.1 and a free port, loads api-data.json from the class path and computes every answer from that data
 * and the request (filter, sort, page, ids first, delete favourites, find an order), in the shape
 * {"status":0,"msg":"ok","data":...}. Image paths "img/x.png" are answered as absolute URLs to this server,
 * which serves a plain solid-colour PNG for each. Point the app at it with -Dapi.base.url=<url()>.
 */
package com.cyrotix.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiStubServer {
    private static final int PAGE_SIZE = 20;
    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, List<String>> favorites = new HashMap<>();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private volatile boolean failing;
    private final Set<String> failingRoutes = ConcurrentHashMap.newKeySet();

    public static ApiStubServer start() {
        try {
            return new ApiStubServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ApiStubServer() throws IOException {
        try (Reader in = new InputStreamReader(ApiStubServer.class.getResourceAsStream("/api-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("favorites").entrySet()) {
            favorites.put(e.getKey(), strings(e.getValue().getAsJsonObject().getAsJsonArray("ids")));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** While set, every request answers HTTP 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** While set, requests of this route answer HTTP 500. */
    public void setFailing(String route, boolean failing) {
        if (failing) {
            failingRoutes.add(route);
        } else {
            failingRoutes.remove(route);
        }
    }

    /** How many requests of this route (the r parameter; "img" for pictures) arrived so far. */
    public int requestCount(String route) {
        AtomicInteger n = counts.get(route);
        return n == null ? 0 : n.get();
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        String r = path.startsWith("/img/") ? "img" : q.getOrDefault("r", "");
        counts.computeIfAbsent(r, k -> new AtomicInteger()).incrementAndGet();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (failing || failingRoutes.contains(r)) {
                code = 500;
                body = "{\"status\":1,\"msg\":\"server error\"}".getBytes(StandardCharsets.UTF_8);
            } else if (r.equals("img")) {
                type = "image/png";
                body = png(path.hashCode());
            } else {
                body = answer(r, q).toString().replace("\"img/", "\"" + url() + "img/").getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            body = ("{\"status\":1,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject answer(String r, Map<String, String> q) {
        String uid = q.getOrDefault("uid", "");
        switch (r) {
            case "index/tabs":
                return ok(data.get("index_tabs"));
            case "home/tabs":
                return ok(data.get("categories"));
            case "search/hot":
                return ok(data.get("hot_words"));
            case "home/float_ad":
                return ok(data.get("float_ad"));
            case "ddq/rounds":
                return ok(data.get("rounds"));
            case "nine/index":
                return ok(data.get("nine"));
            case "list/cates":
                return ok(data.get("cates"));
            case "brand/categories":
                return ok(data.get("brand_categories"));
            case "user/state": {
                JsonElement s = data.getAsJsonObject("users").get(uid);
                return ok(s != null ? s : new Gson().toJsonTree(Map.of("signed", 0, "unread", 0)));
            }
            case "goods/pick":
            case "goods/category":
            case "ddq/goods":
            case "nine/goods":
            case "favorite/list":
                return ok(goods(r, q, uid));
            case "favorite/delete": {
                List<String> ids = favorites.getOrDefault(uid, new ArrayList<>());
                int before = ids.size();
                ids.removeAll(Arrays.asList(q.getOrDefault("ids", "").split(",")));
                return ok(new JsonPrimitive(before - ids.size()));
            }
            case "brand/list": {
                JsonArray out = new JsonArray();
                for (JsonElement b : data.getAsJsonArray("brands")) {
                    if (b.getAsJsonObject().get("cid").getAsString().equals(q.get("cid"))) out.add(b);
                }
                return ok(out);
            }
            case "order/list":
            case "order/find": {
                String status = q.getOrDefault("status", "-1");
                JsonArray out = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("orders")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    int s = o.get("status").getAsInt();
                    o.addProperty("status_name", data.getAsJsonArray("order_status").get(s).getAsString());
                    if (r.equals("order/find") ? o.get("order_no").getAsString().equals(q.get("order_no"))
                            : o.get("uid").getAsString().equals(uid) && (status.equals("-1") || status.equals("" + s))) {
                        out.add(o);
                    }
                }
                if (r.equals("order/list")) return ok(out);
                return out.size() > 0 ? ok(out.get(0)) : fail("not found");
            }
            default:
                return fail("unknown route " + r);
        }
    }

    /** The goods routes: base list (favourites, or ids first), then filter by cid/tag/round, sort by order, page. */
    private JsonArray goods(String r, Map<String, String> q, String uid) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement g : data.getAsJsonArray("goods")) all.add(g.getAsJsonObject());
        List<JsonObject> list = new ArrayList<>();
        if (r.equals("favorite/list")) {
            JsonObject fav = data.getAsJsonObject("favorites").getAsJsonObject(uid);
            List<String> invalid = fav == null ? new ArrayList<>() : strings(fav.getAsJsonArray("invalid"));
            for (String id : favorites.getOrDefault(uid, new ArrayList<>())) {
                for (JsonObject g : all) {
                    if (g.get("id").getAsString().equals(id)) {
                        JsonObject c = g.deepCopy();
                        c.addProperty("invalid", invalid.contains(id) ? 1 : 0);
                        list.add(c);
                    }
                }
            }
        } else {
            for (String id : q.getOrDefault("ids", "").split(",")) {
                for (JsonObject g : all) {
                    if (g.get("id").getAsString().equals(id.trim()) && !list.contains(g)) list.add(g);
                }
            }
            for (JsonObject g : all) {
                if (!list.contains(g)) list.add(g);
            }
        }
        list.removeIf(g -> !matches(g, "cid", q) || !matches(g, "round", q)
                || q.containsKey("tag") && !Arrays.asList(g.get("tag").getAsString().split(",")).contains(q.get("tag")));
        String order = q.getOrDefault("order", "0");
        if (order.equals("1")) list.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
        if (order.equals("2")) list.sort(Comparator.comparingDouble(g -> g.get("price").getAsDouble()));
        if (order.equals("3")) list.sort(Comparator.comparingLong((JsonObject g) -> g.get("create_time").getAsLong()).reversed());
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) out.add(list.get(i));
        return out;
    }

    private static boolean matches(JsonObject g, String key, Map<String, String> q) {
        return !q.containsKey(key) || g.get(key).getAsString().equals(q.get(key));
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", "ok");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = ok(null);
        o.addProperty("status", 1);
        o.addProperty("msg", msg);
        return o;
    }

    /** A 32 x 32 PNG of one colour (from the given seed), written by hand. */
    private static byte[] png(int seed) throws IOException {
        int w = 32, row = 1 + 3 * w;
        byte[] pixels = new byte[w * row];
        for (int i = 0; i < pixels.length; i++) {
            int x = i % row;
            pixels[i] = x == 0 ? 0 : (byte) (seed >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(pixels);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] b) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(b);
        out.writeInt(b.length);
        out.writeBytes(type);
        out.write(b);
        out.writeInt((int) crc.getValue());
    }
}
