/*
 * Shared activity plumbing for the MVP screens; the reflective getT builds presenter and model
 * from the subclass's type arguments, and BaseFragment reuses it. Each activity owns two
 * subscription holders, mRxManager for the screen and the presenter's own, and both are cleared in
 * onDestroy along with the view binding and the AppManager entry. Subclasses connect presenter,
 * view and model in initPresenter, which runs only after both objects exist.
 */
package com.brarilio.pponline.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;

import com.brarilio.pponline.manager.AppManager;
import com.brarilio.pponline.utils.SystemBarTintManager;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the MVP activities. onCreate runs doBeforeSetcontentView, sets the layout, binds the
 * committed *_ViewBinding class, creates mPresenter and mModel from the type arguments, hands the
 * presenter this activity as its context, then calls initPresenter and initView.
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends RxAppCompatActivity {
    /**
     * Both are created by getT in onCreate and are null when the subclass leaves its type
     * arguments open.
     */
    public P mPresenter;
    public M mModel;
    public Context mContext;
    public RxManager mRxManager;
    public SystemBarTintManager mTintManager;
    /**
     * Set by screens while a request runs, to ignore clicks meanwhile.
     */
    public boolean isClicking;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mRxManager = new RxManager();
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        doBeforeSetcontentView();
        setContentView(getLayoutId());
        // Bound after setContentView so the layout's views exist to be looked up.
        mUnbinder = ButterKnife.bind(this);
        mTintManager = new SystemBarTintManager(this);
        mPresenter = getT(this, 0);
        mModel = getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        // Runs after mPresenter and mModel exist, so subclasses can wire them with setVM here.
        initPresenter();
        initView(savedInstanceState);
    }

    /**
     * Runs before setContentView: registers the activity with AppManager and drops the title bar.
     */
    protected void doBeforeSetcontentView() {
        AppManager.getAppManager().addActivity(this);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * Starts cls for a result with the bundle as its extras.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes this screen's bus listeners and requests, then the presenter's own.
        mRxManager.clear();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * Creates an instance of the i-th type argument that a subclass gives to BaseActivity,
     * BaseEditActivity, BaseFragment, BaseEditFragment or another of the app's generic bases
     * (HostListFragment); null when the class is used raw.
     */
    @SuppressWarnings("unchecked")
    static <T> T getT(Object o, int i) {
        // Walks up from the runtime class and uses the first superclass that is generic and in the
        // app's package, skipping library generics; for class X extends
        // BaseEditActivity<AccountPresenter, AccountModel>, i = 0 creates an AccountPresenter.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)
                    || !((Class<?>) ((ParameterizedType) type).getRawType()).getName().startsWith("com.brarilio.pponline.")) {
                continue;
            }
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
            // An argument that is itself a type variable or a parameterized type gives null
            // instead of searching further up.
            if (!(arg instanceof Class)) {
                return null;
            }
            try {
                // Needs an accessible no-argument constructor; otherwise creation fails and
                // onCreate throws.
                return (T) ((Class<?>) arg).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + arg, e);
            }
        }
        return null;
    }
}
