package com.zenvonex.login.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.zenvonex.basic.LocalServer;
import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J30: after a login whose reply asks for a phone (bind_mobile_mark 1): phone check (21102 = in
 * use) -> SMS code by token -> bind -> session -> profile -> broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.useAsLocalUrl();
        // What LoginListener keeps in memory before it opens this screen.
        UserAccount account = new UserAccount();
        account.accessToken = "tk1";
        account.userId = "u1";
        UserManager.setAccount(account);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void phoneIsCheckedCodedAndBoundThenLoginCompletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13800138000");
        View getCode = activity.findViewById(R.id.tvGetAutoCode);

        server.answer("/bind/phone/captcha", 200, "{\"error_code\":\"21102\"}");
        getCode.performClick();
        assertTrue(LocalServer.idleUntil(() -> activity.phoneUsedLayout.getVisibility() == View.VISIBLE));
        assertNull(server.last("/token/auth/code"));

        server.answer("/bind/phone/captcha", 200, "{\"error_code\":\"0\"}");
        server.answer("/token/auth/code", 200, "{\"error_code\":\"0\"}");
        Thread.sleep(650); // BasicBaseActivity drops a second click on the same view within 600 ms
        getCode.performClick();
        assertTrue(LocalServer.idleUntil(() -> server.last("/token/auth/code") != null));
        String sms = server.last("/token/auth/code").body;
        assertTrue(sms.contains("mobile=13800138000") && sms.contains("access_token=tk1"));

        server.answer("/bind/phone", 200, "{\"error_code\":\"0\"}");
        server.answer("/session/id", 200, "{\"code\":1,\"results\":[\"sid1\"]}");
        server.answer("/user/info", 200, "{\"error_code\":\"0\",\"account\":{\"name\":\"张三\",\"mobile\":\"13800138000\"}}");
        ((EditText) activity.findViewById(R.id.etAutoCode)).setText("4321");
        activity.findViewById(R.id.btnSure).performClick();
        assertTrue(LocalServer.idleUntil(activity::isFinishing));
        assertTrue(server.last("/bind/phone").body.contains("captcha=4321"));
        assertTrue(server.last("/session/id").uri.endsWith("=u1"));
        assertEquals("sid1", UserManager.getAccount(app).cookie);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.zenvonex.home.login".equals(sent.getAction())));
    }
}
