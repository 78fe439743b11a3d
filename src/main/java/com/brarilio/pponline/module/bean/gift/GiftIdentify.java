/*
 * Defines a gift record keyed by user id and gift id, with a running count, current index, refresh
 * time, stay duration and per-send size; it extends Comparable so implementations can be ordered.
 */
package com.brarilio.pponline.module.bean.gift;

public interface GiftIdentify extends Comparable<GiftIdentify> {
    int getTheUserId();

    void setTheUserId(int userId);

    int getTheGiftId();

    void setTheGiftId(int giftId);

    int getTheGiftCount();

    void setTheGiftCount(int giftCount);

    int getTheCurrentIndex();

    void setTheCurrentIndex(int currentIndex);

    long getTheLatestRefreshTime();

    void setTheLatestRefreshTime(long latestRefreshTime);

    long getTheGiftStay();

    void setTheGiftStay(long giftStay);
    int getTheSendGiftSize();
    void setTheSendGiftSize(int size);
}
