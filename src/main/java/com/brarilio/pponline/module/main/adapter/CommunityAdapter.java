/*
 * Binds CommunityItem.DynamicsBean posts into the item_community layout: a video marker, the
 * poster's name, a round portrait, and a picture. The picture is shown plainly, or blurred behind
 * a price and lock, depending on whether the post is paid for. Tapping the portrait opens the
 * poster's anchor home.
 */
package com.brarilio.pponline.module.main.adapter;

import android.content.Context;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;

public class CommunityAdapter extends MultiItemRecycleViewAdapter<CommunityItem.DynamicsBean> {



    /**
     * The only view type; getLayoutId maps it to item_community and any other type to 0.
     */
    private static final int ITEM_NORMAL=96;

    public CommunityAdapter(Context context, List<CommunityItem.DynamicsBean> datas) {
        super(context, datas, new MultiItemTypeSupport<CommunityItem.DynamicsBean>() {
            @Override
            public int getItemViewType(int position, CommunityItem.DynamicsBean dynamicBean) {
                return ITEM_NORMAL;

            }

            @Override
            public int getLayoutId(int itemViewType) {
                switch (itemViewType){
                    case ITEM_NORMAL:
                        return R.layout.item_community;
                    default:
                        break;
                }

                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, CommunityItem.DynamicsBean communityBean) {

        int layoutId = helper.getLayoutId();
        if (layoutId==R.layout.item_community){
            setItemValuesNormal(helper,communityBean,getPosition(helper));
        }


    }

    private void setItemValuesNormal(ViewHolderHelper helper, CommunityItem.DynamicsBean bean, int position){

        helper.getConvertView().setTag(System.currentTimeMillis());
        String urlpath ="";

        // Type 0 posts use their first image URL, so url must hold at least one entry; every other
        // type uses the cover.
        if (bean.type==0){ //  图片
            urlpath = bean.url.get(0);

        } else { // 视频

        urlpath = bean.cover;
        }


        // The video marker shows only for type 1, even though every non-zero type takes the cover.
        helper.setVisible(R.id.item_community_iv_video,bean.type==1);
        // Bought posts (buy 1) and free posts (coin 0) show the clear image with price and lock
        // hidden. Otherwise the image is blurred and the price reads coin plus "PP", so coin 30
        // gives "30PP".
        if (bean.buy==1 || bean.coin==0){
            helper.setVisible(R.id.item_community_tv_price,false);
            helper.setVisible(R.id.item_community_iv_lock,false);
            helper.setImageUrl(R.id.item_community_iv_big, DataCenter.getInstance().getLoginResultBean().domain+urlpath);
        }else {
            helper.setVisible(R.id.item_community_tv_price,true);
            helper.setVisible(R.id.item_community_iv_lock,true);
            helper.setText(R.id.item_community_tv_price,bean.coin+"PP");
            helper.setImageGaussianBlurUrl(R.id.item_community_iv_big, DataCenter.getInstance().getLoginResultBean().domain+urlpath);
        }


        helper.setText(R.id.item_community_tv_name,bean.name);

        helper.setImageRoundUrl(R.id.item_community_iv_portrait,DataCenter.getInstance().getLoginResultBean().domain +bean.icon);

        helper.setOnClickListener(R.id.item_community_iv_portrait, view -> {
            // userId is a string here and is parsed to an int, so a non-numeric id throws
            // NumberFormatException on tap.
            AnchorHomeActivity.startAction(mContext, Integer.parseInt(bean.userId));
        });
    }

}
