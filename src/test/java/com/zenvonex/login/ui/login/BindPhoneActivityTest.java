package com.zenvonex.login.ui.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.basic.LocalServer;
import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.login.R;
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

/**
 * Binding a phone to a card account, against the stand-in: a card account without a phone (data.json cardAccounts T100000003) asks for one;
 * a phone another account already holds is refused (21102) with the "phone in use" prompt and no SMS code.
 * The binding itself: CardAccountLoginTest.cardWithoutPhoneBindsOneBeforeSigningIn.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private BackendServer server;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server, "13800138000", null);
        // What LoginListener keeps in memory before it opens this screen.
        JSONObject login = JSON.parseObject(TestBackend.post(server.baseUrl() + "/login",
                "username=T100000003&password=123456&passwd_type=1", null));
        UserAccount account = new UserAccount();
        account.accessToken = login.getString("access_token");
        account.userId = login.getString("user_id");
        UserManager.setAccount(account);
        System.setOut(new PrintStream(log, true, "UTF-8"));
    }

    @After
    public void tearDown() {
        System.setOut(out);
        server.stop();
    }

    @Test
    public void phoneInUseIsToldBeforeAnyCode() throws Exception {
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13800138000");
        activity.findViewById(R.id.tvGetAutoCode).performClick();
        assertTrue(LocalServer.idleUntil(() -> activity.phoneUsedLayout.getVisibility() == View.VISIBLE));
        LoginActivityTest.settle();
        assertFalse(log.toString("UTF-8").contains(" -> "));
    }

    /** The "phone in use" prompt hides the keyboard; with the keyboard already down it stays down. */
    @Test
    public void phoneInUsePromptLeavesTheKeyboardDown() throws Exception {
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13800138000");
        activity.findViewById(R.id.tvGetAutoCode).performClick();
        assertTrue(LocalServer.idleUntil(() -> activity.phoneUsedLayout.getVisibility() == View.VISIBLE));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
