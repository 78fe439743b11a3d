// Stand-in for the NetEase IM SDK's AuthServiceObserver: login state changes (NIMClient implements it).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);

    /** BEGIN_SYNC after a login, SYNC_COMPLETED once the first receive from the relay is done. */
    void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register);
}
