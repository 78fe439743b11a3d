// Stand-in for the NetEase IM SDK's AVChatManager: calls signalled between two accounts through the IM relay.
// The calls of one NIMClient. Call, accept, reject, busy, hang-up and control commands are signalled to the peer
// through the IM relay (nim/event types call, av_ack, av_hangup, av_control, av_online_ack; the relay checks a call
// against the app server's rules, 20000-20014); camera and renders are plain state (no media). When a call ends each
// side saves a call record message (msgType avchat).
package com.netease.nimlib.sdk.avchat;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVChatManager {
    /** Answer of call2/accept2/hangUp2/sendControlCommand when there is no such call. */
    public static final int CODE_NO_CALL = -1;

    private final NIMClient client;
    private final List<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatData>> incomingObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> ackObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new CopyOnWriteArrayList<>();
    /** The current call, or null; caller: this side placed it; established: both sides are in. */
    private AVChatData current;
    private boolean caller, established;
    private long establishedAt;
    private IVideoRender localRender;
    private final Map<String, IVideoRender> remoteRenders = new HashMap<>();
    private boolean videoEnabled, previewing, localVideoMuted, frontCamera = true;

    public AVChatManager(NIMClient client) {
        this.client = client;
    }

    /** The app's client's calls. */
    public static AVChatManager getInstance() {
        return NIMClient.getDefault().getAVChatManager();
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (!register) stateObservers.remove(observer);
        else if (observer != null && !stateObservers.contains(observer)) stateObservers.add(observer);
    }

    /** A call for this account arrived (AVChatKit opens the call screen from here). */
    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        NIMClient.register(incomingObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        NIMClient.register(hangUpObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        NIMClient.register(ackObservers, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        NIMClient.register(controlObservers, observer, register);
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        NIMClient.register(onlineAckObservers, observer, register);
    }

    /** Calls account; the relay may refuse (e.g. 20000-20014), which comes back as onFailed(code). */
    public void call2(String account, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (current != null) {
            callback.onFailed(CODE_NO_CALL);
            return;
        }
        AVChatData data = new AVChatData(account, 1 + (new Random().nextLong() & 0xffffffffffffL), type);
        current = data;
        caller = true;
        established = false;
        videoEnabled = previewing = type == AVChatType.VIDEO;
        JSONObject body = new JSONObject();
        body.put("chatId", data.getChatId());
        body.put("chatType", type.getValue());
        client.event(account, "call", body, (reply, error) -> {
            int code = reply == null ? 0 : reply.getIntValue("code");
            if (code == 200 && current == data) {
                callback.onSuccess(data);
                for (AVChatStateObserver o : stateObservers) o.onJoinedChannel(200, null, null, 0);
                return;
            }
            if (current == data) reset();
            if (code == 200) callback.onFailed(CODE_NO_CALL);
            else if (reply != null) callback.onFailed(code);
            else callback.onException(error);
        });
    }

    /** Accepts the incoming call chatId. */
    public void accept2(long chatId, AVChatCallback<Void> callback) {
        AVChatData data = current;
        if (data == null || data.getChatId() != chatId || caller || established) {
            callback.onFailed(CODE_NO_CALL);
            return;
        }
        client.event(data.getAccount(), "av_ack", ack(chatId, "agree"), (reply, error) -> {
            int code = reply == null ? 0 : reply.getIntValue("code");
            if (code != 200 || current != data) {
                if (reply == null) callback.onException(error);
                else callback.onFailed(code == 200 ? CODE_NO_CALL : code);
                return;
            }
            established = true;
            establishedAt = System.currentTimeMillis();
            client.event(client.getAccount(), "av_online_ack", ack(chatId, "agree"), null);
            callback.onSuccess(null);
            established(data.getAccount());
        });
    }

    /** Ends the call chatId: rejects it when it is ringing here, else hangs up (or cancels it when calling). */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        AVChatData data = current;
        if (data == null || data.getChatId() != chatId) {
            if (callback != null) callback.onFailed(CODE_NO_CALL);
            return;
        }
        boolean reject = !caller && !established;
        client.event(data.getAccount(), reject ? "av_ack" : "av_hangup", ack(chatId, "reject"), null);
        if (reject) client.event(client.getAccount(), "av_online_ack", ack(chatId, "reject"), null);
        end(reject ? AVChatRecordState.Rejected : established ? AVChatRecordState.Success : AVChatRecordState.Missed);
        if (callback != null) callback.onSuccess(null);
    }

    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        AVChatData data = current;
        if (data == null || data.getChatId() != chatId) {
            if (callback != null) callback.onFailed(CODE_NO_CALL);
            return;
        }
        JSONObject body = new JSONObject();
        body.put("chatId", chatId);
        body.put("cmd", command);
        client.event(data.getAccount(), "av_control", body, (reply, error) -> {
            if (callback == null) return;
            if (reply == null) callback.onException(error);
            else if (reply.getIntValue("code") != 200) callback.onFailed(reply.getIntValue("code"));
            else callback.onSuccess(null);
        });
    }

    private JSONObject ack(long chatId, String event) {
        JSONObject body = new JSONObject();
        body.put("chatId", chatId);
        body.put("event", event);
        body.put("client", client.clientId);
        body.put("clientType", ClientType.Android);
        return body;
    }

    /** A call signal from account from (NIMClient hands over the relay's av_* events). */
    public void onEvent(String type, String from, JSONObject body) {
        long chatId = body.getLongValue("chatId");
        AVChatData data = current;
        boolean mine = data != null && data.getChatId() == chatId;
        switch (type) {
            case "call":
                if (data != null) {
                    client.event(from, "av_ack", ack(chatId, "busy"), null);
                    return;
                }
                AVChatData in = new AVChatData(from, chatId, AVChatType.typeOfValue(body.getIntValue("chatType")));
                current = in;
                caller = established = false;
                videoEnabled = previewing = in.getChatType() == AVChatType.VIDEO;
                NIMClient.fire(incomingObservers, in);
                break;
            case "av_ack":
                if (!mine || !caller || established) return;
                String ev = body.getString("event");
                AVChatEventType event = "agree".equals(ev) ? AVChatEventType.CALLEE_ACK_AGREE
                        : "busy".equals(ev) ? AVChatEventType.CALLEE_ACK_BUSY : AVChatEventType.CALLEE_ACK_REJECT;
                if (event == AVChatEventType.CALLEE_ACK_AGREE) {
                    established = true;
                    establishedAt = System.currentTimeMillis();
                } else {
                    end(event == AVChatEventType.CALLEE_ACK_REJECT ? AVChatRecordState.Rejected : AVChatRecordState.Missed);
                }
                NIMClient.fire(ackObservers, new AVChatCalleeAckEvent(chatId, from, event));
                if (event == AVChatEventType.CALLEE_ACK_AGREE) established(from);
                break;
            case "av_hangup":
                if (!mine) return;
                end(established ? AVChatRecordState.Success : AVChatRecordState.Missed);
                NIMClient.fire(hangUpObservers, new AVChatCommonEvent(chatId, from));
                break;
            case "av_control":
                if (mine) NIMClient.fire(controlObservers, new AVChatControlEvent(chatId, from, body.getByteValue("cmd")));
                break;
            case "av_online_ack":
                if (!mine || caller || established || client.clientId.equals(body.getString("client"))) return;
                reset();
                NIMClient.fire(onlineAckObservers, new AVChatOnlineAckEvent(chatId, body.getIntValue("clientType"),
                        "agree".equals(body.getString("event")) ? AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE
                                : AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_REJECT));
                break;
        }
    }

    private void established(String peer) {
        NIMClient.main(() -> {
            for (AVChatStateObserver o : stateObservers) {
                if (!caller) o.onJoinedChannel(200, null, null, 0);
                o.onUserJoined(peer);
                o.onCallEstablished();
            }
        });
    }

    /** Saves the call record on this side and forgets the call. */
    private void end(AVChatRecordState state) {
        AVChatData data = current;
        if (data == null) return;
        IMMessage m = new IMMessage(data.getAccount(), SessionTypeEnum.P2P, MsgTypeEnum.avchat);
        int seconds = established ? (int) ((System.currentTimeMillis() - establishedAt) / 1000) : 0;
        m.setAttachment(new AVChatAttachment(state, data.getChatType(), seconds));
        m.setContent(data.getChatType() == AVChatType.VIDEO ? "[视频通话]" : "[音频通话]");
        m.setFromAccount(caller ? client.getAccount() : data.getAccount());
        m.setDirect(caller ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
        m.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = state == AVChatRecordState.Missed;
        m.setConfig(config);
        reset();
        if (client.getAccount() != null) client.service(MsgService.class).saveMessageToLocal(m, true);
    }

    /** Forgets the current call and the device state (logout, or a call ended elsewhere). */
    public void reset() {
        current = null;
        caller = established = false;
        localRender = null;
        remoteRenders.clear();
        videoEnabled = previewing = localVideoMuted = false;
    }

    /** The id of the call in progress, or 0. */
    public long getCurrentChatId() {
        return current == null ? 0 : current.getChatId();
    }

    /**
     * mirror and scalingType are ignored and true is always returned; the SDK applies them to the
     * render.
     */
    public boolean setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType) {
        localRender = render;
        if (render != null) render.setAccount(client.getAccount());
        return true;
    }

    public boolean setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int scalingType) {
        if (render == null) remoteRenders.remove(account);
        else remoteRenders.put(account, render);
        if (render != null) render.setAccount(account);
        return true;
    }

    public IVideoRender getLocalRender() {
        return localRender;
    }

    public IVideoRender getRemoteRender(String account) {
        return remoteRenders.get(account);
    }

    public void stopVideoPreview() {
        // Only a flag here; the SDK's call stops the camera preview.
        previewing = false;
    }

    public void disableVideo() {
        videoEnabled = false;
    }

    public boolean isVideoEnabled() {
        return videoEnabled && previewing;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
