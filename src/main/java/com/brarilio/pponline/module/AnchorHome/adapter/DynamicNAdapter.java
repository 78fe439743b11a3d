/*
 * Shows one post's image paths as square cells, each side the dp_246 dimension divided by amount,
 * loaded blurred or as thumbnails according to the flag fixed at construction. Taps and long
 * presses on a cell go to the base adapter's item listener with the path and its current position.
 * The caller supplies the view type for every cell, and only ITEM_NORMAL maps to a layout.
 */
package com.brarilio.pponline.module.AnchorHome.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.animation.BaseAnimation;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;

public class DynamicNAdapter extends MultiItemRecycleViewAdapter<String> {
    public static final int ITEM_NORMAL = 811;

    /**
     * Cell side in pixels, e.g. dp_246 at 738px with amount 3 gives 246px; amount must be nonzero,
     * since the integer division throws on 0.
     */
    int mSize;
    boolean mIsBlur = false;

    public DynamicNAdapter(Context context, List<String> data, boolean isBlur, final int itemViewType, int amount) {
        super(context, data, new MultiItemTypeSupport<String>() {
            @Override
            public int getItemViewType(int position, String s) {
                // Every cell gets the caller's type; types other than ITEM_NORMAL map to layout 0.
                return itemViewType;
            }

            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    case ITEM_NORMAL:
                        return R.layout.item_dynamic_n_normal;
                    default:
                        return 0;
                }
            }
        });
        mSize = mContext.getResources().getDimensionPixelSize(R.dimen.dp_246) / amount;
        mIsBlur = isBlur;
    }

    @Override
    public void convert(ViewHolderHelper helper, String s) {
        switch (helper.getLayoutId()) {
            case R.layout.item_dynamic_n_normal:
                setItemValueNormal(helper, s, getPosition(helper));
                break;
        }
    }

    private void setItemValueNormal(ViewHolderHelper helper, String s, int position) {
        ImageView iv = helper.getView(R.id.item_dynamic_n_normal_iv);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // Width and height are reset on each bind, so recycled cells stay square at mSize.
        layoutParams.width = mSize;
        layoutParams.height = mSize;
        iv.setLayoutParams(layoutParams);

        if (mIsBlur) {
            helper.setImageGaussianBlurUrl(R.id.item_dynamic_n_normal_iv,
                    DataCenter.getInstance().getLoginResultBean().domain + s);
        } else {
            helper.setThumbImageUrl(R.id.item_dynamic_n_normal_iv,
                    DataCenter.getInstance().getLoginResultBean().domain + s);
        }
    }

    @Override
    protected void setListener(final ViewGroup parent, final ViewHolderHelper viewHolder, int viewType) {
        if (!isEnabled(viewType)) {
            return;
        }
        viewHolder.getConvertView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                int position = getPosition(viewHolder);
                mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                int position = getPosition(viewHolder);
                return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
            }
            return false;
        });

    }

    /**
     * Load animations are disabled by the empty overrides.
     */
    @Override
    public void closeLoadAnimation() {

    }

    @Override
    public void openLoadAnimation(BaseAnimation baseAnimation) {

    }
}
