/*
 * Supplies the animators for one row's view; the adapter starts every returned animator at once
 * and adds no ordering or listeners of its own.
 */
package com.brarilio.pponline.recycler.animation;

import android.animation.Animator;
import android.view.View;

/**
 * A load animation that MultiItemRecycleViewAdapter plays on a row the first time it is shown.
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
