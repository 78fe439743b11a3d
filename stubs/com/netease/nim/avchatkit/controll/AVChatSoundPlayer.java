// Stand-in for NetEase AVChatKit's AVChatSoundPlayer: the call tones, as a device without media.
// It keeps which tone (ring or connecting) is on.
package com.netease.nim.avchatkit.controll;

public class AVChatSoundPlayer {
    public enum RingerTypeEnum {
        CONNECTING, RING
    }

    private static final AVChatSoundPlayer INSTANCE = new AVChatSoundPlayer();
    private volatile RingerTypeEnum playing;

    public static AVChatSoundPlayer instance() {
        return INSTANCE;
    }

    public void play(RingerTypeEnum type) {
        playing = type;
    }

    public void stop() {
        playing = null;
    }

    /** The tone on, or null. */
    public RingerTypeEnum getPlaying() {
        return playing;
    }
}
