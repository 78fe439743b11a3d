/*
 * Binds a list of AnchorList.HostsBean rows into one row layout, item_single_anchor, and wires a
 * tap on the row's left image. The constructor's MultiItemTypeSupport maps every item to one view
 * type and that type to the layout. convert checks the holder's layout and hands the row to
 * setItemValuesNormal, which fills the image, VIP badge, status label, name, level badge,
 * signature and gender icon. A tap opens the anchor home for hosts; for other users it fetches
 * their profile and shows it in a dialog.
 */
package com.brarilio.pponline.module.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarilio.pponline.Constants;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.dialog.ShowDataDialog;
import com.brarilio.pponline.net.RetrofitHelper;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;
import com.brarilio.pponline.utils.ToastUitl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AttentionNewcomerAdapter extends MultiItemRecycleViewAdapter<AnchorList.HostsBean> {

    /**
     * The only view type this adapter produces; getLayoutId maps it to the row layout and returns
     * 0 for any other type.
     */
    private static final int ITEM_NORMAL = 66;

    public AttentionNewcomerAdapter(Context context, List<AnchorList.HostsBean> datas) {
        super(context, datas, new MultiItemTypeSupport<AnchorList.HostsBean>() {
            @Override
            public int getItemViewType(int position, AnchorList.HostsBean hostsBean) {
                return ITEM_NORMAL;
            }

            @Override
            public int getLayoutId(int itemViewType) {

                switch (itemViewType) {

                    case ITEM_NORMAL:
                        return R.layout.item_single_anchor;

                    default:
                        break;

                }

                return 0;
            }
        });
    }


    @Override
    public void convert(ViewHolderHelper helper, AnchorList.HostsBean hostsBean) {

        int layoutId = helper.getLayoutId();
        if (layoutId == R.layout.item_single_anchor) {

            // Only holders inflated from item_single_anchor are bound, so a holder of any other
            // layout is left untouched.
            setItemValuesNormal(helper, hostsBean, getPosition(helper));

        }


    }


    /**
     * The lint suppression covers the Disposable returned by subscribe in the click handler, which
     * is not kept.
     */
    @SuppressLint("CheckResult")
    private void setItemValuesNormal(ViewHolderHelper helper, AnchorList.HostsBean bean, int position) {
        String coverPath = "";
        // Hosts show their cover picture and other users their icon; either path is appended to
        // the domain from the login result to form the image URL.
        if (bean.isHost()) {
            coverPath = bean.cover;
        } else {
            coverPath = bean.icon;
        }
        helper.setImageUrl(R.id.item_recommend_normal_iv_left, DataCenter.getInstance().getLoginResultBean().domain + coverPath);
        // identity / 10 picks the VIP icon, so identity 25 selects VIP_ICON[2]. The quotient must
        // be a valid index even when identity is 0 and the badge is hidden, since the image is set
        // either way.
        helper.setVisible(R.id.item_recommend_normal_iv_vip, bean.identity > 0);
        helper.setImageResource(R.id.item_recommend_normal_iv_vip, Constants.IntArray.VIP_ICON[bean.identity / 10]);
        // Each status from 0 to 4 shows the label with its own text and colour, and status 5 hides
        // it. Any other value leaves the label as the row was last bound.
        if (bean.online2 == 0) {  //0=离线，1=勿扰，2=在聊，3=在线，4=空闲，5=不管

            helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
            helper.setText(R.id.item_recommend_normal_tv_left_2, "离线");
            helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_one);

        } else if (bean.online2 == 1) {
            helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
            helper.setText(R.id.item_recommend_normal_tv_left_2, "勿扰");
            helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_two);

        } else if (bean.online2 == 2) {
            helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
            helper.setText(R.id.item_recommend_normal_tv_left_2, "在聊");
            helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_three);

        } else if (bean.online2 == 3) {
            helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
            helper.setText(R.id.item_recommend_normal_tv_left_2, "在线");
            helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_fore);

        } else if (bean.online2 == 4) {
            helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
            helper.setText(R.id.item_recommend_normal_tv_left_2, "空闲");
            helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_five);

        } else if (bean.online2 == 5) {
            helper.setVisible(R.id.item_recommend_normal_tv_left_2, false);

        }
        helper.setText(R.id.item_recommend_normal_tv_left_3, bean.name);
        TextView tvName = helper.getView(R.id.item_recommend_normal_tv_left_3);
        // Only hosts get the level drawable left of the name, taken from HOST_LEVEL[level], which
        // must be in range. Other rows clear it so a recycled row does not keep a previous host's
        // badge.
        if (bean.isHost()) {
            tvName.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(Constants.IntArray.HOST_LEVEL[bean.level]), null, null, null);
        } else {
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // INVISIBLE rather than GONE keeps the signature's space in the layout when it is empty.
        if (TextUtils.isEmpty(bean.persionSign)) {

            helper.setVisible(R.id.item_recommend_normal_tv_left_5, View.INVISIBLE);
        } else {

            helper.setVisible(R.id.item_recommend_normal_tv_left_5, View.VISIBLE);
            helper.setText(R.id.item_recommend_normal_tv_left_5, bean.persionSign);
        }

       //noGneder 为1时隐藏性别；gender 性别 0女 1男
        if (bean.noGneder == 1) {
            helper.setVisible(R.id.iv_gender, View.GONE);
        } else {

            helper.setVisible(R.id.iv_gender, View.VISIBLE);

            // Gender values other than 0 and 1 leave the icon as the recycled view last showed it.
            if (bean.gender == 0) {

                helper.setImageResource(R.id.iv_gender, R.mipmap.community_girl);
            } else if (bean.gender == 1){

                helper.setImageResource(R.id.iv_gender, R.mipmap.community_boy);
            }
        }


        // The listener captures this row's bean, so a tap acts on the item that was bound when the
        // listener was set.
        helper.setOnClickListener(R.id.item_recommend_normal_iv_left, view -> {
            if (bean != null) {
                if (bean.isHost()) {
                    // Hosts go straight to their home screen by userId. For other users, the
                    // profile is requested with the logged-in token on an io thread, and the reply
                    // is handled on the main thread.
                    AnchorHomeActivity.startAction(mContext, bean.userId);
                } else {
                    //游客数据
                    RetrofitHelper.getApi()
                            .apiUserHome(DataCenter.getInstance().getLoginResultBean().user.token, bean.userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(data -> {
                                // Only code 0 opens the dialog with the returned user, and other
                                // codes give no feedback. A failed request shows a failure toast
                                // and prints the stack trace.
                                if (data.getCode() == 0) {
                                    new ShowDataDialog(mContext, data.getData().user).show();
                                }
                            }, e -> {
                                ToastUitl.showShort("请求失败");
                                e.printStackTrace();
                            });
                }
            }
        });

    }

}
