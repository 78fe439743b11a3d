/*
 * Runs batches of single-object uploads to OSS in a started service that stays in the foreground
 * on API 26 and above. Each start intent brings temporary credentials, an endpoint, a bucket and
 * paired lists of local files and object keys; a new client is built from them and one put is
 * issued per file. Each file is retried once on failure, and a shared counter of unfinished
 * uploads, updated under the service's lock, stops the service when it reaches zero.
 */
package com.brarilio.pponline.module.upload;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brarilio.pponline.utils.Logger;

import java.util.ArrayList;

public class UploadService extends Service {
    private OSS mOss;
    private String mBucketName;
    /** Uploads of every batch not yet ended; when none is left the service stops. */
    private int mPending;
    /**
     * startId of the newest batch, passed to stopSelf so the stop takes effect only if no later
     * start has been delivered.
     */
    private int mLastStartId;

    @Override
    public void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel=new NotificationChannel("my_app", "MyApp",NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_app");

            // Called in onCreate so the foreground requirement of startForegroundService is met
            // before any command runs; the notification has an empty title and text.
            startForeground(1, builder.setContentTitle("").setContentText("").build());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent.getExtras();

        // set server config: each batch brings its own temporary credentials and bucket
        String eps = bundle.getString("OSS_KEY_ENDPOINT");
        mBucketName = bundle.getString("OSS_KEY_BUCKET_NAME");
        String accessKeyId = bundle.getString("OSS_KEY_ACCESSKEYID");
        String accessKeySecret = bundle.getString("OSS_KEY_ACCESSKEYSECRET");
        String secrityToken = bundle.getString("OSS_KEY_SECURITYTOKEN");

        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, secrityToken);

        ClientConfiguration cfg = new ClientConfiguration();
        cfg.setConnectionTimeout(15 * 1000); // 连接超时
        cfg.setSocketTimeout(15 * 1000); // socket超时
        cfg.setMaxConcurrentRequest(5); // 最大并发请求数
        cfg.setMaxErrorRetry(2); // 失败后最大重试次数

        mOss = new OSSClient(getApplicationContext(), eps, credentialProvider);
        // filelist drives the loop and objnamelist is read at the same index, so it must be at
        // least as long.
        ArrayList<String> filelist = bundle.getStringArrayList("OSS_KEY_FILE_LIST");
        ArrayList<String> objnamelist = bundle.getStringArrayList("OSS_KEY_OBJ_NAME_LIST");
        synchronized (this) {
            // Counts are added, not set, so uploads of earlier batches still in flight keep the
            // service alive; for example batch A with 2 files and batch B with 1 give 3, and the
            // service stops only after all three end.
            mPending += filelist.size();
            mLastStartId = startId;
        }
        for (int i = 0; i < filelist.size(); ++i) {
            String filepath = filelist.get(i);
            String objectname = objnamelist.get(i);
            PutObjectRequest putconf = new PutObjectRequest(mBucketName, objectname, filepath);
            mOss.asyncPutObject(putconf, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                // One flag per file's callback, so each file gets its own single retry.
                private boolean mRetried;

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Logger.w("UploadService", request.getObjectKey() + " onSuccess");
                    uploadEnded();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    Logger.e("UploadService", request.getObjectKey() + " onFailure");
                    // Retry once
                    if (mRetried) {
                        uploadEnded();
                        return;
                    }
                    mRetried = true;
                    mOss.asyncPutObject(request, this);
                }
            });
        }

        // A restart after the process was killed hands the batch in again.
        return START_REDELIVER_INTENT;
    }

    /** Stops the service when the last upload has ended, unless a later batch came in. */
    private synchronized void uploadEnded() {
        // Synchronized on the same lock as the counter update in onStartCommand, since callbacks
        // may arrive on other threads.
        if (--mPending == 0) stopSelf(mLastStartId);
    }
}
