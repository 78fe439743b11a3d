/*
 * Turns a list of PD beans into recycler rows, with each bean's own itemType choosing its row.
 * Image rows load a local file by path, and add rows show an add button. Both kinds forward taps
 * to an optional listener with the bean, the tapped view id and the row position. getLayoutId maps
 * only the image and add types to layouts, and any other itemType, ITEM_VIDEO included, gets 0.
 */
package com.brarilio.pponline.module.mine.dynamic.adapter;

import android.content.Context;

import com.brarilio.pponline.R;
import com.brarilio.pponline.module.bean.PDBean;
import com.brarilio.pponline.module.listener.OnClickListener;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.io.File;
import java.util.List;

public class PDAdapter extends MultiItemRecycleViewAdapter<PDBean> {

    /**
     * These values are stored directly in each bean's itemType, and getItemViewType returns them
     * unchanged.
     */
    public static final int ITEM_VIDEO = 665;
    public static final int ITEM_IMAGE = 666;
    public static final int ITEM_ADD = 667;

    /**
     * Optional, and taps are ignored while it is null. It is read at tap time, so a listener set
     * after the rows are bound still receives taps.
     */
    private OnClickListener<PDBean> mOnClickListener;

    public PDAdapter(Context context, List<PDBean> datas) {
        super(context, datas, new MultiItemTypeSupport<PDBean>() {
            @Override
            public int getItemViewType(int position, PDBean pDBean) {

                return pDBean.itemType;
            }

            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case ITEM_IMAGE:
                        return R.layout.item_pd_image_normal;

                    case ITEM_ADD:
                        return R.layout.item_pd_add_normal;
                }
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holderHelper, PDBean model) {
        switch (holderHelper.getLayoutId()) {
            case R.layout.item_pd_add_normal:
                setItemValueAddNormal(holderHelper, model, getPosition(holderHelper));
                break;

            case R.layout.item_pd_image_normal:
                setItemValueImageNormal(holderHelper, model, getPosition(holderHelper));
                break;
        }
    }

    private void setItemValueAddNormal(ViewHolderHelper holderHelper, final PDBean model, final int position) {

        // The position passed on is the one captured when the row was bound.
        holderHelper.setOnClickListener(R.id.item_pd_add_normal_iv_add, view -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(model, R.id.item_pd_add_normal_iv_add, position);
            }
        });
    }

    private void setItemValueImageNormal(ViewHolderHelper holderHelper, final PDBean model, final int position) {

        // pathLocal is treated as a path on the device, and that file is loaded into the image
        // view.
        holderHelper.setImageFile(R.id.item_pd_image_normal_iv, new File(model.pathLocal));

        holderHelper.setOnClickListener(R.id.item_pd_image_normal_iv, view -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(model, R.id.item_pd_image_normal_iv, position);
            }
        });

    }

    public void setOnClickListener(OnClickListener<PDBean> listener) {
        mOnClickListener = listener;
    }
}
