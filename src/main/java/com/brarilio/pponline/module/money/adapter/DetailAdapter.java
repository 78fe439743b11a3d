/*
 * Binds a mixed list of money-log records (recharge, consumption, withdrawal, exchange and credit
 * entries) into a RecyclerView, with one row layout per record class. The MultiItemTypeSupport
 * given to the superclass maps each item's runtime class to an ITEM_ code, and then maps that code
 * to a layout. convert switches on the holder's layout id, casts the item back to its class and
 * calls the matching setItemValues method. Every row type except recharge loads its icon from the
 * login result's domain with the item's icon path appended, so DataCenter must already hold a
 * login result when rows bind.
 */
package com.brarilio.pponline.module.money.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ConsumeLogBean;
import com.brarilio.pponline.module.bean.CreditLog;
import com.brarilio.pponline.module.bean.ExchangeLog;
import com.brarilio.pponline.module.bean.RechargeLogBean;
import com.brarilio.pponline.module.bean.WithdrawLog;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;
import com.brarilio.pponline.utils.ToastUitl;

import java.util.List;

public class DetailAdapter extends MultiItemRecycleViewAdapter {

    /**
     * View-type codes produced by getItemViewType and turned into layouts by getLayoutId; an item
     * of any other class gets type 0, for which getLayoutId also returns layout 0.
     */
    public static final int ITEM_RECHARGE=146;
    public static final int ITEM_WITHDRAW=145;
    public static final int ITEM_OUT=147;
    public static final int ITEM_EXCHANGE=148;
    public static final int ITEM_CREDIT=149;

    /**
     * The recharge title formats a floating amount to two decimals (12.5 becomes "12.50"); the PP
     * templates use %d, so the coin value must be integral or String.format throws
     * IllegalFormatConversionException.
     */
    public static final String RECHARGE_S_TEMPLATE="充值%.2f元";
    public static final String RECHARGE_S_ADD_TEMPLATE="+%dPP";
    public static final String RECHARGE_S_LESS_TEMPLATE="-%dPP";

    /**
     * Withdrawal title template; its %d takes the integer credit value of the withdrawal record.
     */
    private static final String WITHRADW_CREDIT_TEMPLATE="消耗%d积分提现";

