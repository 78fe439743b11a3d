/*
 * Wraps an OSS client and one bucket for single-object download and upload, and hands multipart
 * uploads to a MultiPartUploadManager built with 256 KB parts. Each call checks its key, and for
 * uploads the local file, and returns early without invoking the callback when a check fails. A
 * callback address, once set, is attached to every later single upload.
 */
package com.brarilio.pponline.module.upload;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.HashMap;

public class OssService {

    private OSS oss;
    private String bucket;
    private String callbackAddress;
    private MultiPartUploadManager multiPartUploadManager;
    /**
     * 256 * 1024 = 262144 bytes per part for multipart uploads.
     */
    private static final int partSize = 256 * 1024;

    public OssService(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
        multiPartUploadManager = new MultiPartUploadManager(oss, bucket, partSize);
    }

    /**
     * 设置server的地址和callback参数
     */
    public void setCallbackAddress(String callbackAddress) {
        this.callbackAddress = callbackAddress;
    }

    /**
     * A null or empty key logs a warning and returns without calling completedCallback, so a
     * caller waiting on it gets no answer.
     */
    public void asyncGetFile(String object, @NonNull OSSCompletedCallback<GetObjectRequest, GetObjectResult> completedCallback) {
        if(object == null || object.equals("")) {
            Log.w("AsyncGetImage", "ObjectNull");
            return;
        }
        Log.d("GetImage", "Start");
        GetObjectRequest get = new GetObjectRequest(bucket, object);
        oss.asyncGetObject(get, completedCallback);
    }

    public void asyncPutFile(String object, String localFile, @NonNull OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback, OSSProgressCallback<PutObjectRequest> progressCallback) {
        // object is dereferenced here, so it must not be null; an empty key or a missing local
        // file returns without invoking completedCallback.
        if(object.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return;
        }
        File file = new File(localFile);
        if(!file.exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            Log.w("LocalFile", localFile);
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);
        // 设置上传回调
        if (callbackAddress != null) {
            // Only set once setCallbackAddress has been given a non-null address; the body string
            // is sent as written, placeholder included, since Java does no substitution in it.
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", callbackAddress);
                    //Body参数
                    put("callbackBody", "filename=${object}");
                }
            });
        }
        // 设置上传进度回调
        if(progressCallback != null) {
            put.setProgressCallback(progressCallback);
        }
        oss.asyncPutObject(put, completedCallback);
    }

    /**
     * Returns the manager's task, or null when the key is empty or the local file is missing, so
     * callers must check for null before using the task.
     */
    public PauseableUploadTask asyncMultiPartUpload(String object, String localFile, @NonNull OSSCompletedCallback<PauseableUploadRequest, PauseableUploadResult> completedCallback, OSSProgressCallback<PauseableUploadRequest> progressCallback) {
        if(object.equals("")) {
            Log.w("AsyncMultiPartUpload", "ObjectNull");
            return null;
        }
        File file = new File(localFile);
        if(!file.exists()) {
            Log.w("AsyncMultiPartUpload", "FileNotExist");
            Log.w("LocalFile", localFile);
            return null;
        }
        Log.d("MultiPartUpload", localFile);
        // 开始分片上传
        return multiPartUploadManager.asyncUpload(object, localFile, completedCallback, progressCallback);
    }
}
