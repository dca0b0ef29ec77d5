/*
 * Wraps the account endpoints of the ServiceProvider service in fire-and-forget calls. Each method
 * builds one request, runs it on the RxJava IO scheduler, and hands the typed result or the error
 * message to the caller's ResponseCallback on the Android main thread. Besides forwarding results,
 * login, updatePassword and updateAccount maintain the "user_sp" preference entry in the form
 * phone,password. login also fills the shared AppState fields that the token-bearing requests here
 * and in other request classes depend on, so login must succeed before those calls are made.
 */
package com.pellemex.enterprise.api;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellemex.base.model.PhoneCodeModel;
import com.pellemex.base.model.UserModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.base.net.ResultCallback;
import com.pellemex.enterprise.model.CpyInfoModel;
import com.pellemex.enterprise.network.ServiceProvider;
import com.pellemex.enterprise.ui.app.AppContext;
import com.pellemex.enterprise.util.state.AppState;
import com.socks.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Has only static methods and no fields; all state it touches lives in AppState or in the SPUtils
 * preferences.
 */
public class AccountRequests {

    //获取验证码
    public static void sendPhoneCode(String phoneNumber, final ResponseCallback<PhoneCodeModel> callback) {
        // Sends no token, so it can be used before any login. The request is subscribed on the IO
        // pool and observed on the main thread, so both the success and failure callbacks run on
        // the UI thread and may update views directly.
        ServiceProvider.getService().sendRegisterSms(phoneNumber).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast expects the service to emit a PhoneCodeModel for this call.
                        handleSuccess((PhoneCodeModel) o);
                    }

                    public void handleSuccess(PhoneCodeModel result) {
                        callback.onSuccess(result);
                        Logger.debug("验证码获取成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // getMessage() can return null for a throwable built without a message, so
                        // onFailure may receive null.
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    //注册用户
    public static void register(String registerInfo, String verifyCode, final ResponseCallback<UserModel> callback) {
        // Like sendPhoneCode, this needs no token. Nothing is stored locally on success: neither
        // AppState nor "user_sp" is touched, so a separate login is still needed.
        ServiceProvider.getService().registerNewUser(registerInfo, verifyCode).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((UserModel) o);
                    }

                    public void handleSuccess(UserModel result) {
                        Logger.debug("注册成功");
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Only the message is passed on; the throwable's type and stack trace are
                        // dropped for the caller.
                        LogUtils.e("注册失败:", t.getMessage());
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    //登录
    public static void login(String phoneNumber, String pwd, final ResponseCallback<CpyInfoModel> callback) {
        // The push registration id is sent as the third login argument. An empty id is only
        // logged, and the request still goes out with it.
        String id = JPushInterface.getRegistrationID(AppContext.getInstance());
        if (!id.isEmpty()) {
            Logger.debug("jPush初始化成功");
        } else {
            Logger.debug("jpush初始化失败");
        }
        ServiceProvider.getService().loginCompany(phoneNumber, pwd, id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((CpyInfoModel) o);
                    }

                    public void handleSuccess(CpyInfoModel result) {
                        //保存用户信息
                        SPUtils.getInstance().put("user_sp", result.data.userInfo.phone_Number + "," + pwd);
                        // AppState is set before the callback runs, so the caller's onSuccess, and
                        // any request it fires from there, already sees the new user, company and
                        // company-user data.
                        AppState.userInfo = result.data.userInfo;
                        AppState.companyInfo = result.data.cpyInfo;
                        AppState.companyUserInfo = result.data.cpyUserInfo;
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    //修改密码
    public static void updatePassword(String newPwd, String userInfo, final ResponseCallback<UserModel> callback) {
        // newPwd is not sent here; the change travels inside userInfo. newPwd is only used to
        // update the stored credentials after the server answers successfully.
        ServiceProvider.getService().updateUserInfo(userInfo, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((UserModel) o);
                    }

                    public void handleSuccess(UserModel result) {
                        // Rewrites the password half: "100,abc" with newPwd "xyz" becomes
                        // "100,xyz". This relies on login having written the entry first.
                        String[] sps = SPUtils.getInstance().getString("user_sp").split(",");
                        sps[1] = newPwd;
                        SPUtils.getInstance().put("user_sp", sps[0] + "," + sps[1]);
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Besides passing the message back, the error is logged and shown as a
                        // short toast, so a caller that also toasts will show it twice.
                        callback.onFailure(t.getMessage());
                        LogUtils.e("修改失败:", t.getMessage());
                        ToastUtils.showShort(t.getMessage());
                    }
                });
    }

    //发送验证码
    public static void sendVerifyCode(String phoneNumber, int codeType, final ResponseCallback<PhoneCodeModel> callback) {
        // codeType becomes text by concatenation, so 2 becomes "2". The current token is attached,
        // so unlike sendPhoneCode this needs a logged-in session.
        ServiceProvider.getService().sendCommSms(phoneNumber, codeType + "", AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((PhoneCodeModel) o);
                    }

                    public void handleSuccess(PhoneCodeModel result) {
                        callback.onSuccess(result);
                        Logger.debug("验证码获取成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                        LogUtils.e("验证码失败:", t.getMessage());
                        ToastUtils.showShort(t.getMessage());
                    }
                });
    }

    //校验原手机号的验证码
    public static void checkVerifyCode(String verifyCode, final ResponseCallback<PhoneCodeModel> callback) {
        // Only the code and the token are sent; no phone number is passed.
        ServiceProvider.getService().checkSms(verifyCode, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((PhoneCodeModel) o);
                    }

                    public void handleSuccess(PhoneCodeModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    //上传文件
    public static void uploadFile(String userInfo, String picture, final ResponseCallback<UserModel> callback) {
        // The argument order of updateUserPicture puts the token between userInfo and picture.
        // Nothing local is updated on success.
        ServiceProvider.getService().updateUserPicture(userInfo, AppState.getToken(), picture).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((UserModel) o);
                    }

                    public void handleSuccess(UserModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                        LogUtils.e("上传失败:", t.getMessage());
                        ToastUtils.showShort(t.getMessage());
                    }
                });
    }

    //修改用户手机号
    public static void updateAccount(String newPhone, String userInfo, String verifyCode, final ResponseCallback<UserModel> callback) {
        // Reads the token from AppState.userInfo directly rather than through getToken, so it
        // requires login to have set AppState.userInfo.
        ServiceProvider.getService().updateUserPhone(userInfo, AppState.userInfo.token, verifyCode).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((UserModel) o);
                    }

                    public void handleSuccess(UserModel result) {
                        String[] sps = SPUtils.getInstance().getString("user_sp").split(",");
                        // Rewrites the phone half: "100,abc" with newPhone "200" becomes
                        // "200,abc". AppState.userInfo itself is not changed here.
                        sps[0] = newPhone;
                        SPUtils.getInstance().put("user_sp", sps[0] + "," + sps[1]);
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                        LogUtils.e("修改失败:", t.getMessage());
                        ToastUtils.showShort(t.getMessage());
                    }
                });
    }

    //重置密码
    public static void resetPassword(String phoneNumber, String newPwd, String verifyCode, final ResponseCallback<PhoneCodeModel> callback) {
        // Sends no token, so it works without a session. The "user_sp" entry is left unchanged
        // even though the password changes on success.
        ServiceProvider.getService().forgetPassword(phoneNumber, newPwd, verifyCode).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((PhoneCodeModel) o);
                    }

                    public void handleSuccess(PhoneCodeModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                        LogUtils.e("忘记密码失败:", t.getMessage());
                    }
                });
    }

}
