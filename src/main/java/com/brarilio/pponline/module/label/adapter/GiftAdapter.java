/*
 * Binds each gift entry to one row layout and fills that row with the gift's icon, name and count.
 * The type callback returns ITEM_NORMAL for every position, and getLayoutId maps that type to the
 * normal gift layout. The icon URL is the logged-in session's domain followed by the gift's icon
 * path.
 */
package com.brarilio.pponline.module.label.adapter;

import android.content.Context;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorInfo;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;

public class GiftAdapter extends MultiItemRecycleViewAdapter<AnchorInfo.HostInfoBean.GiftsBean> {


    public static final int ITEM_NORMAL = 987;
    public GiftAdapter(Context context, List<AnchorInfo.HostInfoBean.GiftsBean> list) {
        super(context, list, new MultiItemTypeSupport<AnchorInfo.HostInfoBean.GiftsBean>() {


            @Override
            public int getLayoutId(int itemViewType) {
                switch (itemViewType) {
                    case ITEM_NORMAL:
                        return R.layout.item_receive_gift_normal;
                }
                // Any view type other than ITEM_NORMAL gets layout id 0.
                return 0;
            }

            @Override
            public int getItemViewType(int position, AnchorInfo.HostInfoBean.GiftsBean giftsBean) {
                return ITEM_NORMAL;
            }
        });
    }


    @Override
    public void convert(ViewHolderHelper helper, AnchorInfo.HostInfoBean.GiftsBean item) {
        // Only rows inflated from the normal gift layout are bound, so a row with any other layout
        // is left untouched.
        if (helper.getLayoutId() == R.layout.item_receive_gift_normal) {
            setItemValuesGiftNormal(helper, item, getPosition(helper));
        }
    }

    private void setItemValuesGiftNormal(ViewHolderHelper helper, AnchorInfo.HostInfoBean.GiftsBean item, int position) {
        // This needs a login result to be present. The domain and icon path are joined with no
        // separator added.
        String url = DataCenter.getInstance().getLoginResultBean().domain + item.icon;
        helper.setSmallImageUrl(R.id.layout_gift_count_iv, url);//礼物图片
        helper.setText(R.id.layout_gift_count_tv_name,item.name);//礼物名
        // The count is shown with an "x" prefix, so num 3 displays as "x3".
        helper.setText(R.id.layout_gift_count_tv_count,"x"+item.num);//礼物数量
    }


}
