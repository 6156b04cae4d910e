package com.zenvonex.login.ui.login.forgetpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.basic.LocalServer;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.login.R;
import com.zenvonex.login.ui.login.LoginActivity;
import com.zenvonex.login.ui.login.LoginActivityTest;
import com.zenvonex.official.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubserver.BackendServer;

/** The forgotten-password flow against the stand-in: username + image code, the account's mobile code, a new password, then a password login. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordStepsTest {

    private static final String MOBILE = "13800138011";
    private BackendServer server;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server, MOBILE, null);
        System.setOut(new PrintStream(log, true, "UTF-8"));
    }

    @After
    public void tearDown() {
        // The console is restored before the server stops, so nothing printed while it shuts down
        // goes into log.
        System.setOut(out);
        server.stop();
    }

    /**
     * Types into the page's field, then taps that same page's Next, so each pager step is filled
     * and advanced in one call.
     */
    static void next(View page, int field, String text) throws Exception {
        ((ClearEditText) page.findViewById(field)).setText(text);
        page.findViewById(R.id.btnNext).performClick();
    }

    @Test
    public void passwordIsResetThroughTheMobileCodeAndThenSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rbLoginOrdinary).performClick();
        login.findViewById(R.id.tvForgetPwd).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        // The first step asks for its image code as it opens; the account's captchaId is set once
        // that reply arrives, and the code is looked up by this id.
        assertTrue(LocalServer.idleUntil(() -> UserManager.getAccount(forget).captchaId != null));
        View first = forget.pagerAdapter.getItem(0).getView();
        ((ClearEditText) first.findViewById(R.id.etUserName)).setText(MOBILE);
        next(first, R.id.etVerify, LoginActivityTest.loggedCode(log, "captcha_id=" + UserManager.getAccount(forget).captchaId));

        // one account: step 2 asks verify/user by itself and step 3 shows the masked mobile
        assertTrue(LocalServer.idleUntil(() -> forget.viewPager.getCurrentItem() == 2));
        View third = forget.pagerAdapter.getItem(2).getView();
        // The mobile shows with its middle four digits hidden: 13800138011 gives 138****8011.
        assertEquals("138****8011", ((TextView) third.findViewById(R.id.tvBindAccount)).getText().toString());
        third.findViewById(R.id.tvGetCode).performClick();
        // The SMS code requested by tvGetCode is read from the log by the mobile it was sent to.
        next(third, R.id.etVerify, LoginActivityTest.loggedCode(log, MOBILE));
        assertTrue(LocalServer.idleUntil(() -> forget.viewPager.getCurrentItem() == 3));
        next(forget.pagerAdapter.getItem(3).getView(), R.id.etPwd, "newpass1");
        assertTrue(LocalServer.idleUntil(() -> forget.viewPager.getCurrentItem() == 4));

        // Climbs from the username field to the nearest ancestor that holds btnLogin, so the
        // fields and button below come from that one form and not from the first match in the
        // whole activity.
        View page = login.findViewById(R.id.etUserName);
        while (page.findViewById(R.id.btnLogin) == null) {
            page = (View) page.getParent();
        }
        ((ClearEditText) page.findViewById(R.id.etUserName)).setText(MOBILE);
        ((ClearEditText) page.findViewById(R.id.etPwd)).setText("newpass1");
        page.findViewById(R.id.btnLogin).performClick();
        // The login screen finishes on a successful login.
        assertTrue(LocalServer.idleUntil(login::isFinishing));
        assertTrue(UserManager.isLogin(login));
    }
}
