// Stand-in for the NetEase IM SDK's NIMClient: an IM client of the backend stand-in's relay (stubs/server).
// One IM client of the relay that the backend stand-in serves at {server}nim/* (login, send, event, poll; see
// stubs/server/Relay.java). While logged in, a background thread long-polls the relay and hands what arrives to the
// main looper. NIMClient.getService and AVChatManager.getInstance use the app's client (made by init); newClient()
// makes another one in the same process, e.g. for the second account in tests and runs.
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NIMClient implements AuthService, AuthServiceObserver {
    /** Milliseconds the relay may hold a poll open. */
    private static final int POLL_WAIT = 20_000;
    /** Call signalling and notifications older than this when received, or queued before the login, are dropped (offline messages are kept). */
    private static final long STALE_MS = 60_000;
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(POLL_WAIT + 30_000, TimeUnit.MILLISECONDS).build();
    private static final ThreadFactory RELAY = r -> {
        Thread t = new Thread(r, "nim-relay");
        t.setDaemon(true);
        return t;
    };
    private static final ExecutorService IO = Executors.newCachedThreadPool(RELAY);
    /** This client's messages and signalling leave one at a time, in the order sent, as over the SDK's one link. */
    private final ExecutorService signals = Executors.newSingleThreadExecutor(RELAY);
    private static Handler sMain;
    private static NIMClient sDefault = new NIMClient(null);
    private static SDKOptions sOptions = new SDKOptions();
    private static boolean sNotify;
    private static StatusBarNotificationConfig sNotifyConfig;

    /** The app's Context for the default client; null for clients made by newClient. */
    private final Context context;
    /** Tells this client's own events apart from those of other clients of the same account. */
    public final String clientId = UUID.randomUUID().toString();
    private final MsgServiceImpl msg = new MsgServiceImpl(this);
    private final AVChatManager avChat = new AVChatManager(this);
    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<LoginSyncStatus>> syncObservers = new CopyOnWriteArrayList<>();
    /** The last relay event seen, per account, so a new login only gets what came after. */
    private final Map<String, Long> lastSeq = new HashMap<>();
    private volatile String account;
    private volatile String token;
    private volatile StatusCode status = StatusCode.UNLOGIN;
    /** Raised by every login and logout; a poll loop or reply of an older one is dropped. */
    private volatile int generation;
    private volatile Call pollCall;
    /** The relay's newest event for the account at login: signalling queued before it is not replayed. */
    private volatile long loginSeq;

    private NIMClient(Context context) {
        this.context = context;
    }

    /** Starts the app's client afresh (any earlier one is logged out) and logs in with info when it is not null. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        sDefault.logout();
        sDefault = new NIMClient(context.getApplicationContext());
        sOptions = options != null ? options : new SDKOptions();
        sNotifyConfig = sOptions.statusBarNotificationConfig;
        if (info != null) sDefault.login(info);
    }

    /** Another client with its own login, history and calls (the second account of a test or run). */
    public static NIMClient newClient() {
        return new NIMClient(null);
    }

    public static NIMClient getDefault() {
        return sDefault;
    }

    public static Context getContext() {
        return sDefault.context;
    }

    public static SDKOptions getSDKOptions() {
        return sOptions;
    }

    public static StatusCode getStatus() {
        return sDefault.status;
    }

    /** AuthService, AuthServiceObserver, MsgService or MsgServiceObserve of the app's client. */
    public static <T> T getService(Class<T> clazz) {
        return sDefault.service(clazz);
    }

    /** Status-bar notices of incoming messages for sessions that are not on screen. */
    public static void toggleNotification(boolean on) {
        sNotify = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        sNotifyConfig = config;
    }

    public <T> T service(Class<T> clazz) {
        if (clazz.isInstance(this)) return clazz.cast(this);
        if (clazz.isInstance(msg)) return clazz.cast(msg);
        // Any other class throws in this stub, while the SDK's getService also serves others such
        // as TeamService and FriendService.
        throw new IllegalArgumentException("no IM service " + clazz.getName());
    }

    public AVChatManager getAVChatManager() {
        return avChat;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        Result<LoginInfo> result = new Result<>();
        int gen = stop();
        // Goes straight from LOGINING to LOGINED, PWD_ERROR or UNLOGIN; the SDK also passes
        // through states such as CONNECTING and SYNCING, which this stub never sets.
        setStatus(StatusCode.LOGINING);
        IO.execute(() -> {
            JSONObject reply = null;
            Exception error = null;
            try {
                reply = exec(call("nim/login", "accid", info.getAccount(), "token", info.getToken()));
            } catch (Exception e) {
                error = e;
            }
            JSONObject r = reply;
            Exception e = error;
            main(() -> {
                int code = r == null ? 0 : r.getIntValue("code");
                // a login overtaken by a newer login or a logout only reports its answer
                if (gen == generation && code == 200) {
                    account = info.getAccount();
                    token = info.getToken();
                    loginSeq = r.getLongValue("seq");
                    msg.open(account);
                    setStatus(StatusCode.LOGINED);
                    fire(syncObservers, LoginSyncStatus.BEGIN_SYNC);
                    String acc = account, tok = token;
                    IO.execute(() -> poll(gen, acc, tok));
                } else if (gen == generation) {
                    setStatus(code == 302 ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN);
                }
                if (code == 200) result.success(info);
                else if (r != null) result.failed(code);
                else result.exception(e);
            });
        });
        return result;
    }

    @Override
    public void logout() {
        stop();
        avChat.reset();
        msg.open("");
        account = null;
        token = null;
        if (status != StatusCode.UNLOGIN) setStatus(StatusCode.UNLOGIN);
    }

    private int stop() {
        int gen = ++generation;
        Call c = pollCall;
        if (c != null) c.cancel();
        return gen;
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        register(syncObservers, observer, register);
    }

    private void setStatus(StatusCode code) {
        status = code;
        fire(statusObservers, code);
    }

    private void poll(int gen, String acc, String tok) {
        boolean broken = false, synced = false;
        while (gen == generation) {
            try {
                long after;
                synchronized (lastSeq) {
                    Long s = lastSeq.get(acc);
                    after = s == null ? 0 : s;
                }
                Call c = call("nim/poll", "accid", acc, "token", tok, "after", after, "wait", POLL_WAIT);
                pollCall = c;
                if (gen != generation) return;
                JSONObject reply = exec(c);
                if (gen != generation) return;
                int code = reply.getIntValue("code");
                if (code == 302) {
                    main(() -> {
                        if (gen != generation) return;
                        stop();
                        account = null;
                        setStatus(StatusCode.KICKOUT);
                    });
                    return;
                }
                if (code != 200) throw new IOException("nim/poll answered " + code);
                JSONArray events = reply.getJSONArray("events");
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; events != null && i < events.size(); i++) {
                    JSONObject e = events.getJSONObject(i);
                    synchronized (lastSeq) {
                        Long s = lastSeq.get(acc);
                        if (s != null && e.getLongValue("seq") <= s) continue;
                        lastSeq.put(acc, e.getLongValue("seq"));
                    }
                    list.add(e);
                }
                if (!list.isEmpty()) main(() -> {
                    if (gen == generation) for (JSONObject e : list) dispatch(e);
                });
                if (broken) {
                    broken = false;
                    main(() -> {
                        if (gen == generation) setStatus(StatusCode.LOGINED);
                    });
                }
                if (!synced) {
                    synced = true;
                    fire(syncObservers, LoginSyncStatus.SYNC_COMPLETED);
                }
            } catch (Exception e) {
                if (gen != generation) return;
                if (!broken) {
                    broken = true;
                    main(() -> {
                        if (gen == generation) setStatus(StatusCode.NET_BROKEN);
                    });
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    /** One relay event {seq, type, from, to, body, time}, on the main looper. */
    private void dispatch(JSONObject e) {
        String type = e.getString("type");
        String from = e.getString("from");
        Object raw = e.get("body");
        JSONObject body;
        try {
            body = raw instanceof JSONObject ? (JSONObject) raw : raw == null ? null : JSON.parseObject(raw.toString());
        } catch (RuntimeException notJson) {
            body = null;
        }
        if (body == null) body = new JSONObject();
        long time = e.getLongValue("time");
        if (type == null || from == null) return;
        boolean stale = time > 0 && System.currentTimeMillis() - time > STALE_MS || e.getLongValue("seq") <= loginSeq;
        switch (type) {
            case "msg":
                msg.onReceive(body, from, time);
                break;
            case "receipt":
                msg.onReceipt(body, from);
                break;
            case "revoke":
                msg.onRevoke(body, from);
                break;
            case "notify":
                if (!stale) msg.onNotification(body, from, time);
                break;
            default:
                if ((type.equals("call") || type.startsWith("av_")) && !stale) avChat.onEvent(type, from, body);
        }
    }

    /** A reply of the relay, on the main looper: the JSON answer, or null and the error. */
    public interface Reply {
        void onReply(JSONObject reply, Exception error);
    }

    /** Posts {from, token, kv...} to the relay off the main thread, after what this client sent before (nim/send). */
    public void post(String path, Reply reply, Object... kv) {
        post(signals, path, reply, kv);
    }

    /** nim/user: the account's name and icon as the app server holds them, or null when the relay doesn't answer. */
    public JSONObject user(String to) {
        Object[] kv = {"from", account, "token", token, "to", to};
        try {
            JSONObject r = IO.submit(() -> exec(call("nim/user", kv))).get(10, TimeUnit.SECONDS);
            return r.getIntValue("code") == 200 ? r : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void post(ExecutorService on, String path, Reply reply, Object... kv) {
        Object[] all = new Object[kv.length + 4];
        all[0] = "from";
        all[1] = account;
        all[2] = "token";
        all[3] = token;
        System.arraycopy(kv, 0, all, 4, kv.length);
        on.execute(() -> {
            JSONObject r = null;
            Exception error = null;
            try {
                r = exec(call(path, all));
            } catch (Exception e) {
                error = e;
            }
            JSONObject rr = r;
            Exception ee = error;
            if (reply != null) main(() -> reply.onReply(rr, ee));
        });
    }

    /** nim/event: a receipt, notification, revoke or call signal for account to. */
    public void event(String to, String type, JSONObject body, Reply reply) {
        post(signals, "nim/event", reply, "to", to, "type", type, "body", body.toJSONString());
    }

    private static Call call(String path, Object... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) form.add(kv[i].toString(), kv[i + 1].toString());
        }
        return HTTP.newCall(new Request.Builder().url(server() + path).post(form.build()).build());
    }

    private static JSONObject exec(Call call) throws IOException {
        try (Response response = call.execute()) {
            if (response.body() == null) throw new IOException("empty reply");
            String text = response.body().string();
            JSONObject o = JSON.parseObject(text);
            if (o == null) throw new IOException("HTTP " + response.code() + ": " + text);
            return o;
        }
    }

    /** The app's server setting: RetrofitHelper.getBaseUrl() if the app has it, else -Dpponline.server. */
    private static String server() {
        String url = null;
        try {
            url = (String) Class.forName("com.brarilio.pponline.net.RetrofitHelper").getMethod("getBaseUrl").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
        }
        if (url == null || url.isEmpty()) url = System.getProperty("pponline.server");
        if (url == null || url.isEmpty()) throw new IllegalStateException("IM relay: server address not set (-Dpponline.server)");
        return url.endsWith("/") ? url : url + "/";
    }

    /** A status-bar notice of an incoming message (the app's client only, when notices are on). */
    public void notifyIncoming(IMMessage m) {
        StatusBarNotificationConfig c = sNotifyConfig;
        if (context == null || !sNotify || c == null) return;
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder b;
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel("nim_message", "消息", NotificationManager.IMPORTANCE_DEFAULT));
                b = new Notification.Builder(context, "nim_message");
            } else {
                b = new Notification.Builder(context);
            }
            Intent intent = c.notificationEntrance != null ? new Intent(context, c.notificationEntrance)
                    : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                b.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            UserInfo user = sOptions.userInfoProvider != null ? sOptions.userInfoProvider.getUserInfo(m.getFromAccount()) : null;
            String text = m.getPushContent() != null ? m.getPushContent()
                    : m.getContent() != null ? m.getContent() : m.getMsgType() == MsgTypeEnum.avchat ? "[音视频通话]" : "[消息]";
            b.setSmallIcon(c.notificationSmallIconId != 0 ? c.notificationSmallIconId : context.getApplicationInfo().icon)
                    .setContentTitle(user != null && user.getName() != null ? user.getName() : m.getFromAccount())
                    .setContentText(text).setAutoCancel(true).setWhen(m.getTime());
            if (c.notificationColor != 0) b.setColor(c.notificationColor);
            if (c.ledARGB != -1 && c.ledOnMs > 0) b.setLights(c.ledARGB, c.ledOnMs, c.ledOffMs);
            if (c.notificationSound != null) b.setSound(Uri.parse(c.notificationSound));
            nm.notify(c.notificationFolded ? 0x4e494d : m.getSessionId().hashCode(), b.build());
        } catch (RuntimeException ignored) {
            // no notice rather than a broken receive (e.g. a missing icon)
        }
    }

    /** Runs r on the main looper. */
    public static synchronized void main(Runnable r) {
        Looper looper = Looper.getMainLooper();
        if (sMain == null || sMain.getLooper() != looper) sMain = new Handler(looper);
        sMain.post(r);
    }

    /** The main-looper Handler (for delayed work such as call timeouts). */
    public static synchronized Handler mainHandler() {
        Looper looper = Looper.getMainLooper();
        if (sMain == null || sMain.getLooper() != looper) sMain = new Handler(looper);
        return sMain;
    }

    public static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) return;
        if (!register) list.remove(observer);
        else if (!list.contains(observer)) list.add(observer);
    }

    /** Hands value to each observer on the main looper (unless it was unregistered meanwhile). */
    public static <T> void fire(List<Observer<T>> list, T value) {
        for (Observer<T> o : list) {
            main(() -> {
                if (list.contains(o)) o.onEvent(value);
            });
        }
    }

    /** The future behind the SDK's calls: the callback runs on the main looper once both it and the result are there. */
    public static class Result<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done, aborted;
        private int code;
        private T value;
        private Throwable error;

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            flush();
        }

        @Override
        public synchronized boolean abort() {
            // Only keeps the callback from running: the work goes on, and a login may still reach
            // LOGINED. The SDK's abort stops the operation.
            aborted = true;
            return !done;
        }

        public synchronized void success(T v) {
            done = true;
            value = v;
            flush();
        }

        public synchronized void failed(int c) {
            done = true;
            code = c;
            flush();
        }

        public synchronized void exception(Throwable t) {
            done = true;
            error = t;
            flush();
        }

        private void flush() {
            if (!done || aborted || callback == null) return;
            RequestCallback<T> cb = callback;
            callback = null;
            int c = code;
            T v = value;
            Throwable t = error;
            main(() -> {
                if (t != null) cb.onException(t);
                else if (c != 0) cb.onFailed(c);
                else cb.onSuccess(v);
            });
        }
    }
}
