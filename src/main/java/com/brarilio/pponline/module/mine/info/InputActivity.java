/*
 * Shows one text field for editing a single value and returns the typed text to the caller as an
 * activity result. An integer type in the launching intent chooses the title, hint, length limit
 * and input type. initView uses that type to show either the name-row field (nickname, phone) or
 * the signature field (signature, introduction, greeting) and hides the other one. onViewClicked
 * reads back from the field that the same type made visible and checks it. On success it sets
 * RESULT_OK with the text and finishes. initPresenter and the loading hooks are empty, so this
 * screen sends no requests of its own.
 */
package com.brarilio.pponline.module.mine.info;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseEditActivity;
import com.brarilio.pponline.module.mine.info.contract.IInputContract;
import com.brarilio.pponline.module.mine.info.model.InputModel;
import com.brarilio.pponline.module.mine.info.presenter.InputPresenter;
import com.brarilio.pponline.utils.AssimilateUtils;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.module.mine.greet.GreetActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class InputActivity extends BaseEditActivity<InputPresenter, InputModel> implements IInputContract.View {

    @BindView(R.id.act_input_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_input_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_input_et_name)
    EditText mEtName;
    @BindView(R.id.act_input_ll_name)
    LinearLayout mLlName;
    @BindView(R.id.act_input_et_signature_desc)
    EditText mEtSignatureDesc;
    @BindView(R.id.act_input_rl_container)
    FrameLayout mRlContainer;
    @BindView(R.id.act_input_btn_conform)
    Button mBtnConform;

    /**
     * The same key carries two things: the int type when the activity is launched, and the result
     * string in the intent passed to setResult.
     */
    public static final String INTENT_KEY = "INTENT_KEY";
    /**
     * Optional prefill text; a missing extra becomes an empty string.
     */
    public static final String INTENT_VALUE = "INTENT_VALUE";

    /**
     * Read once in initView and matched again in onViewClicked, so both switches must handle the
     * same type constants.
     */
    private int mType;
    String mContent;

    @Override
    public int getLayoutId() {
        return R.layout.act_input;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The launching intent must carry an extras bundle. getInt yields 0 when INTENT_KEY is
        // absent, so 0 is treated as a type like any other value.
        mType = getIntent().getExtras().getInt(INTENT_KEY);
        mContent = getIntent().getExtras().getString(INTENT_VALUE, "");
        // Each handled case makes exactly one editor visible and hides the other, so confirm can
        // read from a single known field.
        switch (mType) {
            case CertificationInfoActivity.INPUT_TYPE_NAME: // nickname
                mTvTitle.setText("设置昵称");
                mLlName.setVisibility(View.VISIBLE);
                // The nickname is capped at 6 characters; typing or pasting 8 characters leaves
                // the first 6.
                mEtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                mEtName.setText(mContent);
                mEtSignatureDesc.setVisibility(View.GONE);
                mEtName.setHint("请填写真实姓名或公知网名");
                break;
            case CertificationInfoActivity.INPUT_TYPE_SIGNATURE: // signature
                mTvTitle.setText("设置个性签名");
                mLlName.setVisibility(View.GONE);
                mEtSignatureDesc.setVisibility(View.VISIBLE);
                // When there is no current signature, a placeholder hint is shown instead of
                // setting empty text.
                if (TextUtils.isEmpty(mContent)) {
                    mEtSignatureDesc.setHint("跟大家说点什么...");
                } else {
                    mEtSignatureDesc.setText(mContent);
                }
                break;
            case CertificationInfoActivity.INPUT_TYPE_DESC: // self introduction
                mTvTitle.setText("个人介绍");
                mLlName.setVisibility(View.GONE);
                mEtSignatureDesc.setVisibility(View.VISIBLE);
                // Only the introduction gets a limit on the shared signature field, 16 characters;
                // the signature and greeting cases set no filter here.
                mEtSignatureDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                if (TextUtils.isEmpty(mContent)) {
                    mEtSignatureDesc.setHint("跟大家介绍一下自己");
                } else {
                    mEtSignatureDesc.setText(mContent);
                }
                break;
            case CertificationInfoActivity.INPUT_TYPE_PHONE: // phone number
                mTvTitle.setText("设置手机号码");
                mLlName.setVisibility(View.VISIBLE);
                mEtName.setText(mContent);
                mEtSignatureDesc.setVisibility(View.GONE);
                // The phone case limits input to 11 characters and switches the keyboard to the
                // phone layout.
                mEtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                mEtName.setInputType(InputType.TYPE_CLASS_PHONE);
                mEtName.setHint("请输入手机号码");
                break;
            case GreetActivity.INPUT_TYPE_CALL: // greeting
                mTvTitle.setText("添加招呼");
                mLlName.setVisibility(View.GONE);
                mEtSignatureDesc.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mContent)) {
                    mEtSignatureDesc.setHint("请输入您想要添加的招呼用语...");
                } else {
                    mEtSignatureDesc.setText(mContent);
                }
                break;
            // An unknown type leaves the layout as inflated, and the confirm button then does
            // nothing for it.
            default:
                break;
        }

    }

    /**
     * Switches to the main thread through a one-item Flowable, so it can be called from any
     * thread. Only msg[0] is shown, so callers must pass at least one message. The subscription is
     * not kept, which is what the lint suppression covers.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    ToastUitl.showShort(msg[0]);
                }, Throwable::printStackTrace);
    }

    /**
     * Both loading hooks are empty; this screen never shows progress.
     */
    @Override
    public void Loading() {
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
    }

    @OnClick({R.id.act_input_btn_conform, R.id.act_input_iv_back})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.act_input_btn_conform:
                // Name and phone are read from mEtName and the other types from mEtSignatureDesc,
                // matching what initView made visible.
                switch (mType) {
                    case CertificationInfoActivity.INPUT_TYPE_NAME: // nickname
                        String name = mEtName.getText().toString();
                        // Empty input shows a toast and returns without setting any result, so the
                        // screen stays open.
                        if (TextUtils.isEmpty(name)) {
                            showErrorTip("请输入昵称");
                            return;
                        }
                        // The text is returned under INTENT_KEY for the caller to read in its
                        // onActivityResult.
                        intent = new Intent().putExtra(INTENT_KEY, name);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case CertificationInfoActivity.INPUT_TYPE_SIGNATURE: // signature
                        String signature = mEtSignatureDesc.getText().toString();
                        if (TextUtils.isEmpty(signature)) {
                            showErrorTip("请输入内容");
                            return;
                        }
                        intent = new Intent().putExtra(INTENT_KEY, signature);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case CertificationInfoActivity.INPUT_TYPE_DESC: // self introduction
                        String desc = mEtSignatureDesc.getText().toString();
                        if (TextUtils.isEmpty(desc)) {
                            showErrorTip("请输入内容");
                            return;
                        }
                        intent = new Intent().putExtra(INTENT_KEY, desc);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case CertificationInfoActivity.INPUT_TYPE_PHONE: // phone number
                        String phoneNum = mEtName.getText().toString();
                        if (TextUtils.isEmpty(phoneNum)) {
                            showErrorTip("请输入手机号码");
                            return;
                        }
                        // The format check runs only after the emptiness check, so an empty field
                        // gets the "enter a number" message, not the "invalid" one.
                        if (!AssimilateUtils.machPhoneNum(phoneNum)) {
                            showErrorTip("请输入正确的手机号码");
                            return;
                        }
                        intent = new Intent().putExtra(INTENT_KEY, phoneNum);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case GreetActivity.INPUT_TYPE_CALL: // greeting
                        String hello = mEtSignatureDesc.getText().toString();
                        if (TextUtils.isEmpty(hello)) {
                            showErrorTip("请输入打招呼内容");
                            return;
                        }
                        intent = new Intent().putExtra(INTENT_KEY, hello);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            // Back finishes without calling setResult, so the caller receives RESULT_CANCELED with
            // no data.
            case R.id.act_input_iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
