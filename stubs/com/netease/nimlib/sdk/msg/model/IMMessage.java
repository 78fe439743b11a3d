// Stand-in for the NetEase IM SDK's IMMessage: one chat message, its wire form on the IM relay and its local state.
package com.netease.nimlib.sdk.msg.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A concrete class built with new; in the SDK IMMessage is an interface whose instances come from
 * MessageBuilder, and toJson and fromJson are not part of it.
 */
public class IMMessage implements Serializable {
    private String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private String fromAccount;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private String content;
    private MsgAttachment attachment;
    private long time;
    private CustomMessageConfig config;
    private String pushContent;
    private HashMap<String, Object> pushPayload;
    private boolean remoteRead;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
    }

    public String getUuid() {
        return uuid;
    }

    /** The peer's account in a P2P session, for sent and received messages alike. */
    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    /** Milliseconds; the relay's time once sent or received. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public CustomMessageConfig getConfig() {
        return config;
    }

    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload == null ? null : new HashMap<>(pushPayload);
    }

    /** For a sent message: the peer's read receipt covers it. */
    public boolean isRemoteRead() {
        return remoteRead;
    }

    public void setRemoteRead(boolean remoteRead) {
        this.remoteRead = remoteRead;
    }

    /**
     * The relay's form of the message (the msg field of nim/send): uuid, from, to, sessionType,
     * msgType, content, attach (the attachment's toJson(true), a JSON string), time, pushContent,
     * pushPayload, enableHistory, enableUnreadCount.
     */
    public String toJson() {
        JSONObject o = new JSONObject();
        o.put("uuid", uuid);
        o.put("from", fromAccount);
        o.put("to", sessionId);
        o.put("sessionType", sessionType.name());
        o.put("msgType", msgType.name());
        o.put("content", content);
        if (attachment != null) o.put("attach", attachment.toJson(true));
        o.put("time", time);
        o.put("pushContent", pushContent);
        if (pushPayload != null) o.put("pushPayload", pushPayload);
        CustomMessageConfig c = config != null ? config : new CustomMessageConfig();
        o.put("enableHistory", c.enableHistory);
        o.put("enableUnreadCount", c.enableUnreadCount);
        return o.toJSONString();
    }

    /** A message received from account from, in the form toJson wrote; the attachment is set by the caller. */
    public static IMMessage fromJson(JSONObject o, String from) {
        MsgTypeEnum type = MsgTypeEnum.text;
        for (MsgTypeEnum t : MsgTypeEnum.values()) if (t.name().equals(o.getString("msgType"))) type = t;
        IMMessage m = new IMMessage(from, SessionTypeEnum.P2P, type);
        if (o.getString("uuid") != null) m.uuid = o.getString("uuid");
        m.fromAccount = from;
        m.direct = MsgDirectionEnum.In;
        m.status = MsgStatusEnum.success;
        m.content = o.getString("content");
        m.time = o.getLongValue("time");
        m.pushContent = o.getString("pushContent");
        JSONObject payload = o.getJSONObject("pushPayload");
        if (payload != null) m.pushPayload = new HashMap<>(payload);
        m.config = new CustomMessageConfig();
        m.config.enableHistory = !Boolean.FALSE.equals(o.getBoolean("enableHistory"));
        m.config.enableUnreadCount = !Boolean.FALSE.equals(o.getBoolean("enableUnreadCount"));
        return m;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IMMessage && ((IMMessage) o).uuid.equals(uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
