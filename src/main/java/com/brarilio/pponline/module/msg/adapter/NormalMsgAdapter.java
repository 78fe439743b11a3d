/*
 * Feeds MsgItem rows into the shared multi-type recycler adapter using one row layout. The type
 * support maps every item to ITEM_NORMAL and that type to item_msg_normal, so convert always
 * reaches setItemValuesNormal, which fills the avatar, name and message text.
 */
package com.brarilio.pponline.module.msg.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.MsgItem;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;

public class NormalMsgAdapter extends MultiItemRecycleViewAdapter<MsgItem> {

    /**
     * Only a view-type key; getLayoutId maps any other type to layout 0.
     */
    private final static int ITEM_NORMAL = 115;

    public NormalMsgAdapter(Context context, List<MsgItem> datas) {
        super(context, datas, new MultiItemTypeSupport<MsgItem>() {

            @Override
            public int getLayoutId(int itemViewType) {
                switch (itemViewType) {
                    case ITEM_NORMAL:
                        return R.layout.item_msg_normal;
                    default:
                        return 0;
                }
            }

            @Override
            public int getItemViewType(int position, MsgItem msgItemList) {
                return ITEM_NORMAL;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holderHelper, MsgItem gameItem) {
        // Dispatch goes by the holder's inflated layout rather than by the item, so a new type
        // needs entries both in getLayoutId and in this switch.
        switch (holderHelper.getLayoutId()) {
            case R.layout.item_msg_normal:
                setItemValuesNormal(holderHelper, gameItem, getPosition(holderHelper));
                break;
        }
    }

    private void setItemValuesNormal(ViewHolderHelper holderHelper, MsgItem data, int position) {
        // The portrait is a path joined to the login domain. An empty one (the two fixed msgType
        // values carry none) loads nothing, which clears the avatar that a recycled row had.
        holderHelper.setImageRoundUrl(R.id.item_msg_normal_iv, TextUtils.isEmpty(data.portrait) ? null
                : DataCenter.getInstance().getLoginResultBean().domain + data.portrait);
        // The two fixed msgType values pick fixed labels.
        if (data.msgType == MsgItem.MSG_TYPE_MAX) {//官方公告
            // Both texts are constants, so the item's name and lastMsg are ignored for this type.
            holderHelper.setText(R.id.item_msg_normal_tv_name,"官方通知");
            holderHelper.setText(R.id.item_msg_normal_tv_msg,"官方消息 官方消息 官方消息");
        } else if (data.msgType == MsgItem.MSG_TYPE_KE_FU) {//在线客服
            holderHelper.setText(R.id.item_msg_normal_tv_name, "在线客服");
            holderHelper.setText(R.id.item_msg_normal_tv_msg,"在线客服 在线客服 在线客服");
        } else {
            // Ordinary rows use the item's own name and last message, and each falls back to a
            // fixed placeholder when it is null or empty.
            holderHelper.setText(R.id.item_msg_normal_tv_name, TextUtils.isEmpty(data.name) ? "Morgan" : data.name);
            holderHelper.setText(R.id.item_msg_normal_tv_msg, TextUtils.isEmpty(data.lastMsg) ? "Morgan say it !" : data.lastMsg);
        }
    }
}
