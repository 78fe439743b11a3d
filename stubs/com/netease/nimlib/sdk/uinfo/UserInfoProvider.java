// Stand-in for the NetEase IM SDK's UserInfoProvider: where the SDK and the UIKit get names for accounts (SDKOptions.userInfoProvider).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
