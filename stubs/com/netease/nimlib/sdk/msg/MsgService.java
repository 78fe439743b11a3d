// Stand-in for the NetEase IM SDK's MsgService: sending through the IM relay, history, recent contacts, receipts and notifications of the logged-in account (kept in memory per account).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** For setChattingAccount: no session is open. */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    /**
     * Saves the message (status sending) and carries it to the peer (nim/send). The callback gets
     * onSuccess, onFailed(the relay's refusal code, e.g. 20000-20014) or onException (no relay).
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Keeps a message in history without sending it; notify also hands it to observeReceiveMessage. */
    void saveMessageToLocal(IMMessage message, boolean notify);

    /** The session on screen: its incoming messages are not counted unread and raise no notice. */
    void setChattingAccount(String account, SessionTypeEnum type);

    /** Reports a changed status of a kept message to observeMsgStatus. */
    void updateIMMessageStatus(IMMessage message);

    void deleteChattingHistory(IMMessage message);

    void clearChattingHistory(String account, SessionTypeEnum type);

    /** Up to limit messages of the anchor's session older (or newer) than the anchor; anchor time 0 = now. */
    List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** Newest first. */
    List<RecentContact> queryRecentContactsBlock();

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void deleteRecentContact(RecentContact recent);

    void clearUnreadCount(String account, SessionTypeEnum type);

    void clearAllUnreadCount();

    int getTotalUnreadCount();

    /** Tells the peer that this session is read up to the given received message. */
    InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    /** Takes a sent message back: it leaves both sides' history and the peer gets observeRevokeMessage. */
    InvocationFuture<Void> revokeMessage(IMMessage message);

    /** Incoming custom messages are rebuilt through this parser. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
