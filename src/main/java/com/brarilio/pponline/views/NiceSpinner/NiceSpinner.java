/*
 * Shows a list of strings as a single-line TextView. A drawn triangle arrow sits in extra right
 * padding. A tap opens a modal ListPopupWindow anchored to the view. The popup is built lazily on
 * the first tap and kept for reuse until attachDataSource replaces the entries. Picking an entry
 * updates the text and the index, closes the popup, and only then calls the listener. Setting the
 * index in code never calls the listener.
 */
package com.brarilio.pponline.views.NiceSpinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down: a TextView showing the selected entry, with an arrow on its right. A tap opens the
 * entries in a ListPopupWindow below it; picking one shows it and tells the
 * OnSpinnerItemSelectedListener.
 */
public class NiceSpinner extends AppCompatTextView {

    private final List<String> mItems = new ArrayList<>();
    /**
     * -1 means nothing is selected, which is the case after an empty or out-of-range index.
     */
    private int mSelectedIndex = -1;
    private OnSpinnerItemSelectedListener mListener;
    private ListPopupWindow mPopup;
    private final Paint mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mArrow = new Path();
    /**
     * The arrow's width in pixels, 8dp. The reserved strip on the right is twice this width.
     */
    private final int mArrowSize;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mArrowSize = (int) (8 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setSingleLine(true);
        // Room for the arrow is added to whatever right padding the view already has. At density 2
        // this is 32px.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + mArrowSize * 2, getPaddingBottom());
        setClickable(true);
        setOnClickListener(v -> showDropDown());
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        mListener = listener;
    }

    /** Replaces the entries and shows the first one. */
    public void attachDataSource(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        // The old popup is dropped, so the next tap builds a new one whose adapter is set up over
        // the new entries.
        if (mPopup != null) mPopup.dismiss();
        mPopup = null;
        // An empty list leads to index -1 and an empty text.
        setSelectedIndex(0);
    }

    /** Shows the entry at index, without telling the listener. */
    public void setSelectedIndex(int index) {
        if (index < 0 || index >= mItems.size()) {
            mSelectedIndex = -1;
            setText("");
            return;
        }
        mSelectedIndex = index;
        setText(mItems.get(index));
    }

    private void showDropDown() {
        // A popup needs an attached anchor, so taps with no entries, or before the view is
        // attached, do nothing.
        if (mItems.isEmpty() || !isAttachedToWindow()) return;
        if (mPopup == null) {
            mPopup = new ListPopupWindow(getContext());
            mPopup.setAnchorView(this);
            mPopup.setModal(true);
            mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
            mPopup.setOnItemClickListener((parent, view, position, id) -> {
                setSelectedIndex(position);
                mPopup.dismiss();
                // The listener is called after the popup has closed. It receives this spinner, the
                // tapped row view and its position.
                if (mListener != null) mListener.onItemSelected(this, view, position, id);
            });
        }
        // The width is set again on every show, so the popup follows later size changes.
        mPopup.setWidth(getWidth());
        mPopup.show();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arrow is centred in the arrow strip. For example, at width 400 with a paddingRight
        // of 32 and an arrow of 16px, cx = 400 - 32 + 16 = 384 (exactly centred only when the
        // original right padding was 0).
        float cx = getWidth() - getPaddingRight() + mArrowSize;
        float cy = getHeight() / 2f;
        mArrow.reset();
        // The triangle is the arrow's width across and half that high, pointing down and centred
        // on cy.
        mArrow.moveTo(cx - mArrowSize / 2f, cy - mArrowSize / 4f);
        mArrow.lineTo(cx + mArrowSize / 2f, cy - mArrowSize / 4f);
        mArrow.lineTo(cx, cy + mArrowSize / 4f);
        mArrow.close();
        // The colour is read on every draw, so the arrow follows the text colour's state changes.
        mArrowPaint.setColor(getCurrentTextColor());
        canvas.drawPath(mArrow, mArrowPaint);
    }
}
