package com.zenvonex.login.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import com.zenvonex.basic.LocalServer;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * J31: "register" on the login screen -> mobile, SMS code, agreement box -> token (loginUrl) ->
 * session -> account info -> broadcast; result 1002 closes the login screen too.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.useAsLocalUrl();
        UserManager.setAccount(null);
        server.answer("/show/verify/image", 200, "{\"error_code\":\"0\",\"result\":{\"flag\":\"false\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registrationLogsInAndClosesTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.settle();
        LoginActivityTest.page(login, 0).findViewById(R.id.tvRegister).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        LoginActivityTest.settle();

        ((ClearEditText) register.findViewById(R.id.etMobile)).setText("13800138000");
        ((ClearEditText) register.findViewById(R.id.etAutoCode)).setText("246810");
        View submit = register.findViewById(R.id.btnRegister);
        submit.performClick();
        assertEquals(register.getString(R.string.login_please_read_note), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/login"));

        server.answer("/login", 200, "{\"error_code\":\"0\",\"access_token\":\"tk9\",\"user_id\":\"u9\"}");
        server.answer("/session/id", 200, "{\"code\":1,\"results\":[\"sid9\"]}");
        server.answer("/account/info", 200, "{\"error_code\":\"0\",\"account\":{\"name\":\"李四\",\"mobile\":\"13800138000\",\"sex\":2}}");
        ((CheckBox) register.findViewById(R.id.cbRead)).setChecked(true);
        Thread.sleep(650); // BasicBaseActivity drops a second click on the same view within 600 ms
        submit.performClick();
        assertTrue(LocalServer.idleUntil(register::isFinishing));
        String body = server.last("/login").body;
        assertTrue(body.contains("username=13800138000") && body.contains("password=246810"));
        assertTrue(server.last("/session/id").uri.endsWith("=u9"));
        assertTrue(server.last("/account/info").body.contains("access_token=tk9"));
        assertEquals(1002, shadowOf(register).getResultCode());
        assertEquals("李四", UserManager.getAccount(app).userName);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.zenvonex.home.login".equals(sent.getAction())));

        shadowOf(login).receiveResult(started.intent, 1002, null);
        assertTrue(login.isFinishing());
    }
}
