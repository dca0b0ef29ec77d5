/*
 * Serves as the entry screen that chooses between personal login and company sign-up, and can log
 * a saved user in without any input. onCreate reads the roleType extra, runs the remote version
 * check when a network is up, then calls startAutoLogin, which first requests runtime permissions;
 * if they are not yet granted, onRequestPermissionsResult calls startAutoLogin again once the
 * grant succeeds. Auto-login waits three seconds on the shared handler, then login sends the
 * stored phone number and password and routes by the returned role id to MainActivity or
 * RegisterInfoActivity. Manual choices go through onClick_select and the bottom choice dialog, and
 * every navigation goes through openActivity.
 */
package com.pellemex.enterprise.ui.register;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateCallback;
import com.pellemex.base.ChannelUtil;
import com.pellemex.base.ServerConfig;
import com.pellemex.base.VersionUtil;
import com.pellemex.base.VersionUtils;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.AccountRequests;
import com.pellemex.enterprise.model.CpyInfoModel;
import com.pellemex.enterprise.ui.login.LoginActivity;
import com.pellemex.enterprise.ui.main.MainActivity;
import com.pellemex.enterprise.util.LocationHelper;
import com.pellemex.enterprise.util.UpdateHttpImpl;
import com.pellemex.enterprise.util.permission.PermissionMessages;
import com.pellemex.enterprise.util.permission.check.PermissionRequester;
import com.pellemex.enterprise.util.permission.check.PermissionRequesterImpl;
import com.pellemex.enterprise.util.permission.result.PermissionResultListener;
import com.pellemex.enterprise.util.permission.result.PermissionResultListenerImpl;
import com.pellemex.enterprise.util.state.AppState;

public class LoginClassActivity extends AppCompatActivity {

    /**
     * Bottom sheet built anew on each showChoiceDialog call; its button listeners dismiss
     * whichever dialog this field holds at click time.
     */
    private Dialog choiceDialog;

    /**
     * Time in milliseconds of the last back press that only showed the exit hint; starting at zero
     * makes the first press always show the hint.
     */
    private long lastBackPressTime = 0;

    /**
     * Read from the roleType extra in onCreate and left at 0 when there are no extras; only the
     * value 1 turns auto-login off.
     */
    int roleType;
    // 权限
    PermissionRequester permissionHelper = PermissionRequesterImpl.getInstance();
    /**
     * Both permission helpers are shared instances: checkPermissions uses the requester and
     * onRequestPermissionsResult uses the result listener.
     */
    PermissionResultListener permissionResultHandler = PermissionResultListenerImpl.getInstance();

