/*
 * Signs a user in and routes them by the role and company data the server returns; it also leads
 * to the forgotten-password and registration screens. initData reads loginType from the launching
 * intent, and that value is used again only as registerType for registration. Login_Btn dispatches
 * taps by view id. The login branch sends both inputs to AccountRequests.login. On success it sets
 * AppState.roleType before opening MainActivity, so the value is in place when that screen starts.
 */
package com.pellemex.enterprise.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.AccountRequests;
import com.pellemex.enterprise.model.CpyInfoModel;
import com.pellemex.enterprise.ui.main.BaseActivity;
import com.pellemex.enterprise.ui.main.MainActivity;
import com.pellemex.enterprise.ui.register.RegisterActivity;
import com.pellemex.enterprise.ui.register.RegisterInfoActivity;
import com.pellemex.enterprise.util.state.AppState;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.number_text)
    EditText infoEditText;

    @BindView(R.id.password_text)
    EditText passwordEditText;

    private String account, password;
    private int loginType;
    @Override
    public void initData(Bundle bundle) {
         // getExtras() returns null for an intent without extras, which would throw here; a bundle
         // without the key yields 0.
         this.loginType = getIntent().getExtras().getInt("loginType");
    }

    @Override
    public int getLayoutId() { return R.layout.login_layout; }

    public void Login_Btn(View view){
        switch (view. getId()){
            case R.id.login_btn://登陆
                account = infoEditText.getText().toString();
                password = passwordEditText.getText().toString();
                // Only emptiness is checked locally; both fields need at least one character
                // before a request is sent.
                if(account.length() > 0 && password.length() > 0){
                    AccountRequests.login(account, password, new ResponseCallback<CpyInfoModel>() {
                        @Override
                        public void onSuccess(CpyInfoModel model) {
                            int roleId = model.data.userInfo.role_Id;
                            // Only role ids 9 and 131 are handled; any other value leaves the user
                            // on this screen with no message.
                            switch (roleId) {
                                case 9:
                                    // With role 9, a missing company stops login with a toast;
                                    // otherwise the company role and the isvaild flag are passed
                                    // on and this screen closes.
                                    if (model.data.cpyInfo == null) {
                                        ToastUtils.showShort("请先加入企业后在登录");
                                    } else {
                                        Bundle bundle = new Bundle();
                                        AppState.roleType = model.data.cpyUserInfo.role_Type;
                                        bundle.putInt("isvaild",model.data.cpyInfo.isvaild);
                                        openActivity(MainActivity.class,bundle);
                                        finish();
                                    }
                                    break;
                                case 131:
                                    // With role 131 and no company, the user goes to
                                    // RegisterInfoActivity: hasInfo 0 plus the name and card
                                    // number when a card is on file, and hasInfo 1 otherwise. This
                                    // screen is not finished in that branch, so it stays on the
                                    // back stack.
                                    if (model.data.cpyInfo == null) {
                                        String card = model.data.userInfo.card;
                                        if (!TextUtils.isEmpty(card)) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("hasInfo", 0);
                                            bundle.putString("cardName",model.data.userInfo.user_Name);
                                            bundle.putString("cardNum", card);
                                            openActivity(RegisterInfoActivity.class, bundle);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("hasInfo", 1);
                                            openActivity(RegisterInfoActivity.class, bundle);
                                        }

                                    } else {

                                        AppState.roleType = model.data.cpyUserInfo.role_Type;
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("isvaild",model.data.cpyInfo.isvaild);
                                        openActivity(MainActivity.class,bundle);
                                        finish();

                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtils.showShort(message);
                        }
                    });
                }else
                    ToastUtils.showShort("请输入账号密码");
                break;
            case R.id.forgetWord_text://忘记密码
                // Both navigation branches finish this screen, so pressing back on the next screen
                // does not return here.
                openActivity( ForgetActivity.class);
                finish();
                break;
            case R.id.register_text://注册账号
                Bundle bundleOne = new Bundle();
                bundleOne.putInt("registerType",loginType);
                openActivity( RegisterActivity.class,bundleOne);
                finish();
                break;
        }
    }

    @Override
    public void openActivity ( Class<?> clazz) {
        this.openActivity ( clazz, null);
    }
    @Override
    public void openActivity ( Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass ( this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // finish() runs before the default back handling, which also finishes the activity.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
