/*
 * Shows recharge packages as selectable tiles, using one of two layouts chosen by the itemType
 * passed to the constructor and applied to every row. Block rows track selection through the
 * clicked view itself, restoring the previously clicked root kept in mLastRootView. Pp rows
 * instead compare mSelectedIndex with their data index while binding. Adapter positions run two
 * ahead of data indices, so listeners and comparisons subtract 2 before touching mDatas. The unit
 * strings are static and shared by every instance, and the pay way decides which bonus coins a pp
 * row lists.
 */
package com.brarilio.pponline.module.money.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.RechargePackage;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;

public class RechargeAdapter extends MultiItemRecycleViewAdapter<RechargePackage.RechargesBean> {

    /**
     * ITEM_NORMAL selects the block layout and ITEM_RECHAGE_NORMAL the pp layout;
     * ITEM_WITHDRAW_NORMAL maps to layout 0, which convert does not handle.
     */
    public static final int ITEM_NORMAL=165;
    public static final int ITEM_RECHAGE_NORMAL=166;
    public static final int ITEM_WITHDRAW_NORMAL=167;

    /**
     * Static, so setAmountUnit changes the units for every RechargeAdapter, including rows bound
     * later by other instances.
     */
    private static String AMOUNT_UNIT="元";
    private static String OPTION_UNIT="pp";


    /**
     * Root view of the block tile clicked last, kept so the next click or clear can restore its
     * normal background and colours.
     */
    View mLastRootView;
    /**
     * A value of 1 adds aliapyGivenCoin to the pp rows' bottom line; other values add nothing.
     */
    int mPayWay=0;

