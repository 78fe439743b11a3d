// Stand-in for NetEase UIKit's BaseMultiItemFetchLoadAdapter: the chat list's adapter.
// Each message is shown by the view holder registered for its attachment class
// (NimUIKit.registerMsgItemViewHolder), tips by the registered tip holder, everything else as text.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Holder> {
    private final List<IMMessage> data;
    private Container container;
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> data, Container container) {
        this.data = data;
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public List<IMMessage> getData() {
        return data;
    }

    private static Class<? extends MsgViewHolderBase> holderOf(IMMessage m) {
        Class<? extends MsgViewHolderBase> c = null;
        MsgAttachment a = m.getAttachment();
        if (m.getMsgType() == MsgTypeEnum.tip) c = NimUIKitImpl.getTipMsgViewHolder();
        else if (a != null) c = NimUIKitImpl.getMsgItemViewHolder(a);
        return c != null ? c : TextViewHolder.class;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> c = holderOf(data.get(position));
        if (!types.contains(c)) types.add(c);
        return types.indexOf(c);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            MsgViewHolderBase h = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            return new Holder(h.create(parent), h);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + types.get(viewType), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.base.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final MsgViewHolderBase base;

        Holder(View itemView, MsgViewHolderBase base) {
            super(itemView);
            this.base = base;
        }
    }

    /** Text, tips without a registered holder, and messages of unknown kind: their content in a bubble. */
    public static class TextViewHolder extends MsgViewHolderBase {
        private TextView text;

        public TextViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int getContentResId() {
            return 0;
        }

        @Override
        protected boolean isMiddleItem() {
            return message != null && message.getMsgType() == MsgTypeEnum.tip;
        }

        @Override
        protected void inflateContentView() {
            text = new TextView(context);
            text.setPadding(dp(10), dp(8), dp(10), dp(8));
            text.setMaxWidth(dp(240));
            contentContainer.addView(text);
        }

        @Override
        protected void bindContentView() {
            boolean tip = message.getMsgType() == MsgTypeEnum.tip;
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(dp(8));
            bubble.setColor(tip ? 0xFFDDDDDD : message.getDirect() == MsgDirectionEnum.Out ? 0xFF9FE658 : Color.WHITE);
            text.setBackground(bubble);
            text.setTextSize(tip ? 12 : 15);
            text.setTextColor(tip ? Color.DKGRAY : Color.BLACK);
            text.setText(message.getContent());
        }
    }
}
