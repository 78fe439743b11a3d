/*
 * Holds the context, model, view and subscriptions of one screen's logic; setVM must run before
 * the presenter touches mView or mModel, which stay null until then.
 */
package com.brarilio.pponline.base;

import android.content.Context;

/**
 * Presenter base of every contract, generic in Model then View. The base activity or fragment
 * creates it, sets mContext to the hosting Activity and clears mRxManage when its view goes away.
 */
public abstract class BasePresenter<M, V> {
    public Context mContext;
    public M mModel;
    public V mView;
    public RxManager mRxManage = new RxManager();

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    /**
     * Disposes the requests still running for this presenter.
     */
    public void onDestroy() {
        mRxManage.clear();
    }
}
