/*
 * Switches between two modes held in mCapturing: capture, with a Camera2 preview on the texture
 * view, and playback, with the player. The camera opens from whichever comes last of surface
 * availability, the permission grant and onResume. Its callbacks run on a handler thread that
 * exists only between onResume and onPause. Recording prepares a MediaRecorder and replaces the
 * preview session with one that also feeds the recorder's surface; the recorder starts only once
 * that session is configured, and a release before then is remembered in mStopPending. A 100 ms
 * timer drives the progress bar and the length cap.
 */
package com.brarilio.pponline.module.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.mine.info.CertificationInfoActivity;
import com.brarilio.pponline.module.video.contract.IVideoCertificationContract;
import com.brarilio.pponline.module.video.model.VideoCertificationModel;
import com.brarilio.pponline.module.video.player.EmptyPlayer;
import com.brarilio.pponline.module.video.presenter.VideoCertificationPresenter;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.AutoFitTextureView;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 视频认证: the first step of the host application. The user holds the button to record a clip of
 * up to 10 s with the (front) camera, sees it played back, records again or goes on to the
 * application form with it. Opened with a video already on the server, it plays that one first.
 * A recorded clip goes on as a local file (the form compresses and uploads it, mode 444); the
 * server's clip as its path (mode 445). The screen closes once the form has been sent.
 */
