/*
 * A single synchronized list that BaseActivity fills in onCreate and empties in onDestroy;
 * singleActivity uses it to clear every other screen.
 */
package com.brarilio.pponline.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, in the order they were created.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every open activity that is not of class cls.
     */
    public synchronized void singleActivity(Class<?> cls) {
        // Iterates a copy so that removing entries inside the loop cannot break the iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Exact class match, so subclasses of cls are finished too.
            if (activity.getClass() != cls) {
                mActivities.remove(activity);
                // Activities already finishing are only dropped from the list.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
