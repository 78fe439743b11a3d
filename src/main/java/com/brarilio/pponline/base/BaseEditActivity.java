/*
 * dispatchTouchEvent inspects every touch before any view gets it and may call hideKeyBoard, which
 * subclasses can also call directly; the event itself is never consumed.
 */
package com.brarilio.pponline.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Base of the screens with text input: hideKeyBoard, and a touch outside the focused EditText
 * hides the soft keyboard.
 */
public abstract class BaseEditActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity<P, M> {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked, so a drag that leaves the field does not close
        // the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    hideKeyBoard();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideKeyBoard() {
        View focus = getCurrentFocus();
        // With no focused view the decor view's window token is used, so the call still targets
        // this window.
        View view = focus != null ? focus : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
