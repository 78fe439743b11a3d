/*
 * Binds each board entry to one row through convert and turns a tap on the row into one of two
 * actions, picked by the bean's host flag. The type support returns ITEM_NORMAL for every
 * position, so each row uses the same layout. The place shown is worked out from the bean's index
 * in the adapter's list, not read from the bean. The avatar address needs DataCenter to hold a
 * login result whenever a row is bound.
 */
package com.brarilio.pponline.module.leaderboard.adapter;

import android.content.Context;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.bean.LeaderboardItem;
import com.brarilio.pponline.module.bean.UserCoinConsumeTop;
import com.brarilio.pponline.module.leaderboard.LeaderboardActivity;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ClickUtil;

import java.util.List;

/**
 * The leaderboard rows below the podium: place (from 4 on), avatar, name and signature. Tapping a
 * host opens its home; tapping a user asks LeaderboardActivity for the user card through
 * EVENT_LEADBOARD_USER_HOME.
 */
public class LeaderboardAdapter extends MultiItemRecycleViewAdapter<UserCoinConsumeTop.TopsBean> {

    /**
     * The only view type this adapter produces; getLayoutId maps it to the normal row layout.
     */
    private static final int ITEM_NORMAL = 301;
    /**
     * The first three places sit on the podium, so the list starts at place 4.
     */
    private static final int PODIUM_SIZE = 3;

    public LeaderboardAdapter(Context context, List<UserCoinConsumeTop.TopsBean> datas) {
        super(context, datas, new MultiItemTypeSupport<UserCoinConsumeTop.TopsBean>() {
            @Override
            public int getLayoutId(int itemType) {
                // Any other type maps to layout 0, but getItemViewType never returns one.
                return itemType == ITEM_NORMAL ? R.layout.item_leaderboard_normal : 0;
            }

            @Override
            public int getItemViewType(int position, UserCoinConsumeTop.TopsBean bean) {
                // The same type for every position, whatever the bean holds.
                return ITEM_NORMAL;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, UserCoinConsumeTop.TopsBean bean) {
        LeaderboardItem item = bean;
        // The index in mDatas is 0-based, so the place is that index plus 4: index 0 shows "4",
        // index 9 shows "13".
        helper.setText(R.id.item_leaderboard_tv_rank, String.valueOf(mDatas.indexOf(bean) + PODIUM_SIZE + 1));
        // The item's URL is appended to the domain from the login result to form the address
        // loaded into the rounded image.
        helper.setImageRoundUrl(R.id.item_leaderboard_iv_portrait, DataCenter.getInstance().getLoginResultBean().domain + item.getUrl());
        helper.setText(R.id.item_leaderboard_tv_name, item.getName());
        // A null signature is shown as empty text.
        helper.setText(R.id.item_leaderboard_tv_desc, item.getDesc() == null ? "" : item.getDesc());
        helper.setOnClickListener(R.id.item_leaderboard_root, v -> {
            // A second tap soon after the first is dropped, so one quick double tap opens or posts
            // only once.
            if (ClickUtil.isFastDoubleClick()) return;
            if (bean.isHost()) {
                AnchorHomeActivity.startAction(mContext, item.getId());
            } else {
                // The id goes out on the bus under LeaderboardActivity's tag, and no screen is
                // opened from here.
                RxBus.getInstance().post(LeaderboardActivity.EVENT_LEADBOARD_USER_HOME, item.getId());
            }
        });
    }
}
