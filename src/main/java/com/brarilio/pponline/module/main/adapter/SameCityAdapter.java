/*
 * Binds nearby users (AnchorList.HostsBean) into item_same_city_normal rows. Each row shows a
 * portrait, a name with level badge, a VIP badge, an age tag styled by gender, the distance, a
 * signature, a greet button and a video-call button. Portrait, name and greet taps are forwarded
 * to a listener set through setClickListener. The video button asks the server to start a private
 * call and, by reply code, places the call, logs out, or offers a top-up.
 */
package com.brarilio.pponline.module.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilio.pponline.Constants;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorList;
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

public class SameCityAdapter extends MultiItemRecycleViewAdapter<AnchorList.HostsBean> {

    /**
     * GENDER_ICON, GENDOR_COLOR and GENDOR_BG are parallel arrays indexed by gender, 0 for women
     * and 1 for men. Any other gender value throws ArrayIndexOutOfBoundsException while binding.
     */
    static int[] GENDER_ICON = new int[]{R.mipmap.ic_gender_women, R.mipmap.ic_gender_man};// 性别 1男0女
    static int[] GENDOR_COLOR = new int[]{R.color.gender_women,  R.color.gender_man};
    static int[] GENDOR_BG = new int[]{R.drawable.shape_same_city_age_bg, R.drawable.shape_same_city_age_man_bg};


    /**
     * The only view type; getLayoutId maps it to item_same_city_normal and any other type to 0.
     */
    private static final int ITEM_NORMAL = 89;

    /**
     * Read at tap time; while it is null, taps on the portrait, name and greet button do nothing.
     */
    private OnClickListener<AnchorList.HostsBean> mClickListener;

    public SameCityAdapter(Context context, List<AnchorList.HostsBean> datas) {
        super(context, datas, new MultiItemTypeSupport<AnchorList.HostsBean>() {
            @Override
            public int getItemViewType(int position, AnchorList.HostsBean hostsBean) {
                return ITEM_NORMAL;
            }

            @Override
            public int getLayoutId(int itemViewType) {
                switch (itemViewType) {
                    case ITEM_NORMAL:
                        return R.layout.item_same_city_normal;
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
        if (layoutId == R.layout.item_same_city_normal) {
            setItemValuesNormal(helper, hostsBean, getPosition(helper));
        }
    }


    @SuppressLint("CheckResult")
    private void setItemValuesNormal(ViewHolderHelper helper, AnchorList.HostsBean bean, int position) {


        helper.setSmallRoundImageUrl(R.id.item_same_city_normal_iv_portrait, DataCenter.getInstance().getLoginResultBean().domain + bean.icon);
        helper.setText(R.id.item_same_city_normal_tv_name, bean.name);

        // Portrait and name taps send the bean, the tapped view's id and position minus two, so
        // the listener can tell which view was tapped; position 4 reports 2.
        helper.setOnClickListener(R.id.item_same_city_normal_iv_portrait, view -> {
            if (mClickListener != null) {

                mClickListener.onClick(bean, R.id.item_same_city_normal_iv_portrait, position - 2);
            }
        });

        helper.setOnClickListener(R.id.item_same_city_normal_tv_name, view -> {
            if (mClickListener != null) {

                mClickListener.onClick(bean, R.id.item_same_city_normal_tv_name, position - 2);
            }
        });


        TextView tvName = helper.getView(R.id.item_same_city_normal_tv_name);

        // Every row gets the level drawable on the right of the name, whether or not the user is a
        // host, and level must be a valid HOST_LEVEL index.
        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(Constants.IntArray.HOST_LEVEL[bean.level]), null);
        // identity / 10 picks the VIP icon, so identity 12 uses VIP_ICON[1]; the badge is hidden
        // when identity is 0.
        helper.setImageResource(R.id.item_same_city_normal_iv_vip, Constants.IntArray.VIP_ICON[bean.identity / 10]);
        helper.setVisible(R.id.item_same_city_normal_iv_vip, bean.identity > 0);
        helper.setText(R.id.item_same_city_normal_tv_age, bean.age + "");
        TextView view = helper.getView(R.id.item_same_city_normal_tv_age);
        // The age tag's text colour and background follow gender even when gender is hidden.
        // noGneder 1 only removes the gender icon from the tag.
        view.setTextColor(mContext.getColor(GENDOR_COLOR[bean.gender]));
        view.setBackgroundResource(GENDOR_BG[bean.gender]);
       if (bean.noGneder==1){

           view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

       }else {
           view.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(GENDER_ICON[bean.gender]), null, null, null);

       }

        helper.setText(R.id.item_same_city_normal_tv_distance, bean.getDistance());
        helper.setText(R.id.item_same_city_normal_tv_person_sign, bean.getPersionSign());


        helper.setImageResource(R.id.item_same_city_normal_iv_hi, bean.call == 0?R.mipmap.icon_hi:R.mipmap.icon_hi_off);
        helper.setOnClickListener(R.id.item_same_city_normal_iv_hi,v -> {
            // call 1 means already greeted, and the tap is ignored with no toast. Any other value
            // forwards the tap to the listener.
            if (bean.call ==1){

                return;
            } else {

                if (mClickListener != null) {

                    mClickListener.onClick(bean, R.id.item_same_city_normal_iv_hi, position - 2);
                }
            }

        });


        TUtil.setViewVibly((ImageView) helper.getView(R.id.item_same_city_normal_iv_video));
        helper.setOnClickListener(R.id.item_same_city_normal_iv_video,v -> {

            // The token and userId go out on an io thread, and the reply is handled on the main
            // thread. Code 0 places the call, code 2 shows the message and logs out, and code 3
            // offers WalletActivity through a dialog. Other codes do nothing, and a failed request
            // shows a failure toast.
            RetrofitHelper.getApi()
                    .apiPrivStartAV(DataCenter.getInstance().getLoginResultBean().user.token,bean.userId )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        if (data.getCode()==0){
                            AVChatKit.outgoingCallPP(mContext,
                                    bean.userId + "",
                                    UserInfoHelper.getUserTitleName(bean.userId + "", SessionTypeEnum.P2P));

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
     * Replaces any earlier listener; rows already bound use the new one on their next tap.
     */
    public void setClickListener(OnClickListener<AnchorList.HostsBean> l) {

        this.mClickListener = l;
    }


}
