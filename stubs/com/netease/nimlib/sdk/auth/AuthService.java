// Stand-in for the NetEase IM SDK's AuthService: login to and logout from the IM relay (NIMClient implements it).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Checks account and token with the relay (nim/login); on success the client starts receiving. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
