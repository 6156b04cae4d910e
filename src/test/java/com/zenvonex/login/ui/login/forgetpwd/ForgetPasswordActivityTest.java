package com.zenvonex.login.ui.login.forgetpwd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenvonex.basic.LocalServer;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.login.R;
import com.zenvonex.login.ui.login.LoginActivity;
import com.zenvonex.official.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * Step 4 of the forgotten-password flow (reached from "forgot password" on the login screen's
 * password tab), against the stand-in: the new password is checked (6-20 characters, no Chinese) before resetPwdUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newPasswordIsCheckedBeforeTheReset() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rbLoginOrdinary).performClick();
        login.findViewById(R.id.tvForgetPwd).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        // Steps 1-3 end with forgetKey set and the pager on step 4.
        forget.forgetKey = "fk1";
        forget.viewPager.setCurrentItem(3, false);
        LocalServer.idleUntil(() -> true);
        View step4 = forget.pagerAdapter.getItem(3).getView();
        ClearEditText password = step4.findViewById(R.id.etPwd);
        View next = step4.findViewById(R.id.btnNext);

        // (the field itself takes at most 20 characters: maxLength in the layout)
        String[][] cases = {
                {"", forget.getString(R.string.login_forget_pwd_third_setting_pwd)},
                {"ab12c", forget.getString(R.string.login_forget_pwd_third_pwd_format_error)},
                {"密码abc123", forget.getString(R.string.login_change_pwd_cannot_chinese)}};
        for (String[] c : cases) {
            ShadowToast.reset();
            // BaseFragment drops a second click on the same view within 600 ms (wall clock)
            Thread.sleep(650);
            password.setText(c[0]);
            next.performClick();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        Thread.sleep(300);
        LocalServer.idleUntil(() -> true);
        // no reset was asked: the pager stays on step 4 (the reset itself: ForgetPasswordStepsTest)
        assertEquals(3, forget.viewPager.getCurrentItem());
    }
}
