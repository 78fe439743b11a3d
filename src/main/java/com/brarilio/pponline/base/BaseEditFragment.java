/*
 * Fragment counterpart of BaseEditActivity's keyboard hiding, without the touch check; subclasses
 * call hideKeyBoard and set isClicking themselves.
 */
package com.brarilio.pponline.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the fragments with text input: hideKeyBoard and the isClicking flag.
 */
public abstract class BaseEditFragment<P extends BasePresenter, M extends BaseModel> extends BaseFragment<P, M> {
    protected boolean isClicking;

    protected void hideKeyBoard() {
        // A detached fragment has no activity, so nothing is hidden.
        if (getActivity() == null) return;
        View focus = getActivity().getCurrentFocus();
        // Falls back to the fragment's root view, which is null while no view exists, hence the
        // check below.
        View view = focus != null ? focus : getView();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
