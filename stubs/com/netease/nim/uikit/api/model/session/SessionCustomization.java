// Stand-in for NetEase UIKit's SessionCustomization: how the P2P chat screen is set up.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** Extra input actions of the chat screen. */
    public ArrayList<BaseAction> actions;
    public boolean withSticker;

    /** Results of screens that the chat screen started. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Whether a message may leave the chat screen. */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }
}
