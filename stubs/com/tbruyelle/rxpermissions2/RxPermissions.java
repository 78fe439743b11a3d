// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not served by the registry: the state comes from
// ContextCompat.checkSelfPermission; what is not granted is asked from the system through a headless fragment
// (Fragment.requestPermissions -> ActivityCompat.requestPermissions) and answered in onRequestPermissionsResult.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {

    static final String TAG = "RxPermissionsFragment";
    private final FragmentManager mFragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * Asks for all the permissions (only those not yet granted go to the system) and emits one combined
     * Permission: granted when every one is granted, shouldShowRequestPermissionRationale when a denied one
     * may be asked again. Subscribes on the main thread, whatever the caller's subscribeOn.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        // Called with no permissions, this emits one granted Permission with an empty name, where
        // the library throws an IllegalArgumentException.
        return Observable.<Permission>create(emitter -> fragment().request(permissions, results -> {
            boolean granted = true, rationale = false;
            for (Permission p : results) {
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
            }
            emitter.onNext(new Permission(TextUtils.join(", ", permissions), granted, rationale));
            emitter.onComplete();
        })).subscribeOn(AndroidSchedulers.mainThread());
    }

    private RxPermissionsFragment fragment() {
        RxPermissionsFragment f = (RxPermissionsFragment) mFragmentManager.findFragmentByTag(TAG);
        if (f == null) {
            f = new RxPermissionsFragment();
            mFragmentManager.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        }
        return f;
    }

    interface Callback {
        void onResult(List<Permission> results);
    }

    private static class Request {
        final String[] permissions;
        final List<String> missing;
        final Callback callback;

        Request(String[] permissions, List<String> missing, Callback callback) {
            this.permissions = permissions;
            this.missing = missing;
            this.callback = callback;
        }
    }

    /** The headless fragment that asks the system and receives its answer. */
    public static class RxPermissionsFragment extends Fragment {
        private final SparseArray<Request> mPending = new SparseArray<>();
        private int mNextCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        void request(String[] permissions, Callback callback) {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                // Only checkSelfPermission decides here; the library also reports a permission
                // revoked by device policy as denied without asking the system.
                if (ContextCompat.checkSelfPermission(requireContext(), p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
            if (missing.isEmpty()) {
                callback.onResult(answer(permissions, missing, new String[0], new int[0]));
                return;
            }
            // Every call sends its own system request, even while the same permission is still
            // being asked; the library instead lets a later request share the pending answer.
            int code = mNextCode;
            mNextCode = mNextCode % 0xff + 1;
            mPending.put(code, new Request(permissions, missing, callback));
            requestPermissions(missing.toArray(new String[0]), code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] grantResults) {
            Request r = mPending.get(requestCode);
            if (r == null) return;
            mPending.remove(requestCode);
            r.callback.onResult(answer(r.permissions, r.missing, asked, grantResults));
        }

        /** A permission that was not asked was already granted; an asked one only if the system answered so. */
        private List<Permission> answer(String[] permissions, List<String> missing, String[] asked, int[] grantResults) {
            List<Permission> results = new ArrayList<>();
            for (String p : permissions) {
                boolean granted = !missing.contains(p);
                for (int i = 0; i < asked.length; i++) {
                    if (asked[i].equals(p)) granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
                results.add(new Permission(p, granted, !granted && shouldShowRequestPermissionRationale(p)));
            }
            return results;
        }
    }
}
