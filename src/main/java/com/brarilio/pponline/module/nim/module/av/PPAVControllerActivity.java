/*
 * Starts or receives a video call through a shared static PPAVChatController, hands the call
 * screen to PPAVChatActivity, and stays open to deal with the end of the call. parseIntent reads
 * extras that come from startAction's bundle, outgoingCall or incomingCall. initView then forwards
 * an incoming call at once, or places an outgoing video call and forwards it on success. When an
 * "EVENT_FINISH_AV" event arrives on the Rx bus, a host ends the chat through the presenter, while
 * other users go through the evaluation path that ends in refreshEvaluateInfo. The static
 * incomingCall shares sChatController and mEvaDialog with the running instance, and onDestroy
 * clears both.
 */
package com.brarilio.pponline.module.nim.module.av;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarilio.pponline.R;
import com.brarilio.pponline.app.App;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.AppManager;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.EvaluateInfo;
import com.brarilio.pponline.module.dialog.EvaluationDialog;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.module.nim.module.av.contract.IPPAVControllerContract;
import com.brarilio.pponline.module.nim.module.av.controller.PPAVChatController;
import com.brarilio.pponline.module.nim.module.av.model.PPAVControllerModel;
import com.brarilio.pponline.module.nim.module.av.presenter.PPAVControllerPresenter;
import com.brarilio.pponline.utils.ToastUitl;
import com.netease.nim.avchatkit.AVChatProfile;
import com.netease.nim.avchatkit.module.AVChatControllerCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Implements the contract View, so the presenter can call back into showErrorTip and
 * refreshEvaluateInfo.
 */
public class PPAVControllerActivity extends BaseActivity<PPAVControllerPresenter,PPAVControllerModel> implements IPPAVControllerContract.View {
    public static final String PPAV_CONTROLLER_PRIMATY_KEY = "PPAV_CONTROLLER_PRIMATY_KEY";
    String mMyselfAccount;

    AVChatData  mAVChatData;

    /**
     * Static so the static incomingCall can dismiss a dialog still showing from the previous call.
     * It is nulled on submit, on close and in onDestroy.
     */
    private static EvaluationDialog mEvaDialog;

    /**
     * Non-null from initView until onDestroy, and the static incomingCall treats non-null as a
     * sign that an instance is alive. The pending outgoing-call callback also checks it to detect
     * that the screen has closed.
     */
    public static PPAVChatController sChatController;

    //标记来源  1，内部跳转 0，广播接收器接收
    public final static int FROM_INTERNAL = 1;
    public final static int FROM_BROADCASTRECEIVER = 0;
    /**
     * Default when the source extra is missing. parseIntent's switch has no case for it, so
     * mTargetAccount and mState stay unset.
     */
    public final static int FROM_UNKNOWN = -1;

    //intent extra key
    private final static String KEY_ACCOUNT = "KEY_ACCOUNT";
    private final static String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    private final static String KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME";
    private final static String KEY_IN_CALLING = "KEY_IN_CALLING";//是否是来电
    private final static String KEY_CALL_TYPE = "KEY_CALL_TYPE";//通话类型
    private final static String KEY_SOURCE = "source";//标记来源  1，内部跳转 0，广播接收器接收

    //音视频数据
    private boolean mIsInComingCall;
    String mTargetAccount;
    String mDisplayName;
    /**
     * Call type value, taken from KEY_CALL_TYPE (-1 if absent) or from the AVChatData's chat type,
     * and forwarded to the call screen as its call type.
     */
    int mState;
    int mSource;
    //评价类型  0 潜在用户 1，有效用户
    private int mEvaluationType = 0;
    /**
     * Filled from the EVENT_FINISH_AV payload. The evaluation submit path later sends it, as a
     * string, to performEvaluate.
     */
    private long mChatId =0;


    @Override
    public void Loading() {

    }

    @Override
    public void showLoading(boolean isLoading) {

    }