    /**
     * Asks the server for the newest version with a POST to the versions endpoint and lets the
     * update library show its dialog when parseJson marks an update.
     */
    public void checkUpdate() {
        final String channel = ChannelUtil.getChannel(this);
        new com.vector.update_app.UpdateAppManager.Builder()
                .setActivity(this)
                .setHttpManager(new UpdateHttpImpl())
                .setUpdateUrl(ServerConfig.getBaseUrl() + "versions/versions")
                .setPost(true)
                .setThemeColor(-21411)
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String jsonStr) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        //此处解析json
                        String strs[] = jsonStr.split(",");
                        // The response body is read as plain text of at least five comma-separated
                        // fields in this order: version, download address, forced flag,
                        // description, size; fewer fields throw ArrayIndexOutOfBoundsException.
                        String version = strs[0];
                        String address = strs[1];
                        String constraint = strs[2];
                        String description = strs[3];
                        String target_size = strs[4];
                        // Yes only when VersionUtil.compareVersion(server version, installed
                        // version name) returns exactly 1; any other result, including equal
                        // versions, gives No.
                        String verifyExist = VersionUtil.compareVersion(version, VersionUtils.getVersionName(LoginClassActivity.this)) == 1 ? "Yes" : "No";
                        // Only the exact string "1" makes the update forced; "0", " 1" or anything
                        // else leaves it optional.
                        boolean constraint_truth = "1".equals(constraint);
                        // The size field gets the Mb suffix appended here, so a size field of 12
                        // is shown as 12Mb.
                        updateAppBean
                                //是否更新Yes,No
                                .setUpdate(verifyExist)
                                //新版本号
                                .setNewVersion(version + "")
                                //下载地址
                                .setApkFileUrl(address)
                                //更新内容
                                .setUpdateLog(description)
                                //大小
                                .setTargetSize(target_size + "Mb")
                                //是否强制更新
                                .setConstraint(constraint_truth);
                        return updateAppBean;
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, com.vector.update_app.UpdateAppManager manager) {
                        manager.showDialogFragment();
                    }

                    @Override
                    public void onBefore() {

                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_class_layout);
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.cambridge_blue), 0);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            roleType = bundle.getInt("roleType");
        }

        // 检测版本
        if (isNetworkConnected(this)) {
            checkUpdate();
        } else {
            // Offline, only a hint is shown and the version check is skipped; auto-login below
            // still runs.
            ToastUtils.showShort("网络未连接请连接网络");
        }
        // 申请权限后自动登录
        startAutoLogin();

    }


    /**
     * Delayed login posted by startAutoLogin; onDestroy removes it along with everything else
     * queued on handler.
     */
    Runnable autoLoginTask;
    /**
     * Created while the activity is constructed on the main thread, so the delayed login runs on
     * the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Runs from onCreate and again from onRequestPermissionsResult; it returns without scheduling
     * anything while checkPermissions reports missing permissions, so after a grant the second
     * call is what starts auto-login.
     */
    public void startAutoLogin() {
        if (!checkPermissions()) {
            return;
        }
        if (roleType != 1) {
            // Credentials are read now, at scheduling time, and the task sees this snapshot three
            // seconds later; an empty or null value means no login is tried.
            this.savedCredentials = SPUtils.getInstance().getString("user_sp");
            autoLoginTask = new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(savedCredentials)) {
                        login(savedCredentials);
                    }
                }
            };
            // The 3000 ms delay keeps the entry screen visible for three seconds before the login
            // request; destroying the activity first cancels it in onDestroy.
            handler.postDelayed(autoLoginTask, 3000);
        }
    }


    /**
     * Last value read from user_sp; login expects the phone number and password joined by a comma.
     */
    private String savedCredentials = null;

    @Override
    protected void onDestroy() {
        // Removing every pending callback keeps the delayed login from running against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Splits the stored string at commas and uses the first two parts as phone number and
     * password; a string without a comma throws ArrayIndexOutOfBoundsException before any request
     * is sent.
     */
    private void login(String credentials) {
        String[] parts = credentials.split(",");
        String phoneNumber = parts[0];
        String password = parts[1];
        AccountRequests.login(phoneNumber, password, new ResponseCallback<CpyInfoModel>() {
            @Override
            public void onSuccess(CpyInfoModel model) {
                // Only role ids 9 and 131 lead anywhere; 131 is the id RegisterActivity assigns on
                // sign-up, and any other role does nothing.
                int roleId = model.data.userInfo.role_Id;
                switch (roleId) {
                    case 9: {
                        // Role 9 needs an attached company: without cpyInfo the user stays here
                        // with a hint; with it the company user's role type goes into AppState
                        // before MainActivity opens and this screen finishes.
                        if (model.data.cpyInfo == null) {
                            ToastUtils.showShort("请先加入企业后在登录");
                        } else {
                            AppState.roleType = model.data.cpyUserInfo.role_Type;
                            Bundle bundle = new Bundle();
                            bundle.putInt("isvaild", model.data.cpyInfo.isvaild);
                            openActivity(MainActivity.class, bundle);
                            finish();
                        }
                        break;
                    }
                    case 131:{
                        // For role 131 without a company, RegisterInfoActivity opens with hasInfo
                        // 0 plus name and card number when a card number is stored, or with
                        // hasInfo 1 when it is empty; this screen stays open in both cases.
                        if (model.data.cpyInfo == null) {
                            String number = model.data.userInfo.card;
                            if (!TextUtils.isEmpty(number)) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("hasInfo", 0);
                                bundle.putString("cardName", model.data.userInfo.user_Name);
                                bundle.putString("cardNum", number);
                                openActivity(RegisterInfoActivity.class, bundle);
                            }else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("hasInfo", 1);
                                openActivity(RegisterInfoActivity.class, bundle);
                            }
                        } else {
                            // With a company, role 131 follows the same path as role 9.
                            AppState.roleType = model.data.cpyUserInfo.role_Type;
                            Bundle bundle = new Bundle();
                            bundle.putInt("isvaild", model.data.cpyInfo.isvaild);
                            openActivity(MainActivity.class, bundle);
                            finish();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                // Request errors are only shown; the user can still pick a path by hand.
                ToastUtils.showShort(error);
            }
        });

    }

    /**
     * 页面点击事件
     */
    public void onClick_select(View view) {
        switch (view.getId()) {
            case R.id.person_login: {
                Bundle bundle = new Bundle();
                // loginType 0 is sent by this button; the login choice in showChoiceDialog passes
                // 1 to the same screen.
                bundle.putInt("loginType", 0);
                openActivity(LoginActivity.class, bundle);
                break;
            }
            case R.id.comany_register: {
                showChoiceDialog();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds a fresh bottom dialog on each call, reusing the bottom_dialog layout's two buttons
     * relabelled as register and login.
     */
    protected void showChoiceDialog() {
        choiceDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bottom_dialog, null);
        Button registerButton = root.findViewById(R.id.btn_choose_img);
        registerButton.setText("注册账号");
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // registerType 1 makes RegisterActivity log in after sign-up and then continue to
                // RegisterInfoActivity.
                bundle.putInt("registerType", 1);
                openActivity(RegisterActivity.class, bundle);
                choiceDialog.dismiss();
            }
        });
        Button loginButton = root.findViewById(R.id.btn_open_camera);
        loginButton.setText("登录账号");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("loginType", 1);
                openActivity(LoginActivity.class, bundle);
                choiceDialog.dismiss();
            }
        });
        //取消按钮
        View btn_cancel = root.findViewById(R.id.btn_cancel);
        //设置按钮监听
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                choiceDialog.dismiss();
            }
        });
        //设置内容视图
        choiceDialog.setContentView(root);
        Window dialogWindow = choiceDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得window窗口的属性
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口宽度为充满全屏
        lp.x = 0;
        lp.y = 0;
        // The width spans the full screen width in pixels; x and y at 0 keep the window flush with
        // the bottom edge chosen by the gravity.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the root reports its natural height, which
        // then becomes the window height.
        root.measure(0, 0);//注意，要先测量控件的宽高
        lp.height = root.getMeasuredHeight();
        // Alpha 0.9 makes the whole dialog window slightly see-through.
        lp.alpha = 0.9f; //设置本身透明度
        dialogWindow.setAttributes(lp);
        choiceDialog.show();//显示对话框
    }

    /**
     * 跳转页面
     */
    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        // Extras are attached only for a non-null bundle, so callers may pass null for a bare
        // launch.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 再按一次退出程序
     */
    @Override
    public void onBackPressed() {
        // Two presses within 3000 ms exit: a press at t=10000 shows the hint, one at t=12000 gives
        // 2000, not over 3000, and exits; a press at t=14000 instead gives 4000 and shows the hint
        // again.
        long curTime = System.currentTimeMillis();
        if (curTime - lastBackPressTime > 3000) {
            ToastUtils.showShort("再按一次退出应用");
            lastBackPressTime = curTime;
        } else {
            finish();
            // System.exit terminates the whole process, not just this screen.
            System.exit(0);
            super.onBackPressed();
        }
    }

    /**
     * 判断网络
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise reports
        // whether the active network is available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 权限申请
     */
    private boolean checkPermissions() {
        // Storage, camera and location permissions are requested together; the helper's boolean
        // tells startAutoLogin whether it may continue now.
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        return permissionHelper.requestPermissions(
                this, permissions, PermissionMessages.requestTips);
    }

    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A successful grant starts LocationHelper and retries the auto-login that startAutoLogin
        // skipped earlier; a refusal leaves the screen without auto-login.
        if (permissionResultHandler.handlePermissionResult(this, permissions, grantResults)) {
            ToastUtils.showShort("授权成功");
            LocationHelper.start();
            startAutoLogin();
        } else {
            ToastUtils.showShort("请给APP授权，否则功能无法正常使用！");
        }
    }
}
