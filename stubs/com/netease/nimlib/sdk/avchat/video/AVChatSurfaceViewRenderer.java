// Stand-in for the NetEase IM SDK's AVChatSurfaceViewRenderer: a plain SurfaceView that the call screen places as a video render (no media is drawn).
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.view.SurfaceView;

import com.netease.nrtc.video.render.IVideoRender;

public class AVChatSurfaceViewRenderer extends SurfaceView implements IVideoRender {
    private String account;

    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public void setAccount(String account) {
        this.account = account;
    }
}
