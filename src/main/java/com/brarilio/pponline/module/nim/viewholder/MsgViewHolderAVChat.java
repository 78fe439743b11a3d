/*
 * Shows a call-record message as one text bubble built in code. inflateContentView adds a TextView
 * to the base holder's content container. Each bind recolours the bubble by message direction and
 * writes the call kind and outcome taken from the AVChatAttachment.
 */
package com.brarilio.pponline.module.nim.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

/**
 * A call record in the chat list: "视频通话 时长 01:15", "未接听", "已拒绝" or "已取消".
 */
public class MsgViewHolderAVChat extends MsgViewHolderBase {
    private TextView mTvRecord;

    public MsgViewHolderAVChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // No layout id is given; the view is built in inflateContentView instead.
        return 0;
    }

    @Override
    protected void inflateContentView() {
        mTvRecord = new TextView(context);
        mTvRecord.setTextSize(15);
        mTvRecord.setTextColor(Color.BLACK);
        mTvRecord.setPadding(dp(10), dp(8), dp(10), dp(8));
        contentContainer.addView(mTvRecord);
    }

    @Override
    protected void bindContentView() {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        boolean in = message.getDirect() == MsgDirectionEnum.In;
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(dp(8));
        // Incoming bubbles are white and outgoing ones green (0xFF9FE658); a new drawable is made
        // on each bind.
        bubble.setColor(in ? Color.WHITE : 0xFF9FE658);
        mTvRecord.setBackground(bubble);
        // Any type other than VIDEO is labelled as a voice call.
        String kind = attachment.getType() == AVChatType.VIDEO ? "视频通话" : "语音通话";
        String state;
        if (attachment.getState() == AVChatRecordState.Success) {
            // secToTime formats a count of seconds: a duration of 75, for example, gives the 01:15
            // shown in the class comment.
            state = "时长 " + TimeUtil.secToTime(attachment.getDuration());
        } else if (attachment.getState() == AVChatRecordState.Rejected) {
            state = "已拒绝";
        } else {
            // Every other state is worded by direction: an incoming call was not answered, and an
            // outgoing one was cancelled.
            state = in ? "未接听" : "已取消";
        }
        mTvRecord.setText(kind + " " + state);
    }
}
