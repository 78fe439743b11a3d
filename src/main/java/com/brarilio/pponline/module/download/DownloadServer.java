/*
 * Service that downloads objects from an OSS bucket using STS credentials passed in the start
 * intent. Mode 23 fetches one APK with a progress notification, and mode 24 fetches a batch of
 * gift files into app-private storage. onStartCommand builds the client from the first usable
 * extras, then dispatches on OSS_DOWNLOAD_MODE. Transfers run asynchronously on OSS callback
 * threads. The APK path posts a throttled progress notification and sends the saved file path on
 * RxBus under a caller-chosen event name. mDownloadAPK stops a second APK request while one is in
 * flight.
 */
package com.brarilio.pponline.module.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.brarilio.pponline.R;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.CommUtil;
import com.brarilio.pponline.utils.FileUtil;
import com.brarilio.pponline.utils.Logger;
import com.brarilio.pponline.utils.ToastUitl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DownloadServer extends Service {

    /**
     * Channel id for the APK progress notification, also used as the log tag.
     */
    private static final String CHANNEL_ID = "Arlo_update_apk_notification";
    /**
     * Minimum gap in milliseconds between two progress notification updates.
     */
    public static final int DOWNLOAD_TIME_SPACE = 5000;
    private final int NotificationID = 1;
    private Notification mNotification;
    private OSS mOss;
    private String mBucketName;
    /**
     * Kept from the latest intent that had extras, so a null intent reuses the previous ones.
     */
    private Bundle extras;
    /**
     * Earliest time in milliseconds at which the next progress update may be posted. Starting at 0
     * lets the first callback through.
     */
    private long mLastTime = 0;
    /**
     * True from the start of an APK request until its success, failure or synchronous exception
     * clears it.
     */
    private boolean mDownloadAPK = false;

    @Override
    public void onCreate() {
        // On Android O and later the service goes foreground with a blank notification on its own
        // channel. It uses id 1, the same id as the APK notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "my_app";
            String CHANNEL_ONE_NAME = "MyApp";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID).setContentTitle("")
                    .setContentText("").build();
            startForeground(1, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(CHANNEL_ID, "DownloadServer onStartCommand ");
        // A null intent leaves the cached extras in place. With no extras at all, nothing is
        // started.
        if (intent != null) {
            extras = intent.getExtras();
        }
        if (extras == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // The client is built only once, so later intents' endpoint, bucket and credentials are
        // not read while the service lives.
        if (mOss == null) {
            String endpoint = extras.getString("OSS_KEY_ENDPOINT");
            mBucketName = extras.getString("OSS_KEY_BUCKET_NAME");
            String accessKeyId = extras.getString("OSS_KEY_ACCESSKEYID");
            String accessKeySecret = extras.getString("OSS_KEY_ACCESSKEYSECRET");
            String securityToken = extras.getString("OSS_KEY_SECURITYTOKEN");
            OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(accessKeyId,
                    accessKeySecret, securityToken);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            mOss = new OSSClient(getApplicationContext(), endpoint, provider);
        }
        // When the extra is absent it defaults to 23, the APK path. Values other than 23 and 24
        // start nothing.
        int mode = intent.getIntExtra("OSS_DOWNLOAD_MODE", 23);
        Logger.d(CHANNEL_ID, "DownloadServer invoke start mode = " + mode);
        if (mode == 23) {
            // Callers can choose which RxBus event receives the saved APK path;
            // EVENT_APK_DOWNLOADED is used otherwise.
            String peopleResultEventName = intent.getExtras().getString("OSS_KEY_RESULT_EVENT", "EVENT_APK_DOWNLOADED");
            performDownloadApk(extras, peopleResultEventName);
        } else if (mode == 24) {
            performDownloadGift(extras);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Each object is saved under .GIFTS_DIR in internal storage, named after the key's last path
     * segment. For example, gifts/a/heart.png becomes heart.png. A name that already exists is
     * skipped, so two keys ending in the same segment yield one file.
     */
    private void performDownloadGift(Bundle extras) {
        Logger.d(CHANNEL_ID, "DownloadServer performDownloadGift ");
        File serverDir = getFilesDir();
        final File giftDir = new File(serverDir, ".GIFTS_DIR");
        if (!giftDir.exists()) {
            giftDir.mkdir();
        }
        ArrayList<String> urls = extras.getStringArrayList("OSS_DOWNLOAD_URL");
        // Every missing gift is requested at once, and the method returns without waiting for any
        // of them.
        for (String url : urls) {
            String name = url.substring(url.lastIndexOf("/") + 1);
            final File giftFile = new File(giftDir, name);
            if (giftFile.exists()) {
                continue;
            }
            // Each list entry is used directly as the object key in the bucket.
            GetObjectRequest request = new GetObjectRequest(mBucketName, url);
            mOss.asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                @Override
                public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                    try {
                        // Write errors are only printed, and a failed request is silently ignored,
                        // so a missing gift is retried only by a later mode 24 request.
                        FileUtil.writeFile(result.getContentLength(), result.getObjectContent(), giftFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {

                }
            });
        }
    }

    /**
     * 阿里云oss下载apk，针对android 8.0大于通道推送
     * @param extras        参数
     * @param resultEvent   结果事件
     */
    private void performDownloadApk(Bundle extras, final String resultEvent) {
        Logger.d(CHANNEL_ID, "DownloadServer performDownloadApk ");
        // A request arriving while an APK download is in flight returns here, and its result event
        // name is dropped.
        if (mDownloadAPK) {
            return; // APK下载中
        }
        mDownloadAPK = true;
        String url = extras.getString("OSS_DOWNLOAD_URL");
        GetObjectRequest request = new GetObjectRequest(mBucketName, url);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Arlo update apk default channel.",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.canBypassDnd();
            channel.enableLights(true);
            channel.enableVibration(false);
            channel.shouldShowLights();
            channel.getAudioAttributes();
            channel.setLightColor(Color.RED);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setShowBadge(true);
            channel.setBypassDnd(true);
            notificationManager.createNotificationChannel(channel);
        }

        // One builder is shared by the progress listener and both callbacks, so every update
        // rebuilds and re-posts notification 1.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setWhen(System.currentTimeMillis())
                .setContentTitle("软件更新")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setColor(getResources().getColor(R.color.colorAccent))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(false)
                .setContentText("已下载 0%")
                .setProgress(100, 0, false);
        mNotification = builder.build();
        // The first post shows progress 0 of 100 before any bytes arrive.
        notificationManager.notify(NotificationID, mNotification);

        request.setProgressListener((request1, currentSize, totalSize) -> {
            final long currentTime = System.currentTimeMillis();
            // An update posts once the current time passes mLastTime, which is then pushed 5000 ms
            // ahead; the final callback, where currentSize equals totalSize, always posts.
            // Example: a callback at t=1000 posts and sets 6000, callbacks at 3000 and 5000 are
            // skipped, and 6001 posts. The progress maximum is the byte total cast to int.
            if (currentTime > mLastTime || (currentSize == totalSize)) {
                mLastTime = currentTime + DOWNLOAD_TIME_SPACE;
                builder.setProgress((int) totalSize, (int) currentSize, false);
                builder.setDefaults(Notification.DEFAULT_LIGHTS);  // 使用默认通知灯
                builder.setContentText("已下载 " + CommUtil.getPercent(currentSize, totalSize));
                mNotification = builder.build();
                notificationManager.notify(NotificationID, mNotification);
            }
        });
        try {
            mOss.asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                @Override
                public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                    // Only HTTP status 200 leads to saving and announcing the file.
                    if (result.getStatusCode() == 200) {      // httpCode == 200
                        // Saved in the public Download/com.brarilio.pponline folder on external
                        // storage.
                        File rootFile = new File(Environment.getExternalStorageDirectory(), "/Download/com.brarilio.pponline");
                        if (!rootFile.exists()) {
                            rootFile.mkdirs();
                        }
                        String path = request.getObjectKey();
                        String name = path.substring(path.lastIndexOf("/") + 1);
                        final File apkFile = new File(rootFile, name);
                        // The flag clears before the write, so another APK request can start while
                        // this file is still being written.
                        mDownloadAPK = false;
                        // A file with the same name is reused without downloading its content
                        // again, and its path is still announced.
                        if (!apkFile.exists()) {
                            try {
                                FileUtil.writeFile(result.getContentLength(), result.getObjectContent(), apkFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // The partial file is deleted so a later download does not treat
                                // it as complete through the exists() check.
                                apkFile.delete();
                                notifyDownloadFailed(builder, notificationManager);
                                return;
                            }
                        }
                        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                        vibrator.vibrate(500);
                        builder.setContentText("下载成功");
                        notificationManager.notify(NotificationID, builder.build());
                        // The success text is posted, then notification 1 is removed right away.
                        // Subscribers to resultEvent get the absolute APK path.
                        notificationManager.cancel(NotificationID);
                        RxBus.getInstance().post(resultEvent, apkFile.getAbsolutePath());
                    }
                }

                @Override
                public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Clearing the flag lets the next APK request retry.
                    mDownloadAPK = false;
                    notifyDownloadFailed(builder, notificationManager);
                }
            });
        } catch (Exception e) {
            mDownloadAPK = false;
            e.printStackTrace();
            builder.setContentText("下载失败");
            builder.setProgress(100, 0, false);
            mNotification = builder.build();
            notificationManager.notify(NotificationID, mNotification);
            ToastUitl.showShort("下载失败，请重试");
        }
    }

    /**
     * Shows the failure in the download notification and as a toast. The OSS callback thread has
     * no looper to toast on, so the toast is posted to the main thread.
     */
    private void notifyDownloadFailed(NotificationCompat.Builder builder, NotificationManager notificationManager) {
        builder.setContentText("下载失败");
        builder.setProgress(100, 0, false);
        mNotification = builder.build();
        notificationManager.notify(NotificationID, mNotification);
        new Handler(Looper.getMainLooper()).post(() -> ToastUitl.showShort("下载失败，请重试"));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service runs only through start commands.
        return null;
    }
}
