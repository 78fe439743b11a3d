/*
 * One shared instance holds three IM observers, and each posts the total unread count. init(true)
 * registers them and init(false) removes them. Both calls must go through this instance, because
 * removal needs the same observer objects that were registered.
 */
package com.brarilio.pponline.module.nim;

import com.brarilio.pponline.rx.RxBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * The app-wide IM observers: the total unread count goes to the main screen's message tab (bus
 * tag HOME_CURRENT_TAB_MESSAGE_UNREAD, an Integer) whenever a conversation changes or is deleted,
 * and on login and logout.
 */
public class NIMInitManager {
    /**
     * MainActivity.HOME_CURRENT_TAB_MESSAGE_UNREAD.
     */
    private static final String EVENT_UNREAD = "HOME_CURRENT_TAB_MESSAGE_UNREAD";
    /**
     * Created eagerly with the class, so the observer fields stay the same objects for every init
     * call.
     */
    private static final NIMInitManager INSTANCE = new NIMInitManager();

    private final Observer<List<RecentContact>> recentObserver = recents -> postUnread();
    private final Observer<RecentContact> deletedObserver = recent -> postUnread();
    private final Observer<StatusCode> statusObserver = code -> {
        // Other status changes, such as connecting, are ignored.
        if (code == StatusCode.LOGINED || code == StatusCode.UNLOGIN) postUnread();
    };

    public static NIMInitManager getInstance() {
        return INSTANCE;
    }

    public void init(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
    }

    private void postUnread() {
        // The count is read when the event fires; for example, 3 unread in one chat and 2 in
        // another posts 5.
        RxBus.getInstance().post(EVENT_UNREAD, NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }
}
