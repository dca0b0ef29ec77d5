/*
 * Tests adding an employee. AddPersonActivity leads either to a form for name and phone, or to a
 * dialog with a QR invite. Form input is checked on the screen first and only valid input is sent.
 * pendingPhones then asks the server directly through EnterpriseRequests, so the test can check
 * which invitations exist without going through any screen. The QR test decodes the shown bitmap
 * with ZXing and compares the text with the server URL taken from a system property.
 */
package com.pellemex.enterprise.ui.person;

import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static com.pellemex.enterprise.ui.person.CompanySession.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.api.EnterpriseRequests;
import com.pellemex.enterprise.model.GetUserStateModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding an employee: the invitation by name and phone, and the QR invite.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPersonActivityTest {
    /**
     * Built by openForm in each test that uses it.
     */
    private AddPersonInfoActivity form;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset backend, logged in as the primary admin.
        CompanySession.login("13800000001");
    }

    private void openForm() {
        AddPersonActivity chooser = Robolectric.buildActivity(AddPersonActivity.class).setup().get();
        chooser.findViewById(R.id.manually_add_person_layout).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        // The manual path passes roleId 0 to the form.
        assertEquals(0, next.getIntExtra("roleId", -1));
        form = Robolectric.buildActivity(AddPersonInfoActivity.class, next).setup().get();
    }

    /**
     * Returns each pending entry as name, phone and a comma, for example "name13900000009,". The
     * done flag lives in a one-element array because the anonymous callback can only capture
     * effectively final locals, and await polls that flag. Only onSuccess is overridden, so a
     * failed request leaves done false.
     */
    private String pendingPhones() throws Exception {
        StringBuilder phones = new StringBuilder();
        boolean[] done = new boolean[1];
        EnterpriseRequests.getUserState(1, 133, 1, new ResponseCallback<GetUserStateModel>() {
            @Override
            public void onSuccess(GetUserStateModel model) {
                for (GetUserStateModel.DataBean d : model.data) phones.append(d.employee_Name).append(d.phoneNumber).append(',');
                done[0] = true;
            }
        });
        TestBackend.await(() -> done[0]);
        return phones.toString();
    }

    @Test
    public void inviteByNameAndPhoneLeavesAPendingInvitationOnTheServer() throws Exception {
        openForm();
        submit(form, "周杰", "13900000009");

        TestBackend.await(() -> toast() != null);
        assertEquals("邀请成功", toast());
        assertTrue(pendingPhones().contains("周杰13900000009,"));
    }

    @Test
    public void emptyNameOrBadPhoneIsRefusedOnTheFormAndAMemberOnTheServer() throws Exception {
        openForm();
        // These three checks happen on the form, so each toast appears at once without waiting:
        // empty name first, then empty phone, then a seven-digit phone.
        submit(form, "", "13900000009");
        assertEquals("姓名不能为空", toast());
        submit(form, "周杰", "");
        assertEquals("手机号码不能为空", toast());
        submit(form, "周杰", "1390000");
        assertEquals("手机号码格式不正确", toast());

        submit(form, "王强", "13800000003");
        // Waits until the toast changes from the last local message to the server's answer.
        TestBackend.await(() -> !"手机号码格式不正确".equals(toast()));
        assertEquals("该用户已加入企业", toast());
        // The refused member adds nothing, so only the seeded pending invitation is listed.
        assertEquals("陈静13800000005,", pendingPhones());
    }

    @Test
    public void qrInviteShowsACodeOfTheServersInviteUrl() throws Exception {
        AddPersonActivity chooser = Robolectric.buildActivity(AddPersonActivity.class).setup().get();
        chooser.findViewById(R.id.sweep_code_person_layout).performClick();
        // The dialog appears only once the server has returned the invite URL.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.QrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // RGBLuminanceSource takes ARGB ints, so the bitmap is copied row by row with a stride
        // equal to its width.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The base URL is concatenated directly with the path, so it must end with a slash.
        String server = System.getProperty("enterprise.server.url");
        // Only the prefix is compared because the code parameter changes. The decoded url is the
        // failure message.
        assertTrue(url, url.startsWith(server + "v3/cpy/join?companyId=1&inviteUser=1&code="));
    }
}
