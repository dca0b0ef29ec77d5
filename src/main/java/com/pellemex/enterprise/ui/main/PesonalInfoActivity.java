/*
 * Lets the user view and edit their profile (avatar, nickname, gender and birth date), with the
 * phone number shown masked. The widgets are filled from the shared AppState.userInfo record. The
 * avatar picker reports back through onImageReady, which keeps the image as Base64 until the user
 * saves. Gender and birth date are chosen in a bottom sheet and a date wheel, and these only write
 * to their labels. Pressing the right-hand title sends the user id, gender, nickname and any new
 * avatar in one upload; on success the server's reply is copied into AppState.userInfo and the
 * screen closes.
 */
package com.pellemex.enterprise.ui.main;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.jaeger.library.StatusBarUtil;
import com.google.gson.GsonBuilder;
import com.pellemex.base.DateUtils;
import com.pellemex.base.model.UserModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.AccountRequests;
import com.pellemex.enterprise.ui.base.LazyBasePhotoActivity;
import com.pellemex.enterprise.ui.login.ChangePhActivity;
import com.pellemex.enterprise.ui.register.LoginClassActivity;
import com.pellemex.enterprise.util.KeyboardUtils;
import com.pellemex.enterprise.util.state.AppState;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PesonalInfoActivity extends LazyBasePhotoActivity {
    @BindView(R.id.img_profile)
    CircleImageView mImgProfile;
    @BindView(R.id.txt_sex)
    TextView mTxtSex;
    @BindView(R.id.ly_sex)
    LinearLayout mLySex;
    @BindView(R.id.ly_profile)
    LinearLayout mLyProfile;
    @BindView(R.id.ly_nikename)
    LinearLayout mLyNikename;
    @BindView(R.id.txt_phone)
    TextView mTxtPhone;
    @BindView(R.id.ly_phone)
    LinearLayout mLyPhone;
    @BindView(R.id.et_nikename)
    EditText mEtNikename;
    @BindView(R.id.ly_borth)
    LinearLayout mLyBorth;
    @BindView(R.id.txt_birth)
    TextView mTxtBirth;
    /**
     * Base64 content of the avatar picked on this screen. It is null until onImageReady runs,
     * stays until a later pick replaces it, and is passed unchanged to the upload.
     */
    private String avatarBase64;
    /**
     * Built once in initViews and shown on each birth-row tap; its own confirm and cancel views
     * call back into it.
     */
    private TimePickerView timePicker;  //时间选择器

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pesonal_info;
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initViews() {
        // The picker must exist before any birth-row click, because onViewClicked calls show on it
        // without a null check.
        initTimePicker();
        setTitleText("编辑资料");
        StatusBarUtil.setColor(PesonalInfoActivity.this,getResources().getColor(R.color.cambridge_blue), 0);
        setRightTitle("保存", getResources().getColor(R.color.text_bg_color_white));
        setNavIcon(R.mipmap.back_white);
        // Prefixing "" turns a null field into the text "null" instead of throwing; loadData
        // writes the masked number into this same view.
        mTxtPhone.setText("" + AppState.userInfo.phone_Number);
        mEtNikename.setText("" + AppState.userInfo.nick_Name);
        // An empty or null gender is shown as "保密", the same label the gender wheel offers as its
        // third choice.
        if (TextUtils.isEmpty(AppState.userInfo.gender)){
            mTxtSex.setText("保密");
        }else{
            mTxtSex.setText("" + AppState.userInfo.gender);
        }
        Glide.with(this)
                .load("" + AppState.userInfo.head_Url)
                .into(mImgProfile);
        // The right-hand title acts as the save button, so its handler is set here rather than
        // through a bound click.
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mEtNikename.clearFocus();
                KeyboardUtils.hideKeyboard(mEtNikename, PesonalInfoActivity.this);
                String nickname = mEtNikename.getText().toString();  //昵称
                // Gender is sent as the label text, so the server receives either one of the three
                // wheel strings or the stored value.
                String gender = mTxtSex.getText().toString();  //性别
                //修改头像 昵称 性别
                UserModel.DataModel dataModel = new UserModel.DataModel();
                dataModel.user_Id = AppState.userInfo.user_Id; //用户id
                dataModel.gender = gender; //性别
                // An unchanged nickname is sent as an empty string, so only an edited one is
                // carried. For example, stored "Lee" with field "Lee" sends "", while field "Leo"
                // sends "Leo".
                dataModel.nick_Name = AppState.userInfo.nick_Name.equals(nickname) ? "" : nickname; //名称
                // avatarBase64 holds Base64 file content from onImageReady, or null when no image
                // was picked this session.
                AccountRequests.uploadFile(new GsonBuilder().create().toJson(dataModel),
                        avatarBase64, new ResponseCallback<UserModel>() {
                    // On success the three edited fields in AppState.userInfo take the server's
                    // values, not the local ones, and the loading view is dismissed before the
                    // screen finishes.
                    @Override
                    public void onSuccess(UserModel userModel) {
                        AppState.userInfo.nick_Name = userModel.data.nick_Name;  //用户名称
                        AppState.userInfo.gender = userModel.data.gender;  //性别
                        AppState.userInfo.head_Url = userModel.data.head_Url;  //头像
                        com.socks.logger.Logger.debug("修改成功");
                        dismissLoading();
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure only the loading indicator is removed; the screen stays open
                        // with the user's edits intact.
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Masks the phone by replacing the characters at indices 3 to 6 with '*'. For example,
     * "12345678901" becomes "123****8901", and a number of three or fewer characters stays
     * unmasked. The result is also kept in maskedPhone for the phone bottom sheet.
     */
    @Override
    protected void loadData() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0;i < AppState.userInfo.phone_Number.length();i ++){
            char digit = AppState.userInfo.phone_Number.charAt(i);
            if (i >= 3 && i <=6){
                builder.append('*');
            }else{
                builder.append(digit);
            }
        }
        maskedPhone = builder.toString();
        mTxtPhone.setText(""+maskedPhone);
    }

    /**
     * Receives the chosen image path from the photo base class. It keeps the Base64 form for the
     * next save, previews the local file in the avatar view and returns null.
     */
    @Override
    public String onImageReady(String imagePath) {
        avatarBase64 = DateUtils.readFileAsBase64(imagePath);  //得到头像路径
        Glide.with(this).load(imagePath).into(mImgProfile);  //更新图像
        return null;
    }

    /**
     * Builds the birth-date wheel once, showing only year, month and day columns. A confirmed date
     * is written to mTxtBirth as yyyy-MM-dd; for example, 5 March 1990 shows "1990-03-05".
     */
    private void initTimePicker() {
        //获取系统时间
        Calendar calendar = Calendar.getInstance();
        //设置时间选择器起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so month 1 is February and the range opens on 23
        // February 1938. Only the date parts are set; the time of day stays the current one.
        startDate.set(1938, 1, 23);
        //设置时间选择器结束时间
        Calendar endDate = Calendar.getInstance();
        // By the same zero-based month rule, the range ends on 1 February 2000.
        endDate.set(2000, 1, 1);
        //时间选择器构造将所有控件初始化
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //构造时间格式器
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                mTxtBirth.setText(dateFormat.format(date));
            }
        })
                .setDate(calendar)  //设置默认时间
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        // The custom layout supplies its own buttons. Confirm calls returnData,
                        // which delivers the wheel's date to onTimeSelect; cancel closes without
                        // delivering anything.
                        TextView tv_finish = view.findViewById(R.id.tv_finish);
                        TextView iv_cancel = view.findViewById(R.id.iv_cancel);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    /**
     * Bottom sheet for the phone row, created on first use and reused afterwards.
     */
    private Dialog phoneDialog;
    /**
     * Masked phone text built by loadData. The phone sheet copies it only when the sheet is first
     * built, so later changes do not reach the sheet.
     */
    private String maskedPhone;

    private void showPhoneDialog() {
        // The sheet is built only once; later calls just show it again.
        if (phoneDialog == null) {
            phoneDialog = new Dialog(this, R.style.BottomDialog);
            LinearLayout phoneView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bottom_phone_dialog, null);
            ((TextView) phoneView.findViewById(R.id.txt_lock_phone)).setText(""+maskedPhone);
            phoneView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneDialog.dismiss();
                }
            });
            // Change-phone opens the phone change screen and then closes the sheet.
            phoneView.findViewById(R.id.btn_change_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateTo(ChangePhActivity.class);  //跳转更换手机号界面
                    phoneDialog.dismiss();
                }
            });
            phoneDialog.setContentView(phoneView);
            // The window is pinned to the bottom edge at full screen width, and its height matches
            // the content's own height.
            Window dialogWindow = phoneDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = getResources().getDisplayMetrics().widthPixels;
            // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight gives the layout's
            // natural height with no parent limit.
            phoneView.measure(0, 0);
            lp.height = phoneView.getMeasuredHeight();
            // The sheet is drawn at 90% opacity.
            lp.alpha = 0.9f;
            dialogWindow.setAttributes(lp);
        }
        phoneDialog.show();
    }

    /**
     * Gender bottom sheet, built on first use like phoneDialog.
     */
    private Dialog sexDialog;

    private void showSexDialog() {
        if (sexDialog == null) {
            sexDialog = new Dialog(this, R.style.BottomDialog);
            LinearLayout sexView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bottom_sex_dialog, null);
            TextView iv_cancel = sexView.findViewById(R.id.iv_cancel);
            TextView tv_finish = sexView.findViewById(R.id.tv_finish);
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sexDialog.dismiss();
                }
            });
            // The wheel position maps straight onto this list: 0 is 男, 1 is 女, 2 is 保密.
            final ArrayList<String> genderList = new ArrayList<>();
            genderList.add("男");
            genderList.add("女");
            genderList.add("保密");
            final WheelView wheelView = sexView.findViewById(R.id.wheelview);
            // The wheel is non-cyclic, so it stops at the first and last choice instead of
            // wrapping around.
            wheelView.setCyclic(false);
            tv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the label changes here; the value reaches the server when save reads
                    // mTxtSex.
                    mTxtSex.setText(genderList.get(wheelView.getCurrentItem()));
                    sexDialog.dismiss();
                }
            });
            //设置适配器
            wheelView.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(genderList));
            sexDialog.setContentView(sexView);
            Window dialogWindow = sexDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);  //底部显示
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = getResources().getDisplayMetrics().widthPixels;
            sexView.measure(0, 0);
            lp.height = sexView.getMeasuredHeight();
            lp.alpha = 0.9f;
            dialogWindow.setAttributes(lp);
        }
        sexDialog.show();
    }

    /**
     * One handler serves all bound rows. ly_nikename does nothing because the nickname is edited
     * in place in mEtNikename.
     */
    @OnClick({R.id.ly_profile, R.id.ly_nikename, R.id.ly_sex, R.id.ly_borth, R.id.ly_phone, R.id.change_login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_profile:
                showBottomDialog();  //显示底部弹层
                break;
            case R.id.ly_nikename:
                break;
            case R.id.ly_sex:
                showSexDialog();  //显示性别弹层
                break;
            case R.id.ly_borth:
                //弹出时间选择器
                timePicker.show();
                break;
            case R.id.ly_phone:
                showPhoneDialog();
                break;
            default:
                break;
            //切换登陆身份
            case R.id.change_login_btn:
                // Switching login role opens the role picker with roleType 1 and closes this
                // screen, dropping any unsaved edits.
                Bundle bundle = new Bundle();
                bundle.putInt("roleType", 1);
                navigateTo(LoginClassActivity.class, bundle);  //跳转身份选择界面
                finish();
        }
    }
}
