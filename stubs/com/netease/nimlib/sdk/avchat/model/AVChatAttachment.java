// Stand-in for the NetEase IM SDK's AVChatAttachment: the payload of a call record message (msgType avchat), which each side saves when a call ends.
package com.netease.nimlib.sdk.avchat.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class AVChatAttachment implements MsgAttachment {
    private final AVChatRecordState state;
    private final AVChatType type;
    private final int duration;

    public AVChatAttachment(AVChatRecordState state, AVChatType type, int duration) {
        this.state = state;
        this.type = type;
        this.duration = duration;
    }

    public AVChatRecordState getState() {
        return state;
    }

    public AVChatType getType() {
        return type;
    }

    /** Seconds talked (0 unless Success). */
    public int getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        o.put("state", state.name());
        o.put("type", type.getValue());
        o.put("duration", duration);
        return o.toJSONString();
    }

    public static AVChatAttachment fromJson(String json) {
        JSONObject o = JSON.parseObject(json);
        return new AVChatAttachment(AVChatRecordState.valueOf(o.getString("state")),
                AVChatType.typeOfValue(o.getIntValue("type")), o.getIntValue("duration"));
    }
}
