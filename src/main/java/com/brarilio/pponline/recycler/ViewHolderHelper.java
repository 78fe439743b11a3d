/*
 * Holds one inflated row and gives the adapter id-based setters for its views, so convert code
 * never calls findViewById itself. Every setter goes through getView, which looks a view up once
 * and then serves it from a per-holder cache. Image setters hand the looked-up view and the
 * holder's Context to ImageLoaderUtils; colour resources are resolved through the same Context. A
 * holder belongs to one row layout for its whole life, so the cache stays valid as the holder is
 * rebound to other items.
 */
package com.brarilio.pponline.recycler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarilio.pponline.utils.ImageLoaderUtils;

import java.io.File;

/**
 * The view holder of MultiItemRecycleViewAdapter: remembers the row's layout, caches the views
 * looked up in it and sets them by id.
 */
public class ViewHolderHelper extends RecyclerView.ViewHolder {
    /**
     * Cache keyed by view id; it lives as long as the holder, since the row's view tree never
     * changes after inflation.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    private final int mLayoutId;

    public ViewHolderHelper(Context context, View itemView, int layoutId) {
        super(itemView);
        mContext = context;
        mLayoutId = layoutId;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * The cast is unchecked: asking for a TextView with the id of an ImageView compiles, and fails
     * with ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A null result is cached too, but since a cached null looks like a miss, an id absent
        // from the layout is searched again on each call and the setter then fails with
        // NullPointerException.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
    }

    public void setTextColorRes(int viewId, int colorRes) {
        // colorRes is a resource id, not a colour value; it is turned into a colour int against
        // the holder's Context before it reaches setTextColor.
        setTextColor(viewId, ContextCompat.getColor(mContext, colorRes));
    }

    /** VISIBLE or GONE. */
    public void setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, not INVISIBLE, so the view also gives up its space in the layout; pass
        // a visibility int to the other overload for INVISIBLE.
        setVisible(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    /**
     * The view must implement Checkable, such as a CheckBox or Switch; any other view fails here
     * with ClassCastException.
     */
    public void setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
    }

    public void setImageUrl(int viewId, String url) {
        ImageLoaderUtils.display(mContext, getView(viewId), url);
    }

    public void setImageRoundUrl(int viewId, String url) {
        ImageLoaderUtils.displayRound(mContext, getView(viewId), url);
    }

    public void setImageGaussianBlurUrl(int viewId, String url) {
        ImageLoaderUtils.displayGaussianBlur(mContext, getView(viewId), url);
    }

    public void setSmallRoundImageUrl(int viewId, String url) {
        ImageLoaderUtils.displaySmallPhotoRound(mContext, getView(viewId), url);
    }

    public void setSmallImageUrl(int viewId, String url) {
        ImageLoaderUtils.displaySmallPhoto(mContext, getView(viewId), url);
    }

    /** A cropped thumbnail. */
    public void setThumbImageUrl(int viewId, String url) {
        ImageLoaderUtils.displayThumb(mContext, getView(viewId), url);
    }

    /** An open (unblurred) picture, scaled as the view's own scale type says. */
    public void setThumbImageUrlFree(int viewId, String url) {
        ImageLoaderUtils.displayBigPhoto(mContext, getView(viewId), url);
    }

    /**
     * A local file goes through the same small-photo display as setSmallImageUrl, not through a
     * file-specific loader.
     */
    public void setImageFile(int viewId, File file) {
        ImageLoaderUtils.displaySmallPhoto(mContext, getView(viewId), file);
    }

    public void setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    public void setBackgroundDrawable(int viewId, Drawable drawable) {
        getView(viewId).setBackground(drawable);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
