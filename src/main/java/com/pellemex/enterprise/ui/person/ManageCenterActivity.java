/*
 * Shows a management hub whose header takes the avatar and nickname from AppState.userInfo and
 * whose menu entries are routed by manage_btn using the clicked view's id, the login token and
 * AppState.roleType. The avatar and enterprise-staff entries skip the role check. The other three
 * entries use it: role 130 gets a no-permission dialog, 125 and 126 open the target screen when a
 * token exists and the login screen otherwise, and any other role gets nothing. head_image and
 * nick_name are assigned by ManageCenterActivity_ViewBinding, so they must be bound before
 * initListener uses them.
 */
package com.pellemex.enterprise.ui.person;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.ui.app.AppContext;
import com.pellemex.enterprise.ui.main.PesonalInfoActivity;
import com.pellemex.enterprise.ui.recoder.activity.MyRecoderActvity;
import com.pellemex.enterprise.ui.register.LoginClassActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.pellemex.enterprise.util.state.AppState;

//管理中心
public class ManageCenterActivity extends LazyBaseFActivity {
    /**
     * Round avatar that shows the user's picture or a placeholder; its id is also one of the cases
     * manage_btn handles, so it doubles as the entry to the personal info screen.
     */
    @BindView(R.id.head_image)
    CircleImageView head_image;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @Override
    protected int getLayoutId() {
        return R.layout.mange_center_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setToolbarTitle("管理中心");
        setStatusBarBlue();
    }

    @Override
    protected void initListener() {
        // Only a null head_Url falls back to the bundled ic_person_bg drawable; any non-null
        // value, an empty one included, is handed to Glide to load.
        if (AppState.userInfo.head_Url!=null){
            Glide.with(this).load(AppState.userInfo.head_Url).into(head_image);
        }else {
            head_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_person_bg));
        }
        nick_name.setText(AppState.userInfo.nick_Name);
    }

    //130 无操作权限，125、126 可进入（未登录时先跳转登录）
    public void manage_btn(View view){
        // userRole is read from AppState once per click, so every role case compares against the
        // value at tap time; ids not listed in the outer switch fall through and nothing happens.
        int userRole = AppState.roleType;
        switch (view.getId()){
            // The avatar is gated only by login, never by roleType.
            case R.id.head_image:  //个人信息管理
                // TextUtils.isEmpty treats both a null and an empty token as logged out, which
                // sends the user to LoginClassActivity with the extra roleType set to 1 instead of
                // opening the profile.
                if (TextUtils.isEmpty(AppState.getToken())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("roleType",1);//未登录时跳转到登录界面
                    openActivityWithExtras(LoginClassActivity.class,bundle);
                } else {
                    openActivity(PesonalInfoActivity.class);
                }
                break;
            // Opens directly, with no token or roleType check.
            case R.id.comany_person_manage_layout:  //企业人员管理
                openActivity(PersonManageActivity.class);
                break;
            case R.id.authority_manage_layout:  //权限管理
                // The 125 and 126 branches are identical here and in the two role switches below:
                // a token check, then the target screen. Any role value not listed reaches default
                // and the tap is ignored with no message.
                switch (userRole) {
                    case 130:
                        showNoAuthorityDialog();
                        break;
                    case 125:
                        if (TextUtils.isEmpty(AppState.getToken())) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("roleType",1);//未登录时跳转到登录界面
                            openActivityWithExtras(LoginClassActivity.class,bundle);
                        } else {
                            openActivity(AddManageActvity.class);
                        }
                        break;
                    case 126:
                        if (TextUtils.isEmpty(AppState.getToken())) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("roleType",1);//未登录时跳转到登录界面
                            openActivityWithExtras(LoginClassActivity.class,bundle);
                        } else {
                            openActivity(AddManageActvity.class);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.invited_to_record_layout:  //我邀请的记录
                // Same role gating as authority management, with MyRecoderActvity as the
                // destination once logged in.
                switch (userRole) {
                    case 130:
                        showNoAuthorityDialog();
                        break;
                    case 125:
                        if (TextUtils.isEmpty(AppState.getToken())) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("roleType",1);//未登录时跳转到登录界面
                            openActivityWithExtras(LoginClassActivity.class,bundle);
                        } else {
                            openActivity(MyRecoderActvity.class);
                        }
                        break;
                    case 126:
                        if (TextUtils.isEmpty(AppState.getToken())) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("roleType",1);//未登录时跳转到登录界面
                            openActivityWithExtras(LoginClassActivity.class,bundle);
                        } else {
                            openActivity(MyRecoderActvity.class);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.quota_manage_layout:  //定额管理
                // Same role gating again, opening LimitManageActivity when a token is present.
                switch (userRole) {
                    case 130:
                        showNoAuthorityDialog();
                        break;
                    case 125: 
                        if (TextUtils.isEmpty(AppState.getToken())) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("roleType",1);//未登录时跳转到登录界面
                            openActivityWithExtras(LoginClassActivity.class,bundle);
                        } else {
                            openActivity(LimitManageActivity.class);
                        }
                        break;
                    case 126:
                        if (TextUtils.isEmpty(AppState.getToken())) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("roleType",1);//未登录时跳转到登录界面
                            openActivityWithExtras(LoginClassActivity.class,bundle);
                        } else {
                            openActivity(LimitManageActivity.class);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }
    //无操作权限提示框
    Dialog dialog;
    /**
     * A new Dialog is built on every call and stored in the dialog field; the button listeners
     * read that field when tapped, so they dismiss whichever dialog it holds at that moment.
     */
    public void showNoAuthorityDialog(){
        dialog = new Dialog(this);
        // The shared dialog_sure_invoice layout is inflated from the application context with no
        // parent; outside taps are turned off, so only its two buttons or the back key close it.
        View dialogContentView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.dialog_sure_invoice, null);
        setupDialogView(dialogContentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogContentView);
        dialog.show();
    }
    /**
     * Both cancel_layout and sure_layout only dismiss, since the message is purely informational
     * and there is nothing to confirm.
     */
    private void setupDialogView(View dialogContentView) {
        ((TextView) dialogContentView.findViewById(R.id.text_fail)).setText("您没有操作权限！");
        dialogContentView.findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogContentView.findViewById(R.id.sure_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
