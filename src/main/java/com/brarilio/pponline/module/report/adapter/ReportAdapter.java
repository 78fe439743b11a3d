/*
 * Shows report reasons as a list of strings with a single row type and remembers which one the
 * user last tapped. convert fills each row with its text and colours it as selected when its
 * position equals mSelectedIndex. setListener records the tapped position before passing the tap
 * on to mOnItemClickListener. Long presses are forwarded too, but they do not change the
 * selection.
 */
package com.brarilio.pponline.module.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brarilio.pponline.R;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;

/**
 * Description: 举报类型列表适配器
 */
public class ReportAdapter extends MultiItemRecycleViewAdapter<String> {
    //选中项位置
    private int mSelectedIndex = -1;

    public ReportAdapter(Context context, List<String> frequentDatas) {
        // Every position maps to view type 0 and the one layout item_report_normal, so each row is
        // filled by setItemValueNormal.
        super(context, frequentDatas, new MultiItemTypeSupport<String>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_report_normal;
            }

            @Override
            public int getItemViewType(int position, String report) {
                return 0;
            }
        });
    }


    @Override
    public void convert(ViewHolderHelper helper, String data) {
        int layoutId = helper.getLayoutId();
        // lastPosition is this holder's current adapter position. It is compared with
        // mSelectedIndex to pick the colour, and with the initial value of -1 no row is shown as
        // selected.
        int lastPosition = getPosition(helper);
        if (layoutId == R.layout.item_report_normal) {
            setItemValueNormal(helper, data, lastPosition);
        }
    }

    private void setItemValueNormal(ViewHolderHelper holder, String item, int lastPosition) {
        holder.setText(R.id.item_report_tv, item);
        holder.setTextColorRes(R.id.item_report_tv, mSelectedIndex == lastPosition ? R.color.text_selected : R.color.text_normal);
    }


    @Override
    protected void setListener(final ViewGroup parent, final ViewHolderHelper viewHolder, int viewType) {
        if (!isEnabled(viewType)) return;

        // The position is stored only when a listener is set, because the early return skips it.
        // The stored index changes a row's colour only once that row is converted again.
        viewHolder.getConvertView().setOnClickListener(v -> {
            if (mOnItemClickListener == null) return;

            int position = getPosition(viewHolder);
            mSelectedIndex = position;

            mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
        });

        viewHolder.getConvertView().setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                int position = getPosition(viewHolder);
                return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
            }
            return false;
        });
    }
}
