/*
 * Second step of changing the bound phone number: it sends a code to a new number and saves that
 * number to the account. It reuses ChangePhActivity's layout and changes only the header colour
 * and the hint. Get-code stores the trimmed input in newPhoneNumber; once the send succeeds it
 * copies that into codePhone and starts the countdown. Confirm needs codePhone, builds a JSON body
 * from the user id, association code and newPhoneNumber, and calls updateAccount with the entered
 * code. On success it updates AppState, hides the keyboard, posts FinishA so ChangePhActivity
 * closes, and finishes itself.
 */
package com.pellemex.enterprise.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.blankj.utilcode.util.ToastUtils;
import com.pellemex.base.ButtonCountDownTimer;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.model.PhoneCodeModel;
import com.pellemex.base.model.UserModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.AccountRequests;
import com.pellemex.enterprise.model.MessageEvent;
import com.pellemex.enterprise.util.KeyboardUtils;
import com.pellemex.enterprise.util.state.AppState;

public class ConfirmPhActivity extends LazyBaseFActivity {
    @BindView(R.id.phone_number_text)
    EditText mPhoneNumberText;
    @BindView(R.id.verification_number_text)
    EditText mVerificationNumberText;
    @BindView(R.id.get_code_btn)
    Button mGetCodeBtn;
    @BindView(R.id.free_confirm_btn)
    Button mFreeConfirmBtn;
    /**
     * Overwritten on every get-code tap, even when the send then fails. Confirm therefore sends
     * the number typed at the last get-code tap, not the current text.
     */
    private String newPhoneNumber;
    private ButtonCountDownTimer countDownTimer;

    /**
     * Null until a send succeeds; confirm refuses to run while it is empty.
     */
    private String codePhone;

    @Override
    protected void initData() {
        setHeaderColor(getResources().getColor(R.color.cambridge_blue));
        setToolbarTitle("绑定手机号码");
        setStatusBarBlue();
        mPhoneNumberText.setHint("输入新手机");
        // 60 000 ms in total, ticking every 1 000 ms, on the get-code button.
        countDownTimer = new ButtonCountDownTimer(1000 * 60, 1000, mGetCodeBtn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_ph;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.get_code_btn, R.id.free_confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_btn:
                newPhoneNumber = mPhoneNumberText.getText().toString().trim();
                if (TextUtils.isEmpty(newPhoneNumber)) {
                    ToastUtils.showShort("手机号不能为空");
                } else {
                    // Passes 1 as the second argument, where ChangePhActivity passes 0.
                    AccountRequests.sendVerifyCode(newPhoneNumber, 1, new ResponseCallback<PhoneCodeModel>() {
                        @Override
                        public void onSuccess(PhoneCodeModel model) {
                            com.socks.logger.Logger.debug(model);
                            countDownTimer.start();
                            codePhone = newPhoneNumber;
                        }

                        @Override
                        public void onFailure(String message) {
                            showToast(message);
                        }
                    });
                }

                break;
            case R.id.free_confirm_btn:
                if (TextUtils.isEmpty(codePhone)) {
                    ToastUtils.showShort("请获取验证码");
                } else {
                    // The code is read untrimmed and is not checked for emptiness before the
                    // request.
                    String code = mVerificationNumberText.getText().toString();
                    UserModel.DataModel userModel = new UserModel.DataModel();
                    userModel.user_Id = AppState.userInfo.user_Id;
                    userModel.phone_Number = newPhoneNumber;
                    userModel.association_Code = AppState.userInfo.association_Code;
                    // With UPPER_CAMEL_CASE, user_Id is written as User_Id and phone_Number as
                    // Phone_Number.
                    String requestBody = new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE) //转驼峰
                            .create()
                            .toJson(userModel);
                    AccountRequests.updateAccount(newPhoneNumber, requestBody, code, new ResponseCallback<UserModel>() {
                        @Override
                        public void onSuccess(UserModel model) {
                            // AppState takes the number from the server response, not the typed
                            // value.
                            AppState.userInfo.phone_Number = model.data.phone_Number;
                            KeyboardUtils.hideKeyboard(mVerificationNumberText, ConfirmPhActivity.this);
                            // ChangePhActivity's onEventBack listens for FinishA, so posting it
                            // before finish closes both steps of the flow.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.FinishA, ""));
                            finish();
                        }

                        @Override
                        public void onFailure(String message) {
                            showToast(message);
                        }
                    });
                }

                break;
        }

    }
}
