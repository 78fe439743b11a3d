/*
 * Lists gifts in one row layout that shows each gift's icon, its price with a "PP" suffix and its
 * name. Tapping a row reports the gift and its position to mOnItemClickListener.
 */
package com.brarilio.pponline.module.chat.adapter;

import android.content.Context;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;

/**
 * 礼物
 */
public class ChatGiftAdapter extends MultiItemRecycleViewAdapter<ImGift.GiftsBean> {

    public static final int ITEM_GIFT_NORMAL = 220;

    @Override
    public void convert(ViewHolderHelper helper, ImGift.GiftsBean t) {

        switch (helper.getLayoutId()) {
            case R.layout.item_gift_normal:
                // There is only one layout, so every bound row takes this path.
                setItemValuesNormal(helper, t, getPosition(helper));
                break;
        }
    }

    private void setItemValuesNormal(ViewHolderHelper helper, ImGift.GiftsBean t, int position) {
        // The icon URL is the login domain joined directly to the gift's icon path.
        helper.setSmallImageUrl(R.id.item_gift_normal_iv,
                DataCenter.getInstance().getLoginResultBean().domain + t.icon);
        // For example, coin 10 is shown as "10PP".
        helper.setText(R.id.item_gift_normal_tv_prices, t.coin + "PP");
        helper.setText(R.id.item_gift_normal_tv_name, t.name);
        // The position is captured at bind time, but the listener is read at click time. A
        // listener set after binding still receives clicks, and the first two arguments are always
        // null.
        helper.setOnClickListener(R.id.item_gift_normal_root, v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(null, null, t, position);
            }
        });
    }

    public ChatGiftAdapter(Context context, List<ImGift.GiftsBean> mDatas) {
        super(context, mDatas, new MultiItemTypeSupport<ImGift.GiftsBean>() {
            @Override
            public int getItemViewType(int position, ImGift.GiftsBean giftsBean) {
                // Every gift gets the same view type, whatever its position.
                return ITEM_GIFT_NORMAL;
            }

            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case ITEM_GIFT_NORMAL:
                        return R.layout.item_gift_normal;
                }
                // Any other type yields layout 0.
                return 0;
            }
        });
    }
}
