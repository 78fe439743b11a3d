// Stand-in for NetEase UIKit's BaseAction: an extra action of the chat input (the stand-in chat screen shows none).
package com.netease.nim.uikit.business.session.actions;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {
    public abstract void onClick();
}
