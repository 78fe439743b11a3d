/*
 * Holds one gift event for the reward display and exposes it through the GiftIdentify accessors.
 * These identify a gift by user id and gift id and carry the count, index, stay time and last
 * refresh time. compareTo sorts by last refresh, and clone gives a copy whose counters can change
 * without touching the original's.
 */
package com.brarilio.pponline.module.bean.gift;

/**
 * One gift shown by RewardLayout: who sent which gift (name and image path), how long its banner
 * stays, and the combo counters. A send counts one gift; repeats of the same gift by the same user
 * add up on the banner that is showing.
 */
public class SendGiftBean implements GiftIdentify, Cloneable {
    private int userId;
    private int giftId;
    private String userName;
    private String giftName;
    private String giftImg;
    private long giftStay;
    private int giftCount;
    /**
     * One gift per send unless a sender sets another size; giftCount, currentIndex and
     * latestRefreshTime start at zero.
     */
    private int sendGiftSize = 1;
    private int currentIndex;
    private long latestRefreshTime;

    /**
     * The counters are not taken here; they keep their defaults until the display sets them.
     */
    public SendGiftBean(int userId, int giftId, String userName, String giftName, String giftImg, long giftStay) {
        this.userId = userId;
        this.giftId = giftId;
        this.userName = userName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.giftStay = giftStay;
    }

    public String getUserName() {
        return userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    @Override
    public int getTheUserId() {
        return userId;
    }

    @Override
    public void setTheUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int getTheGiftId() {
        return giftId;
    }

    @Override
    public void setTheGiftId(int giftId) {
        this.giftId = giftId;
    }

    @Override
    public int getTheGiftCount() {
        return giftCount;
    }

    @Override
    public void setTheGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    @Override
    public int getTheCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void setTheCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public long getTheLatestRefreshTime() {
        return latestRefreshTime;
    }

    @Override
    public void setTheLatestRefreshTime(long latestRefreshTime) {
        this.latestRefreshTime = latestRefreshTime;
    }

    @Override
    public long getTheGiftStay() {
        return giftStay;
    }

    @Override
    public void setTheGiftStay(long giftStay) {
        this.giftStay = giftStay;
    }

    @Override
    public int getTheSendGiftSize() {
        return sendGiftSize;
    }

    @Override
    public void setTheSendGiftSize(int size) {
        this.sendGiftSize = size;
    }

    /**
     * Orders by the latest refresh, the oldest first.
     */
    @Override
    public int compareTo(GiftIdentify o) {
        // Long.compare avoids the overflow that subtracting two times could cause. For example,
        // 1000 against 2500 gives a negative result, so the 1000 entry sorts first.
        return Long.compare(latestRefreshTime, o.getTheLatestRefreshTime());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields shallowly; all of them are primitives or Strings, so the
        // clone's counters are independent.
        return super.clone();
    }
}
