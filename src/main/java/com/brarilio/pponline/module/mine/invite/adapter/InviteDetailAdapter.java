/*
 * Binds a mixed list of invited-user rows and award rows into a RecyclerView. The anonymous type
 * support picks a view type from each item's class and a layout from that type. convert then
 * switches on the holder's layout and calls the matching binder, which fills the avatar, the texts
 * and a gender icon. Avatar URLs join the login result's domain with the item's icon path, so a
 * login result must exist when rows bind. Taps on user rows go to the listener set through
 * setIntegerOnClickListener.
 */
package com.brarilio.pponline.module.mine.invite.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.InviteAward;
import com.brarilio.pponline.module.bean.InviteUser;
import com.brarilio.pponline.module.listener.OnClickListener;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;

public class InviteDetailAdapter extends MultiItemRecycleViewAdapter<Object> {

    /**
     * View type for InviteUser.UsersBean items; getLayoutId maps it to the user row layout, so it
     * must stay distinct from the award type and from the fallback 0.
     */
    public static final int ITEM_INVITE_USER_NORMAL = 164;

    public static final int ITEM_INVITE_RECEIPT_NORMAL = 165;

    /**
     * Receives taps on user rows; it is null until setIntegerOnClickListener is called, and taps
     * are dropped while it is null.
     */
    private OnClickListener<Integer> mIntegerOnClickListener;

    public InviteDetailAdapter(Context context, List<Object> datas) {
        super(context, datas, new MultiItemTypeSupport<Object>() {
            @Override
            public int getItemViewType(int position, Object o) {
                if (o instanceof InviteUser.UsersBean) {
                    return ITEM_INVITE_USER_NORMAL;
                }
                if (o instanceof InviteAward.AwardsBean) {
                    return ITEM_INVITE_RECEIPT_NORMAL;
                }
                // Any other item class gets type 0, for which getLayoutId returns 0.
                return 0;
            }

            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case ITEM_INVITE_USER_NORMAL:
                        return R.layout.item_invite_user_normal;
                    case ITEM_INVITE_RECEIPT_NORMAL:
                        return R.layout.item_invite_receipt_normal;
                    default:
                        return 0;
                }
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, Object item) {
        // The casts below hold because getItemViewType chose the layout from this same item's
        // class; a holder with any other layout id is left unbound.
        switch (helper.getLayoutId()) {
            case R.layout.item_invite_receipt_normal:
                setItemValuesReceiptNormal(helper, (InviteAward.AwardsBean) item, getPosition(helper));
                break;
            case R.layout.item_invite_user_normal:
                setItemValuesUserNormal(helper, (InviteUser.UsersBean) item, getPosition(helper));
                break;
        }
    }

    private void setItemValuesReceiptNormal(ViewHolderHelper helper, final InviteAward.AwardsBean item, int position) {
        helper.setSmallRoundImageUrl(R.id.item_invite_receipt_normal_iv, DataCenter.getInstance().getLoginResultBean().domain + item.icon);
        helper.setText(R.id.item_invite_receipt_normal_tv_name, item.getDesc());
        helper.setText(R.id.item_invite_receipt_normal_tv_time, item.getCreateTime());
        helper.setText(R.id.item_invite_receipt_normal_tv_nums, item.getCredit());
        // tapping the amount expands it to multiple lines
        helper.setOnClickListener(R.id.item_invite_receipt_normal_tv_nums, view -> {
            // Turning off single-line and aligning to the start lets the full amount wrap; binding
            // never turns single-line back on, so the change stays with this holder when it is
            // recycled.
            TextView textView = (TextView) helper.getView(R.id.item_invite_receipt_normal_tv_nums);
            textView.setSingleLine(false);
            textView.setGravity(Gravity.START);
            textView.requestLayout();
        });
        //设置性别
        if (item.gender == -1) {
            // Gender -1 hides the icon, and 0 and 1 each show one of two images; any other value
            // leaves the icon as the recycled holder last had it.
            helper.getView(R.id.iv_gender).setVisibility(View.GONE);
        } else if (item.gender == 0) {
            helper.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_gender, R.mipmap.community_girl);
        } else if (item.gender == 1) {
            helper.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_gender, R.mipmap.community_boy);
        }
    }

    private void setItemValuesUserNormal(ViewHolderHelper helper, final InviteUser.UsersBean item, int position) {
        helper.setSmallRoundImageUrl(R.id.item_invite_user_normal_iv, DataCenter.getInstance().getLoginResultBean().domain + item.icon);
        helper.setText(R.id.item_invite_user_normal_tv_name, item.getName());
        helper.setText(R.id.item_invite_user_normal_tv_time, item.getCreateTime());

        // The whole row reacts to taps and reports the item's userId; the two trailing arguments
        // are always 0 here.
        helper.setOnClickListener(R.id.item_invite_user_normal_root, view -> {
            if (mIntegerOnClickListener != null) {
                mIntegerOnClickListener.onClick(item.userId, 0, 0);
            }
        });
        //设置性别
        if (item.gender == -1) {
            helper.getView(R.id.iv_gender).setVisibility(View.GONE);
        } else if (item.gender == 0) {
            helper.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_gender, R.mipmap.community_girl);
        } else if (item.gender == 1) {
            helper.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_gender, R.mipmap.community_boy);
        }

    }

    /**
     * Can be called before or after rows bind, since each click reads the field only at tap time.
     */
    public void setIntegerOnClickListener(OnClickListener<Integer> integerOnClickListener) {
        mIntegerOnClickListener = integerOnClickListener;
    }
}
