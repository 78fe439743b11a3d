/*
 * Records a certification clip from the Mine screen and follows it to the application screen.
 * setUp registers one front camera with the Camera2 shadow. ClipWritingRecorder makes the
 * recorder's stop leave a file, so the clip path the activity passes on can be read back. The test
 * makes the preview surface available by hand, then holds the record button with hold, which
 * advances the system clock by the given seconds. A 1 s hold is refused as too short, while a 4 s
 * hold shows playback and the next option, and next starts CertificationInfoActivity with the
 * clip's path.
 */
package com.brarilio.pponline.module.video;

import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.click;
import static com.brarilio.pponline.module.mine.setting.SettingTest.openFromMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.util.Size;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.mine.info.CertificationInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The camera and the recorder are devices: Robolectric's Camera2 shadows stand in for a front camera
 * (preview and record sessions open and repeat), its MediaRecorder shadow keeps the recorder's state,
 * and the recorder below also writes the clip file, as the device's does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoCertificationTest.ClipWritingRecorder.class)
public class VideoCertificationTest {

    @Implements(MediaRecorder.class)
    public static class ClipWritingRecorder extends ShadowMediaRecorder {
        @Override
        @Implementation
        protected void stop() {
            // The shadow's own stop runs first, so its state handling applies before anything is
            // written to the output path the activity set.
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), "ftypmp42 clip".getBytes());
            } catch (java.io.IOException e) {
                // A failed write fails the test here rather than later as a missing clip.
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
        // Camera 1 is registered as front facing, with sensor orientation 270 and two PRIVATE
        // output sizes, 1920x1080 and 1280x720, for the activity to choose from.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(front);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, new Size(1920, 1080)).addOutputSize(ImageFormat.PRIVATE, new Size(1280, 720)).build());
        shadowOf((CameraManager) Phone.app().getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
    }

    @Test
    public void aHeldRecordingIsPlayedBackAndGoesOnToTheApplication() throws Exception {
        VideoCertificationActivity v = (VideoCertificationActivity) openFromMine("13900000002", R.id.frag_mine_ll_certification);
        // the window draws the preview view: its surface becomes available and the camera opens
        TextureView preview = v.findViewById(R.id.act_video_certification_surface);
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        // The listener is invoked by hand with a portrait 1080x1920 size.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1080, 1920);
        View button = v.findViewById(R.id.act_video_certification_circle);
        SeekBar progress = v.findViewById(R.id.act_video_certification_seek);

        hold(button, progress, 1); // under the 2 s minimum
        assertTrue(Phone.waitUntil(() -> "录制时间太短".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // The too-short recording leaves the options hidden.
        assertEquals(View.GONE, v.findViewById(R.id.act_video_certification_ll_option_container).getVisibility());

        hold(button, progress, 4);
        assertEquals(View.VISIBLE, v.findViewById(R.id.act_video_certification_ll_option_container).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.video_player).getVisibility());
        click(v.findViewById(R.id.act_video_certification_ll_next));
        CertificationInfoActivity apply = (CertificationInfoActivity) Phone.next(3000);
        assertEquals(444, apply.getStartMode());
        File clip = new File(apply.getIntent().getStringExtra(CertificationInfoActivity.EXTRA_MP4_URL));
        // The clip is an .mp4 directly in the app's external files directory and holds exactly the
        // bytes ClipWritingRecorder wrote.
        assertTrue(clip.getParentFile().equals(Phone.app().getExternalFilesDir(null)) && clip.getName().endsWith(".mp4"));
        assertEquals("ftypmp42 clip", new String(Files.readAllBytes(clip.toPath())));
    }

    /** A finger on the record button for this many seconds (the progress bar follows the clock). */
    private static void hold(View button, SeekBar progress, int seconds) throws Exception {
        // The down event starts recording; up below ends it.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Phone.waitUntil(() -> false, 500); // the record session starts on the camera's thread
        // Moves the shadow clock rather than waiting in real time, so a 4 s hold takes no real 4
        // seconds.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        // The bar must reach at least seconds times 10, which is 40 for a 4 s hold.
        assertTrue(Phone.waitUntil(() -> progress.getProgress() >= seconds * 10, 3000));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // A pause so the stop and whatever follows it, whether a refusal or playback, settle
        // before the caller checks.
        Phone.waitUntil(() -> false, 300);
    }
}
