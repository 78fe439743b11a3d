/*
 * Describes one recommendation-page row: a title, an item type, two host arrays and a banner.
 */
package com.brarilio.pponline.module.bean;

public class RecommendBean {

    public String mTitle; //推荐页面item 标题
    public int mItemType;

    public AnchorList.HostsBean[] mBottomDatas;
    public HomeTitleHost.HostsBean[] mTopDatas;

    public HomeBanner mHomeBanner;

}
