/*
 * Classifies the app's state in two steps. First it checks whether any running task has a base
 * activity from the package, then whether a process named exactly like the package is in the
 * foreground.
 */
package com.brarilio.pponline.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app's screens are running, for a push that has to open the app.
 */
public class AppStateUtil {

    /**
     * 0 when no task of the package is running, 1 when one runs and the process is in the
     * foreground, 2 when one runs in the background.
     */
    @SuppressWarnings("deprecation")
    public static int isAppAlive(Context context, String pkg) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the activity service the app is reported as not running.
        if (am == null) return 0;
        boolean alive = false;
        // Scans at most 100 tasks; on newer Android versions getRunningTasks lists only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.baseActivity != null && pkg.equals(task.baseActivity.getPackageName())) {
                    alive = true;
                    break;
                }
            }
        }
        if (!alive) return 0;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                // Only a process whose name equals the package counts, so a process named with a
                // ":suffix" never matches.
                if (pkg.equals(p.processName)
                        && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return 1;
                }
            }
        }
        // Tasks exist but no foreground process matched, which also covers an unavailable process
        // list.
        return 2;
    }
}