    @Override
    protected void doBeforeSetcontentView() {
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_ppav_controller;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
        // The payload is cast to Long, so posting any other type throws ClassCastException. A
        // value of -1 closes the screen without ending or evaluating anything.
        mRxManager.on("EVENT_FINISH_AV", obj->{
            mChatId = (Long) obj;
            if(mChatId == -1){
                finish();
                return;
            }

            // Hosts end the chat on the server. Everyone else requests evaluation info with the
            // flag true, and refreshEvaluateInfo only builds the dialog when that flag is true.
            if(DataCenter.getInstance().isHost()){
                showErrorTip("聊天结束");
                mPresenter.performEndAV(mChatId);
            }else{
                mPresenter.performEvaluateInfo(mChatId+"",true);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        AVChatProfile.getInstance().activityLaunched();
        parseIntent();
        // Built before branching. On the FROM_INTERNAL path mAVChatData has not been set yet, so
        // the controller starts without call data until onSuccess stores it.
        sChatController = new PPAVChatController(App.getInstance(),mAVChatData);
        if (mIsInComingCall){
            // The incoming call is handed straight to the call screen. This activity stays behind
            // and waits for the finish event.
            PPAVChatActivity.incomingCall(mContext,mAVChatData,mDisplayName,mSource);
        }else {
            // The call is always placed as VIDEO, whatever mState holds. mState only travels on to
            // the call screen.
            sChatController.doCalling(mTargetAccount, AVChatType.VIDEO, new AVChatControllerCallback<AVChatData>() {
                @Override
                public void onSuccess(AVChatData avChatData) {
                    mAVChatData = avChatData;
                    // onDestroy may have cleared the static controller while the call request was
                    // pending. The screen is gone then, so the call is hung up, as the call screen
                    // does when it closes.
                    if (sChatController ==null){
                        new PPAVChatController(App.getInstance(),mAVChatData).hangUp(2);
                        return;
                    }
                    // The returned call data is stored on the shared controller before the call
                    // screen opens.
                    sChatController.setAvChatData(avChatData);
                    PPAVChatActivity.outgoingCall(mContext,mTargetAccount,mDisplayName,mState,mSource);
                }

                @Override
                public void onFailed(int code, String errorMsg) {
                    // The dialog is created for every failure but shown for only three codes. Its
                    // dismiss listener closes this screen once the user leaves it, whether they
                    // chose to recharge or not.
                    NormalDialog normalDialog = new NormalDialog(mContext);
                    normalDialog.setOnDismissListener(dialog -> finish());
                    // Codes 20000 to 20014 are server refusals. The three balance-related codes
                    // offer a recharge dialog, and any other code is shown only as a toast. The
                    // screen finishes at once, or when the recharge dialog is closed.
                    switch (code){
                        case 20000:
                            ToastUitl.showShort("尚未主动联系，不能发送自定义消息");
                            break;
                        case 20001:
                            ToastUitl.showShort("主播与主播或用户与用户不能进行通讯");
                            break;
                        case 20002:
                            ToastUitl.showShort("消息包含敏感词，不能发送");
                            break;
                        case 20003:
                            ToastUitl.showShort("PP不足，无法进行通讯");
                            // Unlike codes 20013 and 20014, this case also shows a toast and sets
                            // no cancel text, so the dialog keeps its default cancel label.
                            normalDialog
                                    .setTitle("余额不足")
                                    .setMessage("你当前PP币余额不足，对方将无法接听你的通话邀请，是否立即充值？")
                                    .setConform("充值")
                                    .setListener(view -> {
                                        WalletActivity.startAction(mContext);
                                    });
                            normalDialog.show();
                            return;
                        case 20004:
                            ToastUitl.showShort("未知礼物，无法发送");
                            break;
                        case 20005:
                            ToastUitl.showShort("您被对方拉黑");
                            break;
                        case 20006:
                            ToastUitl.showShort("已开启勿扰模式，无法主动通讯");
                            break;
                        case 20007:
                            ToastUitl.showShort("您已被禁止视频通话");
                            break;
                        case 20008:
                            ToastUitl.showShort("被叫方已被禁止视频通话");
                            break;
                        case 20009:
                            ToastUitl.showShort("您已被禁止发消息");
                            break;
                        case 20010:
                            ToastUitl.showShort("被叫方已被禁止发消息");
                            break;
                        case 20011:
                            ToastUitl.showShort("客服无法视频通话");
                            break;
                        case 20012:
                            ToastUitl.showShort("消息中包含联系信息，不能发送");
                            break;
                        case 20013:
                            normalDialog
                                    .setTitle("余额不足")
                                    .setMessage("聊天需收取 1PP 每条消息，系统检测到你PP币余额不足，请先充值哦！")
                                    .setCancelStr("再等等")
                                    .setConform("充值")
                                    .setListener(view -> {
                                        WalletActivity.startAction(mContext);
                                    });
                            normalDialog.show();
                            return;
                        case 20014:
                            normalDialog
                                    .setTitle("余额不足")
                                    .setMessage("检测到你PP币余额不足，不能给对方发送礼物哦，是否立即充值？")
                                    .setCancelStr("再等等")
                                    .setConform("充值")
                                    .setListener(view -> {
                                        WalletActivity.startAction(mContext);
                                    });
                            normalDialog.show();
                            return;
                    }
                    // Cases that show a recharge dialog return before this finish. The recharge
                    // dialog is built on this activity's context, so it would go away with the
                    // activity.
                    finish();
                }
            });
        }

    }

    /**
     * Needs a logged-in user: the account id is read from the login result bean's user without a
     * null check.
     */
    private void parseIntent(){
        // startAction hands the extras over in one bundle under PPAV_CONTROLLER_PRIMATY_KEY.
        Bundle extras = getIntent().getBundleExtra(PPAV_CONTROLLER_PRIMATY_KEY);
        // Copying the bundle into the intent's own extras lets the getXxxExtra calls below read
        // the same way whether the extras came from startAction or were put directly by
        // outgoingCall or incomingCall.
        if (extras != null) getIntent().putExtras(extras);
        mMyselfAccount = DataCenter.getInstance().getLoginResultBean().user.id+"";
        mIsInComingCall = getIntent().getBooleanExtra(KEY_IN_CALLING,false);
        mDisplayName = getIntent().getStringExtra(KEY_DISPLAY_NAME);
        mSource = getIntent().getIntExtra(KEY_SOURCE,FROM_UNKNOWN);

        switch (mSource) {
            case FROM_INTERNAL:
                mTargetAccount = getIntent().getStringExtra(KEY_ACCOUNT);
                mState = getIntent().getIntExtra(KEY_CALL_TYPE, -1);

                break;
            case FROM_BROADCASTRECEIVER:
                // This path requires KEY_CALL_CONFIG. Without it, mAVChatData is null and the next
                // line throws NullPointerException.
                mAVChatData = (AVChatData) getIntent().getSerializableExtra(KEY_CALL_CONFIG);
                mState = mAVChatData.getChatType().getValue();
                if(mIsInComingCall){
                    mTargetAccount = mAVChatData.getAccount();
                }else {
                    mTargetAccount = mAVChatData.getAccount();
                }

                break;

        }
    }


    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        // Posting through Flowable moves the toast onto the main thread, so presenter callbacks on
        // any thread can use it. Only msg[0] is shown. With no arguments that index throws, and
        // RxJava routes the error to the consumer, which only prints the stack trace.
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread())
                .subscribe((isReady) -> {
                    ToastUitl.showShort(msg[0]);

                }, throwable->throwable.printStackTrace());
    }

    public static void startAction(Context context, Bundle bundle){
        Intent intent = new Intent(context,PPAVControllerActivity.class);
        // The bundle goes under a single key, which parseIntent unpacks into the extras it reads.
        intent.putExtra(PPAV_CONTROLLER_PRIMATY_KEY,bundle);
        context.startActivity(intent);

    }

    public static void outgoingCall(Context context, String account, String displayName, int callType,int source) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a non-activity Context such as a
        // receiver or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, PPAVControllerActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        intent.putExtra(KEY_IN_CALLING, false);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    public static void incomingCall(Context context, AVChatData config, String displayName,int source) {
        // A live controller means an instance of this activity still exists. The new call then
        // reuses it instead of starting another instance.
        if (sChatController != null) {
            if (mEvaDialog != null) {
                mEvaDialog.dismiss();
                mEvaDialog = null;
            }
            // Any open evaluation dialog from the last call is dismissed first. The shared
            // controller is then replaced with one built on the new call's data, using the
            // application context.
            sChatController = new PPAVChatController(App.getInstance(), config);
            PPAVChatActivity.incomingCall(App.getInstance(), config, displayName, source);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, PPAVControllerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(KEY_CALL_CONFIG, config);
            intent.putExtra(KEY_DISPLAY_NAME, displayName);
            intent.putExtra(KEY_IN_CALLING, true);
            intent.putExtra(KEY_SOURCE, source);
            context.startActivity(intent);
        }
    }


