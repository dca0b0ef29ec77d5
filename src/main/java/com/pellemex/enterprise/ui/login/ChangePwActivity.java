/*
 * Lets the user change the password. The click handler checks the old password against the stored
 * one, then checks that the fields are filled and the two new entries match. Only then does it
 * write the user id, association code and new password into a JSON body and call updatePassword.
 * On success the password held in AppState is replaced with the one the server returns and the
 * screen closes. On failure the message is logged and shown.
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
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.model.UserModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.AccountRequests;
import com.pellemex.enterprise.util.PasswordUtils;
import com.pellemex.enterprise.util.state.AppState;

public class ChangePwActivity extends LazyBaseFActivity {
    @BindView(R.id.password_number_text)
    EditText mPasswordNumberText;
    @BindView(R.id.new_password_text)
    EditText mNewPasswordText;
    @BindView(R.id.confirm_password_text)
    EditText mConfirmPasswordText;
    @BindView(R.id.login_btn)
    Button mLoginBtn;

    @Override
    protected void initData() {
        setToolbarTitle("修改密码");
        setStatusBarBlue();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pw;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // The title is set here as well as in initData; the toolbar's back arrow closes the
        // screen.
        setToolbarTitle("修改密码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.login_btn)
    public void onViewClicked() {
        String oldPassword = mPasswordNumberText.getText().toString();
        String newPassword = mNewPasswordText.getText().toString();
        String confirmPassword = mConfirmPasswordText.getText().toString();
        // The typed old password goes through PasswordUtils.encrypt and is compared, ignoring
        // case, with AppState.userInfo.user_Pwd. This test runs before the empty checks below.
        if (!AppState.userInfo.user_Pwd.equalsIgnoreCase(PasswordUtils.encrypt(oldPassword))) {
            ToastUtils.showShort("原始密码不正确");
        }else if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showShort("原始密码不能为空");
            return;
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort("新密码不能为空");
            return;
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showShort("确认密码不一致");
        } else {
            UserModel.DataModel dataModel = new UserModel.DataModel();
            dataModel.user_Pwd = confirmPassword;
            dataModel.user_Id = AppState.userInfo.user_Id;
            dataModel.association_Code = AppState.userInfo.association_Code;
            // With UPPER_CAMEL_CASE, the field user_Pwd is written as User_Pwd and user_Id as
            // User_Id.
            String requestBody = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE) //转驼峰
                    .create()
                    .toJson(dataModel);
            AccountRequests.updatePassword(confirmPassword, requestBody, new ResponseCallback<UserModel>() {
                @Override
                public void onSuccess(UserModel model) {
                    // AppState takes the password from the server response, not the typed value,
                    // so the next old-password check compares against that.
                    AppState.userInfo.user_Pwd = model.data.user_Pwd;
                    ToastUtils.showShort("修改成功");
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    com.socks.logger.Logger.debug(message);
                    showToast(message);
                }
            });
        }
    }
}
