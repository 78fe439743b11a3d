/*
 * Single-method callback that hands a GiftAttachment to onGiftIn.
 */
package com.brarilio.pponline.module.nim.module.p2p.event;

import com.brarilio.pponline.module.nim.extension.GiftAttachment;

public interface OnGiftInListener {
    void onGiftIn(GiftAttachment gift);
}
