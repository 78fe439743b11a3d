/*
 * Binds the views of the video certification screen to the activity's fields and sends taps on the
 * recapture, next and back views to one onViewClicked handler. The other views are only looked up
 * and stored. unbind clears every field and detaches the three click listeners, and it can run
 * only once.
 */
package com.brarilio.pponline.module.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.module.video.player.EmptyPlayer;
import com.brarilio.pponline.views.AutoFitTextureView;
import com.brarilio.pponline.views.CircleProgressView;

public class VideoCertificationActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    private VideoCertificationActivity target;

    /**
     * The three clickable views are kept here only so that unbind can remove their listeners.
     */
    private View viewRecapture;

    private View viewNext;

    private View viewBack;

    @UiThread
    public VideoCertificationActivity_ViewBinding(VideoCertificationActivity target) {
        // The one-argument form searches the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoCertificationActivity_ViewBinding(final VideoCertificationActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type.
        target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
        view = Utils.findRequiredView(source, R.id.act_video_certification_ll_recapture, "field 'mLlRecapture' and method 'onViewClicked'");
        target.mLlRecapture = Utils.castView(view, R.id.act_video_certification_ll_recapture, "field 'mLlRecapture'", LinearLayout.class);
        viewRecapture = view;
        // The debounced click forwards the tapped view, so onViewClicked tells the three sources
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_video_certification_ll_next, "field 'mLlNext' and method 'onViewClicked'");
        target.mLlNext = Utils.castView(view, R.id.act_video_certification_ll_next, "field 'mLlNext'", LinearLayout.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The next container is bound separately from the clickable next view above and gets no
        // listener.
        target.mLlNextContainer = Utils.findRequiredViewAsType(source, R.id.act_video_certification_ll_next_container, "field 'mLlNextContainer'", LinearLayout.class);
        target.mLlCapture = Utils.findRequiredViewAsType(source, R.id.act_video_certification_ll_capture, "field 'mLlCapture'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.act_video_certification_iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.act_video_certification_iv_back, "field 'mIvBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The texture view and the player are both bound, so the activity can reach the camera
        // preview and the playback view.
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.act_video_certification_surface, "field 'mTextureView'", AutoFitTextureView.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", EmptyPlayer.class);
        target.mLlOptionContainer = Utils.findRequiredViewAsType(source, R.id.act_video_certification_ll_option_container, "field 'mLlOptionContainer'", LinearLayout.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.act_video_certification_seek, "field 'mSeekBar'", AppCompatSeekBar.class);
        // The start field is bound from the circle id as an ImageView without a click listener;
        // any tap handling for it lives in the activity.
        target.mIvStart = Utils.findRequiredViewAsType(source, R.id.act_video_certification_circle, "field 'mIvStart'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCertificationActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that any later call hits the check above.
        this.target = null;

        target.mCircleProgress = null;
        target.mLlRecapture = null;
        target.mLlNext = null;
        target.mLlNextContainer = null;
        target.mLlCapture = null;
        target.mIvBack = null;
        target.mTextureView = null;
        target.mVideoPlayer = null;
        target.mLlOptionContainer = null;
        target.mSeekBar = null;
        target.mIvStart = null;

        // Removing the listeners lets the views stop referencing the activity through the
        // anonymous click classes.
        viewRecapture.setOnClickListener(null);
        viewRecapture = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
