// Stand-in for the app's customised NetEase UIKit MessageListPanelEx: the chat page's message list.
// It shows the session's history in the page's RecyclerView (id messageListView, else one it adds to rootView),
// appends sent and received messages, shows send states and read receipts, sends receipts, and hands incoming gifts
// to the gift-in listener.
package com.netease.nim.uikit.business.session.module.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarilio.pponline.module.nim.extension.GiftAttachment;
import com.brarilio.pponline.module.nim.module.p2p.event.OnGiftInListener;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelEx {
    private static final int LOAD_LIMIT = 100;
    private Container container;
    private final boolean recordOnly;
    private final RecyclerView listView;
    private final List<IMMessage> items = new ArrayList<>();
    private final BaseMultiItemFetchLoadAdapter adapter;
    private OnGiftInListener giftInListener;
    private IMMessage lastReceipted;
    private final Observer<RevokeMsgNotification> revokeObserver = n -> {
        if (items.remove(n.getMessage())) refreshMessageList();
    };
    private final Observer<IMMessage> statusObserver = m -> {
        if (items.contains(m)) refreshMessageList();
    };

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        this.recordOnly = recordOnly;
        Context context = container.activity;
        int id = context.getResources().getIdentifier("messageListView", "id", context.getPackageName());
        View found = id == 0 ? null : rootView.findViewById(id);
        if (found instanceof RecyclerView) {
            listView = (RecyclerView) found;
        } else {
            listView = new RecyclerView(context);
            ((ViewGroup) rootView).addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LinearLayoutManager layout = new LinearLayoutManager(context);
        layout.setStackFromEnd(true);
        listView.setLayoutManager(layout);
        adapter = new BaseMultiItemFetchLoadAdapter(items, container);
        listView.setAdapter(adapter);
        listView.setOnTouchListener((v, e) -> {
            container.proxy.shouldCollapseInputPanel();
            return false;
        });
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        load(anchor);
    }

    /** Incoming gifts (GiftAttachment from the peer) go to listener as well as into the list. */
    public void setGiftInListener(OnGiftInListener listener) {
        giftInListener = listener;
    }

    /** Shows container's session from history again (around anchor when not null). */
    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        adapter.setContainer(container);
        load(anchor);
    }

    private void load(IMMessage anchor) {
        MsgService service = NIMClient.getService(MsgService.class);
        IMMessage from = anchor != null ? anchor : MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        items.clear();
        items.addAll(service.queryMessageListExBlock(from, QueryDirectionEnum.QUERY_OLD, LOAD_LIMIT, true));
        if (anchor != null) {
            items.add(anchor);
            items.addAll(service.queryMessageListExBlock(anchor, QueryDirectionEnum.QUERY_NEW, LOAD_LIMIT, true));
        }
        refreshMessageList();
        scrollToBottom();
    }

    private boolean inSession(IMMessage m) {
        return container.account.equals(m.getSessionId()) && m.getSessionType() == container.sessionType;
    }

    /** Appends the messages of this session that are new to the list; incoming gifts also go to the gift-in listener. */
    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage m : messages) {
            if (!inSession(m) || items.contains(m)) continue;
            items.add(m);
            added = true;
            if (giftInListener != null && m.getDirect() == MsgDirectionEnum.In && m.getAttachment() instanceof GiftAttachment) {
                giftInListener.onGiftIn((GiftAttachment) m.getAttachment());
            }
        }
        if (added) {
            refreshMessageList();
            scrollToBottom();
        }
    }

    /** Appends a message that this page sent (or saved). */
    public void onMsgSend(IMMessage message) {
        if (!inSession(message) || items.contains(message)) return;
        items.add(message);
        refreshMessageList();
        scrollToBottom();
    }

    /** Tells the peer that the newest received message on the list is read. */
    public void sendReceipt() {
        if (!NimUIKitImpl.getOptions().shouldHandleReceipt || recordOnly) return;
        for (int i = items.size() - 1; i >= 0; i--) {
            IMMessage m = items.get(i);
            if (m.getDirect() != MsgDirectionEnum.In) continue;
            if (!m.equals(lastReceipted)) {
                lastReceipted = m;
                NIMClient.getService(MsgService.class).sendMessageReceipt(container.account, m);
            }
            return;
        }
    }

    /** The peer's receipt arrived: shows the read marks. */
    public void receiveReceipt() {
        refreshMessageList();
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) listView.scrollToPosition(items.size() - 1);
    }

    /** A chat (not a read-only record). */
    public boolean isSessionMode() {
        return !recordOnly;
    }

    public void onResume() {
        refreshMessageList();
        sendReceipt();
    }

    public void onPause() {
        listView.stopScroll();
    }

    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
    }

    /** Nothing of the list's own is open, so the page may close. */
    public boolean onBackPressed() {
        return true;
    }

    /** The list starts no screens of its own, so it has no results to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public List<IMMessage> getMessages() {
        return items;
    }
}
