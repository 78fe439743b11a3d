// Stand-in for NetEase UIKit's RecentCustomization: the text a recent-contacts list shows for a session.
package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public abstract class RecentCustomization {
    public abstract String getDefaultDigest(RecentContact recent);
}
