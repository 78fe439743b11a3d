/*
 * Renders a tip message as a small label built in code and added to the base holder's content
 * container. Binding only copies the message content into it.
 */
package com.brarilio.pponline.module.nim.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A tip in the chat list (e.g. "有事可直接联系客服", a revoke notice): grey text centred, without
 * avatar.
 */
public class MsgViewHolderTip extends MsgViewHolderBase {
    private TextView mTvTip;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected boolean isMiddleItem() {
        // Asks the base holder to lay this row out as a centred item.
        return true;
    }

    @Override
    protected void inflateContentView() {
        mTvTip = new TextView(context);
        mTvTip.setTextSize(12);
        mTvTip.setTextColor(Color.WHITE);
        mTvTip.setGravity(Gravity.CENTER);
        mTvTip.setPadding(dp(8), dp(4), dp(8), dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        // A translucent black (alpha 0x66) rounded background keeps the white text readable over
        // the chat background.
        background.setColor(0x66000000);
        mTvTip.setBackground(background);
        contentContainer.addView(mTvTip);
    }

    @Override
    protected void bindContentView() {
        mTvTip.setText(message.getContent());
    }
}
