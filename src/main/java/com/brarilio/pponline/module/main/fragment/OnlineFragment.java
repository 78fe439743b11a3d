/*
 * Fills the shared host grid with the online list by passing each page number from
 * HostListFragment straight to OnlinePresenter.
 */
package com.brarilio.pponline.module.main.fragment;

import com.brarilio.pponline.module.main.contract.IOnlineContract;
import com.brarilio.pponline.module.main.model.TypeHostsModel;
import com.brarilio.pponline.module.main.presenter.OnlinePresenter;

/**
 * 在线 page of the home tab.
 */
public class OnlineFragment extends HostListFragment<OnlinePresenter, TypeHostsModel> implements IOnlineContract.View {
    public OnlineFragment() {
        super("暂时没有在线的主播");
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model before initView runs its first load.
        mPresenter.setVM(this, mModel);
    }

    @Override
    void load(int page) {
        mPresenter.performLoadData(page);
    }
}
