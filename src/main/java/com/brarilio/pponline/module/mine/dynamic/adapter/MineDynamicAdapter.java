/*
 * Turns a list of dynamics beans into a recycler list with six possible row layouts. Type 1 beans
 * take the video layout. Other beans are laid out by image count: one, two, three, or four or more
 * urls each have a layout, and zero urls falls back to the normal layout. convert dispatches on
 * the holder's layout id to a binder that fills thumbnails, day and month text, title, a status
 * label and a lock icon. Each image address is the login result's domain followed by the bean's
 * stored path.
 */
package com.brarilio.pponline.module.mine.dynamic.adapter;

import android.content.Context;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;

public class MineDynamicAdapter extends MultiItemRecycleViewAdapter<CommunityItem.DynamicsBean> {

    /**
     * View-type ids. Their values only need to differ from one another, because getLayoutId maps
     * each back to its layout.
     */
    private static final int ITEM_NORMAL = 0x88;
    private static final int ITEM_NORMAL_IMAGE_1 = 0X89;
    private static final int ITEM_NORMAL_IMAGE_2 = 0X8a;
    private static final int ITEM_NORMAL_IMAGE_3 = 0x8b;
    private static final int ITEM_NORMAL_IMAGE_4 = 0x8c;
    private static final int ITEM_NORMAL_VIDEO = 0x8d;

