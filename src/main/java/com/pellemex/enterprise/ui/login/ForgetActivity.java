/*
 * Resets a forgotten password in two steps on one screen, with forget_Btn dispatching both taps by
 * view id. Tapping the code button reads and checks the phone number, then requests a verification
 * code; on success it starts a 60-second countdown on that button. Tapping save checks the new
 * password, the stored phone number and the code, then submits them through submitNewPassword. The
 * number that gets submitted is the one captured when the code was requested, held in phoneNumber,
 * and is not re-read from the input.
 */
package com.pellemex.enterprise.ui.login;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.pellemex.base.ButtonCountDownTimer;
import com.pellemex.base.model.PhoneCodeModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.AccountRequests;
import com.pellemex.enterprise.ui.main.LazyBaseFActivity;
import com.pellemex.enterprise.util.PhoneValidator;

public class ForgetActivity extends LazyBaseFActivity {

    @BindView(R.id.phone_number_text)
    EditText phone_number_text;
    @BindView(R.id.verify_number_text)
    EditText verify_number_text;
    @BindView(R.id.new_password_text)
    EditText new_password_text;
    @BindView(R.id.get_code)
    Button get_code;


    /**
     * phoneNumber is set only by the code-request branch, so it stays null until a code has been
     * requested; newPassword and verifyCode are refreshed on every save tap.
     */
    private String phoneNumber,newPassword,verifyCode;
    private ButtonCountDownTimer countDownTimer;
    private Handler handler = new Handler();



    @Override
    protected int getLayoutId() {
        return R.layout.forget_password_layout;
    }

    @Override
    protected void onPreInit() {

    }

    @Override
    protected void initView() {
        setTitleText("忘记密码");
        setStatusBar();
        // Counts down 60000 ms in 1000 ms ticks, so 60 one-second steps, on the get_code button;
        // it is created here but started only after a code request succeeds.
        countDownTimer = new ButtonCountDownTimer(60000,1000, get_code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its ticks stop after the screen is destroyed.
        countDownTimer.cancel();
    }

    @Override
    protected void onPostInit() {

    }

    public void forget_Btn (View view){
        switch (view.getId()){
            case R.id.forget_save_btn:


                newPassword = new_password_text.getText().toString();
                  verifyCode = verify_number_text.getText().toString();
                // The length check runs first, so an empty password also stops here with the
                // length message before the later empty checks.
                if (newPassword.length() <6){
                    showToast("密码不低于六位");
                    break;
                }

                 // phoneNumber is not read from the input on save; if no code was requested it is
                 // still null and saving stops with this message.
                 if (TextUtils.isEmpty(phoneNumber)){
                     showToast("手机号码不能为空号");
                      break;

                 }
                 if (TextUtils.isEmpty(verifyCode)){
                     showToast("验证码不能为空");
                     break;}

                 if (TextUtils.isEmpty(newPassword)){
                     showToast("密码不能为空");
                     break;}
                   submitNewPassword();



                break;
            case R.id.get_code:
                // Captures the number now; this value is what a later save submits, even if the
                // input is edited afterwards.
                phoneNumber = phone_number_text.getText().toString();
                if(TextUtils.isEmpty(phoneNumber)){
                    showToast("手机号码不为空");
                    break;
                }
                // The format is checked before any request; the 2 below is passed to
                // sendVerifyCode unchanged.
                if (PhoneValidator.getInstance().isPhoneNumber(phoneNumber)){
                    AccountRequests.sendVerifyCode(phoneNumber,2,new ResponseCallback<PhoneCodeModel>(){
                        @Override
                        public void onSuccess(PhoneCodeModel model) {
                            ToastUtils.showShort("获取验证码成功");
                            // The countdown starts only on success, so a failed request leaves it
                            // idle.
                            countDownTimer.start();
                        }

                        @Override
                        public void onFailure(String message) {
                            showToast(message);
                        }
                    });

                }else {
                    showToast("手机号码输入有误");
                }
                break;
        }
    }

    private void submitNewPassword(){
        // Checks the stored number's format again, because the save branch only tested it for
        // emptiness.
        if(PhoneValidator.getInstance().isPhoneNumber(phoneNumber)){
            AccountRequests.resetPassword(phoneNumber, newPassword, verifyCode, new ResponseCallback<PhoneCodeModel>(){
                @Override
                public void onSuccess(PhoneCodeModel model) {
                    ToastUtils.showShort("修改成功");
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    showToast(message);
                }
            });
        }else {
            showToast("手机号码输入有误");
        }
    }

}
