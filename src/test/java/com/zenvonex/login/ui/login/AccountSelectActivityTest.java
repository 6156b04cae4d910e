package com.zenvonex.login.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.zenvonex.basic.LocalServer;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Several accounts on one phone (opened by the login reply) and the session renewal of
 * basic's BasicBaseActivity that it ends with. The normal path runs through the stand-in in
 * CardAccountLoginTest; this stays on canned answers: a session/id reply of code 3 right after a bind
 * the server accepted is an answer the stand-in does not give.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSelectActivityTest {

    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.useAsLocalUrl();
        UserManager.setAccount(null);
        app = RuntimeEnvironment.getApplication();
        server.answer("/third/login/bind/user", 200, "{\"error_code\":\"0\",\"access_token\":\"tk2\",\"user_id\":\"u2\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen as LoginListener does, picks the second account and confirms. */
    private AccountSelectActivity pickSecondAccount() throws Exception {
        Intent intent = new Intent(app, AccountSelectActivity.class);
        intent.putExtra("fromType", "login");
        intent.putExtra("access_token", "tk1");
        intent.putExtra("users", "[{\"nickname\":\"甲\",\"user_id\":\"u1\"},{\"nickname\":\"乙\",\"user_id\":\"u2\"}]");
        AccountSelectActivity activity = Robolectric.buildActivity(AccountSelectActivity.class, intent).setup().get();
        LinearLayout rows = activity.findViewById(R.id.llAccountSelect);
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(1).performClick();
        activity.findViewById(R.id.tvAccountSelect).performClick();
        return activity;
    }

    /** Confirming with no row chosen asks for one; session code 3 logs out and reopens login. */
    @Test
    public void noChoiceOrExpiredSessionGoBackToTheUser() throws Exception {
        Intent intent = new Intent(app, AccountSelectActivity.class);
        intent.putExtra("fromType", "login");
        intent.putExtra("users", "[]");
        AccountSelectActivity idle = Robolectric.buildActivity(AccountSelectActivity.class, intent).setup().get();
        idle.findViewById(R.id.tvAccountSelect).performClick();
        assertEquals(idle.getString(R.string.login_account_select_tip), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/third/login/bind/user"));

        server.answer("/session/id", 200, "{\"code\":3,\"message\":\"token invalid\"}");
        pickSecondAccount();
        assertTrue(LocalServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(login, 0).activityInfo.name);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.zenvonex.home.logout".equals(sent.getAction())));
        assertTrue(!UserManager.isLogin(app));
    }
}
