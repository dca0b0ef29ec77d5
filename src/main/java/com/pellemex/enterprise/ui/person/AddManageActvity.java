/*
 * Screen showing the company's primary admin and at most one added admin, where the user can add
 * one or revoke the added one. initListener fetches the admin list and fills the two rows. The
 * right toolbar icon opens AddPersonInfoActivity with roleId 1, which grants rights and reopens
 * this screen. The delete icon opens a confirmation dialog. Its confirm button revokes rights for
 * adminId, the user id captured while filling the added-admin row, and on success resets that row
 * to the empty state.
 */
package com.pellemex.enterprise.ui.person;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.model.DataModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseRequests;
import com.pellemex.enterprise.model.AdminsInfoModel;
import com.pellemex.enterprise.ui.app.AppContext;
import com.pellemex.enterprise.util.state.AppState;

public class AddManageActvity extends LazyBaseFActivity {

    @BindView(R.id.name_txt)
    TextView name_txt;
    @BindView(R.id.add_name_txt)
    TextView add_name_txt;
    @BindView(R.id.phone_txt)
    TextView phone_txt;
    @BindView(R.id.add_phone_txt)
    TextView add_phone_txt;
    @BindView(R.id.delete_person)
    ImageView del_person;
    /**
     * user_Id of the last role 126 entry seen in the admin list. It stays 0 until such an entry
     * arrives, and the revoke request sends it.
     */
    private int adminId;
    private Dialog removeDialog;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setToolbarTitle("添加管理");
        setStatusBarBlue();
        setRightImage(R.mipmap.icon_add_blue);
        getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // roleId 1 makes AddPersonInfoActivity show its notice and grant admin rights
                // instead of inviting an employee.
                bundle.putInt("roleId", 1);
                openActivityWithExtras(AddPersonInfoActivity.class,bundle);
                // This screen finishes here, and the grant screen opens a fresh instance on
                // success, which loads the list again.
                finish();
            }
        });
        del_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveDialog();
            }
        });
    }

    @Override
    protected void initListener() {
        // AppState.companyInfo and AppState.userInfo must both be set already, or this throws
        // before any request goes out.
        EnterpriseRequests.getAdmins(AppState.companyInfo.company_Id, AppState.userInfo.user_Id, new ResponseCallback<AdminsInfoModel>() {
            @Override
            public void onSuccess(AdminsInfoModel model) {
                // A single entry is shown as the primary admin whatever its role_Type. The
                // added-admin row then shows as empty, with its phone and delete icon hidden.
                if(model.data.size()==1){
                    del_person.setVisibility(View.GONE);
                    add_phone_txt.setVisibility(View.GONE);
                    add_name_txt.setText("（空）");
                    name_txt.setText(model.data.get(0).employee_Name);
                    phone_txt.setText(model.data.get(0).phoneNumber);
                }else {
                    // Entries with any other role_Type are skipped, and when several share a role
                    // the last one wins. For example, two 126 entries leave the second one's name
                    // and id in place.
                    for (int i = 0; i < model.data.size(); i++) {
                        del_person.setVisibility(View.VISIBLE);
                        add_phone_txt.setVisibility(View.VISIBLE);
                        // 125 is shown as the primary admin, 126 as the added admin
                        if (model.data.get(i).role_Type == 125) {
                            name_txt.setText(model.data.get(i).employee_Name);
                            phone_txt.setText(model.data.get(i).phoneNumber);
                        } else if (model.data.get(i).role_Type == 126) {
                            add_name_txt.setText(model.data.get(i).employee_Name);
                            add_phone_txt.setText(model.data.get(i).phoneNumber);
                            adminId = model.data.get(i).user_Id;
                        }
                    }
                }
            }

            // Failures are ignored, so the rows keep whatever they showed before.
            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.authority_manage_layout;
    }

    public void showRemoveDialog() {
        // A new dialog is created on every tap and stored in removeDialog, so the handlers in
        // bindRemoveDialogActions can dismiss it.
        removeDialog = new Dialog(this);
        View view = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.dialog_sure_invoice, null);
        bindRemoveDialogActions(view);
        // Touching outside does not close the dialog; only its two buttons do.
        removeDialog.setCanceledOnTouchOutside(false);
        removeDialog.setContentView(view);
        removeDialog.show();
    }

    private void bindRemoveDialogActions(View view) {
        TextView head_title_text = view.findViewById(R.id.text_fail);
        head_title_text.setText("是否取消权限管理？");
        view.findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog.dismiss();
            }
        });
        view.findViewById(R.id.sure_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends adminId as captured by the last list load; revoking does not reload the
                // list.
                EnterpriseRequests.cancelUserPurview(AppState.companyInfo.company_Id, adminId, AppState.userInfo.user_Id,
                        new ResponseCallback<DataModel>() {
                            @Override
                            public void onSuccess(DataModel dataModel) {
                                // On success the row returns to the same empty state shown when
                                // only one admin exists.
                                removeDialog.dismiss();
                                del_person.setVisibility(View.GONE);
                                add_phone_txt.setVisibility(View.GONE);
                                add_name_txt.setText("（空）");
                            }

                            @Override
                            public void onError(String msg) {
                                // On failure the dialog closes and the server message is shown,
                                // and the row stays as it was.
                                removeDialog.dismiss();
                                showToast(msg);
                            }
                        });
            }
        });
    }
}
