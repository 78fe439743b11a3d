/*
 * Sets the status bar's colour or background for one activity's window. The constructor switches
 * the window to draw its own system-bar background, and after that either setter can be called any
 * number of times. A plain colour goes to Window.setStatusBarColor and clears any tint view. Any
 * other drawable is shown by a lazily created view at the top of the decor view, and the real bar
 * is made transparent above it. Icon brightness is kept in step by toggling the light-status-bar
 * flag on the decor view.
 */
package com.brarilio.pponline.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours an activity's status bar: a colour goes to the window's status bar, any other drawable
 * to a view of the status bar's height at the top of the decor view, under a transparent bar.
 * Light colours get dark status bar icons.
 */
public class SystemBarTintManager {
    /**
     * The window is taken in the constructor and used by every later call.
     */
    private final Window mWindow;
    /**
     * Created on the first non-colour drawable and reused after that. It stays attached to the
     * decor view for the manager's lifetime.
     */
    private View mTintView;

    public SystemBarTintManager(Activity activity) {
        mWindow = activity.getWindow();
        // A translucent status bar would ignore setStatusBarColor, so that flag is cleared and the
        // window is made to paint the bar background itself.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public void setStatusBarTintColor(int color) {
        if (mTintView != null) {
            // The tint view's background is cleared so that an earlier drawable does not cover the
            // new colour.
            mTintView.setBackground(null);
        }
        mWindow.setStatusBarColor(color);
        // White has luminance 1.0 and gets dark icons. Black has luminance 0 and gets light icons.
        // The threshold is 0.5.
        setLightIcons(Color.luminance(color) > 0.5f);
    }

    public void setStatusBarTintResource(int res) {
        setStatusBarTintDrawable(mWindow.getContext().getDrawable(res));
    }

    public void setStatusBarTintDrawable(Drawable drawable) {
        if (drawable == null || drawable instanceof ColorDrawable) {
            // A null drawable becomes a transparent bar. A ColorDrawable takes the colour path, so
            // no tint view is created for it.
            setStatusBarTintColor(drawable == null ? Color.TRANSPARENT : ((ColorDrawable) drawable).getColor());
            return;
        }
        if (mTintView == null) {
            int resId = mWindow.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The system dimension status_bar_height gives the view's height. If that lookup
            // fails, the height is 0 and the view shows nothing.
            int height = resId > 0 ? mWindow.getContext().getResources().getDimensionPixelSize(resId) : 0;
            mTintView = new View(mWindow.getContext());
            ((ViewGroup) mWindow.getDecorView()).addView(mTintView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        mTintView.setBackground(drawable);
        // The real bar is made transparent so the drawable underneath shows through.
        mWindow.setStatusBarColor(Color.TRANSPARENT);
        setLightIcons(false);
    }

    private void setLightIcons(boolean darkIcons) {
        View decor = mWindow.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // A true argument sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons. False
        // clears it. All other visibility flags are kept by the bit operations.
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
