// Stand-in for NetEase UIKit's UserInfoHelper: names of accounts through the kit's user info provider.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {
    /** The account's name, or the account when it has none. */
    public static String getUserDisplayName(String account) {
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    /** The title of a session with account: "我" for one's own account, else its name. */
    public static String getUserTitleName(String account, SessionTypeEnum type) {
        if (account != null && account.equals(NimUIKit.getAccount())) return "我";
        return getUserDisplayName(account);
    }
}
