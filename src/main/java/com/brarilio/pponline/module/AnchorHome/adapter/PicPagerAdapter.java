/*
 * Pages through a host's photos as an endless loop: with at least one photo the count is
 * Integer.MAX_VALUE and each position wraps onto the list by modulo. Every page is a new ImageView
 * loaded from domain + icon, added to the container and removed again when the pager destroys it.
 */
package com.brarilio.pponline.module.AnchorHome.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorHomeData;
import com.brarilio.pponline.utils.ImageLoaderUtils;

import java.util.List;

public class PicPagerAdapter extends PagerAdapter {

    Context mContext;
    List<AnchorHomeData.HostBean.PhotosBean> mPhotos;
    private SparseArray<ImageView> mViewCache = new SparseArray<>();

    public PicPagerAdapter(List<AnchorHomeData.HostBean.PhotosBean> images, Context context) {
        mContext = context;
        mPhotos = images;
    }

    @Override
    public int getCount() {
        // 0 for a null or empty list means instantiateItem never divides by a zero size.
        return mPhotos == null || mPhotos.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // 循环展示照片
        int indexOf = position % mPhotos.size();
        // Position 7 with 3 photos shows photo 7 % 3 = 1; a new view is made for every page, with
        // none reused.
        ImageView imageView = new ImageView(mContext);

        AnchorHomeData.HostBean.PhotosBean photosBean = mPhotos.get(indexOf);
        ImageLoaderUtils.display(mContext, imageView,
                DataCenter.getInstance().getLoginResultBean().domain + photosBean.icon);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the ImageView that instantiateItem returned as the page key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, so identity comparison matches them.
        return view == object;
    }
}
