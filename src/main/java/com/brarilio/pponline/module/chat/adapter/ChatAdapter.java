/*
 * Shows a chat as rows of five kinds, picked by each ChatItem's itemType. The MultiItemTypeSupport
 * given to the superclass maps that type to a row layout. convert then switches on the holder's
 * layout id to fill the row. Rows for sent messages use the logged-in user's portrait from
 * DataCenter, while received rows use ChatActivity.sMsgPortrait. Both portraits are prefixed with
 * the login result's domain.
 */
package com.brarilio.pponline.module.chat.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ChatItem;
import com.brarilio.pponline.module.chat.ChatActivity;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.io.File;
import java.util.List;

/**
 * 聊天
 */
public class ChatAdapter extends MultiItemRecycleViewAdapter<ChatItem> {

    /**
     * These values are stored in ChatItem.itemType and map one to one to layouts in the
     * constructor, so they must stay distinct.
     */
    public static final int ITEM_TIME = 120;
    public static final int ITEM_RECEIVE=121;
    public static final int ITEM_SEND=122;
    public static final int ITEM_RECEIVE_IMG =123;
    public static final int ITEM_SEND_IMG =124;

    @Override
    public void convert(ViewHolderHelper helper, ChatItem t) {

        int position=getPosition(helper);
        // Matches on the layout id rather than the item type. A layout id not listed here leaves
        // the row unfilled.
        switch (helper.getLayoutId()) {
            case R.layout.item_chat_receive:
                setItemValuesReceive(helper, t,position);
                break;
            case R.layout.item_chat_receive_img:
                setItemValuesReceiveImg(helper, t, position);
                break;
            case R.layout.item_chat_send:
                setItemValuesSend(helper, t, position);

                break;
            case R.layout.item_chat_send_img:
                setItemValuesSendImg(helper, t, position);
                break;
            case R.layout.item_chat_time:
                setItemValuesTime(helper, t, position);

                break;
        }
    }

    private void setItemValuesSendImg(ViewHolderHelper helper, ChatItem t, int position) {
        // The portrait is skipped when empty, so no image request is made for the bare domain.
        if (!TextUtils.isEmpty(DataCenter.getInstance().getPortrait())) {
            helper.setImageRoundUrl(R.id.item_chat_send_img_iv_portrait,
                    DataCenter.getInstance().getLoginResultBean().domain + DataCenter.getInstance().getPortrait());
        }

        // For a sent image, msg holds a local file path, and the picture is loaded from disk
        // rather than the server.
        helper.setImageFile(R.id.item_chat_send_img_iv_content,new File(t.msg));
    }

    private void setItemValuesReceiveImg(ViewHolderHelper helper, ChatItem t, int position) {
        if (!TextUtils.isEmpty(ChatActivity.sMsgPortrait)) {
            helper.setImageRoundUrl(R.id.item_chat_receive_img_iv_portrait,
                    DataCenter.getInstance().getLoginResultBean().domain + ChatActivity.sMsgPortrait);
        }

        // For a received image, msg is joined to the domain by plain concatenation. msg must
        // therefore supply any separator the domain lacks, for example domain "host/" plus
        // "a.jpg".
        helper.setImageUrl(R.id.item_chat_receive_img_iv_content,
                DataCenter.getInstance().getLoginResultBean().domain+t.msg);
    }

    private void setItemValuesSend(ViewHolderHelper helper, ChatItem t, int position) {
        if (!TextUtils.isEmpty(DataCenter.getInstance().getPortrait())) {
            helper.setImageRoundUrl(R.id.item_chat_send_iv,
                    DataCenter.getInstance().getLoginResultBean().domain + DataCenter.getInstance().getPortrait());
        }

        // A null item or an empty message leaves the text view as it was.
        if(t!=null && !TextUtils.isEmpty(t.msg))
            helper.setText(R.id.item_chat_send_tv_msg,t.msg);
    }

    private void setItemValuesReceive(ViewHolderHelper helper, ChatItem t, int position) {
        if (!TextUtils.isEmpty(ChatActivity.sMsgPortrait)) {
            helper.setImageRoundUrl(R.id.item_chat_send_iv,
                    DataCenter.getInstance().getLoginResultBean().domain + ChatActivity.sMsgPortrait);
        }

        if(t!=null && !TextUtils.isEmpty(t.msg))
            helper.setText(R.id.item_chat_receive_tv_msg,t.msg);
    }

    /**
     * Time rows show msg as given, with no formatting done here.
     */
    private void setItemValuesTime(ViewHolderHelper helper, ChatItem t, int position) {
        if(t!=null && !TextUtils.isEmpty(t.msg))
            helper.setText(R.id.item_chat_time_tv,t.msg);
    }

    public ChatAdapter(Context context, List<ChatItem> mDatas) {
        super(context, mDatas, new MultiItemTypeSupport<ChatItem>() {
            @Override
            public int getItemViewType(int position, ChatItem chatItem) {
                // The view type is itemType itself, so a row's type comes entirely from the data.
                return chatItem.itemType;
            }

            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case ITEM_TIME:
                        return R.layout.item_chat_time;
                    case ITEM_RECEIVE:
                        return R.layout.item_chat_receive;
                    case ITEM_RECEIVE_IMG:
                        return R.layout.item_chat_receive_img;
                    case ITEM_SEND:
                        return R.layout.item_chat_send;
                    case ITEM_SEND_IMG:
                        return R.layout.item_chat_send_img;
                }
                // An itemType outside the five constants yields layout 0.
                return 0;
            }
        });
    }
}
