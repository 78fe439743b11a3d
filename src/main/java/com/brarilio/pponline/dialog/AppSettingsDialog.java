/*
 * Built through Builder, then show displays a non-cancelable alert, so back presses and outside
 * taps cannot dismiss it and one of the two buttons must be chosen.
 */
package com.brarilio.pponline.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Explains why the app needs permissions it lacks: the positive button opens the app's page in
 * the system settings, the negative one closes the asking screen.
 */
public class AppSettingsDialog {
    private final Activity mActivity;
    private final String mRationale;

    private AppSettingsDialog(Builder builder) {
        mActivity = builder.mActivity;
        mRationale = builder.mRationale;
    }

    public void show() {
        // The positive button leaves the asking activity open behind the settings page; the
        // package URI points at this app's own details screen.
        new AlertDialog.Builder(mActivity)
                .setTitle("需要权限")
                .setMessage(mRationale)
                .setCancelable(false)
                .setPositiveButton("去设置", (dialog, which) -> mActivity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null))))
                .setNegativeButton("取消", (dialog, which) -> mActivity.finish())
                .show();
    }

    public static class Builder {
        private final Activity mActivity;
        /**
         * Stays empty unless setRationale is called, which gives a dialog with a title but no
         * explanation.
         */
        private String mRationale = "";

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
