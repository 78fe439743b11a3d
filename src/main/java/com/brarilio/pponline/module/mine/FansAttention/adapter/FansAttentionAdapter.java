/*
 * Binds each friend row from its bean through the shared ViewHolderHelper and routes a row tap to
 * one of two home screens by the bean's isHost flag. There is a single view type, so the
 * multi-type support always hands back the same layout. Both the image loading and the navigation
 * use the adapter's mContext.
 */
package com.brarilio.pponline.module.mine.FansAttention.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.AnchorHome.UserHomeActivity;
import com.brarilio.pponline.module.bean.FansAttention;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;
import com.brarilio.pponline.utils.ClickUtil;

import java.util.List;

/**
 * Rows of the followed users or the fans: portrait, name, gender and signature. A tap opens the
 * host's home, or the user's home for a user.
 */
public class FansAttentionAdapter extends MultiItemRecycleViewAdapter<FansAttention.FriendsBean> {
    /**
     * The single view type; getLayoutId returns 0 for any other type.
     */
    private static final int ITEM_NORMAL = 171;

    public FansAttentionAdapter(Context context, List<FansAttention.FriendsBean> datas) {
        super(context, datas, new MultiItemTypeSupport<FansAttention.FriendsBean>() {
            @Override
            public int getLayoutId(int itemType) {
                return itemType == ITEM_NORMAL ? R.layout.item_fans_attention_normal : 0;
            }

            @Override
            public int getItemViewType(int position, FansAttention.FriendsBean bean) {
                return ITEM_NORMAL;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, FansAttention.FriendsBean bean) {
        // The portrait URL is the login result's domain with the bean's icon appended, so the
        // login result must be present when rows bind.
        helper.setImageRoundUrl(R.id.item_fans_attention_iv_portrait, DataCenter.getInstance().getLoginResultBean().domain + bean.icon);
        // An empty or null name shows a fixed placeholder instead.
        helper.setText(R.id.item_fans_attention_tv_name, TextUtils.isEmpty(bean.name) ? "Vincent" : bean.name);
        helper.setText(R.id.item_fans_attention_tv_desc, bean.getPersionSign());
        // Gender 0 shows the girl icon and 1 the boy icon; any other value hides the icon, and the
        // image is set only when it is shown.
        helper.setVisible(R.id.iv_gender, bean.gender == 0 || bean.gender == 1);
        if (bean.gender == 0 || bean.gender == 1) {
            helper.setImageResource(R.id.iv_gender, bean.gender == 0 ? R.mipmap.community_girl : R.mipmap.community_boy);
        }
        helper.setOnClickListener(R.id.item_fans_attention_root, v -> {
            // Repeated quick taps are dropped so one tap opens one screen.
            if (ClickUtil.isFastDoubleClick()) return;
            // Hosts are opened by id directly; other users get the id in a bundle under
            // USER_HOME_INPUT_KEY.
            if (bean.isHost()) {
                AnchorHomeActivity.startAction(mContext, bean.id);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt(UserHomeActivity.USER_HOME_INPUT_KEY, bean.id);
                UserHomeActivity.startAction(mContext, bundle);
            }
        });
    }
}
