/*
 * Files a complaint and uploads any attached pictures first. With no paths, it sends the complaint
 * directly with an empty pics string. Otherwise it fetches upload credentials, names each file
 * with a shared timestamp prefix, starts the upload through UploadDataGenerator and sends the
 * complaint with the names as a JSON array. On success the reply's message is shown and the view
 * is finished; on error the view stays open with a generic tip.
 */
package com.brarilio.pponline.module.report.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.report.contract.IReportContract;
import com.brarilio.pponline.module.upload.UploadDataGenerator;
import com.brarilio.pponline.utils.StringUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ReportPresenter extends IReportContract.Presenter {
    /**
     * Counts the pictures handed to the upload for the current complaint; it is reset to 0 before
     * counting and again when the reply carries no credentials.
     */
    int mDelayTime = 0;

    @Override
    public void performComplaint(int id, String content, ArrayList<String> paths) {
        mView.showLoading(true);

        //以当前时间作为上传文件名前缀
        String timestamp = StringUtil.getTimeYMDHMS2(new Date());

        mRxManage.add(Flowable.just(true)
                .subscribeOn(Schedulers.io())
                .flatMap(s -> {
                    //有图片时先获取sts
                    if (paths == null || paths.size() == 0) return mModel.requestComplaint(mView.<ResultData>bindToLifecycle(), id, content, "");

                    mDelayTime = 0;
                    return mModel.requestSts(mView.<ResultData<UploadSts>>bindToLifecycle(), timestamp);
                })
                .flatMap(s -> {
                    //设置延迟
                    Object data = s.getData();

                    // The type of the reply decides the branch. Upload credentials mean pictures
                    // must be uploaded; anything else is the complaint result from the no-picture
                    // path and passes through unchanged.
                    if (data instanceof UploadSts) {
                        ArrayList<String> fileNames = new ArrayList<>(3);
                        for (String path : paths) {
                            // Each name is the timestamp followed by the last segment of the path.
                            // For timestamp T and path /sdcard/a.jpg the name is Ta.jpg; a path
                            // without a slash keeps its whole text, because lastIndexOf returns
                            // -1.
                            String name = timestamp + path.substring(path.lastIndexOf("/") + 1);
                            fileNames.add(name);
                            mDelayTime++;
                        }
                        // The complaint is sent right after the upload is started, and it carries
                        // the file names rather than the files.
                        UploadDataGenerator.startUpload(mContext, (UploadSts) data, fileNames, paths);
                        return mModel.requestComplaint(mView.<ResultData>bindToLifecycle(), id, content, DataCenter.getInstance().getGson().toJson(fileNames));
                    }
                    mDelayTime = 0;
                    return Flowable.just(s);
                })
                .delay(mDelayTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // The reply's message is shown whether or not the server accepted the
                    // complaint, and then the screen is closed.
                    mView.showLoading(false);
                    mView.showErrorTip(s.getMsg());
                    mView.finish();
                }, throwable -> {
                    // On failure the screen stays open, so the user can try again.
                    mView.showLoading(false);
                    mView.showErrorTip("请求错误");
                    throwable.printStackTrace();
                }));


    }
}
