package com.pellemex.enterprise.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.blankj.utilcode.util.SPUtils;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.model.CpyInfoModel;
import com.pellemex.enterprise.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login against the backend stand-in, as the login screens call it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {
    /**
     * JUnit makes a new instance per test, so both fields start null each time.
     */
    private CpyInfoModel reply;
    private String error;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
    }

    /**
     * Unlike TestBackend.login, this keeps both the reply and the error, so the test can check
     * both paths.
     */
    private void login(String phone, String pwd) throws Exception {
        AccountRequests.login(phone, pwd, new ResponseCallback<CpyInfoModel>() {
            @Override
            public void onSuccess(CpyInfoModel result) {
                reply = result;
            }

            @Override
            public void onError(String message) {
                error = message;
            }
        });
        // Waits for whichever callback arrives; each test then asserts that the other stayed null.
        TestBackend.await(() -> reply != null || error != null);
    }

    @Test
    public void loginKeepsTheUserCompanyAndRoleAndSavesTheAccount() throws Exception {
        login("13800000001", "123456");

        assertNull(error);
        // The seeded account for this phone is user 1 in company 1 with role 125.
        assertEquals(1, AppState.userInfo.user_Id);
        assertFalse(AppState.getToken().isEmpty());
        assertEquals(1, AppState.companyInfo.company_Id);
        assertEquals(125, AppState.companyUserInfo.role_Type);
        // A successful login stores the phone and password joined by a comma.
        assertEquals("13800000001,123456", SPUtils.getInstance().getString("user_sp"));
    }

    @Test
    public void wrongPasswordReachesOnErrorWithTheServerMessageAndStaysLoggedOut() throws Exception {
        login("13800000001", "654321");

        assertNull(reply);
        // The server's message reaches onError unchanged.
        assertEquals("密码错误", error);
        assertNull(AppState.getToken());
        assertNull(AppState.companyInfo);
        assertEquals("", SPUtils.getInstance().getString("user_sp"));
    }
}
