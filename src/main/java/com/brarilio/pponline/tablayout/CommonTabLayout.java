/*
 * Builds one tab view per entity in setTabData, then only restyles them: updateTabs swaps icons
 * and title colours for the current index. Taps go through setCurrentTab to the listener. Each tab
 * is a FrameLayout holding the icon-and-title column as child 0 and the dot as child 1, and dotAt
 * and updateTabs rely on that order. Colours, text size, icon size and minimum height are read
 * from styled attributes once, in the constructor.
 */
package com.brarilio.pponline.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarilio.pponline.R;

import java.util.ArrayList;

/**
 * A bottom bar of equal tabs, each an icon over a title, taken from CustomTabEntity items. The
 * current tab shows its selected icon and the tl_text_select_color; a tap selects the tab and
 * tells the OnTabSelectListener. showDot(i) puts a small red dot on a tab's icon and hideMsg(i)
 * takes it away. The bar is at least tl_tab_height high, also before any tab is set.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * A private list of the entities, so later changes to the caller's list do not reach the bar;
     * tab views are rebuilt only by setTabData.
     */
    private final ArrayList<CustomTabEntity> mTabs = new ArrayList<>();
    /**
     * Index of the selected tab; it may be set before any tabs exist and is applied when they are
     * built.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private final int mSelectColor;
    private final int mUnselectColor;
    private final float mTextSize;
    private final int mIconSize;
    private final int mDotSize;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        // The defaults apply when the layout sets no value for the attribute.
        mSelectColor = ta.getColor(R.styleable.CommonTabLayout_tl_text_select_color, Color.parseColor("#FF5A8C"));
        mUnselectColor = ta.getColor(R.styleable.CommonTabLayout_tl_text_unselect_color, Color.parseColor("#999999"));
        // The default is 11 sp converted to pixels, which is why the title sets its size with
        // COMPLEX_UNIT_PX.
        mTextSize = ta.getDimension(R.styleable.CommonTabLayout_tl_text_size, 11 * getResources().getDisplayMetrics().scaledDensity);
        mIconSize = ta.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_icon_size, (int) (24 * density));
        setMinimumHeight(ta.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_tab_height, (int) (50 * density)));
        // A TypedArray must be recycled once it has been read.
        ta.recycle();
        mDotSize = (int) (8 * density);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        // Null or empty data throws, so after a successful call the bar always has at least one
        // tab.
        if (tabs == null || tabs.isEmpty()) throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        mTabs.clear();
        mTabs.addAll(tabs);
        // Old tab views are discarded, and with them any dots that were showing.
        removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            // Zero width with weight 1 gives every tab an equal share of the bar's width.
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // A selection beyond the new tab count falls back to the first tab; example: current 4
        // with 3 new tabs becomes 0.
        if (mCurrentTab >= mTabs.size()) mCurrentTab = 0;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        // Before setTabData any non-negative index is kept for later; afterwards out-of-range
        // indexes are ignored. The listener is never called from here.
        if (currentTab < 0 || (!mTabs.isEmpty() && currentTab >= mTabs.size())) return;
        mCurrentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void showDot(int position) {
        View dot = dotAt(position);
        if (dot != null) dot.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        View dot = dotAt(position);
        if (dot != null) dot.setVisibility(GONE);
    }

    /**
     * Returns null for positions without a tab view, which makes showDot and hideMsg ignore them;
     * the dot is the second child added in createTab.
     */
    private View dotAt(int position) {
        if (position < 0 || position >= getChildCount()) return null;
        return ((FrameLayout) getChildAt(position)).getChildAt(1);
    }

    private View createTab(int position) {
        Context ctx = getContext();
        FrameLayout tab = new FrameLayout(ctx);
        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(ctx);
        content.addView(icon, new LayoutParams(mIconSize, mIconSize));
        TextView title = new TextView(ctx);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        title.setText(mTabs.get(position).getTabTitle());
        content.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        View dot = new View(ctx);
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        dot.setBackground(red);
        dot.setVisibility(GONE);
        // The dot sits on the icon's top-right corner.
        FrameLayout.LayoutParams dlp = new FrameLayout.LayoutParams(mDotSize, mDotSize, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // Gravity centres the dot, then leftMargin moves it right by half the icon width and
        // topMargin moves it down by half its own size. Example: a 24 dp icon shifts it 12 dp
        // right, to the icon's right edge.
        dlp.leftMargin = mIconSize / 2;
        dlp.topMargin = mDotSize / 2;
        tab.addView(dot, dlp);
        // Tapping another tab selects it before the listener runs, so getCurrentTab already
        // returns the new index inside onTabSelect; tapping the current tab only reports a
        // reselect.
        tab.setOnClickListener(v -> {
            if (mCurrentTab != position) {
                setCurrentTab(position);
                if (mListener != null) mListener.onTabSelect(position);
            } else if (mListener != null) {
                mListener.onTabReselect(position);
            }
        });
        return tab;
    }

    private void updateTabs() {
        // Bounded by both the views and the entities, so it does nothing before setTabData has
        // built tabs.
        for (int i = 0; i < getChildCount() && i < mTabs.size(); i++) {
            boolean selected = i == mCurrentTab;
            // Depends on the child order built in createTab: the column first, icon then title
            // inside it.
            LinearLayout content = (LinearLayout) ((FrameLayout) getChildAt(i)).getChildAt(0);
            CustomTabEntity entity = mTabs.get(i);
            ((ImageView) content.getChildAt(0)).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) content.getChildAt(1)).setTextColor(selected ? mSelectColor : mUnselectColor);
        }
    }
}
