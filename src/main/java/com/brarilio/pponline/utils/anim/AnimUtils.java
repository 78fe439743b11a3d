/*
 * Builds fresh AnimationSets for a gift banner's entry and exit, each a translation combined with
 * an alpha fade. Each call returns a new set, so one set is never shared between banners.
 */
package com.brarilio.pponline.utils.anim;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Enter and leave animations of the gift banners (RewardLayout items).
 */
public class AnimUtils {

    /**
     * Slides in from the left edge while fading in.
     */
    public static AnimationSet getInAnimation(Context context) {
        // Passing true makes the set's interpolator drive both child animations.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(500);
        // The decelerating curve makes the banner arrive fast and settle gently.
        set.setInterpolator(new DecelerateInterpolator());
        return set;
    }

    /**
     * Rises by its own height while fading out, and stays gone at the end.
     */
    public static AnimationSet getOutAnimation(Context context) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(400);
        // Without fillAfter, the banner would snap back to full opacity in place when the 400 ms
        // run ends.
        set.setFillAfter(true);
        // The accelerating curve makes the exit start slowly and speed up.
        set.setInterpolator(new AccelerateInterpolator());
        return set;
    }
}
