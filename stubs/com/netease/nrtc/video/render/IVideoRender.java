// Stand-in for NetEase NRTC's IVideoRender: a view that shows a video stream (the stand-in has no media, so nothing is drawn).
package com.netease.nrtc.video.render;

public interface IVideoRender {
    /** The account whose stream this render is set up for, or null. */
    String getAccount();

    void setAccount(String account);
}
