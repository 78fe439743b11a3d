/*
 * Copies the bucket, key, ETag, location, request id, response headers and status code of a
 * completed multipart upload result into this subclass; originResult must not be null.
 */
package com.brarilio.pponline.module.upload;

import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;

public class PauseableUploadResult extends CompleteMultipartUploadResult {
    public PauseableUploadResult(CompleteMultipartUploadResult originResult) {
        super();
        setBucketName(originResult.getBucketName());
        setObjectKey(originResult.getObjectKey());
        setETag(originResult.getETag());
        setLocation(originResult.getLocation());
        setRequestId(originResult.getRequestId());
        setResponseHeader(originResult.getResponseHeader());
        setStatusCode(originResult.getStatusCode());
    }
}