    public RechargeAdapter(Context context, List<RechargePackage.RechargesBean> datas, int itemType) {
        super(context, datas, new MultiItemTypeSupport<RechargePackage.RechargesBean>() {
            @Override
            public int getItemViewType(int position, RechargePackage.RechargesBean o) {
                return itemType;
            }

            @Override
            public int getLayoutId(int itemType) {
                switch (itemType){
                    case ITEM_NORMAL:
                        return R.layout.item_recharge_block_normal;
                    case ITEM_RECHAGE_NORMAL:
                        return R.layout.item_recharge_pp_normal;
                    case ITEM_WITHDRAW_NORMAL:
                        return 0;
                }
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, RechargePackage.RechargesBean item) {
        switch (helper.getLayoutId()){
            case R.layout.item_recharge_block_normal:
                setItemValuesNormal( helper,  (RechargePackage.RechargesBean)item, getPosition(helper));
                break;
            case R.layout.item_recharge_pp_normal:
                setItemValuesRechargeNormal( helper,  (RechargePackage.RechargesBean)item, getPosition(helper));
                break;
        }
    }

    private void setItemValuesRechargeNormal(ViewHolderHelper holder, RechargePackage.RechargesBean item, int position) {

        // position - 2 turns the adapter position into the data index stored in mSelectedIndex;
        // for example, adapter position 3 is data item 1.
        if (mSelectedIndex==position-2){
            holder.setTextColorRes(R.id.item_recharge_pp_tv_top,R.color.white);
            holder.setTextColorRes(R.id.item_recharge_pp_tv_middle,R.color.white);
            holder.setTextColorRes(R.id.item_recharge_pp_tv_bottom,R.color.white);
            holder.setBackgroundRes(R.id.item_recharge_pp_root,R.drawable.shape_item_recharge_select_bg);
        }else {
            holder.setTextColor(R.id.item_recharge_pp_tv_top, Color.parseColor("#4A4A4A"));
            holder.setTextColor(R.id.item_recharge_pp_tv_middle, Color.parseColor("#ff4a4a4a"));
            holder.setTextColor(R.id.item_recharge_pp_tv_bottom, Color.parseColor("#ffff689a"));
            holder.setBackgroundRes(R.id.item_recharge_pp_root,R.drawable.shape_item_recharge_noraml_bg);
        }

        holder.setText(R.id.item_recharge_pp_tv_top,item.coin+"PP");
        holder.setText(R.id.item_recharge_pp_tv_middle,"￥"+item.amount);
        // Starts with "送" and appends one "nPP+" part per active bonus: vipGivenCoin when identity
        // is above 0, and aliapyGivenCoin when mPayWay is 1.
        StringBuilder builder=new StringBuilder("送");
        if (DataCenter.getInstance().getIdentity()>0){
            builder.append(item.vipGivenCoin).append("PP").append("+");
        }
        if (mPayWay==1){
            builder.append(item.aliapyGivenCoin).append("PP").append("+");
        }
        // Dropping the last character removes the trailing "+", so "送10PP+5PP+" becomes
        // "送10PP+5PP"; with no bonus it removes "送" itself, and the empty result hides the bottom
        // line.
        String content = builder.substring(0, builder.length() - 1);
        if (TextUtils.isEmpty(content)){
            holder.setVisible(R.id.item_recharge_pp_tv_bottom,false);
        }else{
            holder.setVisible(R.id.item_recharge_pp_tv_bottom,true);
            holder.setText(R.id.item_recharge_pp_tv_bottom, content);
        }

    }

    @Override
    protected void setListener(ViewGroup parent, final ViewHolderHelper viewHolder, int viewType) {
        // Rows of a type that isEnabled rejects get no listeners.
        if (!isEnabled(viewType)) return;
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = getPosition(viewHolder);
                    // The selection is stored before the listener runs, and pp rows read it when
                    // they are next bound; this handler does not rebind anything itself.
                    mSelectedIndex=position-2;
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position - 2), position - 2);
                }
            }
        });

        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = getPosition(viewHolder);
                    // The listener's return value decides whether the long press is consumed.
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position - 2), position - 2);
                }
                return false;
            }
        });
    }

    private void setItemValuesNormal(ViewHolderHelper holder, RechargePackage.RechargesBean item, int position) {
        holder.setText(R.id.item_recharge_block_tv_integral , item.coin+OPTION_UNIT);
        // Only the exact unit "积分" drops the ¥ prefix; any other unit keeps it, so amount 6 with
        // "元" gives "¥6元".
        if (AMOUNT_UNIT.equals("积分")) {
            holder.setText(R.id.item_recharge_block_tv_cny, item.amount + AMOUNT_UNIT);
        }else {
            holder.setText(R.id.item_recharge_block_tv_cny, "¥" + item.amount + AMOUNT_UNIT);
        }

        // A click reports the tile's data index, resets the previous tile's background and
        // colours, then whitens this one; clicking the same tile twice resets it and highlights it
        // again.
        holder.setOnClickListener(R.id.item_recharge_block_root, (View v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick((ViewGroup) holder.getConvertView().getParent(), v, item, position - 2);
            }

            if (mLastRootView != null) {
                TextView lastCnyTv = ((TextView) mLastRootView.findViewById(R.id.item_recharge_block_tv_cny));
                TextView lastIntegralTv = (((TextView) mLastRootView.findViewById(R.id.item_recharge_block_tv_integral)));
                mLastRootView.setBackgroundResource(R.drawable.shape_item_recharge_noraml_bg);
                lastCnyTv.setTextColor(Color.parseColor("#222222"));
                lastIntegralTv.setTextColor(Color.parseColor("#9B9B9B"));
            }
            mLastRootView = v;
            TextView cnyTv = ((TextView) mLastRootView.findViewById(R.id.item_recharge_block_tv_cny));
            TextView integralTv = (((TextView) mLastRootView.findViewById(R.id.item_recharge_block_tv_integral)));
            cnyTv.setTextColor(Color.WHITE);
            integralTv.setTextColor(Color.WHITE);
            mLastRootView.setBackgroundResource(R.drawable.shape_item_recharge_select_bg);
        });
    }

    public static void setAmountUnit( String amountUnit,String optionUnit){
        // Rows already on screen keep their old text until they are rebound.
        AMOUNT_UNIT=amountUnit;
        OPTION_UNIT=optionUnit;
    }

    public void setPayWay(int payWay){
        mPayWay=payWay;
        // Rebinds every row so each pp bottom line is rebuilt with or without the Alipay bonus.
        notifyDataSetChanged();
    }

    /**
     * Data index of the highlighted pp row; because it starts at 0, the first package is
     * highlighted before any click.
     */
    int mSelectedIndex=0;

    @Override
    public void clear() {
        // Restores the highlighted block tile to its normal look and forgets it before the
        // superclass clears the data, so a reused view does not stay highlighted.
        if (mLastRootView != null) {
            if (mLastRootView != null) {
                TextView lastCnyTv = ((TextView) mLastRootView.findViewById(R.id.item_recharge_block_tv_cny));
                TextView lastIntegralTv = (((TextView) mLastRootView.findViewById(R.id.item_recharge_block_tv_integral)));
                mLastRootView.setBackgroundResource(R.drawable.shape_item_recharge_noraml_bg);
                lastCnyTv.setTextColor(Color.parseColor("#222222"));
                lastIntegralTv.setTextColor(Color.parseColor("#9B9B9B"));
            }
            mLastRootView = null;
        }
        super.clear();
    }

    /**
     * Only stores the index; rows show it the next time they are bound.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }
}
