/*
 * Form for a name and phone number that either invites an employee or grants admin rights,
 * depending on the roleId extra. AddPersonActivity sends roleId 0, which sends an invite.
 * AddManageActvity sends roleId 1, which shows the notice text, sends a grant and then returns to
 * a fresh admin screen. Tapping the toolbar's right title submits the form after checking its
 * fields in order.
 */
package com.pellemex.enterprise.ui.person;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.model.DataModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseRequests;
import com.pellemex.enterprise.util.PhoneValidator;
import com.pellemex.enterprise.util.state.AppState;

public class AddPersonInfoActivity extends LazyBaseFActivity {

    @BindView(R.id.name_text)
    EditText name_edit;
    @BindView(R.id.input_phone_text)
    EditText phone_edit;
    @BindView(R.id.notice_txt)
    TextView notice_txt;

    /**
     * Read again from the edit fields on each submit.
     */
    String inputName,inputPhone;
    private int roleId;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setToolbarTitle("添加企业员工");
        setStatusBarBlue();
        setRightTitle("完成");
    }

    @Override
    protected void initListener() {
        // The activity must be started with an extras Bundle, or getExtras returns null and this
        // throws. A Bundle without the key gives roleId 0.
        roleId = getIntent().getExtras().getInt("roleId");
        // For any roleId other than 0 or 1, the notice keeps its layout default and submitting
        // does nothing once the checks pass.
        switch (roleId) {
            case 0:
                notice_txt.setVisibility(View.GONE);
                break;
            case 1:
                notice_txt.setVisibility(View.VISIBLE);
                break;
        }
        getRightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputName=name_edit.getText().toString();
                inputPhone=phone_edit.getText().toString();
                // Checks stop at the first failure, each with its own toast: empty name, then
                // empty phone, then a phone that PhoneValidator rejects.
                if (TextUtils.isEmpty(inputName)) {
                    showToast("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(inputPhone)) {
                    showToast("手机号码不能为空");
                    return;
                }
                if (!PhoneValidator.getInstance().isPhoneNumber(inputPhone)) {
                    showToast("手机号码格式不正确");
                    return;
                }
                switch (roleId) {
                    case 0:
                        // After an invite the user stays on this form with a success toast, so
                        // more people can be added.
                        EnterpriseRequests.inviteUser(AppState.userInfo.user_Id, inputPhone,
                                AppState.companyInfo.company_Id, inputName, new ResponseCallback<DataModel>() {
                                    @Override
                                    public void onSuccess(DataModel dataModel) {
                                        showToast("邀请成功");
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        showToast(msg);
                                    }
                                });
                        break;
                    case 1:
                        EnterpriseRequests.grantUserPurview(AppState.companyInfo.company_Id, inputName,
                                inputPhone, AppState.userInfo.user_Id, new ResponseCallback<DataModel>() {
                                    @Override
                                    public void onSuccess(DataModel dataModel) {
                                        // A new admin screen is opened to show the updated list,
                                        // because AddManageActvity finished itself before opening
                                        // this form.
                                        openActivity(AddManageActvity.class);
                                        finish();
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        showToast(msg);
                                    }
                                });
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_person_info_layout;
    }
}
