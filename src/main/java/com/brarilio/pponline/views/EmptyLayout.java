/*
 * Shows an empty-state panel: an image, a tips line, an optional second tips line and an action
 * text. All constructors lead to the three-argument one, which inflates the child views and then
 * applies the XML attributes. Setters change those children at runtime, and taps on the action
 * text go to the registered listener.
 */
package com.brarilio.pponline.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntegerRes;
import androidx.annotation.Nullable;

import com.brarilio.pponline.R;

public class EmptyLayout extends LinearLayout {

    private Context mContent;
    private ImageView mIv;
    private TextView mTvTips;
    private TextView mTvAction;
    private TextView mTvTips2;

    private boolean mTips2Visible;
    private String mStrTips2;

    private int mIntIvMain;
    private String mStrTips;
    private String mStrAction;

    OnOptionClickListener mListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContent = context;
        // Inflation must come before init, because init looks up the inflated children by id and
        // would get null without them.
        inflate(context, R.layout.layout_empty, this);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        mIv = findViewById(R.id.layout_empty_iv);
        mTvTips = findViewById(R.id.layout_empty_tv_tips);
        mTvTips2 = findViewById(R.id.layout_empty_tv_tips_2);
        mTvAction = findViewById(R.id.layout_empty_tv_action);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyLayout);
        // Indices follow the order of the EmptyLayout styleable: 0 image, 1 action text, 2 tips, 3
        // second tips, 4 second-tips visibility. A missing image attribute falls back to the
        // launcher icon.
        mIntIvMain = ta.getResourceId(0,R.mipmap.ic_launcher);
        mStrTips = ta.getString(2);
        mStrAction = ta.getString(1);
        // The second tips line is hidden unless the attribute is set to true.
        mTips2Visible = ta.getBoolean(4,false);
        mStrTips2 = ta.getString(3);
        // Values are already copied into fields, so recycling here is fine.
        ta.recycle();
        mIv.setImageResource(mIntIvMain);
        mTvTips.setText(mStrTips);
        mTvAction.setText(mStrAction);
        mTvTips2.setText(mStrTips2);
        mTvTips2.setVisibility(mTips2Visible ? VISIBLE : GONE);
    }

    @SuppressLint("ResourceType")
    public void setIvResouce(@IntegerRes int res) {
        this.mIv.setImageResource(res);
    }

    public void setMessage(String content) {
        this.mTvTips.setText(content);
    }

    public void setOptionContent(String content) {
        this.mTvAction.setText(content);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setActionVisible(int visibility) {
        this.mTvAction.setVisibility(visibility);
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.mListener = listener;
        if (listener != null) {
            // The lambda reads mListener when the tap happens, so it uses the listener stored by
            // the latest call. Passing null removes the click handler.
            mTvAction.setOnClickListener((v) -> mListener.onOptionClickListener(v));
        } else {
            mTvAction.setOnClickListener(null);
        }
    }

    public void setTips2Visible(int visible) {
        mTvTips2.setVisibility(visible);
    }

    public void setTips2Text(String str) {
        mTvTips2.setText(str);
    }

    public interface OnOptionClickListener {
        void onOptionClickListener(View v);
    }

}
