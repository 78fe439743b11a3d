/*
 * Drives one call's AVChatManager calls and keeps the state around them. The call data comes from
 * the constructor for an incoming call, or from doCalling's success for an outgoing one. receive,
 * hangUp and the video toggles all use its chat id, so they skip their SDK call while it is null.
 * hangUp and onHangUp share mEnded: whichever runs first stops the ringtone and ends the call, and
 * the other then returns at once. A successful answer sets isCallEstablish, which gates pausing
 * and resuming local video; the time base and recording flag are only stored for callers.
 */
package com.brarilio.pponline.module.nim.module.av.controller;

import android.content.Context;
import android.widget.Toast;

import com.netease.nim.avchatkit.controll.AVChatSoundPlayer;
import com.netease.nim.avchatkit.module.AVChatControllerCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One video call of the call screens: places, answers and ends it through AVChatManager, and says
 * why a call ended. Exit codes (hangUp, onHangUp, showQuitToast): 2 hang-up, 5 rejected, 6 busy,
 * 10 connection failed, 14 invalid call, 19 connection timed out, 20 not answered.
 */
public class PPAVChatController {
    /**
     * Set once both sides are in the call.
     */
    public AtomicBoolean isCallEstablish = new AtomicBoolean(false);

    private final Context mContext;
    private AVChatData mAvChatData;
    private long mTimeBase;
    /**
     * Only stored and read back; nothing in this class starts or stops a recording.
     */
    private boolean mRecording;
    /**
     * The call has been ended on this side; later hang-ups do nothing.
     */
    private boolean mEnded;

    public PPAVChatController(Context context, AVChatData avChatData) {
        mContext = context;
        mAvChatData = avChatData;
    }

    /**
     * Calls account. A refusal of the server (20000-20014) reaches the callback as its code.
     */
    public void doCalling(String account, AVChatType type, AVChatControllerCallback<AVChatData> callback) {
        // call2 replies asynchronously. On success the returned data replaces mAvChatData, so
        // later hangUp and video commands address the new chat id. A refusal passes on the SDK
        // code, and an exception passes on -1.
        AVChatManager.getInstance().call2(account, type, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                mAvChatData = data;
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code, "呼叫失败");
            }

            @Override
            public void onException(Throwable exception) {
                callback.onFailed(-1, "呼叫失败：" + exception.getMessage());
            }
        });
    }

    /**
     * Answers the incoming call.
     */
    public void receive(AVChatType type, AVChatControllerCallback<Void> callback) {
        // The ringtone stops before the null check, so it also goes quiet when there is no call to
        // answer.
        AVChatSoundPlayer.instance().stop();
        if (mAvChatData == null) {
            callback.onFailed(-1, "没有来电");
            return;
        }
        AVChatManager.getInstance().accept2(mAvChatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                // Marks the call established so that setLocalVideo will act from now on.
                isCallEstablish.set(true);
                callback.onSuccess(null);
            }

            @Override
            public void onFailed(int code) {
                // A failed answer shows the connection-failed text before the caller hears of it.
                showQuitToast(10);
                callback.onFailed(code, "接听失败");
            }

            @Override
            public void onException(Throwable exception) {
                showQuitToast(10);
                callback.onFailed(-1, "接听失败：" + exception.getMessage());
            }
        });
    }

    public void setAvChatData(AVChatData avChatData) {
        mAvChatData = avChatData;
    }

    public AVChatData getAvChatData() {
        return mAvChatData;
    }

    /**
     * Ends the call from this side (hang up, reject or cancel); a type other than 2 is also said.
     */
    public void hangUp(int type) {
        // The first of hangUp and onHangUp wins; a second call to either returns here without
        // touching the SDK or showing a toast.
        if (mEnded) return;
        mEnded = true;
        AVChatSoundPlayer.instance().stop();
        // Without call data nothing reaches the server, but the call is still marked ended here.
        // The callback is null, so the outcome of hangUp2 is not observed.
        if (mAvChatData != null) AVChatManager.getInstance().hangUp2(mAvChatData.getChatId(), null);
        // Code 2 would show the text for the other side hanging up, which does not fit a hang-up
        // from this side, so that toast is skipped; hangUp(5), for example, shows the rejected
        // text.
        if (type != 2) showQuitToast(type);
    }

    /**
     * The other side ended the call.
     */
    public void onHangUp(int type) {
        if (mEnded) return;
        mEnded = true;
        AVChatSoundPlayer.instance().stop();
        // Every code is passed on here, so 2 shows the other-side hang-up text.
        showQuitToast(type);
    }

    public void switchCamera() {
        AVChatManager.getInstance().switchCamera();
    }

    /**
     * The screen went to the background: the camera stops and the peer is told.
     */
    public void pauseVideo() {
        setLocalVideo(false);
    }

    public void resumeVideo() {
        setLocalVideo(true);
    }

    private void setLocalVideo(boolean on) {
        AVChatManager manager = AVChatManager.getInstance();
        // Returns early before the call is established, after it ended, without call data, or when
        // the mute state already matches. Repeated pause or resume calls therefore send no
        // duplicate command. For example, pauseVideo while already muted: isLocalVideoMuted() is
        // true and !on is true, so nothing happens.
        if (!isCallEstablish.get() || mEnded || mAvChatData == null || manager.isLocalVideoMuted() == !on) return;
        // The camera is muted first, then the peer is told with NOTIFY_VIDEO_OFF or
        // NOTIFY_VIDEO_ON; the command's callback is null.
        manager.muteLocalVideo(!on);
        manager.sendControlCommand(mAvChatData.getChatId(),
                on ? AVChatControlCommand.NOTIFY_VIDEO_ON : AVChatControlCommand.NOTIFY_VIDEO_OFF, null);
    }

    /**
     * SystemClock.elapsedRealtime() when the call started, 0 before.
     */
    public long getTimeBase() {
        return mTimeBase;
    }

    public void setTimeBase(long timeBase) {
        mTimeBase = timeBase;
    }

    public void setRecording(boolean recording) {
        mRecording = recording;
    }

    public boolean isRecording() {
        return mRecording;
    }

    /**
     * Any code outside the seven listed, such as -1 or 0, hits default and shows nothing.
     */
    public void showQuitToast(int code) {
        String text;
        switch (code) {
            case 2:
                text = "对方已挂断";
                break;
            case 5:
                text = "对方拒绝接听";
                break;
            case 6:
                text = "对方正忙";
                break;
            case 10:
                text = "连接失败，通话结束";
                break;
            case 14:
                text = "无效的通话";
                break;
            case 19:
                text = "连接超时";
                break;
            case 20:
                text = "无人接听，通话结束";
                break;
            default:
                return;
        }
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
