/*
 * Turns a list of gift entries into recycler rows of a single kind. The anonymous type support
 * reports ITEM_NORMAL for every item and maps that type to the item_send_gift_normal layout.
 * convert then switches on the holder's layout id and fills in the icon, name and count.
 */
package com.brarilio.pponline.module.AnchorHome.adapter;

import android.content.Context;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorInfo;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;

/**
 * 文件描述：送礼物列表适配器
 */
public class SendGiftAdapter extends MultiItemRecycleViewAdapter<AnchorInfo.HostInfoBean.GiftsBean> {

    /**
     * The only view type this adapter produces; getLayoutId returns 0 for any other value.
     */
    public static final int ITEM_NORMAL = 0x3db;

    public SendGiftAdapter(Context context, List<AnchorInfo.HostInfoBean.GiftsBean> datas) {
        super(context, datas, new MultiItemTypeSupport<AnchorInfo.HostInfoBean.GiftsBean>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case ITEM_NORMAL:
                        return R.layout.item_send_gift_normal;
                }
                return 0;
            }

            @Override
            public int getItemViewType(int position, AnchorInfo.HostInfoBean.GiftsBean s) {
                return ITEM_NORMAL;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, AnchorInfo.HostInfoBean.GiftsBean data) {
        int layoutId = helper.getLayoutId();
        switch (layoutId) {
            case R.layout.item_send_gift_normal:
                setItemValuesGiftNormal(helper, data, getPosition(helper));
                break;
        }
    }

    private void setItemValuesGiftNormal(ViewHolderHelper helper, AnchorInfo.HostInfoBean.GiftsBean item, int position) {
        // The icon field is appended to the domain of the stored login result, so that result must
        // already be set when rows bind.
        helper.setSmallImageUrl(R.id.item_send_gift_normal_iv, DataCenter.getInstance().getLoginResultBean().domain + item.icon);
        helper.setText(R.id.item_send_gift_normal_tv_name, item.name);
        // Count is shown with an x prefix, e.g. num 5 becomes "x5".
        helper.setText(R.id.item_send_gift_normal_tv_count, "x" + item.num);
    }
}
