/*
 * Shows a list of strings in a centered, full-width dialog; tapping an item reports the string and
 * its position to an OnClickListener<String> and closes the dialog. The constructor only stores
 * the size, context and list. Views and the adapter are created in onCreate, which runs on the
 * first show, so show refreshes the adapter only once it exists.
 */
package com.brarilio.pponline.module.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;

public class ListDialog extends AlertDialog {

    private RecyclerView mRecyclerView;
    private ListDialogAdapter mAdapter;
    private List<String> mList;
    private Context mContext;
    private int mItemSize = 0;
    private com.brarilio.pponline.module.listener.OnClickListener<String> mOnClickListener;
    private TextView mTvTitle;

    /**
     * size decides the window height in onCreate and need not equal list.size(). The list is kept
     * by reference, so items added to it later appear after the next show.
     */
    public ListDialog(Context context, int size, List<String> list) {
        super(context, R.style.Dialog_Custom);
        this.mItemSize = size;
        this.mContext = context;
        this.mList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_list);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        // Seven or more items get the fixed dp_390 height, so the list scrolls inside it. For
        // example, a size of 10 is capped, while a size of 3 wraps its content.
        lp.height = mItemSize >= 7 ? (int) mContext.getResources().getDimension(R.dimen.dp_390) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        mTvTitle = findViewById(R.id.dialog_list_tv);
        mRecyclerView = findViewById(R.id.dialog_list_rv);
        mAdapter = new ListDialogAdapter(mContext, mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setOnClickListener(com.brarilio.pponline.module.listener.OnClickListener<String> onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void show() {
        // mAdapter is null until onCreate has run on the first show. Later shows re-read the
        // stored list.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        super.show();
    }

    class ListDialogAdapter extends MultiItemRecycleViewAdapter<String> {

        public ListDialogAdapter(Context context, List<String> data) {
            super(context, data, new MultiItemTypeSupport<String>() {
                @Override
                public int getLayoutId(int itemType) {
                    return R.layout.item_list_dialog_normal;
                }

                @Override
                public int getItemViewType(int position, String s) {
                    return 0;
                }
            });
        }

        @Override
        public void convert(ViewHolderHelper helper, String text) {
            helper.setText(R.id.item_list_dialog_normal_tv, text);
            // The dialog closes only when a listener is set; without one, taps do nothing. The
            // position comes from getAdapterPosition at tap time.
            helper.setOnClickListener(R.id.item_list_dialog_normal_tv, v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(text, R.id.item_list_dialog_normal_tv, helper.getAdapterPosition());
                    dismiss();
                }
            });
        }
    }
}
