// Stand-in for NetEase UIKit's MsgViewHolderBase: one row of a chat list, built in code.
// Avatar, content and read mark; a subclass fills the content from its layout
// (getContentResId) or in code (contentContainer).
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    /** The row. */
    protected View view;
    /** Holds the content (the inflated getContentResId layout, or views a subclass adds). */
    protected FrameLayout contentContainer;
    private LinearLayout row, column;
    private ImageView avatarLeft, avatarRight;
    private TextView readMark;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** The content layout, or 0 when inflateContentView builds it in contentContainer. */
    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** Centred without avatar (tips). */
    protected boolean isMiddleItem() {
        return false;
    }

    protected final View findViewById(int id) {
        return view.findViewById(id);
    }

    protected int dp(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Builds the row for parent (called by the adapter). */
    public final View create(ViewGroup parent) {
        context = parent.getContext();
        row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(dp(10), dp(6), dp(10), dp(6));
        avatarLeft = avatar();
        avatarRight = avatar();
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        contentContainer = new FrameLayout(context);
        column.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        readMark = new TextView(context);
        readMark.setTextSize(11);
        readMark.setTextColor(Color.GRAY);
        readMark.setOnClickListener(v -> {
            SessionEventListener l = NimUIKitImpl.getSessionListener();
            if (l != null) l.onAckMsgClicked(context, message);
        });
        column.addView(readMark, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(dp(8), 0, dp(8), 0);
        row.addView(avatarLeft);
        row.addView(column, lp);
        row.addView(avatarRight);
        view = row;
        if (getContentResId() != 0) LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        return row;
    }

    private ImageView avatar() {
        ImageView v = new ImageView(context);
        v.setImageResource(android.R.drawable.sym_def_app_icon);
        v.setLayoutParams(new LinearLayout.LayoutParams(dp(40), dp(40)));
        v.setOnClickListener(x -> {
            SessionEventListener l = NimUIKitImpl.getSessionListener();
            if (l != null) l.onAvatarClicked(context, message);
        });
        v.setOnLongClickListener(x -> {
            SessionEventListener l = NimUIKitImpl.getSessionListener();
            if (l != null) l.onAvatarLongClicked(context, message);
            return l != null;
        });
        return v;
    }

    /** Shows m in this row (called by the adapter). */
    public final void bind(IMMessage m) {
        message = m;
        boolean middle = isMiddleItem(), in = m.getDirect() == MsgDirectionEnum.In;
        int gravity = middle ? Gravity.CENTER_HORIZONTAL : in ? Gravity.START : Gravity.END;
        row.setGravity(gravity);
        column.setGravity(gravity);
        avatarLeft.setVisibility(!middle && in ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !in ? View.VISIBLE : View.GONE);
        String mark = middle || in ? null : m.getStatus() == MsgStatusEnum.fail ? "发送失败"
                : m.getStatus() == MsgStatusEnum.sending ? "发送中" : m.isRemoteRead() ? "已读" : null;
        readMark.setText(mark);
        readMark.setVisibility(mark == null ? View.GONE : View.VISIBLE);
        bindContentView();
    }
}