    /**
     * datas is a raw List so it can hold any mix of the five log classes; each row's type is
     * decided from its item's runtime class.
     */
    public DetailAdapter(Context context, List datas) {
        super(context, datas, new MultiItemTypeSupport() {
            @Override
            public int getItemViewType(int position, Object obj) {
                if (obj instanceof RechargeLogBean.RechargeLog) {
                    return ITEM_RECHARGE;
                } else if (obj instanceof ConsumeLogBean.ConsumeLog) {
                    return ITEM_OUT;
                } else if (obj instanceof WithdrawLog.WithdrawLogsBean) {
                    return ITEM_WITHDRAW;
                } else if (obj instanceof ExchangeLog.ExchangeLogsBean) {
                    return ITEM_EXCHANGE;
                }else if (obj instanceof CreditLog.CreditLogsBean) {
                    return ITEM_CREDIT;
                }
                // Items of any class not tested above fall through to type 0.
                return 0;
            }

            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case ITEM_WITHDRAW:
                        return R.layout.item_withdraw_detail_normal;
                    case ITEM_RECHARGE:
                        return R.layout.item_recharge_detail_normal;
                    case ITEM_OUT:
                        return R.layout.item_out_detail_normal;
                    case ITEM_EXCHANGE:
                        return R.layout.item_exchange_detail_normal;
                    case ITEM_CREDIT:
                        return R.layout.item_credit_detail_normal;
                }
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, Object item) {
        // Each cast holds because getLayoutId returns a given layout only for the code that
        // getItemViewType assigns to that item class; a layout id of 0 matches no case, so such a
        // row is left unbound.
        switch (viewHolderHelper.getLayoutId()) {
            case R.layout.item_recharge_detail_normal:
                setItemValuesRecharge(viewHolderHelper, (RechargeLogBean.RechargeLog) item, getPosition(viewHolderHelper));
                break;
            case R.layout.item_out_detail_normal:
                setItemValuesOut(viewHolderHelper, (ConsumeLogBean.ConsumeLog) item, getPosition(viewHolderHelper));
                break;
            case R.layout.item_withdraw_detail_normal:
                setItemValuesWithdraw(viewHolderHelper, (WithdrawLog.WithdrawLogsBean) item, getPosition(viewHolderHelper));
                break;
            case R.layout.item_exchange_detail_normal:
                setItemValuesExchange(viewHolderHelper, (ExchangeLog.ExchangeLogsBean) item, getPosition(viewHolderHelper));
                break;
            case R.layout.item_credit_detail_normal:
                setItemValuesCredit(viewHolderHelper, (CreditLog.CreditLogsBean) item, getPosition(viewHolderHelper));
                break;
        }
    }

    /**
     * Credit rows use a small round image, and take title and amount from the bean's getters
     * rather than its fields.
     */
    private void setItemValuesCredit(ViewHolderHelper holder, CreditLog.CreditLogsBean detailBeen, int position) {
        holder.setSmallRoundImageUrl(R.id.item_credit_detail_normal_iv, DataCenter.getInstance().getLoginResultBean().domain+detailBeen.icon);
        holder.setText(R.id.item_credit_detail_normal_tv_title, detailBeen.getDesc());
        holder.setText(R.id.item_credit_detail_normal_tv_time, detailBeen.createTime);
        holder.setText(R.id.item_credit_detail_normal_tv_coin, detailBeen.getCredit());
        // Gender -1 hides the icon, 0 shows the girl image and 1 the boy image; each branch sets
        // visibility because holders are reused across rows, and any other value leaves the view
        // untouched.
        if (detailBeen.gender == -1) {
            holder.getView(R.id.iv_gender).setVisibility(View.GONE);
        } else if (detailBeen.gender == 0) {
            holder.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_gender, R.mipmap.community_girl);
        } else if (detailBeen.gender == 1) {
            holder.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_gender, R.mipmap.community_boy);
        }
    }

    private void setItemValuesExchange(ViewHolderHelper holder, ExchangeLog.ExchangeLogsBean detailBeen, int position) {
        holder.setImageRoundUrl(R.id.item_exchange_detail_normal_iv, DataCenter.getInstance().getLoginResultBean().domain+detailBeen.icon);
        holder.setText(R.id.item_exchange_detail_normal_tv_title, detailBeen.getTitle());
        holder.setText(R.id.item_exchange_detail_normal_tv_time, detailBeen.createTime);
        // Exchange amounts are shown as a gain: coin 30 gives "+30PP".
        holder.setText(R.id.item_exchange_detail_normal_tv_coin, String.format(RECHARGE_S_ADD_TEMPLATE, detailBeen.coin));
    }

    private void setItemValuesWithdraw(ViewHolderHelper holder, WithdrawLog.WithdrawLogsBean detailBeen, int position) {

        holder.setImageRoundUrl(R.id.item_withdraw_detail_normal_iv, DataCenter.getInstance().getLoginResultBean().domain+detailBeen.icon);
        // The credit count goes into the title, while the amount column shows the money value.
        holder.setText(R.id.item_withdraw_detail_normal_tv_title, String.format(WITHRADW_CREDIT_TEMPLATE, detailBeen.credit));
        holder.setText(R.id.item_withdraw_detail_normal_tv_time, detailBeen.createTime);
        // amount is concatenated in its own string form before the unit suffix, so its type
        // decides how many decimals appear.
        holder.setText(R.id.item_withdraw_detail_normal_tv_coin, detailBeen.amount + "元");
        holder.setText(R.id.item_withdraw_detail_normal_tv_status, detailBeen.getStatus());

        // Status 2 puts a 14x14 help icon left of the status text; setCompoundDrawables draws with
        // the drawable's existing bounds, which is why setBounds must come first.
        TextView tvStatus = (TextView) holder.getView(R.id.item_withdraw_detail_normal_tv_status);
        if (detailBeen.status==2){
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.detail_icon_help);
            drawable.setBounds(0, 0, 14, 14);
            tvStatus.setCompoundDrawablePadding(-14);
            tvStatus.setCompoundDrawables(drawable,null,null,null);
        }else{
            // Cleared explicitly so a recycled view that last showed a status-2 row does not keep
            // the icon.
            tvStatus.setCompoundDrawables(null,null,null,null);
        }

        // A fresh listener replaces the old one on every bind; it reacts only for status 2 and
        // toasts the reason, or the fixed fallback text when reason is null or empty.
        tvStatus.setOnClickListener((View v)->{
            if (detailBeen.status==2){
                ToastUitl.showShort(TextUtils.isEmpty(detailBeen.reason)?"未知原因":detailBeen.reason);
            }
        });
    }

    /**
     * Consumption rows share the credit rows' gender logic and show coins as a loss: coin 20 gives
     * "-20PP".
     */
    private void setItemValuesOut(ViewHolderHelper holder, ConsumeLogBean.ConsumeLog detailBeen, int position) {
        holder.setImageRoundUrl(R.id.item_out_detail_normal_iv, DataCenter.getInstance().getLoginResultBean().domain+detailBeen.icon);
        holder.setText(R.id.item_out_detail_normal_tv_title, detailBeen.desc);
        holder.setText(R.id.item_out_detail_normal_tv_time, detailBeen.createTime);
        holder.setText(R.id.item_out_detail_normal_tv_coin, String.format(RECHARGE_S_LESS_TEMPLATE, detailBeen.coin));
        if (detailBeen.gender == -1) {
            holder.getView(R.id.iv_gender).setVisibility(View.GONE);
        } else if (detailBeen.gender == 0) {
            holder.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_gender, R.mipmap.community_girl);
        } else if (detailBeen.gender == 1) {
            holder.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_gender, R.mipmap.community_boy);
        }
    }

    private void setItemValuesRecharge(ViewHolderHelper holder, RechargeLogBean.RechargeLog detailBeen, int position) {
        // payWay 0 selects the WeChat icon and any other value the Alipay icon; for example,
        // amount 6.0 and coin 60 produce a title containing "6.00" and "+60PP".
        holder.setImageResource(R.id.item_recharge_detail_normal_iv,
                detailBeen.payWay==0?R.mipmap.money_icon_wechat:R.mipmap.money_icon_alipay);
        holder.setText(R.id.item_recharge_detail_normal_tv_title, String.format(RECHARGE_S_TEMPLATE, detailBeen.amount));
        holder.setText(R.id.item_recharge_detail_normal_tv_time, detailBeen.createTime);
        holder.setText(R.id.item_recharge_detail_normal_tv_coin, String.format(RECHARGE_S_ADD_TEMPLATE, detailBeen.coin));
    }

}
