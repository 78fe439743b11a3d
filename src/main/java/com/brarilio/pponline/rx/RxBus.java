/*
 * One process-wide bus fans out (tag, content) pairs to tag-filtered streams. Nothing is replayed,
 * so a subscriber sees only events posted after it subscribes.
 */
package com.brarilio.pponline.rx;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus of (tag, content) pairs. post sends to every listener registered for the
 * tag at that moment; the content may be null.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * Serialized so that posts from several threads reach subscribers one at a time.
     */
    private final Subject<Object[]> mBus = PublishSubject.<Object[]>create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object tag, Object content) {
        mBus.onNext(new Object[]{tag, content});
    }

    /**
     * The pairs {tag, content} posted under tag from now on.
     */
    public Flowable<Object[]> register(Object tag) {
        // Each subscriber gets its own filter on the shared subject, and BUFFER keeps every event
        // for a slow consumer. tag must not be null.
        return mBus.filter(event -> tag.equals(event[0])).toFlowable(BackpressureStrategy.BUFFER);
    }
}
