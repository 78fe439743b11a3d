/*
 * Presenter for recording and uploading a verification video: it builds a local file path for the
 * recording, picks preview and video sizes from the supported lists, and uploads the finished file
 * to Alibaba Cloud OSS. The upload first asks the model for temporary STS credentials under a
 * generated object key, then does the put with those credentials inside the same stream. Every
 * outcome becomes a ResultData whose code the main-thread subscriber turns into nextStep, an error
 * tip or a logout.
 */
package com.brarilio.pponline.module.video.presenter;

import android.content.Context;
import android.util.Size;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.video.contract.IVideoCertificationContract;
import com.brarilio.pponline.utils.Logger;
import com.brarilio.pponline.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class VideoCertificationPresenter extends IVideoCertificationContract.Presenter {

    @Override
    public String getVideoFilePath(Context context) {
        // 视频存储位置
        final File dir = context.getExternalFilesDir(null);
        // With no external files directory, the result is only the millisecond timestamp plus
        // .mp4, a relative name with no directory part.
        return (dir == null ? "" : (dir.getAbsolutePath() + "/"))
                + System.currentTimeMillis() + ".mp4";
    }

    @Override
    public Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            // Keeps sizes whose height matches the ratio under integer division and that are at
            // least the requested width and height. For aspect 4:3, 1440x1080 gives 1440*3/4 =
            // 1080 and matches; 1442 wide gives 1081 after truncation. An aspect width of 0 throws
            // ArithmeticException.
            if (option.getHeight() == option.getWidth() * h / w &&
                    option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            }
        }
        if (bigEnough.size() > 0) {
            // Among the matches the smallest area wins, so the result is the least size that still
            // covers the request.
            return Collections.min(bigEnough, new CompareSizesByArea());
        } else {
            Logger.e("Couldn't find any suitable preview size");
            // The fallback ignores both ratio and bounds and takes the first choice; an empty
            // array throws ArrayIndexOutOfBoundsException.
            return choices[0];
        }
    }

    /**
     * Chooses the first video size with a 16:9 aspect ratio that is no wider than 1280.
     *
     * @param choices The list of available sizes
     * @return The video size
     */
    @Override
    public Size chooseVideoSize(Size[] choices) {
        for (Size size : choices) {
            // Integer division decides the match. 1280x720 gives 720*16/9 = 1280 and is returned,
            // 1920x1080 fails the width limit, and 1366x768 gives 1365 and is skipped.
            if (size.getWidth() == size.getHeight() * 16 / 9 && size.getWidth() <= 1280) {
                return size;
            }
        }
        Logger.e("Couldn't find any suitable video size");
        // With no match the last supported size is returned; an empty array throws
        // ArrayIndexOutOfBoundsException.
        return choices[choices.length - 1];
    }

    @Override
    public void performUploadFile(String filePath) {
        mView.showLoading(true);
        String timeYMDHMS = StringUtil.getTimeYMDHMS2(new Date());
        // The same key is used to request the STS token, as the OSS object name, and as the data
        // handed to nextStep on success.
        String objectKey = timeYMDHMS + System.currentTimeMillis() + ".mp4";
        mRxManage.add(mModel.requestSts(mView.bindToLifecycle(), objectKey)
                .map(stsRS -> {
                    ResultData resultData;
                    if (stsRS.getCode() == 0) {
                        // objectKey为文件名
                        // 运行在非主线程
                        byte[] testMd5 = BinaryUtil.calculateMd5(filePath);
                        String base64Md5 = BinaryUtil.toBase64String(testMd5);
                        OSSStsTokenCredentialProvider mCredentialProvider
                                = new OSSStsTokenCredentialProvider(stsRS.getData().sts.accessKeyId,
                                stsRS.getData().sts.accessKeySecret,
                                stsRS.getData().sts.securityToken);
                        OSSClient mOSSClient
                                = new OSSClient(mContext, stsRS.getData().sts.endpoint, mCredentialProvider);
                        PutObjectRequest put = new PutObjectRequest(stsRS.getData().sts.bucketName,
                                objectKey, filePath);
                        // putObject is the OSS SDK's blocking call, so the upload ends before map
                        // returns. Any exception thrown in map goes to the error handler below,
                        // which shows a generic failure tip.
                        PutObjectResult result = mOSSClient.putObject(put);
                        resultData = new ResultData();
                        // Only HTTP 200 counts as success, and code 0 then carries the object key
                        // as its data.
                        if (result.getStatusCode() == 200) {
                            resultData.setCode(0);
                            resultData.setData(objectKey);
                            resultData.setMsg("上传成功");
                        } else {
                            resultData.setCode(1);
                            resultData.setMsg("上传失败");
                        }
                    } else if (stsRS.getCode() == 2) {
                        // The view is updated on the main thread in the subscriber.
                        resultData = new ResultData();
                        resultData.setCode(2);
                        resultData.setMsg(stsRS.getMsg());
                    } else {
                        resultData = new ResultData();
                        resultData.setCode(1);
                        resultData.setMsg(stsRS.getMsg());
                    }
                    return resultData;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rs -> {
                    mView.showLoading(false);
                    if (rs.getCode() == 0) {
                        mView.nextStep((String) rs.getData());
                    } else {
                        mView.showErrorTip(rs.getMsg());
                        // Code 2 shows the server message and then logs out; other failures only
                        // show the message.
                        if (rs.getCode() == 2) {
                            DataCenter.getInstance().logout(mContext);
                        }
                    }
                }, e -> {
                    mView.showLoading(false);
                    mView.showErrorTip("上传失败");
                    e.printStackTrace();
                }));
    }

    /**
     * Compares two {@code Size}s based on their areas.
     */
    static class CompareSizesByArea implements Comparator<Size> {
        /**
         * Returns the sign of the area difference: 1920x1080 against 1280x720 gives 2073600 -
         * 921600 > 0, so 1.
         */
        @Override
        public int compare(Size lhs, Size rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
