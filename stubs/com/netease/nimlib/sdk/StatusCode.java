// Stand-in for the NetEase IM SDK's StatusCode: the client's login state as AuthServiceObserver.observeOnlineStatus reports it.
package com.netease.nimlib.sdk;

public enum StatusCode {
    /**
     * Lacks the SDK's CONNECTING, SYNCING and FORBIDDEN states.
     */
    UNLOGIN, NET_BROKEN, LOGINING, LOGINED, KICKOUT, PWD_ERROR;

    /** True when the relay refused the login for good (token rejected or taken back): no retry follows. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
