/*
 * Runs the two network steps of phone login on the model and reports every outcome back to the
 * view. A send-code reply starts the countdown on success or re-enables the send control
 * otherwise. A login reply stores the session, then either announces success over RxBus or opens
 * the profile page; a code 2 reply logs out. Every path turns the loading indicator off first.
 */
package com.brarilio.pponline.module.account.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.account.AccountActivity;
import com.brarilio.pponline.module.account.SelectUserInfiActivity;
import com.brarilio.pponline.module.account.contract.IPhoneLoginContract;
import com.brarilio.pponline.module.bean.InviteConfig;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.SharedPreferencesHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone login: sends the SMS code, then logs in with phone + code. Invite and channel codes are
 * chosen as LoginPresenter chooses them ("ACMEAPP" when none is known).
 */
public class PhoneLoginPresenter extends IPhoneLoginContract.Presenter {
    @Override
    public void performSendCode(String phone) {
        mView.showLoading(true);
        // bindToLifecycle ties the request to the view's lifecycle, and the resulting disposable
        // is added to mRxManage.
        mRxManage.add(mModel.reqApiSendCode(mView.bindToLifecycle(), phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        mView.startTimer();
                    } else {
                        mView.refreshClickable(true);
                    }
                    // The server's message is shown on success too; showErrorTip skips it when it
                    // is empty.
                    mView.showErrorTip(resultData.getMsg());
                }, throwable -> {
                    mView.showLoading(false);
                    // A network error re-enables the send control, which the fragment disabled
                    // before calling.
                    mView.refreshClickable(true);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performLogin(String phone, String code) {
        mView.showLoading(true);
        // Starting from a dummy item on the io scheduler keeps the JSON parsing and the
        // preferences read below off the main thread; the login request is then chained with
        // flatMap.
        mRxManage.add(Flowable.just(true)
                .subscribeOn(Schedulers.io())
                .flatMap(b -> {
                    String channelCode = TextUtils.isEmpty(AccountActivity.sChannelCode) ? "ACMEAPP" : AccountActivity.sChannelCode;
                    String inviteCode = "ACMEAPP";
                    if (!TextUtils.isEmpty(AccountActivity.sBindData)) {
                        InviteConfig.BindData bindData = DataCenter.getInstance().getGson().fromJson(AccountActivity.sBindData, InviteConfig.BindData.class);
                        if (bindData != null && !TextUtils.isEmpty(bindData.inviteCode)) inviteCode = bindData.inviteCode;
                    }
                    // Without install data, codes saved from the clipboard are used.
                    String clip = SharedPreferencesHelper.getString(mContext, "ClipboardContent", "");
                    // Clipboard codes are read only when both codes are still the default. For
                    // example, with no channel and no bind data, a saved clip of
                    // {"inviteCode":"X1"} gives inviteCode X1 while channelCode stays ACMEAPP.
                    // optString answers an empty string for a missing key, so that key keeps its
                    // default.
                    if (inviteCode.equals("ACMEAPP") && channelCode.equals("ACMEAPP")
                            && (clip.contains("inviteCode") || clip.contains("channelCode"))) {
                        try {
                            JSONObject json = new JSONObject(clip);
                            if (!TextUtils.isEmpty(json.optString("inviteCode"))) inviteCode = json.optString("inviteCode");
                            if (!TextUtils.isEmpty(json.optString("channelCode"))) channelCode = json.optString("channelCode");
                        } catch (JSONException ignored) {
                            // Not a JSON object; keep the default codes.
                        }
                    }
                    return mModel.reqApiLogin(mView.bindToLifecycle(), phone, code, inviteCode, channelCode);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mView.showLoading(false);
                    if (bean.getCode() == 0) {
                        // The login result is kept both in memory and in shared preferences before
                        // moving on.
                        DataCenter.getInstance().setLoginResultBean(bean.getData());
                        SharedPreferencesHelper.save(mContext, bean.getData());
                        // A profile still to be completed (must != 0) goes to SelectUserInfiActivity first.
                        if (bean.getData().user.must == 0) {
                            RxBus.getInstance().post("EVENT_LOGIN_SUCCESS", true);
                        } else {
                            Intent intent = new Intent(mContext, SelectUserInfiActivity.class);
                            intent.putExtra("userBean", bean.getData().user);
                            mContext.startActivity(intent);
                        }
                    } else if (bean.getCode() == 2) {
                        mView.showErrorTip(bean.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        // Any other non-zero code, such as 1 or 3, only shows the server's
                        // message.
                        mView.showErrorTip(bean.getMsg());
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    // A transport or parsing failure shows a generic tip, and no session state
                    // changes.
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }
}
