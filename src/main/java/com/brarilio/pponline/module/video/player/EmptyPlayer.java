/*
 * Video player view on GSYVideoPlayer that inflates its own layout, shows no gesture dialogs and
 * no tap-to-toggle controls, and drives only three widgets: the start button, the loading
 * indicator and the thumbnail layout. Each changeUiTo* override sets those three visibilities for
 * one playback state. When the loading indicator is an ENDownloadView, the override resets or
 * starts it, and most overrides refresh the start button through updateStartImage, which reads
 * mCurrentState. Clicks and touches are first reported to an optional listener set through
 * setCustomListener, then passed to the base player unchanged.
 */
package com.brarilio.pponline.module.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brarilio.pponline.R;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class EmptyPlayer extends GSYVideoPlayer {

    /**
     * Optional hook told about each click and touch; null means no one is told. It is set only
     * through setCustomListener and never cleared here.
     */
    private com.brarilio.pponline.module.listener.OnClickListener mCustomListener;
    /**
     * Each constructor only forwards to the matching base constructor and sets no field, so
     * mCustomListener starts null.
     */
    public EmptyPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyPlayer(Context context) {
        super(context);
    }

    public EmptyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutId() {
        // The layout must supply the views the base player binds to mStartButton,
        // mLoadingProgressBar and mThumbImageViewLayout, since every state method below toggles
        // them.
        return R.layout.video_layout_empty;
    }


    /**
     * Empty overrides: when the base player calls any of these show or dismiss methods, nothing is
     * shown or dismissed.
     */
    @Override
    protected void showWifiDialog() {

    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {

    }

    @Override
    protected void dismissProgressDialog() {

    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {

    }

    @Override
    protected void dismissVolumeDialog() {

    }

    @Override
    protected void showBrightnessDialog(float percent) {

    }

    @Override
    protected void dismissBrightnessDialog() {

    }

    /**
     * Empty, so a tap toggles no controls; the visible widgets change only through the state
     * methods.
     */
    @Override
    protected void onClickUiToggle() {

    }

    @Override
    protected void hideAllWidget() {
        // Hides all three widgets, including the start button, which every other state method here
        // makes visible or leaves to the loading state.
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        // updateStartImage runs after the visibility changes so the shown button matches
        // mCurrentState; the download view is then reset to its initial form.
        updateStartImage();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
    }

    /**
     * Chooses the button face from mCurrentState. Playing shows the pause form and any other state
     * shows play. A plain ImageView gets its own drawable for the error state, while an ENPlayView
     * shows its paused form for both error and idle. The setDuration value is applied again on
     * each call.
     */
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            // start is called only when the view reports state 0; in any other state the view is
            // left as it is, so repeated calls do not start it again.
            if (enDownloadView.getCurrentState() == 0)
                enDownloadView.start();
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
        updateStartImage();

    }

    @Override
    protected void changeUiToPauseShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
        updateStartImage();
        // Pause also asks the base player to update its pause cover, after the button has switched
        // to the play form.
        updatePauseCover();
    }

    @Override
    protected void changeUiToError() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToCompleteShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        // Complete shows the thumbnail again, as the normal state does, whereas the playing,
        // paused, error and buffering states hide it.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            if (enDownloadView.getCurrentState() == 0)
                enDownloadView.start();
        }
    }


    @Override
    public void onClick(View v) {
        // The listener is called with null and zeros before the base click handling, so it is told
        // before the base player acts; it gets no view or coordinates.
        if (mCustomListener != null) {
            mCustomListener.onClick(null, 0, 0);
        }
        super.onClick(v);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Runs for each event delivered to onTouch, so a gesture made of several events tells the
        // listener several times; the base result is still returned unchanged.
        if (mCustomListener != null) {
            mCustomListener.onClick(null, 0, 0);
        }
        return super.onTouch(view, event);
    }

    /**
     * 开始播放逻辑
     */
    @Override
    public void startPlayLogic() {
        // The callback is told about the thumbnail start, with the source URL and title, before
        // the video is prepared and the base dismiss timer is started.
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
        }
        prepareVideo();
        startDismissControlViewTimer();
    }

    public void setCustomListener(com.brarilio.pponline.module.listener.OnClickListener listener) {
        this.mCustomListener = listener;
    }
}