    public MineDynamicAdapter(Context context, List<CommunityItem.DynamicsBean> datas) {
        super(context, datas, new MultiItemTypeSupport<CommunityItem.DynamicsBean>() {
            @Override
            public int getItemViewType(int position, CommunityItem.DynamicsBean dynamicsBean) {

                if (dynamicsBean.type == 1) {
                    return ITEM_NORMAL_VIDEO;
                } else {
                    if (dynamicsBean.url.size() == 1) {
                        return ITEM_NORMAL_IMAGE_1;
                    } else if (dynamicsBean.url.size() == 2) {
                        return ITEM_NORMAL_IMAGE_2;
                    } else if (dynamicsBean.url.size() == 3) {
                        return ITEM_NORMAL_IMAGE_3;
                    } else if (dynamicsBean.url.size() >= 4) {
                        return ITEM_NORMAL_IMAGE_4;
                    } else {
                        return ITEM_NORMAL;
                    }
                }

            }

            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case ITEM_NORMAL:
                        return R.layout.item_mine_dynamic_normal;

                    case ITEM_NORMAL_IMAGE_1:
                        return R.layout.item_mine_dynamic_image_1;

                    case ITEM_NORMAL_IMAGE_2:
                        return R.layout.item_mine_dynamic_image_2;

                    case ITEM_NORMAL_IMAGE_3:
                        return R.layout.item_mine_dynamic_image_3;

                    case ITEM_NORMAL_IMAGE_4:
                        return R.layout.item_mine_dynamic_image_4;

                    case ITEM_NORMAL_VIDEO:
                        return R.layout.item_mine_dynamic_video;
                }
                // The fallback 0 is only reached for a type outside the six constants, which
                // getItemViewType never returns.
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holderHelper, CommunityItem.DynamicsBean model) {
        // Dispatch goes by layout id, so each layout id must stay tied to exactly one binder.
        switch (holderHelper.getLayoutId()) {
            case R.layout.item_mine_dynamic_normal:
                setItemValuesNormal(holderHelper, model, getPosition(holderHelper));
                break;

            case R.layout.item_mine_dynamic_video:
                setItemValuesVideo(holderHelper, model, getPosition(holderHelper));
                break;

            case R.layout.item_mine_dynamic_image_1:
                setItemValuesImage1(holderHelper, model, getPosition(holderHelper));
                break;

            case R.layout.item_mine_dynamic_image_2:
                setItemValuesImage2(holderHelper, model, getPosition(holderHelper));
                break;

            case R.layout.item_mine_dynamic_image_3:
                setItemValuesImage3(holderHelper, model, getPosition(holderHelper));
                break;

            case R.layout.item_mine_dynamic_image_4:
                setItemValuesImage4(holderHelper, model, getPosition(holderHelper));
                break;
        }
    }

    /**
     * Video rows show the cover path, so the url list is not read here. The status label shows
     * only when auditStatus is 0, and the lock only when coin is positive.
     */
    private void setItemValuesVideo(ViewHolderHelper holderHelper, final CommunityItem.DynamicsBean model, final int position) {

        holderHelper.setThumbImageUrl(R.id.item_mine_dynamic_video_iv_main, DataCenter.getInstance().getLoginResultBean().domain + model.cover);

        holderHelper.setText(R.id.item_mine_dynamic_video_tv_day, model.getDay());
        holderHelper.setText(R.id.item_mine_dynamic_video_tv_month, model.getMonth());

        holderHelper.setText(R.id.item_mine_dynamic_video_tv_content, model.title);
        holderHelper.setVisible(R.id.item_mine_dynamic_video_tv_status, model.auditStatus == 0);
        holderHelper.setVisible(R.id.item_mine_dynamic_video_iv_lock, model.coin > 0);
    }

    /**
     * This layout is chosen only when there are at least four urls, so indexes 0 to 3 exist.
     * Indexes 0 and 1 go to the left views and 2 and 3 to the right. Any urls past the fourth are
     * not shown.
     */
    private void setItemValuesImage4(ViewHolderHelper holderHelper, final CommunityItem.DynamicsBean model, final int position) {

        holderHelper.setThumbImageUrl(R.id.item_mine_dynamic_image_4_iv_left_1, DataCenter.getInstance().getLoginResultBean().domain + model.url.get(0));
        holderHelper.setThumbImageUrl(R.id.item_mine_dynamic_image_4_iv_left_2, DataCenter.getInstance().getLoginResultBean().domain + model.url.get(1));

        holderHelper.setThumbImageUrl(R.id.item_mine_dynamic_image_4_iv_right_1, DataCenter.getInstance().getLoginResultBean().domain + model.url.get(2));
        holderHelper.setThumbImageUrl(R.id.item_mine_dynamic_image_4_iv_right_2, DataCenter.getInstance().getLoginResultBean().domain + model.url.get(3));

        holderHelper.setText(R.id.item_mine_dynamic_image_4_tv_day, model.getDay());
        holderHelper.setText(R.id.item_mine_dynamic_image_4_tv_month, model.getMonth());

        holderHelper.setText(R.id.item_mine_dynamic_image_4_tv_content, model.title);

        holderHelper.setVisible(R.id.item_mine_dynamic_image_4_tv_status, model.auditStatus == 0);
        holderHelper.setVisible(R.id.item_mine_dynamic_image_4_iv_lock, model.coin > 0);

    }

    /**
     * Chosen only for exactly three urls. Index 0 fills the left view, and indexes 1 and 2 fill
     * the two right views.
     */
    private void setItemValuesImage3(ViewHolderHelper holderHelper, final CommunityItem.DynamicsBean model, final int position) {

        holderHelper.setThumbImageUrl(R.id.item_mine_dynamic_image_3_iv_left, DataCenter.getInstance().getLoginResultBean().domain + model.url.get(0));

        holderHelper.setThumbImageUrl(R.id.item_mine_dynamic_image_3_iv_right_1, DataCenter.getInstance().getLoginResultBean().domain + model.url.get(1));
        holderHelper.setThumbImageUrl(R.id.item_mine_dynamic_image_3_iv_right_2, DataCenter.getInstance().getLoginResultBean().domain + model.url.get(2));

        holderHelper.setText(R.id.item_mine_dynamic_image_3_tv_day, model.getDay());
        holderHelper.setText(R.id.item_mine_dynamic_image_3_tv_month, model.getMonth());

        holderHelper.setText(R.id.item_mine_dynamic_image_3_tv_content, model.title);

        holderHelper.setVisible(R.id.item_mine_dynamic_image_3_tv_status, model.auditStatus == 0);
        holderHelper.setVisible(R.id.item_mine_dynamic_image_3_iv_lock, model.coin > 0);

    }

    /**
     * Chosen only for exactly two urls, one per side.
     */
    private void setItemValuesImage2(ViewHolderHelper holderHelper, final CommunityItem.DynamicsBean model, final int position) {

        holderHelper.setThumbImageUrl(R.id.item_mine_dynamic_image_2_iv_left, DataCenter.getInstance().getLoginResultBean().domain + model.url.get(0));
        holderHelper.setThumbImageUrl(R.id.item_mine_dynamic_image_2_iv_right, DataCenter.getInstance().getLoginResultBean().domain + model.url.get(1));

        holderHelper.setText(R.id.item_mine_dynamic_image_2_tv_day, model.getDay());
        holderHelper.setText(R.id.item_mine_dynamic_image_2_tv_month, model.getMonth());

        holderHelper.setText(R.id.item_mine_dynamic_image_2_tv_content, model.title);
        holderHelper.setVisible(R.id.item_mine_dynamic_image_2_tv_status, model.auditStatus == 0);
        holderHelper.setVisible(R.id.item_mine_dynamic_image_2_iv_lock, model.coin > 0);

    }

    /**
     * Chosen only for a single url.
     */
    private void setItemValuesImage1(ViewHolderHelper holderHelper, final CommunityItem.DynamicsBean model, final int position) {

        holderHelper.setThumbImageUrl(R.id.item_mine_dynamic_image_1_iv_main, DataCenter.getInstance().getLoginResultBean().domain + model.url.get(0));

        holderHelper.setText(R.id.item_mine_dynamic_image_1_tv_day, model.getDay());
        holderHelper.setText(R.id.item_mine_dynamic_image_1_tv_month, model.getMonth());

        holderHelper.setText(R.id.item_mine_dynamic_image_1_tv_content, model.title);
        holderHelper.setVisible(R.id.item_mine_dynamic_image_1_tv_status, model.auditStatus == 0);
        holderHelper.setVisible(R.id.item_mine_dynamic_image_1_iv_lock, model.coin > 0);
    }

    /**
     * Rows reach this binder only with no urls. It differs from the others in showing a price and
     * blurring the image for locked items, and in showing a video badge for type 1.
     */
    private void setItemValuesNormal(ViewHolderHelper holderHelper, final CommunityItem.DynamicsBean model, final int position) {

        String imageUrl;
        // For type 0 the first url is used when the list has one. Items only reach this layout
        // with zero urls, so they take the cover image instead, as video items do.
        if (model.type == 0) {
            imageUrl = model.url.isEmpty() ? model.cover : model.url.get(0);
        } else {
            imageUrl = model.cover;
        }

        holderHelper.setVisible(R.id.item_mine_dynamic_iv_video, model.type == 1);
        // The price and lock show, and the image is blurred, only when coin is non-zero and buy is
        // not 1. For example, coin 30 with buy 0 shows "30PP" over a blurred image. Coin 30 with
        // buy 1 shows the plain image with no price.
        if (model.coin != 0 && model.buy != 1) {
            holderHelper.setVisible(R.id.item_mine_dynamic_tv_price, true);
            holderHelper.setVisible(R.id.item_mine_dynamic_iv_lock, true);
            holderHelper.setText(R.id.item_mine_dynamic_tv_price, model.coin + "PP");
            holderHelper.setImageGaussianBlurUrl(R.id.item_mine_dynamic_iv_big, DataCenter.getInstance().getLoginResultBean().domain + imageUrl);
        } else {
            holderHelper.setVisible(R.id.item_mine_dynamic_tv_price, false);
            holderHelper.setVisible(R.id.item_mine_dynamic_iv_lock, false);

            holderHelper.setImageUrl(R.id.item_mine_dynamic_iv_big, DataCenter.getInstance().getLoginResultBean().domain + imageUrl);
        }

    }

}
