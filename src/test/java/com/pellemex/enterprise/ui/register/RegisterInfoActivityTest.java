/*
 * Fills and submits the company application for the account that setUp logs in after resetting the
 * backend. start builds the form from an intent whose hasInfo extra picks the entry path: 1 after
 * registration, or 0 from the launcher together with the card name and number. pickAddress opens
 * an address dialog, collects its NumberPicker wheels with pickers, turns the third wheel and
 * confirms, while photos come from the pickPhoto helper. Saved results are checked by logging in
 * again and reading the company data in AppState.
 */
package com.pellemex.enterprise.ui.register;

import static com.pellemex.enterprise.ui.login.AccountUi.click;
import static com.pellemex.enterprise.ui.login.AccountUi.pickPhoto;
import static com.pellemex.enterprise.ui.login.AccountUi.text;
import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static com.pellemex.enterprise.ui.login.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The company application of a registrant without company: fields, addresses, photos, submit for review.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterInfoActivityTest {
    private RegisterInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        TestBackend.login("13800000004", "123456");
    }

    private void start(Intent intent) {
        activity = Robolectric.buildActivity(RegisterInfoActivity.class, intent).setup().get();
    }

    private static void pickers(View v, List<NumberPicker> found) {
        // A depth-first walk that adds pickers in layout order, so index 2 is the third wheel
        // found. A NumberPicker's own children are not searched.
        if (v instanceof NumberPicker) found.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** Opens the address picker, turns the district wheel and confirms. */
    private void pickAddress(int entry, int district) {
        click(activity, entry);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(dialog.getWindow().getDecorView(), wheels);
        // Only the district wheel is turned. For example, value 0 gives 北京市东城区 with code 110101,
        // and value 2 gives 北京市朝阳区 with code 110105.
        wheels.get(2).setValue(district);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the chosen address reaches its text view before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fillCompany(String creditCode) {
        type(activity, R.id.company_name_edittext, "北京新例商贸有限公司");
        type(activity, R.id.company_detail_address_edittext, "东长安街1号");
        type(activity, R.id.company_phone_edittext, "010-60000009");
        type(activity, R.id.company_users_edittext, "20");
        type(activity, R.id.company_register_detail_address, "朝阳路9号");
        type(activity, R.id.company_legal_person_edittext, "赵敏");
        // Only the credit code differs between the tests. One value is accepted, and the other is
        // refused by the backend as already registered.
        type(activity, R.id.ccompany_credit_code_edittext, creditCode);
    }

    @Test
    public void companyIsSubmittedWithAddressesAndPhotosAndAwaitsReview() throws Exception {
        start(new Intent().putExtra("hasInfo", 1));
        fillCompany("91110101MA1FL00009");
        pickAddress(R.id.company_address_layout, 0);
        pickAddress(R.id.register_address_layout, 2);
        assertEquals("北京市东城区", text(activity, R.id.company_address_text));
        assertEquals("北京市朝阳区", text(activity, R.id.register_address_text));
        pickPhoto(activity, R.id.id_card_image_front_layout);
        pickPhoto(activity, R.id.id_card_image_reverse_layout);
        pickPhoto(activity, R.id.business_license_image_layout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.business_license_image).getVisibility());

        activity.findViewById(R.id.commit_btn).performClick();
        // Submitting finishes asynchronously, so the success dialog is awaited by its know button.
        TestBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.know_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.know_btn).performClick();
        assertTrue(activity.isFinishing());

        // Logging in again reloads the company from the backend. isvaild 0 is what the test
        // expects for a company awaiting review, and the account's company role becomes 125.
        TestBackend.login("13800000004", "123456");
        assertEquals("北京新例商贸有限公司", AppState.companyInfo.company_Name);
        assertEquals(0, AppState.companyInfo.isvaild);
        assertEquals("110101", AppState.companyInfo.company_District_Code);
        assertEquals("110105", AppState.companyInfo.reg_District_Code);
        assertEquals(125, AppState.companyUserInfo.role_Type);
    }

    @Test
    public void missingFieldOrPhotoAndARefusedSubmitShowTheirMessage() throws Exception {
        start(new Intent().putExtra("hasInfo", 0).putExtra("cardName", "赵敏").putExtra("cardNum", "310101199001010022"));
        // The card number is masked down to its first four and last four characters.
        assertEquals("3101**********0022", text(activity, R.id.card_num));
        activity.findViewById(R.id.commit_btn).performClick();
        // Submitting an empty form stops at the first check, the company name.
        assertEquals("企业名称不能为空", toast());

        fillCompany("91310101MA1FL00001");
        pickAddress(R.id.company_address_layout, 0);
        pickAddress(R.id.register_address_layout, 0);
        activity.findViewById(R.id.commit_btn).performClick();
        // Here only the licence photo is demanded. With no ID-card photos picked, the next submit
        // still reaches the backend.
        assertEquals("请上传营业执照", toast());

        pickPhoto(activity, R.id.business_license_image_layout);
        activity.findViewById(R.id.commit_btn).performClick();
        // Kept so the test can check that the loading dialog shown on submit is dismissed after
        // the refusal.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.await(() -> "该企业已注册".equals(toast()));
        assertFalse(loading.isShowing());
        assertFalse(activity.isFinishing());
    }
}
