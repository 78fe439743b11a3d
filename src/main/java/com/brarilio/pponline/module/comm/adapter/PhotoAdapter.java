/*
 * Supplies a ViewPager with one zoomable PhotoView per image string in the list, creating each
 * view lazily in instantiateItem and keeping it in a position-keyed cache until destroyItem or
 * removePosition drops it. The local flag decides how a string is loaded: as a device path, or as
 * a path appended to the logged-in user's domain. A tap on a page reports that page's position to
 * an optional listener. Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged
 * makes the pager rebuild every page.
 */
package com.brarilio.pponline.module.comm.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.photoview.PhotoView;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.listener.OnClickListener;
import com.brarilio.pponline.utils.ImageLoaderUtils;

import java.util.List;

public class PhotoAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mList;
    private OnClickListener mListener;
    private boolean mLocal = false;

    /**
     * Keyed by pager position, so a position reuses its view while cached; entries are removed on
     * destroyItem and removePosition.
     */
    private SparseArray<PhotoView> mViewCache = new SparseArray<>();

    public PhotoAdapter(Context context, List<String> list, boolean local) {
        mContext = context;
        mList = list;
        mLocal = local;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = mViewCache.get(position);
        if (photoView == null) {
            photoView = new PhotoView(mContext);
            // The lambda fixes position when the view is built, but reads mListener on every tap,
            // so a listener set later still receives clicks.
            photoView.setOnClickListener(v -> {
                if (mListener != null) mListener.onClick(null, position, position);
            });
            if (mLocal) {
                ImageLoaderUtils.displayLocal(mContext, photoView, mList.get(position));
            } else {
                // The remote URL is the login domain followed by the list entry.
                ImageLoaderUtils.displayBigPhoto(mContext, photoView, DataCenter.getInstance().getLoginResultBean().domain + mList.get(position));
            }
            mViewCache.put(position, photoView);
        }
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((PhotoView) object);
        mViewCache.remove(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns false for a null list or an out-of-range index; otherwise it only evicts the cached
     * view and leaves mList unchanged.
     */
    public boolean removePosition(int position) {
        if (mList == null) return false;
        if (position < 0 || position >= mList.size()) return false;
        mViewCache.remove(position);
        return true;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that every page has moved, so all pages are destroyed and
        // rebuilt on each data change.
        return POSITION_NONE;
    }
}
