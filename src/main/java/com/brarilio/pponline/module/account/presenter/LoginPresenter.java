/*
 * Starts logins in two ways: a WeChat authorization request sent through the WeChat SDK, and an
 * account or password login sent through the model. For the latter it first picks the invite and
 * channel codes. Its sources are the static AccountActivity fields, then the invite bind data,
 * then clipboard text saved in SharedPreferences, with "ACMEAPP" as the default for both codes. A
 * successful login is stored in DataCenter and SharedPreferences. Then either EVENT_LOGIN_SUCCESS
 * is posted, or SelectUserInfiActivity is opened when the user's must flag is non-zero.
 */
package com.brarilio.pponline.module.account.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.brarilio.pponline.Constants;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.account.AccountActivity;
import com.brarilio.pponline.module.account.SelectUserInfiActivity;
import com.brarilio.pponline.module.account.contract.ILoginContract;
import com.brarilio.pponline.module.bean.InviteConfig;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.SharedPreferencesHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends ILoginContract.Presenter {
    @Override
    public void performWxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
        req.state = "SAMPLE_PPONLINE";
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, Constants.SDK.WX_APP_ID, true);
        wxapi.sendReq(req);
        // The WeChat result is not handled here; the loading indicator stays on until some other
        // component clears it.
        mView.showLoading(true);
    }

    @Override
    public void performLogin(String account, String password, String openId) {
        mView.showLoading(true);
        // Starting from Flowable.just on the IO scheduler moves the code selection, which includes
        // a SharedPreferences read and Gson parsing, off the main thread; results are then
        // observed on the main thread for view updates.
        mRxManage.add(Flowable.just(true)
                .subscribeOn(Schedulers.io())
                .flatMap(c -> {
                            // An empty channel code falls back to "ACMEAPP", the same default
                            // inviteCode starts with.
                            String channelCCode = TextUtils.isEmpty(AccountActivity.sChannelCode) ? "ACMEAPP" : AccountActivity.sChannelCode;
                            String inviteCCode = AccountActivity.sBindData;
                            String inviteCode = "ACMEAPP";
                            if (!TextUtils.isEmpty(inviteCCode)) {
                                // Only a non-empty inviteCode in the bind data replaces the
                                // default; when it does, the clipboard fallback below is skipped.
                                InviteConfig.BindData bindData = DataCenter.getInstance().getGson().fromJson(inviteCCode, InviteConfig.BindData.class);
                                if (!TextUtils.isEmpty(bindData.inviteCode)) {
                                    inviteCode = bindData.inviteCode;
                                }
                            }
                            // Without invite or channel data, fall back to codes saved from the clipboard
                            if (inviteCode.equals("ACMEAPP") && channelCCode.equals("ACMEAPP")) {
                                String ccode = SharedPreferencesHelper.getString(mContext, "ClipboardContent", "");
                                // The saved clipboard text is parsed only when it names one of the
                                // keys; text that is not a JSON object keeps the default codes.
                                if (!TextUtils.isEmpty(ccode) && (ccode.contains("inviteCode") || ccode.contains("channelCode"))) {
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(ccode);
                                    } catch (JSONException e) {
                                        jsonObject = new JSONObject();
                                    }
                                    // optString returns an empty string for a missing key, so a
                                    // clipboard object like {"inviteCode":"X1"} yields invite X1
                                    // and keeps channel "ACMEAPP".
                                    String inviteCodeStr = jsonObject.optString("inviteCode");
                                    String channelCodeStr = jsonObject.optString("channelCode");
                                    if (!TextUtils.isEmpty(inviteCodeStr)) {
                                        inviteCode = inviteCodeStr;
                                    }
                                    // With {"inviteCode":"X1","channelCode":"C9"} saved, the login
                                    // goes out with X1 and C9; this early return is the only path
                                    // that uses the clipboard channel.
                                    if (!TextUtils.isEmpty(channelCodeStr)) {
                                        return mModel.reqApiLogin(mView.bindToLifecycle(), account, password, openId, inviteCode, channelCodeStr);
                                    }
                                }
                            }
                            return mModel.reqApiLogin(mView.bindToLifecycle(), account, password, openId, inviteCode, channelCCode);
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                            mView.showLoading(false);
                            // The user data is kept both in memory through DataCenter and in
                            // SharedPreferences before the screen is changed.
                            if (bean.getCode() == 0) {
                                DataCenter.getInstance().setLoginResultBean(bean.getData());
                                SharedPreferencesHelper.save(mContext, bean.getData());
                                // A must value of 0 finishes login through the RxBus event; any
                                // other value sends the user to SelectUserInfiActivity with their
                                // user bean first.
                                if (bean.getData().user.must == 0) {
                                    RxBus.getInstance().post("EVENT_LOGIN_SUCCESS", true);
                                } else {
                                    Intent intent = new Intent(mContext, SelectUserInfiActivity.class);
                                    intent.putExtra("userBean", bean.getData().user);
                                    mContext.startActivity(intent);
                                }
                            } else if (bean.getCode() == 2) {
                                mView.showLoading(false);
                                mView.showErrorTip(bean.getMsg());
                                DataCenter.getInstance().logout(mContext);
                            } else {
                                mView.showErrorTip(bean.getMsg());
                            }
                        },
                        ex -> {
                            mView.showLoading(false);
                            mView.showErrorTip("请求失败");
                            ex.printStackTrace();
                        }
                ));
    }
}
