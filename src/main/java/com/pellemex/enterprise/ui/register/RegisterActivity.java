/*
 * Collects phone number, SMS code and password to create an account, then signs that account in.
 * The code button validates the number, asks the server for a code and locks itself for two
 * minutes with a countdown; the next-step button checks password length and number before
 * submitRegister sends the account as JSON with role id 131. registerType, read from the launching
 * intent in onPostInit, decides what follows a successful sign-up: loginAfterRegister always runs,
 * and type 1 also moves on to RegisterInfoActivity. The countdown is cancelled in onDestroy.
 */
package com.pellemex.enterprise.ui.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.blankj.utilcode.util.ToastUtils;
import com.pellemex.base.model.PhoneCodeModel;
import com.pellemex.base.model.UserModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.AccountRequests;
import com.pellemex.enterprise.model.CpyInfoModel;
import com.pellemex.enterprise.ui.login.LoginActivity;
import com.pellemex.enterprise.ui.main.LazyBaseFActivity;
import com.pellemex.enterprise.ui.main.MainActivity;
import com.pellemex.enterprise.util.PhoneValidator;
import com.pellemex.enterprise.util.state.AppState;

public class RegisterActivity extends LazyBaseFActivity {

    /**
     * 0 or 1 from the registerType extra; it picks the post-registration path and is passed on as
     * loginType when the automatic login fails.
     */
    public int registerType;
    /**
     * phoneNumber and phoneToVerify are read from the same field at the same moment;
     * submitRegister checks phoneToVerify but sends phoneNumber.
     */
    public String phoneToVerify;
    public String verifyCode;
    public String password;
    public String confirmPassword;
    public String phoneNumber;
    @BindView(R.id.get_code_btn)
    Button get_code_btn;
    @BindView(R.id.phone_number_text)
    EditText phone_number_text;
    @BindView(R.id.verification_number_text)
    EditText verification_number_text;
    @BindView(R.id.input_password_text)
    EditText input_password_text;
    @BindView(R.id.confirm_password_text)
    EditText confirm_password_text;
    /**
     * Created anew on every successful code request and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;
    Handler handler = new Handler();

    public void Register_Btn(final View view) {
        switch (view.getId()) {
            case R.id.get_code_btn: {

                phoneNumber = phone_number_text.getText().toString();
                // The server is contacted only for a number PhoneValidator accepts; otherwise just
                // a hint appears.
                if (PhoneValidator.getInstance().isValid(phoneNumber)) {
                    AccountRequests.sendPhoneCode(phoneNumber, new ResponseCallback<PhoneCodeModel>() {
                        @Override
                        public void onSuccess(PhoneCodeModel model) {

                            // Two minutes with one-second ticks: the button stays disabled and
                            // shows the remaining seconds, starting near 120 and dropping by one
                            // each second, and onFinish restores the label and enables it.
                            countDownTimer = new CountDownTimer(2 * 60 * 1000, 1 * 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    get_code_btn.setEnabled(false);
                                    get_code_btn.setText("已发送" + "(" + millisUntilFinished / 1000 + ")");
                                }

                                @Override
                                public void onFinish() {
                                    get_code_btn.setEnabled(true);
                                    get_code_btn.setText("获取验证码");
                                }
                            }.start();
                        }

                        @Override
                        public void onError(String error) {
                            showToast(error);
                        }
                    });
                } else {
                    showToast("手机号码输入有误请重新输入");
                }
                break;
            }
            case R.id.next_step_btn: {
                phoneNumber = phone_number_text.getText().toString();
                password = input_password_text.getText().toString();
                confirmPassword = confirm_password_text.getText().toString();
                phoneToVerify = phone_number_text.getText().toString();
                verifyCode = verification_number_text.getText().toString();
                // The password length is checked before the phone number, so a five-character
                // password stops here with a hint even when the number is valid.
                if (input_password_text.length() <6){
                    showToast("密码不低于六位");
                    return;
                }
                if (PhoneValidator.getInstance().isValid(phoneToVerify)) {
                    submitRegister();
                } else {
                    showToast("手机号码输入有误");
                }
                break;
            }
            case R.id.agreenment_text_layout: {
                openActivity(RegisterProtocolActivity.class);
                break;
            }
        }
    }

    private void submitRegister() {
            // All four values must be non-empty, or the method returns without any hint; a
            // mismatch between the two passwords shows its own hint.
            if (phoneToVerify.length() > 0 &&
                verifyCode.length() > 0 && confirmPassword.length() > 0 &&
                password.length() > 0) {
            if (confirmPassword.equals(password)) {
                UserModel.DataModel dataModel = new UserModel.DataModel();
                dataModel.phone_Number = phoneNumber;
                // Every account created here gets role id 131, the role that LoginClassActivity
                // sends to RegisterInfoActivity when no company is attached.
                dataModel.role_Id = 131;
                dataModel.user_Pwd = confirmPassword;
                // The user model is serialised with Gson and sent with the entered SMS code; the
                // confirmed password sent here equals password by the check above.
                AccountRequests.register(new Gson().toJson(dataModel), verifyCode, new ResponseCallback<UserModel>() {
                    @Override
                    public void onSuccess(UserModel model) {

                        // Both types log in right away; type 1 also opens RegisterInfoActivity
                        // with hasInfo 1 and finishes this screen without waiting for the login
                        // result.
                        switch (registerType) {
                            case 0: {
                                loginAfterRegister();
                                break;
                            }
                            case 1: {
                                loginAfterRegister();
                                Bundle bundle = new Bundle();
                                bundle.putInt("hasInfo", 1);
                             openActivity(RegisterInfoActivity.class, bundle);
                                finish();
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(String error) {
                        showToast(error);
                    }
                });

            } else {
                showToast("两次密码不一致");
            }
        }


    }

    private void loginAfterRegister() {
        // Logs in with the number and password just registered; the result is handled by
        // registerType, not by the returned role.
        AccountRequests.login(phoneNumber, confirmPassword, new ResponseCallback<CpyInfoModel>() {
            @Override
            public void onSuccess(CpyInfoModel model) {
                switch (registerType) {
                    case 0: {
                        // Type 0 reaches MainActivity only when the account already has a company;
                        // otherwise the hint is shown and the screen stays.
                        if (model.data.cpyInfo == null) {
                            ToastUtils.showShort("请先加入企业后在登录");
                        } else {
                            AppState.roleType = model.data.cpyUserInfo.role_Type;
                            Bundle bundle = new Bundle();
                            bundle.putInt("isvaild", model.data.cpyInfo.isvaild);
                            openActivity(MainActivity.class, bundle);
                        }
                        break;
                    }
                    case 1: {
                        // Type 1 stores the returned user info in AppState and closes this screen.
                        AppState.userInfo = model.data.userInfo;
                        finish();
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                // A failed login opens LoginActivity with loginType equal to registerType, so the
                // user can sign in by hand.
                Bundle bundle = new Bundle();
                bundle.putInt("loginType", registerType);
                openActivity(LoginActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onPreInit() {

    }

    /**
     * Requires the launching intent to carry extras; a missing registerType key reads as 0.
     */
    @Override
    protected void onPostInit() {
        // 页面信息(登录，注册)
        registerType = this.getIntent().getExtras().getInt("registerType");

    }

    @Override
    protected void initView() {
        setTitleText("注册");
        setStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.regisetr_info_layout;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown keeps onTick from touching the button after the views are gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
