/*
 * Holds the fixed target, source file and part size of one multipart upload, plus an optional
 * progress callback. PauseableUploadTask reads these on every run, so a resumed upload keeps the
 * same key and part layout.
 */
package com.brarilio.pponline.module.upload;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;

/**
 * A multipart upload of one local file to bucket/objectKey in parts of partSize bytes, run by a
 * PauseableUploadTask.
 */
public class PauseableUploadRequest extends OSSRequest {
    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    /**
     * Bytes per part. The task divides the file length by it, so it must be above zero.
     */
    private final int partSize;
    /**
     * May stay null; the task then reports no progress.
     */
    private OSSProgressCallback<PauseableUploadRequest> progressCallback;

    public PauseableUploadRequest(String bucketName, String objectKey, String uploadFilePath, int partSize) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
        this.partSize = partSize;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public int getPartSize() {
        return partSize;
    }

    public OSSProgressCallback<PauseableUploadRequest> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(OSSProgressCallback<PauseableUploadRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }
}
