/*
 * Drives the login screen against BackendStub, which the Screens helpers type into and click. The
 * stub's seed users, its issued SMS codes and its request log are how the tests check what the
 * server saw. One stub serves the whole class and keeps its state between tests. The session is
 * cleared before every test. Code counts and the SMS codes are therefore read from the stub as it
 * stands at that moment, not assumed fresh.
 */
package com.renrolin.upintech.personal;

import android.app.Activity;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.util.PreferenceHelper;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.activity.LoginActivity_;
import com.renrolin.upintech.stub.BackendStub;
import com.renrolin.upintech.stub.StubRedirect;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renrolin.upintech.personal.Screens.click;
import static com.renrolin.upintech.personal.Screens.toast;
import static com.renrolin.upintech.personal.Screens.type;
import static com.renrolin.upintech.personal.Screens.waitFor;

/** Log in, register with an SMS code, reset the password; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared by all tests: users registered or passwords reset in one test are still there in the
     * next.
     */
    static BackendStub stub;

    @BeforeClass
    public static void startStub() {
        stub = BackendStub.start();
        StubRedirect.install(stub.port());
    }

    @AfterClass
    public static void stopStub() {
        StubRedirect.uninstall();
        stub.stop();
    }

    @Before
    public void loggedOut() {
        // Every assertion on isLoggedIn assumes no session is left over from an earlier test.
        UserSession.logout(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * Only submits the form and does not wait. Callers wait for the outcome, which arrives after
     * the stub answers.
     */
    static Activity login(String phone, String password) {
        Activity a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        type(a, R.id.input_phone, phone);
        type(a, R.id.input_password, password);
        click(a, R.id.btn_login);
        return a;
    }

    @Test
    public void logInKeepsTheUser() {
        Activity a = login("13800000001", "123456");
        // A successful login closes the login screen, so a finishing Activity marks success.
        waitFor(a::isFinishing);
        assertEquals("旅行者小王", UserSession.getCurrentUser().name);
        assertTrue(UserSession.isLoggedIn());
        // The stored session is the saved preference string, which must contain the user's name.
        assertTrue(PreferenceHelper.getString(a, "userinfo").contains("旅行者小王"));
    }

    @Test
    public void wrongPasswordEmptyFieldsAndThirdPartyAreRefused() {
        Activity a = login("13800000001", "654321");
        // The toast for a rejected password only appears once the stub has answered, hence the
        // wait.
        waitFor(() -> "用户名密码错误,请重新输入".equals(toast()));
        assertFalse(UserSession.isLoggedIn());

        type(a, R.id.input_password, "");
        click(a, R.id.btn_login);
        // Empty fields are refused on the device before any request, so the toast is there at
        // once.
        assertEquals("手机号码或密码不能为空,请重新输入", toast());

        // the share stand-in reports that the third-party sign-in was cancelled
        click(a, R.id.btn_wechat);
        // Waits until the latest dialog, opened for the third-party sign-in, has closed. Only then
        // does it check that no session was made and the screen stayed open.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserSession.isLoggedIn());
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerWithTheSmsCode() {
        Activity a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        click(a, R.id.text_register);
        type(a, R.id.edt_phone, "13900000009");
        click(a, R.id.btn_code);
        // Waits until the stub has issued a code for this number.
        waitFor(() -> stub.smsCode("13900000009") != null);

        type(a, R.id.edt_password, "abcdef");
        // Always picks a code that differs from the one issued: "111111" if the stub issued
        // "000000", otherwise "000000".
        type(a, R.id.edt_code, "000000".equals(stub.smsCode("13900000009")) ? "111111" : "000000");
        click(a, R.id.btn_register);
        waitFor(() -> "验证码错误,请重新输入".equals(toast()));
        assertFalse(UserSession.isLoggedIn());

        type(a, R.id.edt_code, stub.smsCode("13900000009"));
        click(a, R.id.btn_register);
        waitFor(a::isFinishing);
        // The stub names a newly registered user after the number's last four digits, 0009 here.
        assertEquals("旅行者0009", UserSession.getCurrentUser().name);
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void aShortNumberGetsNoSmsCode() {
        // The stub is shared, so earlier tests' code requests are counted first and only the
        // increase is checked.
        long before = stub.requests().stream().filter(r -> r.startsWith("POST /user/smscode")).count();
        Activity a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        click(a, R.id.text_register);
        type(a, R.id.edt_phone, "1390000");
        click(a, R.id.btn_code);
        // A seven-digit number is refused on the device with a toast at once, and no request is
        // sent.
        assertEquals("号码错误,请重新输入", toast());
        assertTrue("the code button stays enabled", a.findViewById(R.id.btn_code).isClickable());

        // the full number then gets its code: that is the only code request sent
        type(a, R.id.edt_phone, "13900000008");
        click(a, R.id.btn_code);
        waitFor(() -> stub.smsCode("13900000008") != null);
        // Exactly one more code request than before: the one for the full number.
        assertEquals(before + 1, stub.requests().stream().filter(r -> r.startsWith("POST /user/smscode")).count());
    }

    @Test
    public void resetTheForgottenPasswordThenLogIn() {
        Activity a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        click(a, R.id.text_resetPWD);
        type(a, R.id.edit_reset_phone_num, "13800000002");
        click(a, R.id.btn_reset_authcode);
        // Same code flow as registering, but on the password-reset form.
        waitFor(() -> stub.smsCode("13800000002") != null);
        type(a, R.id.edit_reset_phone_psw, "newpass1");
        type(a, R.id.edit_reset_authcode, stub.smsCode("13800000002"));
        click(a, R.id.btn_reset);
        waitFor(() -> "密码重置成功".equals(toast()));

        // back on the login page
        type(a, R.id.input_phone, "13800000002");
        type(a, R.id.input_password, "newpass1");
        click(a, R.id.btn_login);
        waitFor(a::isFinishing);
        assertEquals("背包客小李", UserSession.getCurrentUser().name);
        // After the reset the stub holds no code for this number any more, so the code cannot be
        // used twice.
        assertNull(stub.smsCode("13800000002"));
    }
}
