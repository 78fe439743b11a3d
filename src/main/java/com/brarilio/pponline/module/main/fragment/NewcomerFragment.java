/*
 * Fills the shared host grid with the newcomer list by passing each page number from
 * HostListFragment straight to NewcomerPresenter.
 */
package com.brarilio.pponline.module.main.fragment;

import com.brarilio.pponline.module.main.contract.INewcomerContract;
import com.brarilio.pponline.module.main.model.TypeHostsModel;
import com.brarilio.pponline.module.main.presenter.NewcomerPresenter;

/**
 * 新人 page of the home tab.
 */
public class NewcomerFragment extends HostListFragment<NewcomerPresenter, TypeHostsModel> implements INewcomerContract.View {
    public NewcomerFragment() {
        super("暂时没有新人");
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