    @Override
    public void refreshEvaluateInfo(EvaluateInfo evaluateInfo, boolean visibitity) {
        // When the flag is false, nothing happens and the screen stays open.
        if(visibitity){
            mEvaDialog = new EvaluationDialog(mContext);
            mEvaDialog.setData(evaluateInfo);
            mEvaDialog.setCanceledOnTouchOutside(true);
            // Cancelling, by a touch outside or by back, closes the screen without submitting an
            // evaluation.
            mEvaDialog.setOnCancelListener((dialog -> {
                mEvaDialog.dismiss();
                finish();
            }));
            mEvaDialog.setListener((key, obj) -> {
                switch (key) {
                    case EvaluationDialog.WHAT_UNLIKE:    //有效
                        // Submitting without picking either option keeps the default of 0.
                        mEvaluationType = 1;
                        break;
                    case EvaluationDialog.WHAT_LIKE:    //潜在
                        mEvaluationType = 0;
                        break;
                    case EvaluationDialog.WHAT_CONFIRM://提交
                        // The dialog is dropped before the request goes out. The screen is not
                        // finished here, unlike the close and cancel paths.
                        mEvaDialog.dismiss();
                        mEvaDialog = null;
                        mPresenter.performEvaluate(mChatId+"",mEvaluationType,obj);
                        break;
                    case EvaluationDialog.WHAT_CLOSE://取消
                        mEvaDialog.dismiss();
                        mEvaDialog = null;
                        showErrorTip("聊天结束");
                        finish();
                        break;
                }
            });
            mEvaDialog.show();
            
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing both statics makes the next incomingCall start a fresh activity, and lets a
        // still-pending outgoing callback see that this screen is gone. The dialog was built on
        // this activity's context.
        mEvaDialog = null;
        sChatController = null;
        super.onDestroy();
    }
}
