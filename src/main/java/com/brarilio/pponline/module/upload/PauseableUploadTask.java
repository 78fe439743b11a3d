/*
 * Keeps the upload id, the collected part ETags and the byte count between runs, which is what
 * makes resuming possible. A new run on the executor skips initiation once an id exists and
 * continues from part mPartETags.size() + 1. mRunning and mFinished guard start, so a task is
 * queued at most once at a time and never again after it ended. mPaused is checked only before
 * each part, so a part already being sent always completes. A failure ends the task for good, just
 * as success does.
 */
package com.brarilio.pponline.module.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Runs one PauseableUploadRequest on the OSS multipart API: initiate, upload the parts in order,
 * complete. pause() takes effect between two parts; resume() goes on with the next part under the
 * same upload id. The completed callback gets the result or the failure once, on the worker
 * thread.
 */
public class PauseableUploadTask {
    private final OSS mOss;
    private final PauseableUploadRequest mRequest;
    private final OSSCompletedCallback<PauseableUploadRequest, PauseableUploadResult> mCompletedCallback;
    private final ExecutorService mExecutor;
    /**
     * Touched only by the worker thread. Its size is both the number of parts done and the next
     * part number minus one.
     */
    private final List<PartETag> mPartETags = new ArrayList<>();
    private String mUploadId;
    private long mUploadedBytes;
    private volatile boolean mPaused;
    private volatile boolean mRunning;
    private volatile boolean mFinished;

    PauseableUploadTask(OSS oss, PauseableUploadRequest request,
                        OSSCompletedCallback<PauseableUploadRequest, PauseableUploadResult> completedCallback,
                        ExecutorService executor) {
        mOss = oss;
        mRequest = request;
        mCompletedCallback = completedCallback;
        mExecutor = executor;
    }

    synchronized void start() {
        // Blocks a second run while one is queued or in progress, and any run after success or
        // failure.
        if (mRunning || mFinished) return;
        mRunning = true;
        mExecutor.execute(this::upload);
    }

    public void pause() {
        // Not synchronized: the volatile flag is read by stopIfPaused before the next part, so a
        // pause during a part takes effect once that part is done.
        mPaused = true;
    }

    public synchronized void resume() {
        // Resuming a task that is not paused does nothing. If the worker has not yet reached the
        // check, mRunning is still true and start returns, so the same run simply goes on.
        if (!mPaused) return;
        mPaused = false;
        start();
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isCompleted() {
        return mFinished;
    }

    public PauseableUploadRequest getRequest() {
        return mRequest;
    }

    private void upload() {
        String bucket = mRequest.getBucketName();
        String key = mRequest.getObjectKey();
        int partSize = mRequest.getPartSize();
        try {
            // Initiated only on the first run; later runs reuse the id so that parts already sent
            // still count.
            if (mUploadId == null) {
                mUploadId = mOss.initMultipartUpload(new InitiateMultipartUploadRequest(bucket, key)).getUploadId();
            }
            File file = new File(mRequest.getUploadFilePath());
            long size = file.length();
            // An empty file still goes up as one (empty) part.
            long partCount = Math.max(1, (size + partSize - 1) / partSize);
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                // Counting from the ETags already collected is what makes a resumed run skip the
                // parts it has sent.
                while (mPartETags.size() < partCount) {
                    if (stopIfPaused()) return;
                    int partNumber = mPartETags.size() + 1;
                    // The cast to long comes before the multiplication, so offsets past 2 GB do
                    // not overflow int.
                    long offset = (long) (partNumber - 1) * partSize;
                    // The last part holds only the remainder. For an empty file both offset and
                    // size are 0, which gives a zero-length array.
                    byte[] content = new byte[(int) Math.min(partSize, size - offset)];
                    in.seek(offset);
                    // readFully throws if the file became shorter after its length was read; the
                    // task then ends through the IOException branch.
                    in.readFully(content);
                    UploadPartRequest part = new UploadPartRequest(bucket, key, mUploadId, partNumber);
                    part.setPartContent(content);
                    UploadPartResult result = mOss.uploadPart(part);
                    mPartETags.add(new PartETag(partNumber, result.getETag()));
                    // The byte count carries across runs, so after a resume, progress continues
                    // from the earlier total.
                    mUploadedBytes += content.length;
                    if (mRequest.getProgressCallback() != null) {
                        mRequest.getProgressCallback().onProgress(mRequest, mUploadedBytes, size);
                    }
                }
            }
            CompleteMultipartUploadResult result = mOss.completeMultipartUpload(
                    new CompleteMultipartUploadRequest(bucket, key, mUploadId, new ArrayList<>(mPartETags)));
            // mFinished is set before the callback, so isCompleted is already true inside it.
            finish();
            mCompletedCallback.onSuccess(mRequest, new PauseableUploadResult(result));
        } catch (ClientException e) {
            finish();
            mCompletedCallback.onFailure(mRequest, e, null);
        } catch (ServiceException e) {
            finish();
            mCompletedCallback.onFailure(mRequest, null, e);
        } catch (IOException e) {
            finish();
            // A missing file or a failed seek or read is wrapped in a ClientException, so the
            // callback only ever sees the OSS exception types.
            mCompletedCallback.onFailure(mRequest, new ClientException(e), null);
        }
    }

    /**
     * Synchronized with resume(), so a resume either keeps this run going or starts a new one.
     */
    private synchronized boolean stopIfPaused() {
        // mRunning is cleared under the same lock as resume, so a resume after this point lets
        // start queue a fresh run while upload returns.
        if (mPaused) mRunning = false;
        return mPaused;
    }

    private void finish() {
        mFinished = true;
        mRunning = false;
    }
}
