/*
 * Binds DynamicItem activity entries into item_dynamic_normal rows with a round avatar, name,
 * operation text, a greet button, a gender icon and a video-call button. Greet taps go to a
 * listener set through setOnClickListener, which each row reads at tap time. Video taps ask the
 * server to start a private call. By the reply code, the row then places the call, logs the user
 * out, or offers a top-up in the wallet.
 */
package com.brarilio.pponline.module.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicItem;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.listener.OnClickListener;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.net.RetrofitHelper;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;
import com.brarilio.pponline.utils.TUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DynamicAdapter  extends MultiItemRecycleViewAdapter<DynamicItem> {

    private static final int ITEM_NORMAL=76;

    /**
     * Optional; while it is null, greet taps on rows not yet greeted do nothing.
     */
    private OnClickListener<DynamicItem> mOnClickListener;


    public DynamicAdapter(Context context, List<DynamicItem> datas) {
        super(context, datas, new MultiItemTypeSupport<DynamicItem>() {
            @Override
            public int getItemViewType(int position, DynamicItem dynamicItem) {
                return ITEM_NORMAL;
            }

            @Override
            public int getLayoutId(int itemViewType) {
                // Ignores the view type, so every row uses item_dynamic_normal.
                return R.layout.item_dynamic_normal;
            }
        });

    }




    @Override
    public void convert(ViewHolderHelper helper, DynamicItem dynamicItem) {

        int layoutId = helper.getLayoutId();
        if (layoutId==R.layout.item_dynamic_normal){
            setItemValuesNormal(helper,dynamicItem,getPosition(helper));
        }
    }


    @SuppressLint("CheckResult")
    private void setItemValuesNormal(ViewHolderHelper helper, DynamicItem dynamicItem, int position){

        // A null item leaves the row unbound, keeping whatever a recycled view last showed.
        if (dynamicItem == null) {
            return;
        }
        helper.setImageRoundUrl(R.id.item_dynamic_normal_iv, DataCenter.getInstance().getLoginResultBean().domain+dynamicItem.icon);
        // A null or empty name falls back to a fixed default string.
        helper.setText(R.id.item_dynamic_normal_tv_name, TextUtils.isEmpty(dynamicItem.name) ? "Johnny Rios" : dynamicItem.name);
        helper.setText(R.id.item_dynamic_normal_tv_desc,dynamicItem.operation);
        // call 0 means not yet greeted: the row shows the active icon, and a tap forwards the
        // item, the button id and position minus two to the listener (position 5 reports 3). Any
        // other call value shows the off icon, and a tap only shows a toast.
        helper.setImageResource(R.id.item_dynamic_normal_iv_hi, dynamicItem.call == 0 ? R.mipmap.icon_hi : R.mipmap.icon_hi_off);
        helper.setOnClickListener(R.id.item_dynamic_normal_iv_hi,view -> {

            if (dynamicItem.call == 0){

                if (mOnClickListener != null) {

                    mOnClickListener.onClick(dynamicItem, R.id.item_dynamic_normal_iv_hi, position - 2);
                }
            } else {

                ToastUitl.showShort("已经打过招呼了");
            }
        });
        // gender -1 hides the icon and 0 or 1 show the matching picture; other values leave the
        // view as it was last bound.
        if (dynamicItem.gender== -1){
            helper.getView(R.id.iv_gender).setVisibility(View.GONE);
        }else if ( dynamicItem.gender==0){
            helper.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_gender, R.mipmap.community_girl);
        }else  if ( dynamicItem.gender==1){
            helper.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_gender, R.mipmap.community_boy);
        }
        TUtil.setViewVibly((ImageView) helper.getView(R.id.item_dynamic_normal_iv_video));
        helper.setOnClickListener(R.id.item_dynamic_normal_iv_video,view -> {
            // The start-call request sends the login token and the target userId on an io thread,
            // and the reply is handled on the main thread.
            RetrofitHelper.getApi()
                    .apiPrivStartAV(DataCenter.getInstance().getLoginResultBean().user.token,dynamicItem.userId )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        if (data.getCode()==0){
                        // Code 0 opens an outgoing call using the userId as a string and the
                        // display name from UserInfoHelper. Code 2 shows the message and logs out.
                        // Code 3 shows the message and a dialog whose confirm button opens
                        // WalletActivity. Other codes do nothing, and a failed request shows a
                        // failure toast.
                        AVChatKit.outgoingCallPP(mContext,
                                dynamicItem.userId + "",
                                UserInfoHelper.getUserTitleName(dynamicItem.userId + "", SessionTypeEnum.P2P));

                        } else if (data.getCode() == 2) {
                            ToastUitl.showShort(data.getMsg());
                            DataCenter.getInstance().logout(mContext);
                        } else if (data.getCode() == 3) {
                            ToastUitl.showShort(data.getMsg());
                            NormalDialog dialog = new NormalDialog(mContext);
                            dialog.setTitle("余额不足").setMessage("你当前PP币余额不足，对方将无法接听你的通话邀请，是否立即充值？")
                                    .setConform("充值")
                                    .setListener(view1 -> WalletActivity.startAction(mContext));
                            dialog.show();
                        }
                    }, e -> {
                        ToastUitl.showShort("请求失败");
                        e.printStackTrace();
                    });
        });

    }

    /**
     * May be called before or after rows are bound, since the click handlers read the field only
     * when tapped.
     */
    public void setOnClickListener(OnClickListener<DynamicItem> l){
        this.mOnClickListener = l;
    }
}
