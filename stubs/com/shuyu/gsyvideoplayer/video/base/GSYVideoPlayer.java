// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry: a player view with no
// decoding. It goes normal -> preparing -> playing -> pause -> complete (or error for a local file that isn't
// there) on the main looper and reports each step to the VideoAllCallBack; the length comes from the media's
// metadata (MediaMetadataRetriever) when it can be read, else playing lasts until paused or released.
// getLayoutId() may name a layout with the ids "start", "loading" and "thumb" (a ViewGroup); what it lacks is
// built in code.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.HashMap;

/**
 * Extends FrameLayout directly; in the library it sits atop GSYBaseVideoPlayer,
 * GSYVideoControlView and GSYVideoView, which hold the media player, the states and the controls.
 */
public abstract class GSYVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    /**
     * The library spells this CURRENT_STATE_PREPAREING and also has a buffering state,
     * CURRENT_STATE_PLAYING_BUFFERING_START, which nothing sets here.
     */
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 3;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 4;
    public static final int CURRENT_STATE_ERROR = 5;

    protected View mStartButton, mLoadingProgressBar, mThumbImageView;
    protected ViewGroup mThumbImageViewLayout;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected VideoAllCallBack mVideoAllCallBack;
    protected String mOriginUrl, mUrl, mTitle;
    protected boolean mCache, mIfCurrentIsFullscreen, mIsTouchWiget = true, mAutoFullWithSize;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCompletion = this::onAutoCompletion;
    private final Runnable mDismissControl = () -> {
        if (mCurrentState == CURRENT_STATE_PLAYING) hideAllWidget();
    };
    /**
     * mPosition is elapsed play time by the uptime clock, advanced only on pause; the library's
     * getCurrentPositionWhenPlaying and getDuration have no counterpart here.
     */
    private long mDuration, mPosition, mPlayingSince;
    private boolean mPauseBeforePrepared;

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = Boolean.TRUE.equals(fullFlag);
        init();
    }

    public GSYVideoPlayer(Context context) {
        super(context);
        init();
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** The player's layout, or 0 for the widgets built in code. */
    public abstract int getLayoutId();

    private void init() {
        if (getLayoutId() != 0) View.inflate(getContext(), getLayoutId(), this);
        mThumbImageViewLayout = (ViewGroup) find("thumb");
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new FrameLayout(getContext());
            addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mStartButton = find("start");
        if (mStartButton == null) {
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            mStartButton = new ImageView(getContext());
            addView(mStartButton, new LayoutParams(size, size, Gravity.CENTER));
        }
        mLoadingProgressBar = find("loading");
        if (mLoadingProgressBar == null) {
            mLoadingProgressBar = new ProgressBar(getContext());
            addView(mLoadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mStartButton.setOnClickListener(this);
        mThumbImageViewLayout.setOnClickListener(this);
        setOnClickListener(this);
        setOnTouchListener(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private View find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        release();
        mOriginUrl = mUrl = url;
        // Only stored: nothing here caches, whereas the library caches the stream while playing
        // when this is true.
        mCache = cacheWithPlay;
        mTitle = title;
        return !TextUtils.isEmpty(url);
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        // Only stored; the library uses it to choose a portrait or landscape fullscreen by the
        // video's size.
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        // Only stored: no gesture code reads it here, while the library turns its seek, volume and
        // brightness gestures on or off by it.
        mIsTouchWiget = isTouchWiget;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Preparing or playing (a paused video is not). */
    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPARING || mCurrentState == CURRENT_STATE_PLAYING;
    }

    public void startPlayLogic() {
        if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
        prepareVideo();
        startDismissControlViewTimer();
    }

    /** From the start: the player takes over from any other, and is prepared on the next turn of the looper. */
    protected void prepareVideo() {
        GSYVideoManager.takeOver(this);
        mHandler.removeCallbacks(mCompletion);
        mPosition = 0;
        mPauseBeforePrepared = false;
        setStateAndUi(CURRENT_STATE_PREPARING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        mHandler.post(this::onPrepared);
    }

    private void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPARING) return;
        Uri uri = Uri.parse(mUrl == null ? "" : mUrl);
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.getScheme() == null ? mUrl : null;
        // Only a local path is checked: a remote url that cannot be read still plays, with length
        // 0 and so no end, where the library's player would report onPlayError.
        if (TextUtils.isEmpty(mUrl) || path != null && !new File(path).exists()) {
            GSYVideoManager.leave(this);
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            return;
        }
        mDuration = readDuration(path);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        if (mPauseBeforePrepared) setStateAndUi(CURRENT_STATE_PAUSE);
        else startPlaying();
    }

    private long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path != null) retriever.setDataSource(path);
            else retriever.setDataSource(mUrl, new HashMap<>());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void startPlaying() {
        mPlayingSince = SystemClock.uptimeMillis();
        if (mDuration > 0) mHandler.postDelayed(mCompletion, Math.max(0, mDuration - mPosition));
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    private void onAutoCompletion() {
        mPosition = mDuration;
        GSYVideoManager.leave(this);
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPARING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            mHandler.removeCallbacks(mCompletion);
            mPosition += SystemClock.uptimeMillis() - mPlayingSince;
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) startPlaying();
    }

    public void release() {
        mHandler.removeCallbacks(mCompletion);
        mHandler.removeCallbacks(mDismissControl);
        mPosition = 0;
        mPauseBeforePrepared = false;
        GSYVideoManager.leave(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPARING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            default:
                changeUiToError();
        }
    }

    @Override
    public void onClick(View v) {
        VideoAllCallBack cb = mVideoAllCallBack;
        if (v == mStartButton) {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                onVideoPause();
                if (cb != null) cb.onClickStop(mOriginUrl, mTitle, this);
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                if (cb != null) cb.onClickResume(mOriginUrl, mTitle, this);
                onVideoResume();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                if (cb != null) cb.onClickStartError(mOriginUrl, mTitle, this);
                prepareVideo();
            } else if (mCurrentState != CURRENT_STATE_PREPARING) {
                if (cb != null) cb.onClickStartIcon(mOriginUrl, mTitle, this);
                prepareVideo();
            }
        } else if (v == mThumbImageViewLayout) {
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                if (cb != null) cb.onClickStartThumb(mOriginUrl, mTitle, this);
                prepareVideo();
            }
        } else if (v == this) {
            if (cb != null) cb.onClickBlank(mOriginUrl, mTitle, this);
            onClickUiToggle();
            startDismissControlViewTimer();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) startDismissControlViewTimer();
        // Only restarts the hide timer and never consumes the event; the library drives its seek,
        // volume and brightness gestures from its touch handling.
        return false;
    }

    /** Hides the controls a while after the last touch, while playing. */
    protected void startDismissControlViewTimer() {
        mHandler.removeCallbacks(mDismissControl);
        mHandler.postDelayed(mDismissControl, 2500);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /** A real player keeps the paused frame as the cover; with no decoding there is no frame to keep. */
    protected void updatePauseCover() {
    }

    // Hooks of the gestures (seek, volume, brightness) and the mobile-data prompt: this stand-in has none of
    // them, so nothing calls these; subclasses override them as the real player lets them.
    protected void showWifiDialog() {
    }

    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    protected void dismissProgressDialog() {
    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    protected void dismissVolumeDialog() {
    }

    protected void showBrightnessDialog(float percent) {
    }

    protected void dismissBrightnessDialog() {
    }

    protected void onClickUiToggle() {
        // Toggles only the start button; the library also shows or hides its top and bottom bars.
        setViewShowState(mStartButton, mStartButton.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
    }

    protected void hideAllWidget() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    protected void changeUiToNormal() {
        showWidgets(VISIBLE, INVISIBLE, VISIBLE);
    }

    protected void changeUiToPreparingShow() {
        showWidgets(INVISIBLE, VISIBLE, VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        showWidgets(VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPauseShow() {
        showWidgets(VISIBLE, INVISIBLE, INVISIBLE);
        updatePauseCover();
    }

    protected void changeUiToError() {
        showWidgets(VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        showWidgets(VISIBLE, INVISIBLE, VISIBLE);
    }

    /** Never reached here (no stream to wait for); kept for subclasses that style it. */
    protected void changeUiToPlayingBufferingShow() {
        showWidgets(INVISIBLE, VISIBLE, INVISIBLE);
    }

    private void showWidgets(int start, int loading, int thumb) {
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        updateStartImage();
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }
}
