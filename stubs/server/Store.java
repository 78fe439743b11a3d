// Part of the stand-in for the app's own backend server (see StubServer): its state and rules.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The state of the backend stand-in, kept in memory and started from seed.json: accounts and
 * sessions, profiles, follows, visits, dynamics, wallet and orders, logs, gifts, calls,
 * evaluations, greetings, blocks, official messages and the object store. The API methods run
 * under the store's lock (StubServer takes it); the public methods at the end are for tests and
 * the operator (markPaid, approveHost, ...), which the app cannot reach.
 */
public class Store {
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User {
        int id, gender, host, hostAudit = -1, level, identity, coin, consumed, charge, chargeId, privacy, dnd, noGneder,
                height, weight, proId, emId, ussId, cityCode, seedOnline, inviterId, good, bad, answered, invited;
        double credit, earned, lng = Double.NaN, lat = Double.NaN;
        long vipEnd, created, lastLogin, hostSince;
        String phone, third, channel, imToken, aliNo, aliName, inviteCode, name = "", icon = "", sign = "", birthday = "",
                video = "", idFront = "", idBack = "", idHand = "", title = "", rejectReason = "";
        boolean profileDone, everLive, reminded, banMsg, banCall;
        List<Integer> labels = new ArrayList<>();
        List<Map<String, Object>> photos = new ArrayList<>();
        Map<Integer, Integer> gifts = new TreeMap<>(), evalLabels = new TreeMap<>();
    }

    static final class Dyn {
        int id, uid, type, coin, watch, audit = 1;
        long time;
        boolean deleted;
        String title = "";
        List<String> url = new ArrayList<>();
        Map<Integer, Long> likes = new LinkedHashMap<>(), buyers = new HashMap<>();
    }

    /** A row of a log (consume, recharge, withdraw, exchange, credit, award, push, op, eval, complaint). */
    static final class Row {
        final int id, uid, other;
        final long time;
        final Map<String, Object> d;

        Row(int id, int uid, int other, long time, Map<String, Object> d) {
            this.id = id;
            this.uid = uid;
            this.other = other;
            this.time = time;
            this.d = d;
        }
    }

    static final class Order {
        String no, kind;
        int uid, pkg, payWay, amount, coin, identity, days;
        boolean paid;
    }

    static final class Call {
        String channel;
        int caller, callee, host, payer, price, minutes, coins;
        long start, end;
        boolean evaluated;
    }

    static final class Obj {
        final byte[] data;
        final String type, etag;
        final long time = System.currentTimeMillis();

        Obj(byte[] data, String type) {
            this.data = data;
            this.type = type;
            this.etag = md5(data);
        }
    }

    final JsonObject seed, cfg;
    final Relay relay = new Relay(this);
    final int service;
    String base = "http://127.0.0.1/";
    private final Random rnd = new Random();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<Long, Long> follows = new LinkedHashMap<>(), blocks = new HashMap<>(), visits = new HashMap<>(),
            greeted = new HashMap<>();
    private final Map<Integer, Dyn> dyns = new LinkedHashMap<>();
    private final Map<String, List<Row>> logs = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Call> calls = new LinkedHashMap<>();
    private final List<Map<String, Object>> greetings = new ArrayList<>();
    private final List<JsonObject> versions = new ArrayList<>();
    private final Map<Integer, String> cities = new HashMap<>();
    final Map<String, Obj> objects = new ConcurrentHashMap<>();
    private final Map<String, Long> sts = new ConcurrentHashMap<>();
    private int nextUser = 200001, nextId = 1;

    Store(JsonObject seed) {
        this.seed = seed;
        this.cfg = seed.getAsJsonObject("config");
        this.service = gi(cfg, "serviceId");
        for (JsonElement p : cat("areas")) {
            cities.put(gi(p.getAsJsonObject(), "adCode"), gs(p.getAsJsonObject(), "name"));
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("childrens")) {
                cities.put(gi(c.getAsJsonObject(), "adCode"), gs(c.getAsJsonObject(), "name"));
            }
        }
        for (JsonElement e : cat("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = gi(o, "id");
            u.name = gs(o, "name");
            u.phone = o.has("phone") ? gs(o, "phone") : null;
            u.gender = gi(o, "gender");
            u.birthday = gs(o, "birthday");
            u.host = gi(o, "host");
            u.hostAudit = u.host == 1 ? 1 : -1;
            u.icon = gs(o, "icon");
            u.sign = gs(o, "sign");
            u.cityCode = gi(o, "city");
            u.lng = o.has("lng") ? o.get("lng").getAsDouble() : Double.NaN;
            u.lat = o.has("lat") ? o.get("lat").getAsDouble() : Double.NaN;
            u.level = gi(o, "level");
            u.identity = gi(o, "identity");
            u.vipEnd = u.identity > 0 ? now() + gi(o, "vipDays") * 86400000L : 0;
            u.coin = gi(o, "coin");
            u.credit = gi(o, "credit");
            u.earned = u.credit;
            u.seedOnline = gi(o, "online");
            u.title = gs(o, "title");
            u.height = gi(o, "height");
            u.weight = gi(o, "weight");
            u.proId = gi(o, "proId");
            u.emId = gi(o, "emId");
            u.ussId = gi(o, "ussId");
            u.video = gs(o, "video");
            if (o.has("chargeId")) {
                setCharge(u, gi(o, "chargeId"));
            }
            if (o.has("labels")) {
                for (JsonElement l : o.getAsJsonArray("labels")) u.labels.add(l.getAsInt());
            }
            if (o.has("photos")) {
                for (JsonElement p : o.getAsJsonArray("photos")) {
                    u.photos.add(m("isFirst", u.photos.isEmpty() ? 1 : 0, "icon", p.getAsString(), "origin", 0));
                }
            }
            u.created = now() - gi(o, "daysAgo") * 86400000L;
            u.hostSince = u.host == 1 ? u.created : 0;
            u.profileDone = true;
            u.inviteCode = "PP" + Integer.toString(u.id, 36).toUpperCase(Locale.ROOT);
            users.put(u.id, u);
            nextUser = Math.max(nextUser, u.id + 1);
        }
        for (JsonElement e : cat("dynamics")) {
            JsonObject o = e.getAsJsonObject();
            Dyn d = new Dyn();
            d.id = nextId++;
            d.uid = gi(o, "userId");
            d.type = gi(o, "type");
            d.title = gs(o, "title");
            d.coin = gi(o, "coin");
            d.watch = gi(o, "watch");
            d.time = now() - gi(o, "hoursAgo") * 3600000L;
            for (JsonElement s : o.getAsJsonArray("url")) d.url.add(s.getAsString());
            if (o.has("likes")) {
                for (JsonElement l : o.getAsJsonArray("likes")) d.likes.put(l.getAsInt(), d.time);
            }
            dyns.put(d.id, d);
        }
        for (JsonElement e : cat("callContents")) {
            greetings.add(m("id", nextId++, "owner", 0, "content", e.getAsString(), "status", 1, "type", 0));
        }
        for (JsonElement e : cat("versions")) versions.add(e.getAsJsonObject());
        seedImages(seed);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static ApiError fail(String msg) {
        return new ApiError(1, msg);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long t) {
        return t <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(t));
    }

    static long pair(int a, int b) {
        return ((long) a << 32) | (b & 0xffffffffL);
    }

