/*
 * Walks registration from the register link on the login screen through RegisterActivity, against
 * a BackendServer from TestBackend whose printed SMS codes are read from captured System.out.
 * Submitting with the agreement box unticked is stopped by a toast. A code altered in its first
 * digit is refused by the server. The right code finishes the screen with result 1002, saves the
 * mobile, signs in and sends the login broadcast. Handing 1002 back to LoginActivity then makes it
 * finish too.
 */
package com.zenvonex.login.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import com.zenvonex.basic.LocalServer;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.login.R;
import com.zenvonex.official.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubserver.BackendServer;

/**
 * Registration against the stand-in: "register" on the login screen -> mobile, SMS code (from the stand-in's log),
 * agreement box -> token (loginUrl) -> session -> account info -> broadcast; result 1002 closes the login screen too.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private BackendServer server;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        System.setOut(new PrintStream(log, true, "UTF-8"));
    }

    @After
    public void tearDown() {
        System.setOut(out);
        server.stop();
    }

    /**
     * Used for the second and later submits, because each of them clicks the same button again;
     * the first submit clicks directly because no earlier click exists to be dropped.
     */
    private static void submit(View button) throws Exception {
        Thread.sleep(650); // BasicBaseActivity drops a second click on the same view within 600 ms
        button.performClick();
    }

    @Test
    public void registrationLogsInAndClosesTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets requests made while the screen starts be answered before the register link is
        // clicked.
        LoginActivityTest.settle();
        LoginActivityTest.page(login, 0).findViewById(R.id.tvRegister).performClick();
        // The register screen is started for a result, and keeping this record lets the end of the
        // test return 1002 to the login screen with the same intent.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        LoginActivityTest.settle();

        ((ClearEditText) register.findViewById(R.id.etMobile)).setText("13800138000");
        register.findViewById(R.id.tvGetPwd).performClick();
        String code = LoginActivityTest.loggedCode(log, "13800138000");
        View submit = register.findViewById(R.id.btnRegister);
        ((ClearEditText) register.findViewById(R.id.etAutoCode)).setText(code);
        // The agreement box is still unticked, so this click ends in the read-note toast.
        submit.performClick();
        assertEquals(register.getString(R.string.login_please_read_note), ShadowToast.getTextOfLatestToast());

        // a wrong code is refused by the stand-in and told
        ((CheckBox) register.findViewById(R.id.cbRead)).setChecked(true);
        ((ClearEditText) register.findViewById(R.id.etAutoCode)).setText((code.startsWith("1") ? "2" : "1") + code.substring(1));
        // Clearing the toasts lets the wait below pass only on a new toast from the server's
        // reply, not on the earlier agreement toast.
        ShadowToast.reset();
        submit(submit);
        assertTrue(LocalServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the user signed out.
        assertFalse(UserManager.isLogin(app));

        ((ClearEditText) register.findViewById(R.id.etAutoCode)).setText(code);
        submit(submit);
        assertTrue(LocalServer.idleUntil(register::isFinishing));
        assertEquals(1002, shadowOf(register).getResultCode());
        assertEquals("13800138000", UserManager.getAccount(app).mobile);
        assertTrue(UserManager.isLogin(app));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.zenvonex.home.login".equals(sent.getAction())));

        // Delivers 1002 to the login screen as the result of the registration it started.
        shadowOf(login).receiveResult(started.intent, 1002, null);
        assertTrue(login.isFinishing());
    }
}
