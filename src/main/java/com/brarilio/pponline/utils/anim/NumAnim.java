/*
 * Runs a scale pop on a view. The last animator started is held in one field, so each instance has
 * only one pop running at a time, across all the views it is used on.
 */
package com.brarilio.pponline.utils.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * The pop of a gift count ("x3"): the view swells and springs back. Starting again cancels the
 * pop still running.
 */
public class NumAnim {
    private Animator mLast;

    public void start(View view) {
        if (view == null) return;
        // Starting on a different view also cancels the pop on the first one, because a single
        // field is shared.
        if (mLast != null) mLast.cancel();
        // Both axes run through the keyframes 1.7, 0.8 and 1. The view jumps to 1.7x at once, dips
        // below normal, and ends at normal size, whatever scale a cancelled pop had left.
        ObjectAnimator pop = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.7f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.7f, 0.8f, 1f));
        pop.setDuration(400);
        // The overshoot interpolator pushes the scale slightly past the final keyframe before it
        // comes back to 1.
        pop.setInterpolator(new OvershootInterpolator());
        mLast = pop;
        pop.start();
    }
}
