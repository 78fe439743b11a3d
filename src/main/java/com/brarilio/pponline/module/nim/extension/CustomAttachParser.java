/*
 * Converts attachment JSON into typed attachment objects and back. parse reads an integer "type"
 * to choose the subclass, then hands the "data" object to that subclass's fromJson. packData
 * builds the same type/data envelope that CustomAttachment.toJson sends.
 */
package com.brarilio.pponline.module.nim.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // Unboxing a missing "type" throws, and the catch below turns that into a null result.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.PP_GIFT:
                    attachment = new GiftAttachment();
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception ignored) {

        }

        // Null for an unknown type or any parse failure; for example, type 743 yields a
        // GiftAttachment.
        return attachment;
    }

    /**
     * A null data leaves the key out, so packData(743, null) gives {"type":743} alone.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

}
