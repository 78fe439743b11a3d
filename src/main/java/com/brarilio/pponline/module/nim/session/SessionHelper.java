/*
 * Configures the NetEase IM UI kit for one-to-one chat. init runs every registration step in a
 * fixed sequence: the custom attachment parser, message view holders, the avatar click listener,
 * the revoke filter and the revoke observer, and finally the P2P session and recent-contact
 * customizations. Both customizations are built lazily and cached in static fields, so every call
 * to init hands the kit the same two objects. startP2PSession is the entry point other screens use
 * to open a chat, and it refuses to open one with the logged-in account itself.
 */
package com.brarilio.pponline.module.nim.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brarilio.pponline.module.nim.DemoCache;
import com.brarilio.pponline.module.nim.extension.CustomAttachParser;
import com.brarilio.pponline.module.nim.extension.GiftAttachment;
import com.brarilio.pponline.module.nim.viewholder.MsgGiftViewHolder;
import com.brarilio.pponline.module.nim.viewholder.MsgViewHolderAVChat;
import com.brarilio.pponline.module.nim.viewholder.MsgViewHolderTip;
import com.brarilio.pponline.rx.RxBus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;

public class SessionHelper {
    /**
     * Cached recent-contact customization; null until getRecentCustomization first runs, then
     * reused for the life of the process.
     */
    private static RecentCustomization recentCustomization;
    /**
     * Cached P2P session customization, created on first use by getP2pCustomization.
     */
    private static SessionCustomization p2pCustomization;

    public static void init() {
        // Registers CustomAttachParser with the SDK message service so custom attachments such as
        // GiftAttachment can be decoded. The view holders registered next are looked up by those
        // attachment classes.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerViewHolders();
        setSessionListener();
        registerMsgRevokeFilter();
        registerMsgRevokeObserver();
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        NimUIKit.setRecentCustomization(getRecentCustomization());
    }

    /**
     * 启动聊天
     *
     * @param context   上下文
     * @param sessionId 对方帐号
     */
    public static void startP2PSession(Context context, String sessionId) {
        // Delegates to the three-argument overload with a null message.
        startP2PSession(context, sessionId, null);
    }
    /**
     * 启动聊天
     *
     * @param context   上下文
     * @param sessionId 对方帐号
     * @param infoBean  消息的具体信息
     */
    public static void startP2PSession(Context context, String sessionId, IMMessage infoBean) {
        // Opens the chat only when sessionId differs from the current account in DemoCache; asking
        // to chat with yourself does nothing.
        if (!DemoCache.getAccount().equals(sessionId))
            NimUIKit.startP2PSession(context, sessionId, infoBean);
    }
    public static final boolean USE_LOCAL_ANTISPAM = false;

    private static SessionCustomization getP2pCustomization() {
        // Built once; later calls return the same instance, so fields set below persist.
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public boolean isAllowSendMessage(final IMMessage message) {
                    // Each outgoing message is checked by checkLocalAntiSpam, which returns true
                    // for every message, so nothing is blocked locally.
                    return SessionHelper.checkLocalAntiSpam(message);
                }
            };

            // An empty action list is assigned, so this customization contributes no actions of
            // its own.
            ArrayList<BaseAction> actions = new ArrayList<>();
            p2pCustomization.actions = actions;

            p2pCustomization.withSticker = true;
        }

        return p2pCustomization;
    }

    // 最近联系人列表订制
    private static RecentCustomization getRecentCustomization() {
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization() {
                @Override
                public String getDefaultDigest(RecentContact recent) {
                    // Only avchat records get a custom digest. Every other message type falls
                    // through to the kit's default digest.
                    switch (recent.getMsgType()) {
                        case avchat:
                            //附件
                            AVChatAttachment attachment = (AVChatAttachment)recent.getAttachment();
                            // The missed-call text is used only when the record was not sent from
                            // the current account. For example, an incoming missed video call
                            // yields "[未接视频电话]"; any non-video type reads as audio.
                            if (attachment.getState() == AVChatRecordState.Missed && !recent.getFromAccount().equals(NimUIKit.getAccount())) {
                                StringBuilder builder = new StringBuilder("[未接");
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    builder.append("视频电话]");
                                } else {
                                    builder.append("音频电话]");
                                }
                                return builder.toString();
                            }
                            // A successful call shows its type label followed by the duration
                            // formatted by TimeUtil.secToTime.
                            if (attachment.getState() == AVChatRecordState.Success) {
                                StringBuilder builder = new StringBuilder();
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    builder.append("[视频电话]: ");
                                } else {
                                    builder.append("[音频电话]: ");
                                }

                                return builder.append(TimeUtil.secToTime(attachment.getDuration())).toString();
                            } else {
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    return "[视频电话]";
                                } else {
                                    return "[音频电话]";
                                }
                            }
                        default:
                            return super.getDefaultDigest(recent);
                    }

                }
            };
        }
        return recentCustomization;
    }

    /**
     * 注册已各种相应的holer
     */
    private static void registerViewHolders() {
        //音视频聊天
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderAVChat.class);
        //礼物
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgGiftViewHolder.class);
        //提示
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
    }

    /**
     * 设置会话中点击事件的响应处理
     */
    private static void setSessionListener() {
        // Only onAvatarClicked has behaviour; the other two callbacks are no-ops.
        SessionEventListener listener = new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                //点击了某一条消息的头像。
                if (message.getDirect() == MsgDirectionEnum.In) {
                    // Fires only for incoming messages, so tapping your own avatar does nothing.
                    // The session id, which is the peer's account in a P2P chat, is posted on
                    // RxBus under "EVENT_PORTRAIT_CLICK" for whatever subscriber handles it.
                    RxBus.getInstance().post("EVENT_PORTRAIT_CLICK",message.getSessionId());
                }

            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {

            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }
        };
        NimUIKit.setSessionListener(listener);
    }

    /**
     * 消息撤回过滤器
     */
    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Returns true for AV chat attachments; instanceof is already false for null.
                if (message.getAttachment()!=null&&message.getAttachment() instanceof AVChatAttachment){
                    return true;
                }
                // Also returns true for messages whose session is the current account; all other
                // messages return false.
                if (DemoCache.getAccount().equals(message.getSessionId())) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 在消息表中添加一条消息提醒
     */
    private static void registerMsgRevokeObserver() {
        // The second argument true registers the observer. Nothing in this class ever unregisters
        // it.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(),true);
    }

    /**
     * 消息发送之前在本地的过滤一下
     */
    private static boolean checkLocalAntiSpam(IMMessage message) {
        // Unconditionally returns true, which is what isAllowSendMessage passes on.
        return true;
    }

}
