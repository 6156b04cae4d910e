/*
 * Runs LoginActivity and the screens it starts against a BackendServer from TestBackend, reading
 * the SMS codes it prints by capturing System.out. One test signs in by SMS with a phone that card
 * accounts were issued to, picks the first account on AccountSelectActivity, then shows that a
 * password login with that card is refused with a tip naming the phone. The other logs in with a
 * card that has no phone, feeds the started intent to BindPhoneActivity, binds a new phone with a
 * logged code and ends signed in with the login broadcast. Every test gets a fresh server and has
 * System.out restored afterwards.
 */
package com.zenvonex.login.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvonex.basic.LocalServer;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.login.R;
import com.zenvonex.official.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubserver.BackendServer;

/**
 * Logins against the stand-in's check-up card accounts (data.json cardAccounts: card number + password, no mobile):
 * the phone the cards were issued to picks one, a bound card is told to use the phone, a card without one binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class CardAccountLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * The real System.out is kept so tearDown can put it back after the tests send output into
     * `log`.
     */
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Redirected with autoflush and UTF-8, so each code the server prints is in `log` at once,
        // where LoginActivityTest.loggedCode searches it.
        System.setOut(new PrintStream(log, true, "UTF-8"));
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so later tests never print into a stale buffer.
        System.setOut(out);
        server.stop();
    }

    /**
     * Switches to the password tab (page index 1), enters the card number with the fixed password
     * "123456", submits, and waits only for loggingIn to clear rather than for the screen to
     * finish, because a refused login keeps it open.
     */
    LoginActivity passwordLogin(String card) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rbLoginOrdinary).performClick();
        View page = LoginActivityTest.page(login, 1);
        LoginActivityTest.type(page, R.id.etUserName, card);
        LoginActivityTest.type(page, R.id.etPwd, "123456");
        page.findViewById(R.id.btnLogin).performClick();
        assertTrue(LocalServer.idleUntil(() -> !login.loggingIn));
        return login;
    }

    @Test
    public void phoneOfIssuedCardsPicksOneThenTheCardIsToldToUseThePhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = LoginActivityTest.page(login, 0);
        LoginActivityTest.type(page, R.id.etMobile, "13800138060");
        page.findViewById(R.id.tvGetPwd).performClick();
        // The code is the last one logged on a line with this phone, so it can only be read after
        // the click that asked for it.
        LoginActivityTest.type(page, R.id.etPwd, LoginActivityTest.loggedCode(log, "13800138060"));
        page.findViewById(R.id.btnLogin).performClick();
        // Finishing the login screen here means it moved on to another screen; the next started
        // intent is the one for account selection.
        assertTrue(LocalServer.idleUntil(login::isFinishing));

        Intent next = shadowOf(login).getNextStartedActivity();
        AccountSelectActivity select = Robolectric.buildActivity(AccountSelectActivity.class, next).setup().get();
        LinearLayout rows = select.findViewById(R.id.llAccountSelect);
        // Child 0 is the account chosen; its nickname is checked once the selection screen
        // finishes.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(0).performClick();
        select.findViewById(R.id.tvAccountSelect).performClick();
        assertTrue(LocalServer.idleUntil(select::isFinishing));
        assertEquals("体检卡T100000001", UserManager.getAccount(app).nickname);
        assertTrue(UserManager.isLogin(app));

        // The same card that was just signed in through the phone is now refused by password.
        LoginActivity card = passwordLogin("T100000001");
        assertEquals(View.VISIBLE, card.tipsLayout.getVisibility());
        assertEquals(card.getString(R.string.login_card_binded_tip3, "13800138060"), card.loginTip3.getText().toString());
        // isLogin turns false, so the refused attempt leaves no account signed in.
        assertFalse(UserManager.isLogin(app));
    }

    @Test
    public void cardWithoutPhoneBindsOneBeforeSigningIn() throws Exception {
        LoginActivity login = passwordLogin("T100000003");
        // This card has no phone, so the login ends by starting BindPhoneActivity, and that exact
        // intent is used to open the bind screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.etPhone)).setText("13800138061");
        bind.findViewById(R.id.tvGetAutoCode).performClick();
        ((EditText) bind.findViewById(R.id.etAutoCode)).setText(LoginActivityTest.loggedCode(log, "13800138061"));
        bind.findViewById(R.id.btnSure).performClick();
        assertTrue(LocalServer.idleUntil(bind::isFinishing));
        assertTrue(UserManager.isLogin(app));
        // userName arrives after the screen has finished, so it is polled on its own rather than
        // checked right away.
        assertTrue(LocalServer.idleUntil(() -> "孙七".equals(UserManager.getAccount(app).userName)));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.zenvonex.home.login".equals(sent.getAction())));
    }
}
