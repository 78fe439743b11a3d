// Part of the stand-in for the app's own backend server (see StubServer): the server side of NetEase IM.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM relay behind the NetEase IM stand-in: the app server's side of NIM. All calls are POSTs
 * under /nim/ with a form or a JSON object body, and answer JSON with a NIM-style code (200 ok,
 * 302 bad account or token, 404 unknown peer, 20000-20014 the app server's refusals that
 * module/nim/callback/SendRequestCallback shows):
 * <ul>
 * <li>login {accid, token}: token must be the imToken that login/login gave user accid -> {code, seq}
 * (seq: the newest event for accid, so a client may skip what it already has).</li>
 * <li>send {from, token, to, msg}: msg is the client's message as a JSON string, opaque except
 * for these keys: "msgType" "text" with "content" (sensitive words 20002, contact details 20012,
 * 1 PP a message from a user without VIP to a host, 20013), "custom" with "attach" (a string or
 * object; {"type":743,"data":{"giftId",...,"linkedId"}} is a gift: unknown 20004, balance 20014,
 * its price moves to the receiver's points; any other custom message needs an earlier message
 * between the two, 20000). Always: roles 20001 (host with user only; the service account
 * 100000 talks with anyone), blocked by the peer 20005, the peer's do-not-disturb 20006 unless
 * the peer wrote first, bans 20009/20010. -> {code:200, msgId, time, seq}; the message goes to
 * the peer's queue and the pair's history.</li>
 * <li>event {from, token, to, type, body}: any other signal (receipts, notifications, call
 * signalling) queued to the peer. type "call" is a call invitation and is checked first:
 * service 20011, bans 20007/20008, roles 20001, blocked 20005, do-not-disturb 20006, the
 * caller's balance below one minute of the host's price 20003.</li>
 * <li>poll {accid, token, after, wait}: {code:200, events:[{seq, type, from, to, body, time
 * (, msgId)}]} with every event for accid after seq `after`, waiting up to `wait` ms (at most
 * 30 s) while there is none. Polling marks the account connected (its online status).</li>
 * <li>history {accid, token, peer, limit}: the last messages between the two, oldest first.</li>
 * <li>user {from, token, to}: the name and icon that the app server holds for account to -> {code:200,
 * name, icon} (404 unknown account).</li>
 * </ul>
 * The server itself sends text messages (host/callUser, host/sayHello) as msg events whose body is
 * {"msgType":"text","content":...}.
 */
final class Relay {
    private final Store store;
    private final Map<Integer, List<Map<String, Object>>> queues = new HashMap<>();
    private final Map<Long, List<Map<String, Object>>> history = new HashMap<>();
    private final Map<Integer, Long> seen = new HashMap<>();
    private final Map<Long, Long> invites = new HashMap<>();
    private long seq;

    Relay(Store store) {
        this.store = store;
    }

    private static long key(int a, int b) {
        return Store.pair(Math.min(a, b), Math.max(a, b));
    }

    static int id(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    Map<String, Object> handle(String op, Map<String, String> p) throws InterruptedException {
        int me = id(p.getOrDefault("login".equals(op) || "poll".equals(op) || "history".equals(op) ? "accid" : "from", ""));
        boolean ok;
        synchronized (store) {
            ok = store.imAuth(me, p.get("token"));
        }
        if (!ok) return Store.m("code", 302);
        int to = id(p.getOrDefault("to", ""));
        switch (op) {
            case "login":
                synchronized (this) {
                    seen.put(me, Store.now());
                    List<Map<String, Object>> q = queues.get(me);
                    return Store.m("code", 200, "seq", q == null || q.isEmpty() ? 0L : q.get(q.size() - 1).get("seq"));
                }
            case "send":
            case "event": {
                String type = "send".equals(op) ? "msg" : p.getOrDefault("type", "");
                String body = p.getOrDefault("send".equals(op) ? "msg" : "body", "");
                boolean contact, replied = false;
                synchronized (this) {
                    List<Map<String, Object>> h = history.getOrDefault(key(me, to), new ArrayList<>());
                    contact = !h.isEmpty();
                    for (Map<String, Object> e : h) replied |= e.get("from").equals(String.valueOf(to));
                }
                int code;
                synchronized (store) {
                    code = store.userOrNull(to) == null ? 404
                            : "msg".equals(type) || "call".equals(type) ? store.imCheck(me, to, type, body, contact, replied) : 0;
                }
                if (code != 0) return Store.m("code", code);
                if ("call".equals(type)) {
                    synchronized (this) {
                        invites.put(Store.pair(me, to), Store.now());
                    }
                }
                Map<String, Object> e = deliver(me, to, type, body, "msg".equals(type));
                return Store.m("code", 200, "msgId", e.get("msgId"), "time", e.get("time"), "seq", e.get("seq"));
            }
            case "poll": {
                long after;
                try {
                    after = Long.parseLong(p.getOrDefault("after", "0").trim());
                } catch (NumberFormatException e) {
                    after = 0;
                }
                long until = Store.now() + Math.max(0, Math.min(30000, id(p.getOrDefault("wait", "0"))));
                synchronized (this) {
                    while (true) {
                        seen.put(me, Store.now());
                        List<Map<String, Object>> out = new ArrayList<>();
                        for (Map<String, Object> e : queues.getOrDefault(me, new ArrayList<>())) {
                            if ((Long) e.get("seq") > after) out.add(e);
                        }
                        long left = until - Store.now();
                        if (!out.isEmpty() || left <= 0) return Store.m("code", 200, "events", out);
                        wait(left);
                    }
                }
            }
            case "history":
                synchronized (this) {
                    List<Map<String, Object>> h = history.getOrDefault(key(me, id(p.getOrDefault("peer", ""))), new ArrayList<>());
                    int limit = Math.max(1, id(p.getOrDefault("limit", "100")));
                    return Store.m("code", 200, "msgs", new ArrayList<>(h.subList(Math.max(0, h.size() - limit), h.size())));
                }
            case "user":
                synchronized (store) {
                    Store.User u = store.userOrNull(to);
                    return u == null ? Store.m("code", 404) : Store.m("code", 200, "name", u.name, "icon", u.icon);
                }
            default:
                return Store.m("code", 404);
        }
    }

    /** Queues an event to the peer (and keeps a message in the pair's history). */
    synchronized Map<String, Object> deliver(int from, int to, String type, String body, boolean message) {
        long s = ++seq, t = Store.now();
        Map<String, Object> e = Store.m("seq", s, "type", type, "from", String.valueOf(from), "to", String.valueOf(to),
                "body", body, "time", t);
        if (message) {
            e.put("msgId", "m" + s);
            history.computeIfAbsent(key(from, to), k -> new ArrayList<>()).add(e);
        }
        List<Map<String, Object>> q = queues.computeIfAbsent(to, k -> new ArrayList<>());
        q.add(e);
        if (q.size() > 1000) q.remove(0);
        notifyAll();
        return e;
    }

    synchronized boolean pendingCall(int from, int to) {
        Long t = invites.get(Store.pair(from, to));
        return t != null && Store.now() - t < 120000;
    }

    synchronized Long lastSeen(int accid) {
        return seen.get(accid);
    }

    synchronized void wakeAll() {
        notifyAll();
    }
}
