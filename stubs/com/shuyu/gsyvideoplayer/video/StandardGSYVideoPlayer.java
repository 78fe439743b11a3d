// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry: the stock player with
// its widgets built in code, adding the title, back and fullscreen views that callers hide or show.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private TextView mTitleTextView;
    private ImageView mBackButton, mFullscreenButton;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initBars();
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        initBars();
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBars();
    }

    @Override
    public int getLayoutId() {
        // The library returns its standard layout resource here; 0 makes the base build the start,
        // loading and thumb views in code.
        return 0;
    }

    private void initBars() {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        mBackButton = new ImageView(getContext());
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(mBackButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        mTitleTextView = new TextView(getContext());
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setPadding(size, size / 4, 0, 0);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mFullscreenButton = new ImageView(getContext());
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        mTitleTextView.setText(title);
        return set;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }
}
