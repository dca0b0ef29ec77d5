/*
 * First step of changing the bound phone number: the user proves control of the current number.
 * Get-code sends a verification code only when the typed number equals the stored one, then
 * records it in codePhone and starts the button countdown. Confirm checks the entered code and
 * opens ConfirmPhActivity. The activity registers with the default EventBus in initData and
 * unregisters in onDestroy, so it stays behind ConfirmPhActivity and finishes when that screen
 * posts a FinishA event.
 */
package com.pellemex.enterprise.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.pellemex.base.ButtonCountDownTimer;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.model.PhoneCodeModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.AccountRequests;
import com.pellemex.enterprise.model.MessageEvent;
import com.pellemex.enterprise.util.state.AppState;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ChangePhActivity extends LazyBaseFActivity {
    /**
     * Created in initData with a 60 000 ms total and a 1 000 ms step for the get-code button. It
     * is started only after a code has been sent.
     */
    private ButtonCountDownTimer countDownTimer;

    @BindView(R.id.phone_number_text)
    EditText mPhoneNumberText;
    @BindView(R.id.verification_number_text)
    EditText mVerificationNumberText;
    @BindView(R.id.get_code_btn)
    Button mGetCodeBtn;
    @BindView(R.id.free_confirm_btn)
    Button mFreeConfirmBtn;
    /**
     * Stays null until a send succeeds; the confirm branch uses it only as proof that a code was
     * requested.
     */
    private String codePhone = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setToolbarTitle("绑定手机号码");
        setStatusBarBlue();
        countDownTimer = new ButtonCountDownTimer(1000 * 60, 1000, mGetCodeBtn);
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
                String phone = mPhoneNumberText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("手机号不能为空");
                } else if (phone.equals(AppState.userInfo.phone_Number)) {
                    AccountRequests.sendVerifyCode(phone, 0, new ResponseCallback<PhoneCodeModel>() {
                        @Override
                        public void onSuccess(PhoneCodeModel model) {
                            com.socks.logger.Logger.debug(model);
                            // The countdown and codePhone are set only in the success callback, so
                            // a failed send leaves confirm blocked.
                            countDownTimer.start();
                            codePhone = phone;
                            ToastUtils.showShort("发送成功");
                        }

                        @Override
                        public void onFailure(String message) {

                        }
                    });
                }  else {
                    ToastUtils.showShort("与原始手机号不相同");
                }

                break;
            case R.id.free_confirm_btn:
                // The code is read untrimmed and may be empty; only codePhone is checked before it
                // is sent.
                String code = mVerificationNumberText.getText().toString();
                if (TextUtils.isEmpty(codePhone)) {
                    ToastUtils.showShort("请获取验证码");
                } else {
                    AccountRequests.checkVerifyCode(code, new ResponseCallback<PhoneCodeModel>() {
                        @Override
                        public void onSuccess(PhoneCodeModel model) {
                            // This activity is not finished here; it closes later through the
                            // FinishA event.
                            openActivity(ConfirmPhActivity.class);
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtils.showShort(message);
                        }
                    });
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBack(MessageEvent event) {
        // ConfirmPhActivity posts this event after the new number is saved; events of any other
        // type are ignored.
        if (event.type == MessageEvent.FinishA) {
            finish();
        }
    }
}
