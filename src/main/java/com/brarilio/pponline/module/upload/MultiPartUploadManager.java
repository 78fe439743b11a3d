/*
 * Builds a PauseableUploadRequest for each file with the manager's bucket and part size. It wraps
 * the request in a PauseableUploadTask that shares the manager's single-thread executor, and
 * starts it at once. Because every task shares that one thread, a later upload waits until the
 * earlier run finishes, fails or stops at a pause.
 */
package com.brarilio.pponline.module.upload;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts pauseable multipart uploads into one bucket, in parts of partSize bytes; the uploads run
 * one after another on the manager's own thread.
 */
public class MultiPartUploadManager {
    private final OSS mOss;
    private final String mBucket;
    private final int mPartSize;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public MultiPartUploadManager(OSS oss, String bucket, int partSize) {
        mOss = oss;
        mBucket = bucket;
        mPartSize = partSize;
    }

    public PauseableUploadTask asyncUpload(String object, String localFile,
                                           OSSCompletedCallback<PauseableUploadRequest, PauseableUploadResult> completedCallback,
                                           OSSProgressCallback<PauseableUploadRequest> progressCallback) {
        PauseableUploadRequest request = new PauseableUploadRequest(mBucket, object, localFile, mPartSize);
        request.setProgressCallback(progressCallback);
        PauseableUploadTask task = new PauseableUploadTask(mOss, request, completedCallback, mExecutor);
        // The task is already queued when it is returned; the caller keeps it to pause, resume or
        // check completion.
        task.start();
        return task;
    }
}
