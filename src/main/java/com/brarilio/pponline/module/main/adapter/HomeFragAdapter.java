/*
 * Serves a list of fragments to a ViewPager and names their tabs from one of two five-title
 * arrays, chosen by whether the current user is a host. Item ids and positions follow fragment
 * identity, not index. So replacing a fragment in the list and notifying the adapter rebuilds that
 * page instead of reusing the old one.
 */
package com.brarilio.pponline.module.main.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarilio.pponline.manager.DataCenter;

import java.util.List;

public class HomeFragAdapter extends FragmentPagerAdapter {


    List<Fragment> mFragments;

    public HomeFragAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;

    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A null or empty list makes this return null and makes getCount return 0.
        if (mFragments != null && mFragments.size() > 0) {
            return mFragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (mFragments != null && mFragments.size() > 0) {
            return mFragments.size();
        }
        return 0;
    }



    // A page is known by its fragment, not its place, since 同城 is swapped for 动态 when the user becomes a host.
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment no longer in the list reports POSITION_NONE, which makes the pager remove its
        // page.
        return mFragments.contains(object) ? mFragments.indexOf(object) : POSITION_NONE;
    }

    /*
     * 此方法用来显示tab上的名字
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        // The title array is chosen anew on each call. position must be below 5, and the fragment
        // list must be in the same order as the chosen titles.
        if (DataCenter.getInstance().isHost()){   //主播
            return TITLES_HOST[position];
        } else {  //正常用户
            return TITLES_NORMAL[position];

        }

    }

    String[] TITLES_NORMAL = new String[]{"关注", "推荐", "同城", "在线", "新人"};
    String[] TITLES_HOST = new String[]{"关注", "推荐", "在线", "新人", "动态"};
}
