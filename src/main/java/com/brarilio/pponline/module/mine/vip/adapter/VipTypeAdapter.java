/*
 * Renders each VIP package as a card whose image, name, price, header background and detail lines
 * come from its VipsBean. Every item uses the single ITEM_NORMAL type. The buy button posts the
 * chosen package on the bus and then tab position 1, which makes VipActivity switch to the
 * purchase fragment.
 */
package com.brarilio.pponline.module.mine.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.VipPackage;
import com.brarilio.pponline.module.mine.vip.VipActivity;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;
import com.brarilio.pponline.rx.RxBus;

import java.util.List;

public class VipTypeAdapter extends MultiItemRecycleViewAdapter<VipPackage.VipsBean> {

    /**
     * View type for every row; the type support below returns it for all items.
     */
    public static final int ITEM_NORMAL = 2001;
    /**
     * Header backgrounds indexed by tier: identity 10, 20 and 30 map to indexes 0, 1 and 2.
     */
    @DrawableRes
    int[] mTopBg = {R.drawable.shape_vip_type_first_bg, R.drawable.shape_vip_type_second_bg, R.drawable.shape_vip_type_third_bg};

    public VipTypeAdapter(Context context, List<VipPackage.VipsBean> datas) {
        super(context, datas, new MultiItemTypeSupport<VipPackage.VipsBean>() {
            @Override
            public int getLayoutId(int position) {
                switch (position) {
                    case ITEM_NORMAL:
                        return R.layout.item_vip_type_normal;
                }
                // Any argument other than ITEM_NORMAL yields 0, meaning no layout.
                return 0;
            }

            @Override
            public int getItemViewType(int position, VipPackage.VipsBean item) {
                return ITEM_NORMAL;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, VipPackage.VipsBean item) {
        switch (helper.getLayoutId()) {
            case R.layout.item_vip_type_normal:
                setItemValuesNormal(helper, item, getPosition(helper));
                break;
        }
    }

    private void setItemValuesNormal(ViewHolderHelper helper, VipPackage.VipsBean item, int position) {
        // The URL is the logged-in user's domain joined directly to the item's icon path, with no
        // separator added between them.
        helper.setSmallRoundImageUrl(R.id.item_vip_type_normal_iv, DataCenter.getInstance().getLoginResultBean().domain + item.icon);
        helper.setText(R.id.item_vip_type_normal_tv_name, item.name);
        helper.setText(R.id.item_vip_type_normal_tv_price, "¥ " + item.amount);
        // Identity values other than 10, 20 or 30 set no background here.
        if (item.identity == 10) {
            helper.setBackgroundRes(R.id.item_vip_type_normal_ll_top, mTopBg[0]);
        } else if (item.identity == 20) {
            helper.setBackgroundRes(R.id.item_vip_type_normal_ll_top, mTopBg[1]);
        } else if (item.identity == 30) {
            helper.setBackgroundRes(R.id.item_vip_type_normal_ll_top, mTopBg[2]);
        }
        LinearLayout llContiner = (LinearLayout) helper.getView(R.id.item_vip_type_normal_ll_container);
        // Descriptions are only added once; a reused holder already has them
        if (llContiner.getChildCount() == 1) {
            // item.details must be non-null; each string becomes one inflated description row
            // appended to the container.
            for (String desc : item.details) {
                View view = mInflater.inflate(R.layout.layout_vip_desc, null, false);
                TextView tvDesc = view.findViewById(R.id.layout_vip_desc_tv_desc);
                tvDesc.setText(desc);
                llContiner.addView(view);
            }
        }
        helper.setOnClickListener(R.id.item_vip_type_normal_btn_buy, view -> {
            // The package goes out before the tab event; VipActivity maps the 1 that follows to
            // the purchase tab, since 1 % 2 = 1.
            RxBus.getInstance().post("EVENT_PAY_DATA", item);
            RxBus.getInstance().post(VipActivity.VIP_TAB_POSITION, 1);
        });
    }
}