    static int gi(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    static String gs(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    JsonArray cat(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    JsonObject find(String cat, int id) {
        for (JsonElement e : cat(cat)) {
            if (gi(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    private String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", rnd.nextInt(256)));
        return b.toString();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    User me(String token) {
        Integer id = token == null ? null : sessions.get(token);
        if (id == null) throw new ApiError(2, "登录已失效，请重新登录");
        return users.get(id);
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    User userOrNull(int id) {
        return users.get(id);
    }

    int ident(User u) {
        return u.vipEnd > now() ? u.identity : 0;
    }

    boolean blocked(int by, int whom) {
        return blocks.containsKey(pair(by, whom));
    }

    boolean follows(int a, int b) {
        return follows.containsKey(pair(a, b));
    }

    double rate() {
        return cfg.get("creditRate").getAsDouble();
    }

    boolean visible(User v, User o) {
        return o != v && o.id != service && !blocked(v.id, o.id) && !blocked(o.id, v.id);
    }

    int age(User u) {
        if (u.birthday.length() < 4) return 0;
        try {
            return Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(u.birthday.substring(0, 4)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int distance(User a, User b) {
        if (Double.isNaN(a.lat) || Double.isNaN(b.lat)) return Integer.MAX_VALUE;
        double p1 = Math.toRadians(a.lat), p2 = Math.toRadians(b.lat), dl = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return (int) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    boolean inCall(User u) {
        for (Call c : calls.values()) {
            if (c.end == 0 && (c.caller == u.id || c.callee == u.id) && now() - c.start < 3 * 3600000L) return true;
        }
        return false;
    }

    /** 0 offline, 1 do not disturb, 2 in a call, 3 online, 4 free (its IM is connected). */
    int status(User u) {
        Long seen = relay.lastSeen(u.id);
        boolean im = seen != null && now() - seen < 60000;
        int s = im ? 4 : sessions.containsValue(u.id) ? 3 : u.everLive ? 0 : u.seedOnline;
        if (s == 0) return 0;
        if (inCall(u)) return 2;
        return u.dnd == 1 ? 1 : s;
    }

    boolean sensitive(String text) {
        for (JsonElement w : cat("sensitiveWords")) {
            if (text != null && text.contains(w.getAsString())) return true;
        }
        return false;
    }

    Row log(String kind, int uid, int other, Object... kv) {
        Row r = new Row(nextId++, uid, other, now(), m(kv));
        logs.computeIfAbsent(kind, k -> new ArrayList<>()).add(r);
        return r;
    }

    List<Row> rows(String kind, Predicate<Row> p) {
        List<Row> l = new ArrayList<>();
        for (Row r : logs.getOrDefault(kind, Collections.emptyList())) if (p.test(r)) l.add(r);
        Collections.reverse(l);
        return l;
    }

    /** A log row for the app: its fields, the time, and the other party's face. */
    Map<String, Object> out(Row r) {
        Map<String, Object> o = new LinkedHashMap<>(r.d);
        o.put("id", r.id);
        o.put("createTime", fmt(r.time));
        User x = users.get(r.other);
        if (x != null) {
            o.put("userId", x.id);
            o.put("hostUserId", x.id);
            o.put("icon", x.icon);
            o.put("name", x.name);
            o.put("gender", x.gender);
        }
        return o;
    }

    List<Map<String, Object>> outs(String kind, int uid, int page, int limit) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Row r : page(rows(kind, x -> x.uid == uid), page, limit)) l.add(out(r));
        return l;
    }

    void push(int uid, String title, String content, int type) {
        log("push", uid, 0, "title", title, "content", content, "type", type, "isRead", 0, "isDelete", 0);
    }

    void op(User u, int target, String text) {
        if (u.host != 1 && u.id != service) log("op", u.id, target, "operation", text);
    }

    void earn(User u, double credit, String desc, int type, int from) {
        u.credit += credit;
        u.earned += credit;
        log("credit", u.id, from, "desc", desc, "credit", credit, "type", type);
    }

    /** Coins from payer; the receiver, if any, earns them as points at the credit rate. */
    void spend(User payer, User to, int coins, int type, String desc) {
        if (coins <= 0) return;
        payer.coin -= coins;
        payer.consumed += coins;
        log("consume", payer.id, to == null ? 0 : to.id, "desc", desc, "coin", coins, "type", type);
        if (to != null) earn(to, coins * rate(), desc, type, payer.id);
    }

    void gift(User from, User to, JsonObject g, String linked) {
        int coin = gi(g, "coin");
        spend(from, to, coin, 1, "礼物：" + gs(g, "name"));
        to.gifts.merge(gi(g, "id"), 1, Integer::sum);
        Call c = linked == null ? null : calls.get(linked);
        if (c != null && c.payer == from.id) c.coins += coin;
    }

    static String textMsg(String content) {
        JsonObject o = new JsonObject();
        o.addProperty("msgType", "text");
        o.addProperty("content", content);
        return o.toString();
    }

    private void checkCode(String phone, String code, String op) {
        String[] c = codes.get(phone);
        if (c == null || !c[0].equals(code) || !c[1].equals(op) || Long.parseLong(c[2]) < now()) throw fail("验证码错误");
        codes.remove(phone);
    }

    private User newUser() {
        User u = new User();
        u.id = nextUser++;
        u.created = now();
        u.inviteCode = "PP" + Integer.toString(u.id, 36).toUpperCase(Locale.ROOT);
        users.put(u.id, u);
        JsonObject w = cfg.getAsJsonObject("welcome");
        push(u.id, gs(w, "title"), gs(w, "content"), 0);
        return u;
    }

    // ---------------------------------------------------------------- base, account

    Object baseInfo(String token) {
        if (token != null && !token.isEmpty()) me(token);
        return m("h5Domain", base + "h5", "host", base, "hideMark", gi(cfg, "hideMark"));
    }

    void sendCode(String phone, String op, String token) {
        if (phone == null || !phone.matches("1\\d{10}")) throw fail("请输入正确的手机号码");
        if ("bind".equals(op)) {
            User u = me(token);
            for (User o : users.values()) {
                if (o != u && phone.equals(o.phone)) throw fail("该手机号已被绑定");
            }
        }
        String[] old = codes.get(phone);
        if (old != null && now() - Long.parseLong(old[3]) < 60000) throw fail("验证码发送太频繁，请稍后再试");
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(phone, new String[]{code, op == null ? "" : op, String.valueOf(now() + 300000), String.valueOf(now())});
        System.out.println("[sms] " + phone + " code " + code + " (" + op + ")");
    }

    Object login(int type, String thirdId, String name, String icon, String code, String invite, String channel) {
        User u = null;
        if (type == 0) {
            if (thirdId == null || !thirdId.matches("1\\d{10}")) throw fail("请输入正确的手机号码");
            checkCode(thirdId, code, "login");
            for (User o : users.values()) if (thirdId.equals(o.phone)) u = o;
        } else {
            if (thirdId == null || thirdId.isEmpty()) throw fail("登录信息不完整");
            for (User o : users.values()) if ((type + ":" + thirdId).equals(o.third)) u = o;
        }
        if (u == null) {
            u = newUser();
            if (type == 0) {
                u.phone = thirdId;
            } else {
                u.third = type + ":" + thirdId;
                u.name = name == null ? "" : name;
                u.icon = icon == null ? "" : icon;
            }
            u.channel = channel;
            for (User o : users.values()) {
                if (o != u && invite != null && o.inviteCode.equalsIgnoreCase(invite)) {
                    u.inviterId = o.id;
                    double award = cfg.get("inviteAward").getAsDouble();
                    o.credit += award;
                    log("award", o.id, u.id, "desc", "邀请好友注册", "credit", award);
                    log("credit", o.id, u.id, "desc", "邀请好友注册", "credit", award, "type", 5);
                }
            }
            op(u, 0, "新用户注册");
        }
        String token = hex(16);
        sessions.put(token, u.id);
        if (u.imToken == null) u.imToken = hex(16);
        u.lastLogin = now();
        u.everLive = true;
        return m("domain", base + "file/", "user", m("token", token, "name", u.name, "icon", u.icon, "imToken", u.imToken,
                "host", u.host, "gender", u.gender, "must", u.profileDone ? 0 : 1, "id", u.id));
    }

    void completeProfile(User u, String icon, String name, int gender) {
        if (name == null || name.trim().isEmpty()) throw fail("请输入昵称");
        if (icon == null || icon.trim().isEmpty()) throw fail("请上传头像");
        if (sensitive(name)) throw fail("昵称包含敏感字");
        u.name = name.trim();
        u.icon = icon.trim();
        u.gender = gender;
        u.profileDone = true;
    }

    void logout(String token) {
        User u = me(token);
        sessions.remove(token);
        if (!sessions.containsValue(u.id)) u.imToken = null;
    }

    boolean imAuth(int accid, String token) {
        User u = users.get(accid);
        return u != null && u.imToken != null && u.imToken.equals(token);
    }

    Object uploadToken(User u) {
        String token = hex(24);
        long exp = now() + 3600000;
        sts.put(token, exp);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String endpoint = base.replace("127.0.0.1", "localhost");
        return m("sts", m("endpoint", endpoint.substring(0, endpoint.length() - 1), "bucketName", gs(cfg, "bucket"),
                "accessKeyId", "STS." + hex(8), "accessKeySecret", hex(16), "securityToken", token,
                "expiration", iso.format(new Date(exp))));
    }

    boolean stsValid(String token) {
        Long exp = token == null ? null : sts.get(token);
        return exp != null && exp > now();
    }

    Object verify(String text) {
        return m("status", sensitive(text) ? 1 : 0);
    }

    Object newestVersion(int type) {
        JsonObject best = null;
        for (JsonObject v : versions) {
            if (gi(v, "type") == type && (best == null || gi(v, "code") > gi(best, "code"))) best = v;
        }
        return m("version", best);
    }

    // ---------------------------------------------------------------- people

    Map<String, Object> brief(User u, User v) {
        return m("focus", follows(v.id, u.id) ? 1 : 0, "consumeCoin", u.consumed, "city", cities.getOrDefault(u.cityCode, ""),
                "privacy", u.privacy, "gender", u.gender, "icon", u.icon, "identity", ident(u), "level", u.level,
                "name", u.name, "online", status(u), "persionSign", u.sign, "userId", u.id, "activeCoin", u.coin, "host", u.host);
    }

    Map<String, Object> card(User u, User v) {
        int st = status(u);
        return m("cover", u.photos.isEmpty() ? u.icon : u.photos.get(0).get("icon"), "icon", u.icon, "name", u.name,
                "city", cities.getOrDefault(u.cityCode, ""), "userId", u.id, "gender", u.gender, "age", age(u),
                "identity", ident(u), "distance", distance(u, v), "persionSign", u.sign,
                "call", greeted.containsKey(pair(v.id, u.id)) ? 1 : 0, "online", st, "online2", st, "host", u.host,
                "noGneder", u.noGneder, "level", u.level);
    }

    /** The people a list offers: hosts to users, users to hosts. */
    List<User> others(User v) {
        List<User> l = new ArrayList<>();
        for (User u : users.values()) if (visible(v, u) && u.host != v.host && u.profileDone) l.add(u);
        return l;
    }

    static int rank(int status) {
        return status == 4 || status == 3 ? 2 : status == 0 ? 0 : 1;
    }

    Object typeHosts(User v, int page, int limit, String type, String location) {
        if (location != null && location.matches("\\s*-?[\\d.]+\\s*,\\s*-?[\\d.]+\\s*")) {
            String[] p = location.split(",");
            v.lng = Double.parseDouble(p[0].trim());
            v.lat = Double.parseDouble(p[1].trim());
        }
        List<User> l;
        String t = type == null ? "1" : type;
        if ("0".equals(t)) {
            l = new ArrayList<>();
            List<Long> keys = new ArrayList<>(follows.keySet());
            Collections.reverse(keys);
            for (long k : keys) {
                User u = users.get((int) (k & 0xffffffffL));
                if ((int) (k >> 32) == v.id && u != null && visible(v, u)) l.add(u);
            }
        } else {
            l = others(v);
            if ("2".equals(t)) {
                if (Double.isNaN(v.lat)) throw fail("无法获取您的位置，请打开定位");
                l.sort(Comparator.comparingInt(u -> distance(u, v)));
            } else if ("3".equals(t)) {
                l.removeIf(u -> status(u) == 0);
                l.sort(Comparator.comparingInt(u -> -rank(status(u))));
            } else if ("4".equals(t)) {
                l.sort(Comparator.comparingLong(u -> -(u.host == 1 ? u.hostSince : u.created)));
            } else {
                l.sort(Comparator.<User>comparingInt(u -> -rank(status(u))).thenComparingDouble(u -> -u.earned - u.consumed));
            }
        }
        List<Object> out = new ArrayList<>();
        for (User u : page(l, page, limit)) out.add(card(u, v));
        return m("hosts", out);
    }

    Object titleHosts(User v, int page, int limit) {
        List<User> l = others(v);
        l.removeIf(u -> u.host != 1);
        l.sort(Comparator.comparingDouble(u -> -u.earned));
        List<User> rest = new ArrayList<>(l.subList(Math.min(2, l.size()), l.size()));
        rest.sort(Comparator.comparingLong(u -> -u.hostSince));
        List<User> all = new ArrayList<>(l.subList(0, Math.min(2, l.size())));
        all.addAll(rest);
        List<Object> out = new ArrayList<>();
        int i = (page - 1) * limit;
        for (User u : page(all, page, limit)) {
            Map<String, Object> c = card(u, v);
            c.put("title", Math.min(i++, 2));
            out.add(c);
        }
        return m("hosts", out);
    }

    Object search(User v, int page, int limit, String key) {
        List<User> l = new ArrayList<>();
        String k = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        for (User u : users.values()) {
            if (!visible(v, u) || !u.profileDone) continue;
            if (k.isEmpty() ? u.host == 1 : u.name.toLowerCase(Locale.ROOT).contains(k) || String.valueOf(u.id).equals(k)) l.add(u);
        }
        l.sort(Comparator.comparingDouble(u -> -u.earned));
        List<Object> out = new ArrayList<>();
        for (User u : page(l, page, limit)) {
            Map<String, Object> b = brief(u, v);
            b.put("itemType", 643);
            out.add(b);
        }
        return m("users", out);
    }

    Object userHome(User v, int id) {
        User u = user(id);
        if (u != v) {
            visits.put(pair(v.id, u.id), now());
            if (u.host == 1) op(v, u.id, "查看了你的主页");
        }
        List<Object> photos = new ArrayList<>();
        for (Map<String, Object> p : u.photos) photos.add(m("icon", p.get("icon")));
        int fans = 0, focus = 0;
        for (long k : follows.keySet()) {
            if ((int) k == u.id) fans++;
            if ((int) (k >> 32) == u.id) focus++;
        }
        return m("user", m("userId", u.id, "name", u.name, "level", u.level, "block", blocked(v.id, u.id) ? 1 : 0,
                "title", u.title, "icon", u.icon, "activeCoin", u.coin, "consumeCoin", u.consumed, "photos", photos,
                "identity", ident(u), "persionSign", u.sign, "privacy", u.privacy, "host", u.host, "charge", u.charge,
                "fansNum", fans, "foucsNum", focus, "online", status(u),
                "successRate", u.invited == 0 ? 100 : Math.min(100, u.answered * 100 / u.invited),
                "goodRate", u.good + u.bad == 0 ? 100 : u.good * 100 / (u.good + u.bad), "focus", follows(v.id, u.id) ? 1 : 0));
    }

    Object userBrief(User v, int id) {
        return m("user", brief(user(id), v));
    }

    private List<Object> labels(List<Integer> ids, boolean host, boolean full) {
        List<Object> l = new ArrayList<>();
        for (int id : ids) {
            JsonObject o = find(host ? "hostLabels" : "userLabels", id);
            if (o != null) l.add(full ? o : m("color", gs(o, "color"), "name", gs(o, "name")));
        }
        return l;
    }

    private String catName(String cat, int id) {
        JsonObject o = find(cat, id);
        return o == null ? "" : gs(o, "name");
    }

    Object hostInfo(User v, int id) {
        User u = user(id);
        List<Object> gifts = new ArrayList<>(), evals = new ArrayList<>();
        if (u.privacy != 1 || u == v) {
            for (Map.Entry<Integer, Integer> e : u.gifts.entrySet()) {
                JsonObject g = find("gifts", e.getKey());
                gifts.add(m("id", e.getKey(), "coin", String.valueOf(gi(g, "coin")), "icon", gs(g, "icon"), "name", gs(g, "name"),
                        "num", e.getValue()));
            }
        }
        for (Map.Entry<Integer, Integer> e : u.evalLabels.entrySet()) {
            JsonObject g = find("evaluationLabels", e.getKey());
            evals.add(m("color", gs(g, "color"), "id", e.getKey(), "name", gs(g, "name"), "num", e.getValue()));
        }
        return m("userInfo", m("city", cities.getOrDefault(u.cityCode, ""), "gender", u.gender,
                "updateTime", fmt(Math.max(u.lastLogin, u.created)), "age", age(u), "weight", u.weight, "height", u.height,
                "em", catName("emotions", u.emId), "pro", catName("professions", u.proId), "uss", catName("uss", u.ussId),
                "badNum", u.bad, "goodNum", u.good, "identity", ident(u), "privacy", u.privacy,
                "lables", labels(u.labels, u.host == 1, false), "gifts", gifts, "userLables", evals));
    }

    Object evaluates(int hostId, int page, int limit) {
        List<Object> l = new ArrayList<>();
        for (Row r : page(rows("eval", x -> x.other == hostId), page, limit)) {
            User u = users.get(r.uid);
            List<Object> ls = new ArrayList<>();
            for (Object id : (List<?>) r.d.get("labels")) {
                JsonObject g = find("evaluationLabels", (Integer) id);
                if (g != null) ls.add(m("color", gs(g, "color"), "name", gs(g, "name")));
            }
            l.add(m("id", r.id, "logId", r.d.get("logId"), "createTime", fmt(r.time), "icon", u.icon, "name", u.name, "lables", ls));
        }
        return m("evaluates", l);
    }

    Object userInfo(User u) {
        int fans = 0, focus = 0;
        for (long k : follows.keySet()) {
            if ((int) k == u.id) fans++;
            if ((int) (k >> 32) == u.id) focus++;
        }
        return m("user", m("birthday", u.birthday, "icon", u.icon, "persionSign", u.sign, "name", u.name,
                "inviteCode", u.inviteCode, "activeCoin", u.coin, "gender", u.gender, "noGneder", u.noGneder, "level", u.level,
                "host", u.host, "identity", ident(u), "hostAudit", u.hostAudit, "focusNum", focus, "fansNum", fans,
                "userId", u.id, "charge", u.charge, "age", age(u), "privacy", u.privacy, "dnd", u.dnd, "earn", u.charge * rate()));
    }

    void updateUser(User u, String icon, String name, Integer gender, String birthday, String sign) {
        if (name != null && sensitive(name) || sign != null && sensitive(sign)) throw fail("包含敏感字");
        if (icon != null && !icon.isEmpty()) u.icon = icon;
        if (name != null && !name.isEmpty()) u.name = name;
        if (gender != null) u.gender = gender;
        if (birthday != null && !birthday.isEmpty()) u.birthday = birthday;
        if (sign != null && !sign.isEmpty()) u.sign = sign;
    }

    Object privacy(User u, int privacy) {
        if (privacy == 1 && ident(u) == 0 && u.host != 1) throw fail("开通会员后才能设置隐私");
        u.privacy = privacy == 1 ? 1 : 0;
        return m("privacy", u.privacy);
    }

    boolean focus(User u, int to) {
        User t = user(to);
        if (t == u) throw fail("不能关注自己");
        long k = pair(u.id, to);
        if (follows.remove(k) != null) return false;
        follows.put(k, now());
        if (t.host == 1) op(u, t.id, "关注了你");
        return true;
    }

    Object friends(User v, int type, int page, int limit, int toUserId) {
        User t = toUserId > 0 ? user(toUserId) : v;
        List<Map.Entry<Long, Long>> l = new ArrayList<>();
        for (Map.Entry<Long, Long> e : follows.entrySet()) {
            if ((type == 1 ? (int) (long) e.getKey() : (int) (e.getKey() >> 32)) == t.id) l.add(e);
        }
        Collections.reverse(l);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Long, Long> e : page(l, page, limit)) {
            User u = users.get(type == 1 ? (int) (e.getKey() >> 32) : (int) (long) e.getKey());
            out.add(m("gender", u.gender, "persionSign", u.sign, "name", u.name, "createTime", fmt(e.getValue()),
                    "identity", ident(u), "id", u.id, "focus", follows(v.id, u.id) ? 1 : 0, "host", u.host, "level", u.level,
                    "icon", u.icon, "online", status(u)));
        }
        return m("friends", out);
    }

    Object accessLogs(User v, int type, int page, int limit) {
        if (type == 1 && v.host != 1 && ident(v) == 0) throw fail("开通会员查看所有访客");
        List<Map.Entry<Long, Long>> l = new ArrayList<>();
        for (Map.Entry<Long, Long> e : visits.entrySet()) {
            if ((type == 1 ? (int) (long) e.getKey() : (int) (e.getKey() >> 32)) == v.id) l.add(e);
        }
        l.sort(Comparator.comparingLong(e -> -e.getValue()));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Long, Long> e : page(l, page, limit)) {
            User u = users.get(type == 1 ? (int) (e.getKey() >> 32) : (int) (long) e.getKey());
            out.add(m("id", u.id, "icon", u.icon, "name", u.name, "persionSign", u.sign, "gender", u.gender,
                    "createTime", fmt(e.getValue()), "online", status(u), "identity", ident(u)));
        }
        return m("accessLogs", out);
    }

    Object cellUser(User v, int id) {
        User u = user(id);
        return m("userInfo", m("userId", u.id, "city", cities.getOrDefault(u.cityCode, ""), "icon", u.icon, "name", u.name,
                "charge", u.host == 1 ? u.charge : v.host == 1 ? v.charge : 0));
    }

    void setCharge(User u, int chargeId) {
        if (u.host != 1) throw fail("只有主播可以设置价格");
        JsonObject c = find("callCharges", chargeId);
        if (c == null) throw fail("价格不存在");
        u.charge = gi(c, "charge");
        u.chargeId = chargeId;
    }

    // ---------------------------------------------------------------- host application

    Object auditInfo(User u) {
        JsonObject pro = find("professions", u.proId), uss = find("uss", u.ussId), em = find("emotions", u.emId);
        return m("auditInfo", m("gender", u.gender, "handIdCard", u.idHand, "icon", u.icon, "name", u.name,
                "phone", u.phone == null ? "" : u.phone, "pro", pro, "uss", uss, "em", em, "idCardFront", u.idFront,
                "idCardReverse", u.idBack, "birthday", u.birthday, "height", u.height, "weight", u.weight,
                "persionSign", u.sign, "potos", u.photos, "lables", labels(u.labels, u.host == 1 || u.hostAudit >= 0, true),
                "city", u.cityCode == 0 ? null : m("adCode", u.cityCode, "name", cities.getOrDefault(u.cityCode, "")),
                "video", u.video));
    }

    static int num(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    String saveAudit(User u, Map<String, String> f) {
        int type = num(f.get("type"));
        if (type == 0 && u.host == 1) throw fail("您已经是主播了");
        if (type == 0 && u.hostAudit == 0) throw fail("资料审核中，请耐心等待");
        String phone = f.get("phone");
        if (phone != null && !phone.isEmpty() && !phone.equals(u.phone)) {
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号码");
            checkCode(phone, f.getOrDefault("code", ""), "bind");
            u.phone = phone;
        }
        if (type == 0) {
            String[][] need = {{"name", "昵称"}, {"birthday", "生日"}, {"persionSign", "个性签名"}, {"height", "身高"},
                    {"weight", "体重"}, {"ussId", "星座"}, {"cityCode", "城市"}, {"lables", "标签"}, {"potos", "图片集"},
                    {"video", "认证视频"}};
            for (String[] n : need) {
                if (f.get(n[0]) == null || f.get(n[0]).trim().isEmpty()) throw fail("参数错误，请填写" + n[1]);
            }
            if (u.phone == null) throw fail("参数错误，请填写手机号码");
        }
        for (String k : new String[]{"name", "persionSign"}) if (sensitive(f.get(k))) throw fail("包含敏感字");
        updateUser(u, f.get("icon"), f.get("name"), num(f.get("gender")), f.get("birthday"), f.get("persionSign"));
        if (f.containsKey("video")) u.video = f.get("video");
        if (f.containsKey("idCardFront")) u.idFront = f.get("idCardFront");
        if (f.containsKey("idCardReverse")) u.idBack = f.get("idCardReverse");
        if (f.containsKey("handIdCard")) u.idHand = f.get("handIdCard");
        if (f.containsKey("height")) u.height = num(f.get("height"));
        if (f.containsKey("weight")) u.weight = num(f.get("weight"));
        if (f.containsKey("ussId")) u.ussId = num(f.get("ussId"));
        if (f.containsKey("cityCode")) u.cityCode = num(f.get("cityCode"));
        if (num(f.get("proId")) > 0) u.proId = num(f.get("proId"));
        if (num(f.get("emId")) > 0) u.emId = num(f.get("emId"));
        try {
            if (f.get("lables") != null && !f.get("lables").isEmpty()) {
                List<Integer> ls = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(f.get("lables")).getAsJsonArray()) ls.add(num(e.getAsString()));
                u.labels = ls;
            }
            if (f.get("potos") != null && !f.get("potos").isEmpty()) {
                List<Map<String, Object>> ps = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(f.get("potos")).getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    if (!gs(p, "icon").isEmpty()) ps.add(m("isFirst", gi(p, "isFirst"), "icon", gs(p, "icon"), "origin", 0));
                }
                u.photos = ps;
            }
        } catch (RuntimeException e) {
            throw fail("参数错误");
        }
        if (type != 0) return "修改成功";
        u.hostAudit = 0;
        push(u.id, "主播认证", "您的主播认证资料已提交，请耐心等待审核", 1);
        return "提交成功";
    }

    // ---------------------------------------------------------------- dynamics

    Map<String, Object> dyn(Dyn d, User v) {
        User p = users.get(d.uid);
        List<Object> likes = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(d.likes.keySet());
        Collections.reverse(ids);
        for (int id : ids.subList(0, Math.min(7, ids.size()))) {
            User l = users.get(id);
            likes.add(m("icon", l.icon, "name", l.name, "identity", ident(l), "userId", l.id));
        }
        return m("cover", d.url.isEmpty() ? p.icon : d.url.get(0), "name", p.name, "userId", String.valueOf(p.id),
                "coin", d.coin, "icon", p.icon, "level", p.level, "title", d.title, "gender", p.gender,
                "like", d.likes.containsKey(v.id) ? 1 : 0, "identity", ident(p), "host", p.host, "likeNum", d.likes.size(),
                "likeCount", d.likes.size(), "id", d.id, "watchNum", d.watch, "buy", d.buyers.containsKey(v.id) ? 1 : 0,
                "focus", follows(v.id, p.id) ? 1 : 0, "aduitTime", fmt(d.time), "noGneder", p.noGneder, "type", d.type,
                "auditStatus", d.audit, "url", d.url, "likeLogs", likes);
    }

    Dyn dynamic(int id) {
        Dyn d = dyns.get(id);
        if (d == null || d.deleted) throw fail("动态不存在");
        return d;
    }

    private List<Object> dynsOf(User v, Predicate<Dyn> p, Comparator<Dyn> order, int page, int limit) {
        List<Dyn> l = new ArrayList<>();
        for (Dyn d : dyns.values()) if (!d.deleted && p.test(d)) l.add(d);
        l.sort(order);
        List<Object> out = new ArrayList<>();
        for (Dyn d : page(l, page, limit)) out.add(dyn(d, v));
        return out;
    }

    static final Comparator<Dyn> NEWEST = Comparator.comparingLong(d -> -d.time);

    Object community(User v, int type, int page, int limit) {
        Comparator<Dyn> order = type == 0
                ? Comparator.<Dyn>comparingInt(d -> -(d.likes.size() * 2 + d.watch + d.buyers.size() * 3)).thenComparing(NEWEST)
                : NEWEST;
        List<Object> l = dynsOf(v, d -> d.audit == 1 && (d.uid == v.id || visible(v, users.get(d.uid))), order, page, limit);
        return m("id", l.isEmpty() ? 0 : ((Map<?, ?>) l.get(l.size() - 1)).get("id"), "dynamics", l);
    }

    Object dynamicsOf(User v, int uid, int page, int limit) {
        return m("dynamics", dynsOf(v, d -> d.uid == uid && (d.audit == 1 || uid == v.id), NEWEST, page, limit));
    }

    Object dynamicCharge(Integer type) {
        if (type == null) return m("charges", m("picCharges", cat("picCharges"), "videoCharges", cat("videoCharges")));
        return m("charges", cat(type == 1 ? "videoCharges" : "picCharges"));
    }

    int price(User u, int type, int chargeId) {
        if (chargeId <= 0) return 0;
        JsonObject c = find(type == 1 ? "videoCharges" : "picCharges", chargeId);
        if (c == null) throw fail("价格不存在");
        if (u.host != 1 && gi(c, "charge") > 0) throw fail("只有主播才能发布收费动态");
        return gi(c, "charge");
    }

    void publish(User u, int type, String dynamic, String title, int chargeId) {
        List<String> keys = new ArrayList<>();
        String s = dynamic == null ? "" : dynamic.trim();
        try {
            if (s.startsWith("[")) {
                for (JsonElement e : JsonParser.parseString(s).getAsJsonArray()) keys.add(e.getAsString());
            } else if (!s.isEmpty()) {
                keys.add(s);
            }
        } catch (RuntimeException e) {
            throw fail("参数错误");
        }
        if (keys.isEmpty()) throw fail("请选择要发布的图片或视频");
        if (type != 0 && type != 1) throw fail("参数错误");
        for (String k : keys) if (!objects.containsKey(k)) throw fail("文件未上传：" + k);
        if (sensitive(title)) throw fail("包含敏感字");
        Dyn d = new Dyn();
        d.id = nextId++;
        d.uid = u.id;
        d.type = type;
        d.url = keys;
        d.title = title == null ? "" : title;
        d.coin = price(u, type, chargeId);
        d.time = now();
        dyns.put(d.id, d);
    }

    void delDynamic(User u, int id) {
        Dyn d = dynamic(id);
        if (d.uid != u.id) throw fail("只能删除自己的动态");
        d.deleted = true;
    }

    void like(User u, int id, int like) {
        Dyn d = dynamic(id);
        if (like == 1) d.likes.putIfAbsent(u.id, now());
        else d.likes.remove(u.id);
    }

    void updCharge(User u, int id, int chargeId) {
        Dyn d = dynamic(id);
        if (d.uid != u.id) throw fail("只能修改自己的动态");
        d.coin = price(u, d.type, chargeId);
    }

    Object buy(User u, int id) {
        Dyn d = dynamic(id);
        if (d.coin > 0 && d.uid != u.id && !d.buyers.containsKey(u.id) && ident(u) == 0) {
            if (u.coin < d.coin) throw fail("PP余额不足，请先充值");
            spend(u, users.get(d.uid), d.coin, 3, "查看加密动态");
            d.buyers.put(u.id, now());
        }
        return m("url", d.url.isEmpty() ? "" : d.url.get(0));
    }

    // ---------------------------------------------------------------- host feed, greetings

    Object operations(User h, int page, int limit) {
        if (h.host != 1) throw fail("只有主播可以查看");
        List<Object> l = new ArrayList<>();
        for (Row r : page(rows("op", r -> (r.other == 0 || r.other == h.id) && visible(h, users.get(r.uid))), page, limit)) {
            User u = users.get(r.uid);
            l.add(m("operation", r.d.get("operation"), "icon", u.icon, "gender", u.gender, "id", r.id,
                    "call", greeted.containsKey(pair(h.id, -r.id)) ? 1 : 0, "name", u.name, "userId", u.id));
        }
        return m("operations", l);
    }

    Map<String, Object> greeting(User u, int id) {
        for (Map<String, Object> g : greetings) {
            if ((Integer) g.get("id") == id && ((Integer) g.get("owner") == 0 || (Integer) g.get("owner") == u.id)) return g;
        }
        throw fail("招呼不存在");
    }

    void callUser(User h, int opId, int contentId) {
        if (h.host != 1) throw fail("只有主播可以打招呼");
        List<Row> l = rows("op", r -> r.id == opId);
        if (l.isEmpty()) throw fail("记录不存在");
        Map<String, Object> g = greeting(h, contentId);
        User u = users.get(l.get(0).uid);
        if (blocked(u.id, h.id)) throw fail("你已被对方拉黑");
        if (greeted.putIfAbsent(pair(h.id, -opId), now()) != null) throw fail("已经打过招呼了");
        relay.deliver(h.id, u.id, "msg", textMsg((String) g.get("content")), true);
    }

    void sayHello(User u, int to) {
        User t = user(to);
        if (t.host == u.host) throw fail(u.host == 1 ? "主播之间不能打招呼" : "普通用户之间不能打招呼");
        if (blocked(t.id, u.id)) throw fail("你已被对方拉黑");
        if (greeted.putIfAbsent(pair(u.id, t.id), now()) != null) throw fail("已经打过招呼了");
        relay.deliver(u.id, t.id, "msg", textMsg((String) greetings.get(0).get("content")), true);
        if (t.host == 1) op(u, t.id, "向你打了招呼");
    }

    Object callContents(User u, int page, int limit, int status) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : greetings) {
            int owner = (Integer) g.get("owner");
            if ((owner == 0 || owner == u.id) && (status == 0 || (Integer) g.get("status") == status)) {
                Map<String, Object> c = new LinkedHashMap<>(g);
                c.remove("owner");
                l.add(c);
            }
        }
        return m("callContents", page(l, page, limit));
    }

    Object addCallContent(User u, String content) {
        if (u.host != 1) throw fail("只有主播可以添加招呼");
        if (content == null || content.trim().isEmpty()) throw fail("请输入打招呼内容");
        if (sensitive(content)) throw fail("包含敏感字");
        Map<String, Object> g = m("id", nextId++, "owner", u.id, "content", content.trim(), "status", 1, "type", 1);
        greetings.add(g);
        Map<String, Object> c = new LinkedHashMap<>(g);
        c.remove("owner");
        return m("callContent", c);
    }

    void delCallContent(User u, String ids) {
        List<Map<String, Object>> del = new ArrayList<>();
        for (String s : (ids == null ? "" : ids).split("[,\\s]+")) {
            if (s.isEmpty()) continue;
            Map<String, Object> g = greeting(u, num(s));
            if ((Integer) g.get("type") == 0) throw fail("系统消息，不能删除");
            del.add(g);
        }
        if (del.isEmpty()) throw fail("请选择要删除的招呼");
        greetings.removeAll(del);
    }

    // ---------------------------------------------------------------- money

    private Order order(User u, String kind, int pkg, int payWay, int amount, int coin, int identity, int days) {
        if (payWay != 0 && payWay != 1) throw fail("不支持的支付方式");
        Order o = new Order();
        o.no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format("%04d", rnd.nextInt(10000));
        o.kind = kind;
        o.uid = u.id;
        o.pkg = pkg;
        o.payWay = payWay;
        o.amount = amount;
        o.coin = coin;
        o.identity = identity;
        o.days = days;
        orders.put(o.no, o);
        return o;
    }

    /** The order that the app hands to Alipay (payWay 1: an order string) or WeChat (0: a PayReq's fields). */
    private Object payload(Order o, String subject) {
        if (o.payWay == 0) {
            // The sign is random hex rather than a signature over the other fields, and partnerid
            // is a fixed value. WeChat Pay checks a PayReq's sign against the merchant's key, so a
            // real WeChat client would not accept this request.
            return m("appid", "wx" + hex(8), "noncestr", hex(16), "partnerid", "1900000109", "prepayid", "wx" + o.no,
                    "sign", hex(16).toUpperCase(Locale.ROOT), "timestamp", String.valueOf(now() / 1000));
        }
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", o.no);
        biz.addProperty("total_amount", o.amount + ".00");
        biz.addProperty("subject", subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        try {
            // The trailing sign is random hex, not the RSA2 signature over the parameters that
            // Alipay verifies, and app_id is a fixed value. The string therefore has the shape of
            // an Alipay app-pay order, but the real Alipay SDK would reject it. Payment completes
            // only through markPaid.
            return "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(fmt(now()), "UTF-8") + "&version=1.0&sign=" + hex(32);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    Object affirmRecharge(User u, int payWay, int pkgId) {
        JsonObject p = find("rechargePackages", pkgId);
        if (p == null) throw fail("充值套餐不存在");
        int coin = gi(p, "coin") + (ident(u) > 0 ? gi(p, "vipGivenCoin") : 0) + (payWay == 1 ? gi(p, "aliapyGivenCoin") : 0);
        Order o = order(u, "recharge", pkgId, payWay, gi(p, "amount"), coin, 0, 0);
        return m("order", payload(o, gs(p, "name")));
    }

    Object vipPackages(User u) {
        int cur = ident(u);
        JsonArray vips = new JsonArray();
        String name = "普通用户", icon = "";
        for (JsonElement e : cat("vipPackages")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("canBuy", gi(v, "identity") >= cur);
            vips.add(v);
            if (gi(v, "identity") == cur) {
                name = gs(v, "name");
                icon = gs(v, "icon");
            }
        }
        return m("vip", m("endTime", cur > 0 ? fmt(u.vipEnd) : "", "icon", icon, "name", name, "identity", cur), "vips", vips);
    }

    Object buyVip(User u, int payWay, int vipId) {
        JsonObject p = find("vipPackages", vipId);
        if (p == null) throw fail("会员套餐不存在");
        if (gi(p, "identity") < ident(u)) throw fail("不能购买低于当前等级的会员");
        Order o = order(u, "vip", vipId, payWay, gi(p, "amount"), gi(p, "coin"), gi(p, "identity"), gi(p, "days"));
        return m("order", payload(o, gs(p, "name")));
    }

    Object wallet(User u) {
        return m("credit", u.credit, "coin", u.coin, "aliPay", u.aliNo == null ? null : m("no", u.aliNo, "name", u.aliName));
    }

    void bind(User u, String no, int way, String name) {
        if (no == null || no.trim().isEmpty() || name == null || name.trim().isEmpty()) throw fail("请输入账号和姓名");
        if (way != 1) throw fail("暂只支持绑定支付宝");
        u.aliNo = no.trim();
        u.aliName = name.trim();
    }

    void withdraw(User u, int pkgId, int way) {
        JsonObject p = find("withdrawPackages", pkgId);
        if (p == null) throw fail("请选择提现金额");
        if (u.aliNo == null) throw fail("请先绑定支付宝");
        int credit = gi(p, "credit");
        if (u.credit < credit) throw fail("积分不足");
        u.credit -= credit;
        log("withdraw", u.id, 0, "amount", gi(p, "amount"), "credit", credit, "icon", u.icon, "reason", "", "status", 0,
                "desc", "提现到支付宝 " + u.aliNo);
        log("credit", u.id, 0, "desc", "提现", "credit", (double) -credit, "type", 6);
    }

    void exchange(User u, int pkgId) {
        JsonObject p = find("exchangePackages", pkgId);
        if (p == null) throw fail("请选择兑换金额");
        int credit = gi(p, "credit"), coin = gi(p, "coin");
        if (u.credit < credit) throw fail("积分不足");
        u.credit -= credit;
        u.coin += coin;
        log("exchange", u.id, 0, "icon", u.icon, "credit", credit, "coin", coin, "desc", "积分兑换" + coin + "PP");
        log("credit", u.id, 0, "desc", "兑换" + coin + "PP", "credit", (double) -credit, "type", 7);
    }

    Object top(int type, int way) {
        long since = type == 0 ? startOfDay() : now() - (type == 1 ? 7L : 30L) * 86400000L;
        Map<Integer, Double> sum = new HashMap<>();
        if (way == 0) {
            for (Row r : rows("consume", r -> r.time >= since)) sum.merge(r.uid, ((Integer) r.d.get("coin")).doubleValue(), Double::sum);
        } else if (way == 1) {
            for (Row r : rows("credit", r -> r.time >= since && (Double) r.d.get("credit") > 0)) {
                if (users.get(r.uid).host == 1) sum.merge(r.uid, (Double) r.d.get("credit"), Double::sum);
            }
        } else {
            for (Call c : calls.values()) {
                if (c.start >= since) sum.merge(c.host, way == 2 ? (double) c.minutes : 1.0, Double::sum);
            }
        }
        List<Map.Entry<Integer, Double>> l = new ArrayList<>(sum.entrySet());
        l.sort(Comparator.comparingDouble(e -> -e.getValue()));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, Double> e : l.subList(0, Math.min(50, l.size()))) {
            User u = users.get(e.getKey());
            out.add(m("icon", u.icon, "gender", u.gender, "name", u.name, "persionSign", u.sign, "host", u.host, "id", u.id,
                    "coin", (int) Math.round(e.getValue())));
        }
        return m("tops", out);
    }

    private static long startOfDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    Object inviteInfo(User u) {
        double total = 0;
        for (Row r : rows("award", r -> r.uid == u.id)) total += (Double) r.d.get("credit");
        int count = 0;
        for (User x : users.values()) if (x.inviterId == u.id) count++;
        return m("invite", m("inviteCredit", total, "inviteCount", count, "dequity", cat("inviteRights")));
    }

    Object invited(User u, int page, int limit) {
        List<User> l = new ArrayList<>();
        for (User x : users.values()) if (x.inviterId == u.id) l.add(x);
        l.sort(Comparator.comparingLong(x -> -x.created));
        List<Object> out = new ArrayList<>();
        for (User x : page(l, page, limit)) {
            out.add(m("gender", x.gender, "icon", x.icon, "userId", x.id, "name", x.name, "createTime", fmt(x.created)));
        }
        return m("users", out);
    }

    Object awards(User u, int page, int limit) {
        double total = 0;
        for (Row r : rows("award", r -> r.uid == u.id)) total += (Double) r.d.get("credit");
        return m("awards", outs("award", u.id, page, limit), "inviteCredit", total);
    }

    // ---------------------------------------------------------------- gifts, calls, im

    Object gifts(User u) {
        return m("coin", u.coin, "gifts", cat("gifts"));
    }

    void giveGift(User u, int to, int giftId) {
        User t = user(to);
        if (t == u) throw fail("不能给自己送礼物");
        JsonObject g = find("gifts", giftId);
        if (g == null) throw fail("礼物不存在");
        if (blocked(t.id, u.id)) throw fail("你已被对方拉黑");
        if (u.coin < gi(g, "coin")) throw fail("PP余额不足，请先充值");
        gift(u, t, g, null);
    }

    void beforeCall(User u, int to) {
        User t = user(to);
        if (t == u) throw fail("不能和自己视频");
        if (t.id == service || u.id == service) throw fail("客服无法视频通话");
        if (t.host == u.host) throw fail(u.host == 1 ? "主播之间不能视频通话" : "普通用户之间不能视频通话");
        if (u.banCall) throw fail("您已被禁止视频通话");
        if (!relay.pendingCall(t.id, u.id)) {
            if (t.banCall) throw fail("对方已被禁止视频通话");
            if (blocked(t.id, u.id)) throw fail("你已被对方拉黑");
            if (t.dnd == 1) throw fail("对方已开启勿扰模式");
            if (inCall(t)) throw fail("对方正在通话中");
        }
        User host = u.host == 1 ? u : t, payer = u.host == 1 ? t : u;
        if (payer.coin < host.charge) {
            throw payer == u ? new ApiError(3, "PP余额不足，请先充值") : fail("对方PP余额不足，无法通话");
        }
    }

    Call call(User u, String channel) {
        Call c = calls.get(channel);
        if (c == null || c.caller != u.id && c.callee != u.id) throw fail("通话不存在");
        return c;
    }

    void startCall(User u, int to, String channel) {
        if (channel == null || channel.isEmpty()) throw fail("参数错误");
        if (calls.containsKey(channel)) {
            call(u, channel);
            return;
        }
        User t = user(to);
        if (t.host == u.host || t == u) throw fail("无法通话");
        User host = u.host == 1 ? u : t, payer = u.host == 1 ? t : u;
        if (payer.coin < host.charge) throw payer == u ? new ApiError(3, "PP余额不足，请先充值") : fail("对方PP余额不足");
        Call c = new Call();
        c.channel = channel;
        c.caller = u.id;
        c.callee = t.id;
        c.host = host.id;
        c.payer = payer.id;
        c.price = host.charge;
        c.start = now();
        c.minutes = 1;
        c.coins = c.price;
        calls.put(channel, c);
        host.answered++;
        host.invited = Math.max(host.invited, host.answered);
        log("call", payer.id, host.id, "channelId", channel);
        spend(payer, host, c.price, 2, "视频通话");
    }

    void endCall(User u, String channel) {
        Call c = call(u, channel);
        if (c.end != 0) return;
        c.end = now();
        int minutes = (int) Math.max(1, (c.end - c.start + 59999) / 60000);
        User payer = users.get(c.payer);
        int coins = Math.min((minutes - c.minutes) * c.price, payer.coin);
        spend(payer, users.get(c.host), coins, 2, "视频通话" + minutes + "分钟");
        c.coins += Math.max(0, coins);
        c.minutes = minutes;
    }

    Object evaluateInfo(User u, String channel) {
        Call c = call(u, channel);
        User h = users.get(c.host);
        JsonArray good = new JsonArray(), bad = new JsonArray();
        for (JsonElement e : cat("evaluationLabels")) (gi(e.getAsJsonObject(), "type") == 0 ? good : bad).add(e);
        return m("host", m("icon", h.icon, "coin", c.coins, "name", h.name, "level", h.level, "callTime", c.minutes,
                "userId", h.id), "badLables", bad, "goodLables", good);
    }

    void evaluate(User u, String channel, int type, String ids) {
        Call c = call(u, channel);
        if (c.payer != u.id) throw fail("只有用户可以评价");
        if (c.evaluated) throw fail("已经评价过了");
        User h = users.get(c.host);
        List<Integer> ls = new ArrayList<>();
        for (String s : (ids == null ? "" : ids).split("[,\\s]+")) {
            JsonObject l = find("evaluationLabels", num(s));
            if (l != null && !ls.contains(num(s))) ls.add(num(s));
        }
        c.evaluated = true;
        if (type == 0) h.good++;
        else h.bad++;
        for (int id : ls) h.evalLabels.merge(id, 1, Integer::sum);
        int logId = rows("call", r -> channel.equals(r.d.get("channelId"))).get(0).id;
        log("eval", u.id, h.id, "type", type, "labels", ls, "logId", logId);
    }

    void block(User u, int to, int block) {
        user(to);
        if (block == 1) blocks.put(pair(u.id, to), now());
        else blocks.remove(pair(u.id, to));
    }

    void complaint(User u, int to, String content, String images) {
        user(to);
        boolean none = images == null || images.trim().isEmpty() || images.trim().equals("[]");
        if ((content == null || content.trim().isEmpty()) && none) throw fail("请选择一个投诉条目或者输入投诉内容");
        log("complaint", u.id, to, "content", content, "images", images);
        push(u.id, "举报反馈", "您的举报已收到，我们会尽快处理", 2);
    }

    Object remind(User u) {
        int r = u.reminded ? 0 : 1;
        u.reminded = true;
        return m("kindReminder", r);
    }

    /**
     * The IM rules (SendRequestCallback's codes) for a message or a call invite from a to b; moves
     * the coins of a gift or a charged message. 0 when allowed.
     */
    int imCheck(int from, int to, String kind, String payload, boolean contact, boolean replied) {
        User a = users.get(from), b = users.get(to);
        if (a == null || b == null) return 404;
        boolean cs = from == service || to == service;
        if ("call".equals(kind)) {
            if (cs) return 20011;
            if (a.banCall) return 20007;
            if (b.banCall) return 20008;
            if (a.host == b.host) return 20001;
            if (blocked(to, from)) return 20005;
            if (b.dnd == 1) return 20006;
            User host = a.host == 1 ? a : b;
            if (a != host && a.coin < host.charge) return 20003;
            host.invited++;
            return 0;
        }
        JsonObject msg;
        try {
            msg = JsonParser.parseString(payload).getAsJsonObject();
        } catch (RuntimeException e) {
            msg = new JsonObject();
            msg.addProperty("msgType", "text");
            msg.addProperty("content", payload);
        }
        if (a.banMsg) return 20009;
        if (b.banMsg) return 20010;
        if (!cs && a.host == b.host) return 20001;
        if (blocked(to, from)) return 20005;
        if (!cs && b.dnd == 1 && !replied) return 20006;
        String type = gs(msg, "msgType");
        if ("custom".equals(type)) {
            JsonObject att;
            try {
                JsonElement e = msg.get("attach");
                att = (e.isJsonPrimitive() ? JsonParser.parseString(e.getAsString()) : e).getAsJsonObject();
            } catch (RuntimeException e) {
                att = new JsonObject();
            }
            if (gi(att, "type") == 743) {
                JsonObject data = att.has("data") ? att.getAsJsonObject("data") : new JsonObject();
                JsonObject g = find("gifts", gi(data, "giftId"));
                if (g == null) return 20004;
                if (a.coin < gi(g, "coin")) return 20014;
                gift(a, b, g, gs(data, "linkedId"));
                return 0;
            }
            return contact ? 0 : 20000;
        }
        if (!"text".equals(type) && !type.isEmpty()) return 0;
        String text = gs(msg, "content");
        if (sensitive(text)) return 20002;
        if (text.matches("(?s).*(\\d[\\s-]?){7,}.*") || text.matches("(?is).*(微信|weixin|wechat|vx|qq|扣扣).*")) return 20012;
        int charge = gi(cfg, "messageCharge");
        if (!cs && a.host != 1 && b.host == 1 && ident(a) == 0 && charge > 0) {
            if (a.coin < charge) return 20013;
            spend(a, b, charge, 4, "私信消息");
        }
        return 0;
    }

    // ---------------------------------------------------------------- official messages

    Object pushMessages(User u, int page, int limit) {
        List<Object> l = new ArrayList<>();
        for (Row r : page(rows("push", r -> r.uid == u.id && (Integer) r.d.get("isDelete") == 0), page, limit)) {
            l.add(m("id", r.id, "userId", String.valueOf(u.id), "title", r.d.get("title"), "type", r.d.get("type"),
                    "content", r.d.get("content"), "createTime", String.valueOf(r.time), "isRead", r.d.get("isRead"),
                    "isDelete", 0, "isPush", 1, "data", m("type", String.valueOf(r.d.get("type")), "title", r.d.get("title"),
                            "content", r.d.get("content"))));
            r.d.put("isRead", 1);
        }
        return m("messages", l);
    }

    Object newestPush(User u) {
        List<Row> l = rows("push", r -> r.uid == u.id && (Integer) r.d.get("isDelete") == 0);
        int unread = 0;
        for (Row r : l) if ((Integer) r.d.get("isRead") == 0) unread++;
        if (l.isEmpty()) return m("notRead", 0);
        Row r = l.get(0);
        return m("message", m("id", r.id, "content", r.d.get("content"), "isRead", r.d.get("isRead"), "createTime", r.time,
                "msgType", r.d.get("type"), "isPush", 1, "isDelete", 0, "userId", u.id, "title", r.d.get("title"),
                "type", r.d.get("type"), "data", m("content", r.d.get("content"), "title", r.d.get("title"),
                        "type", String.valueOf(r.d.get("type")))), "notRead", unread);
    }

    void pushClear(User u) {
        for (Row r : rows("push", r -> r.uid == u.id)) r.d.put("isDelete", 1);
    }

    // ---------------------------------------------------------------- seed images

    private void seedImages(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) seedImages(x.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) seedImages(x);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("seed/") && e.getAsString().endsWith(".png") && !objects.containsKey(e.getAsString())) {
            objects.put(e.getAsString(), new Obj(png(e.getAsString().hashCode() & 0xffffff), "image/png"));
        }
    }

    /** A 96x96 checked PNG in the given colour: the picture behind a seed path. */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < 96; y++) {
                    z.write(0);
                    for (int x = 0; x < 96; x++) {
                        int c = (x / 16 + y / 16) % 2 == 0 ? rgb : rgb | 0x404040;
                        z.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c});
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(96).putInt(96).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- for tests and the operator

    /** Completes a payment: coins (recharge) or VIP (and its coins) reach the account. */
    public synchronized boolean markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.paid) return false;
        o.paid = true;
        User u = users.get(o.uid);
        u.coin += o.coin;
        if ("vip".equals(o.kind)) {
            u.vipEnd = (u.identity == o.identity ? Math.max(now(), u.vipEnd) : now()) + o.days * 86400000L;
            u.identity = o.identity;
            JsonObject p = find("vipPackages", o.pkg);
            log("recharge", u.id, 0, "coin", o.coin, "desc", "开通" + gs(p, "name"), "amount", (double) o.amount, "payWay", o.payWay);
            push(u.id, "会员开通成功", "您已开通" + gs(p, "name") + "，有效期至" + fmt(u.vipEnd), 3);
            op(u, 0, "开通了" + gs(p, "name"));
        } else {
            log("recharge", u.id, 0, "coin", o.coin, "desc", "充值" + o.coin + "PP", "amount", (double) o.amount, "payWay", o.payWay);
            push(u.id, "充值成功", "您已成功充值" + o.coin + "PP", 3);
            op(u, 0, "充值了" + o.coin + "PP");
            User inviter = users.get(u.inviterId);
            if (inviter != null) {
                double award = o.coin * cfg.get("inviteRate").getAsDouble();
                inviter.credit += award;
                log("award", inviter.id, u.id, "desc", "好友充值返利", "credit", award);
                log("credit", inviter.id, u.id, "desc", "好友充值返利", "credit", award, "type", 5);
            }
        }
        return true;
    }

    /** Order numbers of the user's unpaid orders, oldest first. */
    public synchronized List<String> pendingOrders(int userId) {
        List<String> l = new ArrayList<>();
        for (Order o : orders.values()) if (o.uid == userId && !o.paid) l.add(o.no);
        return l;
    }

    public synchronized boolean isPaid(String orderNo) {
        Order o = orders.get(orderNo);
        return o != null && o.paid;
    }

    /** Approves a reviewed host application: the user becomes a host at the lowest call price. */
    public synchronized void approveHost(int userId) {
        User u = user(userId);
        if (u.hostAudit != 0) throw fail("没有待审核的申请");
        u.host = 1;
        u.hostAudit = 1;
        u.hostSince = now();
        setCharge(u, gi(cat("callCharges").get(0).getAsJsonObject(), "id"));
        push(u.id, "主播认证", "恭喜，您的主播认证已通过", 1);
    }

    public synchronized void rejectHost(int userId, String reason) {
        User u = user(userId);
        if (u.hostAudit != 0) throw fail("没有待审核的申请");
        u.hostAudit = 2;
        u.rejectReason = reason;
        push(u.id, "主播认证", "您的主播认证未通过：" + reason, 1);
    }

    /** Settles a withdrawal (its log row id): approved, or refused with the points given back. */
    public synchronized void reviewWithdraw(int rowId, boolean approve, String reason) {
        for (Row r : rows("withdraw", x -> x.id == rowId && (Integer) x.d.get("status") == 0)) {
            r.d.put("status", approve ? 1 : 2);
            r.d.put("reason", approve ? "" : reason);
            User u = users.get(r.uid);
            if (!approve) {
                u.credit += (Integer) r.d.get("credit");
                log("credit", u.id, 0, "desc", "提现退回", "credit", ((Integer) r.d.get("credit")).doubleValue(), "type", 6);
            }
            push(u.id, "提现", approve ? "您的提现已到账" : "您的提现被驳回：" + reason, 4);
        }
    }

    /** The last SMS code sent to a phone (what the console shows), or null. */
    public synchronized String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    /** A login's or an upload's token is no longer taken. */
    public synchronized void expireToken(String token) {
        sessions.remove(token);
        sts.remove(token);
    }

    public synchronized int userIdOf(String token) {
        Integer id = sessions.get(token);
        return id == null ? 0 : id;
    }

    public synchronized int coins(int userId) {
        return user(userId).coin;
    }

    public synchronized double credit(int userId) {
        return user(userId).credit;
    }

    /** Operator grant of coins (a test's own top-up; no payment, no recharge log). */
    public synchronized void grantCoins(int userId, int coins) {
        user(userId).coin += coins;
    }

    public synchronized void banMessages(int userId, boolean ban) {
        user(userId).banMsg = ban;
    }

    public synchronized void banCalls(int userId, boolean ban) {
        user(userId).banCall = ban;
    }

    public synchronized void pushOfficial(int userId, String title, String content) {
        user(userId);
        push(userId, title, content, 0);
    }

    /** Publishes a newer app version whose APK is stored under key. */
    public synchronized void addVersion(int type, int code, String name, String content, String key, byte[] apk, boolean must) {
        JsonObject v = new JsonObject();
        v.addProperty("id", versions.size() + 1);
        v.addProperty("version", name);
        v.addProperty("code", code);
        v.addProperty("content", content);
        v.addProperty("url", key);
        v.addProperty("status", 1);
        v.addProperty("type", type);
        v.addProperty("must", must ? 1 : 0);
        v.addProperty("createTime", fmt(now()));
        versions.add(v);
        putObject(key, apk, "application/vnd.android.package-archive");
    }

    public void putObject(String key, byte[] data, String type) {
        objects.put(key, new Obj(data, type == null ? "application/octet-stream" : type));
    }

    public byte[] object(String key) {
        Obj o = objects.get(key);
        return o == null ? null : o.data;
    }

    /** The complaints a user made, newest first: {toUserId, content, images}. */
    public synchronized List<Map<String, Object>> complaints(int userId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Row r : rows("complaint", x -> x.uid == userId)) l.add(m("toUserId", r.other, "content", r.d.get("content"), "images", r.d.get("images")));
        return l;
    }

    /** A user's profile figures as the app's user/getUserInfo shows them. */
    public synchronized Map<String, Object> profile(int userId) {
        @SuppressWarnings("unchecked")
        Map<String, Object> r = (Map<String, Object>) ((Map<String, Object>) userInfo(user(userId))).get("user");
        return r;
    }
}
