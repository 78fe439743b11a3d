// Stand-in for the NetEase IM SDK's message core (MsgService and MsgServiceObserve of one NIMClient).
// MsgService and MsgServiceObserve of one NIMClient. History and recent contacts are kept in memory per logged-in
// account; sends and receipts go through the IM relay.
package com.netease.nimlib.sdk.msg;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgServiceImpl implements MsgService, MsgServiceObserve {
    /** One parser for the process: the app registers it once for every client. */
    private static volatile MsgAttachmentParser sParser;

    private final NIMClient client;
    /** Per account: session id -> its messages, oldest first; and session id -> recent contact. */
    private final Map<String, Map<String, List<IMMessage>>> histories = new HashMap<>();
    private final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    private String owner = "";
    private volatile String chatting = MSG_CHATTING_ACCOUNT_NONE;
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RecentContact>> recentDeletedObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RevokeMsgNotification>> revokeObservers = new CopyOnWriteArrayList<>();

    public MsgServiceImpl(NIMClient client) {
        this.client = client;
    }

    /** The account whose history and contacts are used from now on. */
    public synchronized void open(String account) {
        owner = account;
    }

    /**
     * Histories are keyed by session id alone, so a P2P and a team session with the same id share
     * one list here, while the SDK tells sessions apart by id and session type.
     */
    private List<IMMessage> history(String sessionId) {
        Map<String, List<IMMessage>> h = histories.get(owner);
        if (h == null) histories.put(owner, h = new HashMap<>());
        List<IMMessage> l = h.get(sessionId);
        if (l == null) h.put(sessionId, l = new ArrayList<>());
        return l;
    }

    private Map<String, RecentContact> recent() {
        Map<String, RecentContact> r = recents.get(owner);
        if (r == null) recents.put(owner, r = new HashMap<>());
        return r;
    }

    /** Adds m to history (kept in time order) and makes it its session's last message. */
    private synchronized RecentContact keep(IMMessage m, boolean countUnread) {
        List<IMMessage> l = history(m.getSessionId());
        if (l.contains(m)) return null;
        int i = l.size();
        while (i > 0 && l.get(i - 1).getTime() > m.getTime()) i--;
        l.add(i, m);
        RecentContact rc = recent().get(m.getSessionId());
        if (rc == null) recent().put(m.getSessionId(), rc = new RecentContact(m.getSessionId(), m.getSessionType()));
        if (i == l.size() - 1) rc.setLastMessage(m);
        if (countUnread && !m.getSessionId().equals(chatting)) rc.setUnreadCount(rc.getUnreadCount() + 1);
        return rc;
    }

    private static boolean counts(IMMessage m) {
        return m.getDirect() == MsgDirectionEnum.In && (m.getConfig() == null || m.getConfig().enableUnreadCount);
    }

    private void changed(RecentContact rc) {
        if (rc != null) NIMClient.fire(recentObservers, Collections.singletonList(rc));
    }

    /**
     * resend is never read here, though in the SDK it marks a retry of a message already kept;
     * this stub instead relies on keep skipping a message it already holds.
     */
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage m, boolean resend) {
        NIMClient.Result<Void> result = new NIMClient.Result<>();
        m.setFromAccount(client.getAccount());
        m.setDirect(MsgDirectionEnum.Out);
        m.setStatus(MsgStatusEnum.sending);
        if (m.getTime() == 0) m.setTime(System.currentTimeMillis());
        changed(keep(m, false));
        client.post("nim/send", (reply, error) -> {
            int code = reply == null ? 0 : reply.getIntValue("code");
            if (code == 200 && reply.getLongValue("time") > 0) m.setTime(reply.getLongValue("time"));
            m.setStatus(code == 200 ? MsgStatusEnum.success : MsgStatusEnum.fail);
            NIMClient.fire(statusObservers, m);
            if (code == 200) result.success(null);
            else if (reply != null) result.failed(code);
            else result.exception(error);
        }, "to", m.getSessionId(), "msg", m.toJson());
        return result;
    }

    /** A message carried by the relay from account from ("msg" event). */
    public void onReceive(JSONObject body, String from, long time) {
        IMMessage m = IMMessage.fromJson(body, from);
        if (time > 0) m.setTime(time);
        String attach = body.getString("attach");
        if (attach != null) {
            MsgAttachmentParser p = sParser;
            try {
                m.setAttachment(m.getMsgType() == MsgTypeEnum.avchat ? AVChatAttachment.fromJson(attach)
                        : p != null ? p.parse(attach) : null);
            } catch (RuntimeException unreadable) {
                // kept without attachment, as the parser does with what it does not know
            }
        }
        synchronized (this) {
            if (history(from).contains(m)) return;
        }
        RecentContact rc = m.getConfig().enableHistory ? keep(m, counts(m)) : null;
        NIMClient.fire(receiveObservers, Collections.singletonList(m));
        changed(rc);
        if (!from.equals(chatting)) client.notifyIncoming(m);
    }

    @Override
    public void saveMessageToLocal(IMMessage m, boolean notify) {
        if (m.getFromAccount() == null) m.setFromAccount(client.getAccount());
        if (m.getTime() == 0) m.setTime(System.currentTimeMillis());
        RecentContact rc = keep(m, counts(m));
        if (notify) NIMClient.fire(receiveObservers, Collections.singletonList(m));
        changed(rc);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum type) {
        chatting = account == null ? MSG_CHATTING_ACCOUNT_NONE : account;
        if (!chatting.equals(MSG_CHATTING_ACCOUNT_NONE)) clearUnreadCount(account, type);
    }

    @Override
    public void updateIMMessageStatus(IMMessage m) {
        synchronized (this) {
            List<IMMessage> l = history(m.getSessionId());
            int i = l.indexOf(m);
            if (i < 0) return;
            l.get(i).setStatus(m.getStatus());
        }
        NIMClient.fire(statusObservers, m);
    }

    @Override
    public void deleteChattingHistory(IMMessage m) {
        changed(remove(m));
    }

    private synchronized RecentContact remove(IMMessage m) {
        List<IMMessage> l = history(m.getSessionId());
        if (!l.remove(m)) return null;
        RecentContact rc = recent().get(m.getSessionId());
        if (rc == null) return null;
        if (l.isEmpty()) {
            recent().remove(m.getSessionId());
            return null;
        }
        rc.setLastMessage(l.get(l.size() - 1));
        return rc;
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum type) {
        history(account).clear();
        recent().remove(account);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        long t = anchor.getTime() > 0 ? anchor.getTime() : Long.MAX_VALUE;
        List<IMMessage> out = new ArrayList<>();
        for (IMMessage m : history(anchor.getSessionId())) {
            if (m.equals(anchor)) continue;
            if (direction == QueryDirectionEnum.QUERY_OLD ? m.getTime() <= t : m.getTime() >= t) out.add(m);
        }
        if (out.size() > limit) {
            out = direction == QueryDirectionEnum.QUERY_OLD ? out.subList(out.size() - limit, out.size()) : out.subList(0, limit);
            out = new ArrayList<>(out);
        }
        if (!asc) Collections.reverse(out);
        return out;
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> l = new ArrayList<>(recent().values());
        Collections.sort(l, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return l;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        NIMClient.Result<List<RecentContact>> r = new NIMClient.Result<>();
        r.success(queryRecentContactsBlock());
        return r;
    }

    /** Drops the session from the list (its history stays) and tells observeRecentContactDeleted. */
    @Override
    public void deleteRecentContact(RecentContact recent) {
        synchronized (this) {
            if (recent().remove(recent.getContactId()) == null) return;
        }
        recent.setUnreadCount(0);
        NIMClient.fire(recentDeletedObservers, recent);
    }

    /**
     * type is not read: the contact is looked up by id alone, unlike the SDK, which tells sessions
     * apart by id and type.
     */
    @Override
    public void clearUnreadCount(String account, SessionTypeEnum type) {
        RecentContact rc;
        synchronized (this) {
            rc = recent().get(account);
            if (rc == null || rc.getUnreadCount() == 0) return;
            rc.setUnreadCount(0);
        }
        changed(rc);
    }

    @Override
    public void clearAllUnreadCount() {
        for (RecentContact rc : queryRecentContactsBlock()) clearUnreadCount(rc.getContactId(), rc.getSessionType());
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int n = 0;
        for (RecentContact rc : recent().values()) n += rc.getUnreadCount();
        return n;
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage m) {
        JSONObject body = new JSONObject();
        body.put("uuid", m.getUuid());
        body.put("time", m.getTime());
        return relay(sessionId, "receipt", body);
    }

    private InvocationFuture<Void> relay(String to, String type, JSONObject body) {
        NIMClient.Result<Void> result = new NIMClient.Result<>();
        client.event(to, type, body, (reply, error) -> {
            if (reply == null) result.exception(error);
            else if (reply.getIntValue("code") != 200) result.failed(reply.getIntValue("code"));
            else result.success(null);
        });
        return result;
    }

    /** The peer read our messages of its session up to the one named (by uuid, else by time). */
    public void onReceipt(JSONObject body, String from) {
        long time = body.getLongValue("time");
        synchronized (this) {
            List<IMMessage> l = history(from);
            int upTo = -1;
            for (int i = 0; i < l.size(); i++) {
                if (l.get(i).getUuid().equals(body.getString("uuid"))) upTo = i;
            }
            for (int i = 0; i < l.size(); i++) {
                IMMessage m = l.get(i);
                if (m.getDirect() == MsgDirectionEnum.Out && (i <= upTo || m.getTime() <= time)) m.setRemoteRead(true);
            }
        }
        NIMClient.fire(receiptObservers, Collections.singletonList(new MessageReceipt(from, time)));
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification n) {
        JSONObject body = new JSONObject();
        body.put("content", n.getContent());
        if (n.getPushPayload() != null) body.put("pushPayload", n.getPushPayload());
        return relay(n.getSessionId(), "notify", body);
    }

    public void onNotification(JSONObject body, String from, long time) {
        CustomNotification n = new CustomNotification();
        n.setSessionId(from);
        n.setFromAccount(from);
        n.setContent(body.getString("content"));
        JSONObject payload = body.getJSONObject("pushPayload");
        if (payload != null) n.setPushPayload(new HashMap<>(payload));
        n.setTime(time);
        NIMClient.fire(notificationObservers, n);
    }

    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage m) {
        JSONObject body = new JSONObject();
        body.put("uuid", m.getUuid());
        InvocationFuture<Void> f = relay(m.getSessionId(), "revoke", body);
        deleteChattingHistory(m);
        return f;
    }

    public void onRevoke(JSONObject body, String from) {
        IMMessage found = null;
        synchronized (this) {
            for (IMMessage m : history(from)) {
                if (m.getUuid().equals(body.getString("uuid"))) found = m;
            }
        }
        if (found == null) return;
        deleteChattingHistory(found);
        NIMClient.fire(revokeObservers, new RevokeMsgNotification(found, from));
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        sParser = parser;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NIMClient.register(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        NIMClient.register(statusObservers, observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        NIMClient.register(receiptObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        NIMClient.register(recentObservers, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        NIMClient.register(recentDeletedObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        NIMClient.register(notificationObservers, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        NIMClient.register(revokeObservers, observer, register);
    }
}