public class VideoCertificationActivity extends BaseActivity<VideoCertificationPresenter, VideoCertificationModel>
        implements IVideoCertificationContract.View {
    private static final String EXTRA_IS_NEW = "EXTRA_IS_NEW";
    private static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";
    private static final int REQUEST_PERMISSIONS = 611;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Recording stops by itself at this length, which is also where the progress bar reaches 100.
     */
    private static final long MAX_RECORD_MS = 10_000;
    /**
     * Shorter clips are deleted and the preview returns.
     */
    private static final long MIN_RECORD_MS = 2_000;

    CircleProgressView mCircleProgress;
    LinearLayout mLlRecapture;
    LinearLayout mLlNext;
    LinearLayout mLlNextContainer;
    LinearLayout mLlCapture;
    ImageView mIvBack;
    AutoFitTextureView mTextureView;
    EmptyPlayer mVideoPlayer;
    LinearLayout mLlOptionContainer;
    AppCompatSeekBar mSeekBar;
    ImageView mIvStart;

    /**
     * The clip just recorded (a local file), or null.
     */
    private String mVideoPath;
    /**
     * The clip already on the server (relative path), or null.
     */
    private String mServerVideo;
    /**
     * True in capture mode and false in playback; it decides what onResume and surface
     * availability do.
     */
    private boolean mCapturing;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mSession;
    private MediaRecorder mMediaRecorder;
    private Size mPreviewSize;
    private Size mVideoSize;
    private int mSensorOrientation;
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    /**
     * Set only after MediaRecorder.start has run in the session callback, which lets stopRecording
     * tell a started clip from a pending one.
     */
    private boolean mRecording;
    /**
     * The finger left the button before the recording had started.
     */
    private boolean mStopPending;
    /**
     * The elapsedRealtime value taken at MediaRecorder.start; both the timer and stopRecording
     * measure the clip's length from it.
     */
    private long mRecordStart;
    private Disposable mTimer;

    public static void startAction(Context context, boolean isNew, String videoUrl) {
        Intent intent = new Intent(context, VideoCertificationActivity.class);
        intent.putExtra(EXTRA_IS_NEW, isNew);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_certification;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The form posts this event once it has been sent, which closes this screen too.
        mRxManager.on("EVENT_FINISH_CERTIFICATION_INFO", o -> finish());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(Bundle savedInstanceState) {
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                // Acts only in capture mode; in playback the view is hidden and the camera stays
                // closed.
                if (mCapturing) openCamera(width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Returning true lets the view release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });
        // Press and hold: down starts and up or cancel stops. Returning true keeps the later
        // events of the gesture coming to this view.
        mIvStart.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startRecording();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopRecording();
            }
            return true;
        });
        mSeekBar.setEnabled(false);
        mSeekBar.setMax(100);

        String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        // The server clip plays first only for a certification that is not new and has a URL. The
        // URL is relative, so the login result's domain is put in front of it.
        if (!getIntent().getBooleanExtra(EXTRA_IS_NEW, true) && !TextUtils.isEmpty(url)) {
            mServerVideo = url;
            showPlayback(DataCenter.getInstance().getLoginResultBean().domain + url);
        } else {
            showCapture();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_video_certification_iv_back:
                finish();
                break;
            case R.id.act_video_certification_ll_recapture:
                showCapture();
                break;
            case R.id.act_video_certification_ll_next:
                // A fresh recording takes precedence over the server clip.
                nextStep(mVideoPath != null ? mVideoPath : mServerVideo);
                break;
        }
    }

    /**
     * Goes on to the application form with the clip: a local file is compressed and uploaded by the
     * form, a server path is sent as it is.
     */
    @Override
    public void nextStep(String filePath) {
        if (TextUtils.isEmpty(filePath)) return;
        mVideoPlayer.onVideoPause();
        Bundle bundle = new Bundle();
        // The mode follows from whether the path is a file on this device: a recording gives
        // TO_HOST, and the server's relative path gives RE_TO_HOST.
        bundle.putInt(CertificationInfoActivity.EXTRA_START_MODE, new File(filePath).exists()
                ? CertificationInfoActivity.CERTIFI_START_MODE_TO_HOST : CertificationInfoActivity.CERTIFI_START_MODE_RE_TO_HOST);
        bundle.putString(CertificationInfoActivity.EXTRA_MP4_URL, filePath);
        CertificationInfoActivity.startAction(mContext, bundle);
    }

    private void showCapture() {
        mCapturing = true;
        // Releases the player and any shown clip before the preview takes over.
        mVideoPlayer.release();
        mVideoPlayer.setVisibility(View.GONE);
        mTextureView.setVisibility(View.VISIBLE);
        mLlOptionContainer.setVisibility(View.GONE);
        mLlCapture.setVisibility(View.VISIBLE);
        mSeekBar.setVisibility(View.VISIBLE);
        mSeekBar.setProgress(0);
        // Without permission, the camera opens from onRequestPermissionsResult. With permission
        // but no surface yet, it opens from onSurfaceTextureAvailable.
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        } else if (mTextureView.isAvailable()) {
            openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        }
    }

    private void showPlayback(String url) {
        mCapturing = false;
        // Playback needs no camera, so the device, the session and any recorder are released.
        closeCamera();
        mTextureView.setVisibility(View.GONE);
        mLlCapture.setVisibility(View.GONE);
        mSeekBar.setVisibility(View.GONE);
        mLlOptionContainer.setVisibility(View.VISIBLE);
        mLlNextContainer.setVisibility(View.VISIBLE);
        mVideoPlayer.setVisibility(View.VISIBLE);
        mVideoPlayer.setUp(url, false, "");
        mVideoPlayer.startPlayLogic();
    }

    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) return;
        // A refusal of either permission closes the screen, since capture cannot work without
        // both.
        if (!hasPermissions()) {
            showErrorTip("请允许使用相机和录音");
            finish();
        } else if (mCapturing && mTextureView.isAvailable()) {
            openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        }
    }

    @SuppressLint("MissingPermission")
    private void openCamera(int width, int height) {
        // Skips a second open, missing permissions, and the time outside onResume to onPause, when
        // there is no handler thread.
        if (mCameraDevice != null || !hasPermissions() || mBackgroundHandler == null) return;
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = null;
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                // Starts with the first camera listed and moves to any front-facing one. The
                // result is the last front camera, or the first camera when none faces front.
                if (cameraId == null || (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT)) {
                    cameraId = id;
                }
            }
            if (cameraId == null) {
                showErrorTip("没有可用的相机");
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            mSensorOrientation = orientation == null ? 0 : orientation;
            // The recording size is chosen first because the preview size is picked against it.
            mVideoSize = mPresenter.chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
            // The preview size is matched to the view and the video size; the next line swaps it,
            // so a 1280x720 preview gives the view a 720:1280 ratio.
            mPreviewSize = mPresenter.chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), width, height, mVideoSize);
            // The screen is upright, the sensor sideways.
            mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    // The first preview starts here, on the handler thread. An error or disconnect
                    // only drops the device, so the next openCamera can try again.
                    mCameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    camera.close();
                    mCameraDevice = null;
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    camera.close();
                    mCameraDevice = null;
                    showErrorTip("相机打开失败");
                }
            }, mBackgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
            showErrorTip("相机打开失败");
        }
    }

    private Surface previewSurface() {
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        // The buffer gets the chosen preview size before it is wrapped; each call makes a new
        // Surface on the same texture.
        texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        return new Surface(texture);
    }

    private void startPreview() {
        // Also called after a recording ends or is dropped, to go back to a session with the
        // preview only.
        if (mCameraDevice == null || !mTextureView.isAvailable() || mPreviewSize == null) return;
        startSession(CameraDevice.TEMPLATE_PREVIEW, Collections.singletonList(previewSurface()), null);
    }

    /**
     * Replaces the capture session by one that repeats a request of the template into the surfaces;
     * onStarted then runs on the main thread.
     */
    private void startSession(int template, List<Surface> surfaces, Runnable onStarted) {
        // A device runs one session at a time, so the old one is closed before the new one is
        // requested.
        closeSession();
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(template);
            for (Surface surface : surfaces) builder.addTarget(surface);
            // Automatic 3A control for both the preview and the record template.
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            mCameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // The camera may have closed while the session was being set up; the session
                    // is then neither kept nor used.
                    if (mCameraDevice == null) return;
                    mSession = session;
                    try {
                        session.setRepeatingRequest(builder.build(), null, mBackgroundHandler);
                        // onStarted runs only once the repeating request is in place, so the
                        // recorder's surface is already getting frames when the recorder starts.
                        if (onStarted != null) runOnUiThread(onStarted);
                    } catch (CameraAccessException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    showErrorTip("相机启动失败");
                }
            }, mBackgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
            showErrorTip("相机启动失败");
        }
    }

    private void startRecording() {
        // Ignored without an open camera and preview size, or while a recorder exists, so a second
        // press during setup does not make a second recorder.
        if (mCameraDevice == null || mPreviewSize == null || mRecording || mMediaRecorder != null) return;
        mStopPending = false;
        // mVideoPath stays null until the recorder actually starts.
        mVideoPath = null;
        String path = mPresenter.getVideoFilePath(mContext);
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            // The setters follow MediaRecorder's required order: sources, then output format, then
            // file and encoder settings, then prepare. A wrong order throws and is caught below.
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setOutputFile(path);
            mMediaRecorder.setVideoEncodingBitRate(2_000_000);
            mMediaRecorder.setVideoFrameRate(30);
            mMediaRecorder.setVideoSize(mVideoSize.getWidth(), mVideoSize.getHeight());
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Writes the sensor's angle as rotation metadata in the file.
            mMediaRecorder.setOrientationHint(mSensorOrientation);
            mMediaRecorder.prepare();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            showErrorTip("录制失败");
            return;
        }
        // The recorder's surface exists only after prepare, so the session with both targets is
        // built at this point.
        startSession(CameraDevice.TEMPLATE_RECORD, Arrays.asList(previewSurface(), mMediaRecorder.getSurface()), () -> {
            if (mMediaRecorder == null) return;
            // The finger was lifted during setup, so the recorder never starts and the plain
            // preview returns.
            if (mStopPending) {
                releaseRecorder();
                startPreview();
                return;
            }
            mMediaRecorder.start();
            mRecording = true;
            mVideoPath = path;
            mRecordStart = SystemClock.elapsedRealtime();
            // Ticks every 100 ms on the main thread. At 4,500 ms elapsed the bar shows 4500 * 100
            // / 10000 = 45; at 10,000 ms it is capped at 100 and the recording stops.
            mTimer = Flowable.interval(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> {
                        long elapsed = SystemClock.elapsedRealtime() - mRecordStart;
                        mSeekBar.setProgress((int) Math.min(100, elapsed * 100 / MAX_RECORD_MS));
                        if (elapsed >= MAX_RECORD_MS) stopRecording();
                    }, Throwable::printStackTrace);
            mRxManager.add(mTimer);
        });
    }

    private void stopRecording() {
        // A release before MediaRecorder.start only sets the flag, and the session callback acts
        // on it.
        if (!mRecording) {
            mStopPending = true;
            return;
        }
        mRecording = false;
        if (mTimer != null) mTimer.dispose();
        // Measured before stop. A stop that throws sets the length to 0, so the clip is handled as
        // too short.
        long length = SystemClock.elapsedRealtime() - mRecordStart;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // Nothing was written.
            length = 0;
        }
        releaseRecorder();
        // For example, a 1,500 ms clip is under 2,000 ms, so its file is deleted and the preview
        // resumes; a 3,000 ms clip goes on to playback.
        if (length < MIN_RECORD_MS) {
            if (mVideoPath != null) new File(mVideoPath).delete();
            mVideoPath = null;
            mSeekBar.setProgress(0);
            showErrorTip("录制时间太短");
            startPreview();
            return;
        }
        showPlayback(Uri.fromFile(new File(mVideoPath)).toString());
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            // reset returns the recorder to its initial state before release frees it.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void closeSession() {
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
    }

    private void closeCamera() {
        closeSession();
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        // Also drops a recorder that was prepared but never started.
        releaseRecorder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new handler thread is made on every resume and quit on every pause; openCamera and all
        // session callbacks use it.
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        // If the surface is not ready yet, onSurfaceTextureAvailable opens the camera instead.
        if (mCapturing && mTextureView.isAvailable()) {
            openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        } else if (!mCapturing) {
            mVideoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onPause() {
        if (mRecording) {
            // A clip cut by leaving the screen is dropped.
            mRecording = false;
            if (mTimer != null) mTimer.dispose();
            // stop throws when too little was recorded; the file is deleted either way.
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException ignored) {
            }
            if (mVideoPath != null) new File(mVideoPath).delete();
            mVideoPath = null;
            mSeekBar.setProgress(0);
        }
        // The camera is released whenever the screen leaves the foreground.
        closeCamera();
        mVideoPlayer.onVideoPause();
        // quitSafely still handles messages that are already due. The handler is then null, which
        // makes openCamera return until the next onResume.
        mBackgroundThread.quitSafely();
        mBackgroundThread = null;
        mBackgroundHandler = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mVideoPlayer != null) mVideoPlayer.release();
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isShow) {
        // Switches to the main thread, so it may be called from any thread.
        Flowable.just(isShow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    if (mCircleProgress == null) return;
                    if (show) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void Loading() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        // Only the first message is shown; null, no messages or an empty first message show
        // nothing.
        if (msg == null || msg.length == 0 || TextUtils.isEmpty(msg[0])) return;
        Flowable.just(msg[0])
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ToastUitl::showShort, Throwable::printStackTrace);
    }
}
