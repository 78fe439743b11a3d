/*
 * Binds evaluation entries into recycler rows showing a round avatar, a name and up to two labels.
 * As in the gift adapter, every item reports ITEM_NORMAL, which maps to item_user_image_normal.
 * convert dispatches on the holder's layout id to setItemValuesNormal.
 */
package com.brarilio.pponline.module.AnchorHome.adapter;

import android.content.Context;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorEvaluates;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;

public class UserImageAdapter extends MultiItemRecycleViewAdapter<AnchorEvaluates.EvaluatesBean> {

    /**
     * Single row type; getItemViewType returns it for every position and getLayoutId returns 0 for
     * anything else.
     */
    private static final int ITEM_NORMAL = 0x60;

    public UserImageAdapter(Context context, List<AnchorEvaluates.EvaluatesBean> datas) {
        super(context, datas, new MultiItemTypeSupport<AnchorEvaluates.EvaluatesBean>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case ITEM_NORMAL:
                        return R.layout.item_user_image_normal;
                }
                return 0;
            }

            @Override
            public int getItemViewType(int position, AnchorEvaluates.EvaluatesBean s) {
                return ITEM_NORMAL;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, AnchorEvaluates.EvaluatesBean data) {
        int layoutId = helper.getLayoutId();
        // Rows whose layout id matches no case are left unbound.
        switch (layoutId) {
            case R.layout.item_user_image_normal:
                setItemValuesNormal(helper, data, getPosition(helper));
                break;
        }
    }

    private void setItemValuesNormal(ViewHolderHelper helper, AnchorEvaluates.EvaluatesBean item, int position) {
        // Avatar URL is the login result's domain followed by the item's icon path, loaded through
        // the helper's round image setter.
        helper.setImageRoundUrl(R.id.item_user_image_iv, DataCenter.getInstance().getLoginResultBean().domain + item.icon);
        helper.setText(R.id.item_user_image_tv_name, item.name);
        // size() is called directly, so lables must not be null for any entry.
        List<AnchorEvaluates.EvaluatesBean.LablesBean> labels = item.lables;
        int labelsSize = labels.size();
        // Only two label views exist. Labels are hidden when unused and made visible again when
        // shown, so a recycled holder does not keep any label it hid before.
        if (labelsSize == 0) {
            helper.setVisible(R.id.item_user_image_tv_label_1, false);
            helper.setVisible(R.id.item_user_image_tv_label_2, false);
        } else if (labelsSize == 1) {
            // One label fills the first view, and the second view is hidden.
            helper.setText(R.id.item_user_image_tv_label_1, labels.get(0).name);
            helper.setVisible(R.id.item_user_image_tv_label_1, true);
            helper.setVisible(R.id.item_user_image_tv_label_2, false);
        } else if (labelsSize == 2) {
            // Two labels, e.g. [a, b]: a goes to label_1 and b to label_2, and both are shown.
            helper.setText(R.id.item_user_image_tv_label_1, labels.get(0).name);
            helper.setText(R.id.item_user_image_tv_label_2, labels.get(1).name);
            helper.setVisible(R.id.item_user_image_tv_label_1, true);
            helper.setVisible(R.id.item_user_image_tv_label_2, true);
        } else {//超过2个只展示前两个
            // With three labels [a, b, c], c is dropped and only a and b appear.
            helper.setText(R.id.item_user_image_tv_label_1, labels.get(0).name);
            helper.setText(R.id.item_user_image_tv_label_2, labels.get(1).name);
            helper.setVisible(R.id.item_user_image_tv_label_1, true);
            helper.setVisible(R.id.item_user_image_tv_label_2, true);
        }
    }
}
