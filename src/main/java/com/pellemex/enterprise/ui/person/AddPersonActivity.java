/*
 * Screen offering two ways to add an employee: entering details by hand or showing an invite QR
 * code. The manual row opens AddPersonInfoActivity with roleId 0 and closes this screen. The scan
 * row asks the server for an invite URL, and on success it encodes the returned string as a QR
 * bitmap in a dialog pinned to the bottom edge. Request errors are shown as a toast.
 */
package com.pellemex.enterprise.ui.person;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseApi;
import com.pellemex.enterprise.model.InvitUrlModel;
import com.pellemex.enterprise.util.qrcode.QrCodeEncoder;
import com.pellemex.enterprise.util.state.AppState;

public class AddPersonActivity extends LazyBaseFActivity {

    Bitmap launcherIcon;
    Dialog qrDialog;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        setToolbarTitle("添加企业员工");
        setStatusBarBlue();
    }

    @Override
    protected void initListener() {
        launcherIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_employees_layout;
    }

    @OnClick({R.id.manually_add_person_layout, R.id.sweep_code_person_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.manually_add_person_layout:
                Bundle bundle = new Bundle();
                // roleId 0 makes AddPersonInfoActivity hide its notice and send an invite rather
                // than grant admin rights.
                bundle.putInt("roleId", 0);
                openActivityWithExtras(AddPersonInfoActivity.class,bundle);
                finish();
                break;
            case R.id.sweep_code_person_layout:
                EnterpriseApi.getInviteUrl(AppState.companyInfo.company_Id, AppState.userInfo.user_Id, new ResponseCallback<InvitUrlModel>() {
                    @Override
                    public void onSuccess(InvitUrlModel model) {
                        showQrCodeDialog(model.data);
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
                break;
        }
    }

    protected void showQrCodeDialog(String code) {
        qrDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.qcode_layout, null);
        ImageView mImageView = root.findViewById(R.id.QrCode);
        try {

            // 150 is the size passed to the encoder. If encoding throws, the stack trace is
            // printed and the dialog is still shown with an empty image.
            Bitmap mQRCodeBitmap = QrCodeEncoder.createQrBitmap(code, 150);
            if (mQRCodeBitmap != null) {
                mImageView.setImageBitmap(mQRCodeBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        qrDialog.setContentView(root);
        Window dialogWindow = qrDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The window spans the full screen width, and x and y of 0 leave it flush against the
        // bottom edge set by the gravity.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Zero measure specs mean UNSPECIFIED, so the layout reports its natural height, which
        // then becomes the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        // A window alpha of 0.9 makes the whole dialog slightly see-through.
        lp.alpha = 0.9f;
        dialogWindow.setAttributes(lp);
        qrDialog.show();
    }

}
