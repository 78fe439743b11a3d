// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry: one player plays at a time;
// starting another stops the one before, and releaseAllVideos stops the one playing.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The library's manager is a singleton from instance() that owns the media player, and it has no
 * takeOver or leave.
 */
public class GSYVideoManager {
    private static GSYVideoPlayer sCurrent;

    /** Called by a player as it starts preparing: the one playing before is released. */
    public static void takeOver(GSYVideoPlayer player) {
        if (sCurrent != null && sCurrent != player) sCurrent.release();
        sCurrent = player;
    }

    /** Called by a player as it is released. */
    public static void leave(GSYVideoPlayer player) {
        if (sCurrent == player) sCurrent = null;
    }

    public static void releaseAllVideos() {
        if (sCurrent != null) sCurrent.release();
        sCurrent = null;
    }
}
