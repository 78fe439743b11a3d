/*
 * Gift message attachment carrying gift name, image, id, price, user name, gift type and a linked
 * id. parseData fills the fields from the "data" object, and packData writes them back under the
 * same keys, so a packed gift parses back to the same values.
 */
package com.brarilio.pponline.module.nim.extension;

import com.alibaba.fastjson.JSONObject;

public class GiftAttachment extends CustomAttachment {
    private int giftType;
    private String linkedId;
    private int cion;//礼物价格
    private String giftName;//礼物名称
    private String userName;
    private String giftImg;//礼物图片
    private int giftId;//礼物id

    /**
     * CustomAttachParser.parse calls this no-argument constructor before fromJson.
     */
    public GiftAttachment() {
        super(CustomAttachmentType.PP_GIFT);
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getLinkedId() {
        return linkedId;
    }

    public void setLinkedId(String linkedId) {
        this.linkedId = linkedId;
    }

    public int getCion() {
        return cion;
    }

    public void setCion(int cion) {
        this.cion = cion;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.giftName = data.getString("giftName");
        this.userName = data.getString("userName");
        this.giftImg=data.getString("giftImg");
        this.giftId=data.getInteger("giftId");
        this.cion=data.getInteger("cion");
        this.giftType=data.getInteger("giftType");
        this.linkedId=data.getString("linkedId");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("giftName", this.giftName);
        data.put("userName", this.userName);
        data.put("giftImg", this.giftImg);
        data.put("giftId", this.giftId);
        data.put("cion", this.cion);
        data.put("linkedId", this.linkedId);
        data.put("giftType", this.giftType);
        return data;
    }
}
