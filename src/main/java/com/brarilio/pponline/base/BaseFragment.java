/*
 * Ties the set-up to the view lifecycle rather than the fragment's: each new view gets a new
 * RxManager, presenter and model, and onDestroyView disposes them, so subscriptions kept in them
 * end with the view.
 */
package com.brarilio.pponline.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the MVP fragments. onCreateView inflates getLayoutResource, binds the committed
 * *_ViewBinding class on it, creates mPresenter and mModel, gives the presenter the Activity as
 * its context, then calls initPresenter and initView; onDestroyView undoes it. resume is true
 * between onResume and onPause.
 */
public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends RxFragment {
    public P mPresenter;
    public M mModel;
    public RxManager mRxManager;
    protected boolean resume;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        mRxManager = new RxManager();
        mUnbinder = ButterKnife.bind(this, view);
        // getT reads the type arguments the subclass gives to BaseFragment or BaseEditFragment.
        mPresenter = BaseActivity.getT(this, 0);
        mModel = BaseActivity.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = getActivity();
        }
        initPresenter();
        initView(savedInstanceState);
        return view;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public void onResume() {
        super.onResume();
        // Set after super.onResume and cleared before super.onPause, so it is true only while the
        // fragment is fully resumed.
        resume = true;
    }

    @Override
    public void onPause() {
        resume = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests from the destroyed view are disposed here; a later view starts over from
        // onCreateView.
        mRxManager.clear();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
