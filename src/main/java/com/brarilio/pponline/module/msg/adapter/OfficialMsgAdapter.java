/*
 * Feeds the official messages of OfficialMsgItem into the shared multi-type recycler adapter. Two
 * view types are mapped to two row layouts, but getItemViewType returns ITEM_NORMAL_V2 for every
 * item. Each row is therefore inflated from the v2 layout and filled with title, time and content,
 * while convert dispatches on the layout id to pick the matching filler.
 */
package com.brarilio.pponline.module.msg.adapter;

import android.content.Context;

import com.brarilio.pponline.R;
import com.brarilio.pponline.module.bean.OfficialMsgItem;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;

public class OfficialMsgAdapter extends MultiItemRecycleViewAdapter<OfficialMsgItem.MessagesBean> {

    /**
     * These keys differ from NormalMsgAdapter's 115; getLayoutId turns either key into its row
     * layout and any other value into 0.
     */
    private final static int ITEM_NORMAL = 105;
    private final static int ITEM_NORMAL_V2 = 106;

    public OfficialMsgAdapter(Context context, List<OfficialMsgItem.MessagesBean> datas) {
        super(context, datas, new MultiItemTypeSupport<OfficialMsgItem.MessagesBean>() {

            @Override
            public int getLayoutId(int itemViewType) {
                switch (itemViewType) {
                    case ITEM_NORMAL:
                        return R.layout.item_official_msg_normal;
                    case ITEM_NORMAL_V2:
                        return R.layout.item_official_msg_normal_v2;
                    default:
                        return 0;
                }
            }

            @Override
            public int getItemViewType(int position, OfficialMsgItem.MessagesBean officialMsgItem) {
                return ITEM_NORMAL_V2;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holderHelper, OfficialMsgItem.MessagesBean gameItem) {
        // Switches on the inflated layout, so each branch must match a layout that getLayoutId
        // returns.
        switch (holderHelper.getLayoutId()) {
            case R.layout.item_official_msg_normal:
                setItemValuesMsgNormal(holderHelper, gameItem, getPosition(holderHelper));
                break;
            case R.layout.item_official_msg_normal_v2:
                setItemValuesMsgNormalV2(holderHelper, gameItem, getPosition(holderHelper));
                break;
        }
    }

    private void setItemValuesMsgNormalV2(ViewHolderHelper holderHelper, OfficialMsgItem.MessagesBean data, int position) {
        holderHelper.setText(R.id.item_official_msg_normal_v2_tv_title,data.title);
        // The time text comes from the bean's getTime() rather than from a raw field.
        holderHelper.setText(R.id.item_official_msg_normal_v2_tv_time,data.getTime());
        holderHelper.setText(R.id.item_official_msg_normal_v2_tv_content,data.content);
    }

    private void setItemValuesMsgNormal(ViewHolderHelper holderHelper, OfficialMsgItem.MessagesBean data, int position) {
        // Fills only the content view, with no title or time.
        holderHelper.setText(R.id.item_official_msg_normal_tv_content, data.content);
    }


}
