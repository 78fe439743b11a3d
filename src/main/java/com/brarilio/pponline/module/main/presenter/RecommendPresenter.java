/*
 * Builds the recommend list from three independent requests whose replies may arrive in any order.
 * Each reply replaces only its own section through setDatas and then asks for a redraw, so a late
 * banner reply cannot wipe the host rows. ok() handles reply codes and error tips in one place,
 * and title() makes a title row. Hosts are paired into RecommendBean rows of at most two.
 * performGetDatas loads everything from page 1, and performLoadMore appends further host pages.
 */
package com.brarilio.pponline.module.main.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.bean.HomeTitleHost;
import com.brarilio.pponline.module.bean.RecommendBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.main.contract.IRecommendContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommend page in three sections, each handed to the view under its number: 0 the banner
 * strip, 1 the title hosts under a title row, 2 the recommended hosts under a title row, 20 a
 * page and two a row. RecommendBean item types are RecommendIrvAdapter's: 0 a row of host cards,
 * 1 a title, 2 the banners.
 */
public class RecommendPresenter extends IRecommendContract.Presenter {
    /**
     * Section keys passed to mView.setDatas; each request writes only under its own key.
     */
    public static final int SECTION_BANNER = 0;
    public static final int SECTION_TOP = 1;
    public static final int SECTION_HOSTS = 2;

    @Override
    public void performGetDatas() {
        mRxManage.add(mModel.requestBanners(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    // Because of the short circuit, ok runs here only for code 2; any other code
                    // reaches the ok call below, so tips and logout happen exactly once per reply.
                    if (resultData.getCode() == 2 && !ok(resultData)) return; // logged out: the list stays as it was
                    List<RecommendBean> list = new ArrayList<>();
                    // Any other failure, or an empty banner list, still replaces the section with
                    // an empty list, which removes the old banners.
                    if (ok(resultData) && resultData.getData() != null && resultData.getData().banners != null
                            && !resultData.getData().banners.isEmpty()) {
                        RecommendBean bean = new RecommendBean();
                        bean.mItemType = 2;
                        bean.mHomeBanner = resultData.getData();
                        list.add(bean);
                    }
                    mView.setDatas(SECTION_BANNER, list);
                    mView.notifyDataChange();
                }, this::onError));
        mRxManage.add(mModel.requestTitleHosts(mView.bindToLifecycle(), "1", "4")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    if (resultData.getCode() == 2 && !ok(resultData)) return; // logged out: the list stays as it was
                    List<RecommendBean> list = new ArrayList<>();
                    if (ok(resultData) && resultData.getData() != null && resultData.getData().hosts != null
                            && !resultData.getData().hosts.isEmpty()) {
                        List<HomeTitleHost.HostsBean> hosts = resultData.getData().hosts;
                        list.add(title("王牌主播"));
                        // Steps two at a time: with 5 hosts, i takes 0, 2 and 4, and the rows hold
                        // 2, 2 and 1 host, the last one cut short by Math.min.
                        for (int i = 0; i < hosts.size(); i += 2) {
                            RecommendBean bean = new RecommendBean();
                            // toArray copies the sublist into a new array, so the row does not
                            // keep a view of the reply's list.
                            bean.mTopDatas = hosts.subList(i, Math.min(i + 2, hosts.size())).toArray(new HomeTitleHost.HostsBean[0]);
                            list.add(bean);
                        }
                    }
                    mView.setDatas(SECTION_TOP, list);
                    mView.notifyDataChange();
                }, this::onError));
        // The host section is fetched as page 1, so it replaces the section instead of appending
        // to it.
        performLoadMore("1");
    }

    /**
     * Loads a page of recommended hosts: page 1 replaces the section, later pages are appended.
     */
    @Override
    public void performLoadMore(String page) {
        mRxManage.add(mModel.requestTypeHosts(mView.bindToLifecycle(), page, "20")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    if (resultData.getCode() == 2 && !ok(resultData)) return; // logged out: the list stays as it was
                    List<RecommendBean> list = new ArrayList<>();
                    // Any failure yields no hosts, so page 1 empties the section and a later page
                    // appends nothing.
                    List<AnchorList.HostsBean> hosts = ok(resultData) && resultData.getData() != null ? resultData.getData().hosts : null;
                    if (hosts != null) {
                        for (int i = 0; i < hosts.size(); i += 2) {
                            RecommendBean bean = new RecommendBean();
                            bean.mBottomDatas = hosts.subList(i, Math.min(i + 2, hosts.size())).toArray(new AnchorList.HostsBean[0]);
                            list.add(bean);
                        }
                    }
                    if ("1".equals(page)) {
                        // The title is added only when there are rows, so an empty first page
                        // shows no bare title.
                        if (!list.isEmpty()) list.add(0, title("推荐主播"));
                        mView.setDatas(SECTION_HOSTS, list);
                    } else {
                        // Later pages add their rows after the ones already shown.
                        mView.addBottomData(list);
                    }
                    mView.notifyDataChange();
                }, this::onError));
    }

    /**
     * Code 0 goes on; 2 logs out (the replies then leave the view alone); any other code shows its message.
     */
    private boolean ok(ResultData<?> resultData) {
        // Shows tips and logs out as a side effect; callers use only the returned boolean.
        if (resultData.getCode() == 2) {
            mView.showErrorTip(resultData.getMsg());
            DataCenter.getInstance().logout(mContext);
        } else if (resultData.getCode() != 0) {
            mView.showErrorTip(resultData.getMsg());
        }
        return resultData.getCode() == 0;
    }

    private void onError(Throwable throwable) {
        // The view is redrawn, but no section is replaced, so the previous data stays on screen.
        mView.notifyDataChange();
        mView.showErrorTip("请求失败");
        throwable.printStackTrace();
    }

    private static RecommendBean title(String title) {
        RecommendBean bean = new RecommendBean();
        bean.mItemType = 1;
        bean.mTitle = title;
        return bean;
    }
}
