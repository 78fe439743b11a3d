/*
 * Wraps one CompositeDisposable; clear disposes everything added so far but leaves the container
 * usable, so on and add still work afterwards.
 */
package com.brarilio.pponline.base;

import com.brarilio.pponline.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Keeps the subscriptions of one screen or presenter: bus listeners added with on and requests
 * added with add, all disposed together by clear.
 */
public class RxManager {
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Listens on the bus for events posted under eventName; the action runs on the main thread.
     * An exception in the action is printed and the listener stays registered.
     */
    @SuppressWarnings("unchecked")
    public <T> void on(String eventName, Consumer<T> action) {
        mDisposables.add(RxBus.getInstance().register(eventName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    try {
                        // Each bus event is an array whose element 1 is the payload passed to the
                        // action.
                        action.accept((T) event[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, Throwable::printStackTrace));
    }

    public void add(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void clear() {
        mDisposables.clear();
    }
}
