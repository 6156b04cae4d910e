/*
 * Tests that binding a card on AppointmentServiceListActivity requires the image code after three
 * failed attempts. The test fails three binds with a wrong password, and the fourth, with the
 * right password, is refused until an image code is given. A wrong code leaves the card unbound,
 * as the test's own card-list request shows. The right code is read from System.out, which setUp
 * redirects into a buffer and tearDown restores before the backend stops.
 */
package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.official.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Card binding with the image code: after three failed personal bindings the server asks for the image
 * code (30000): the form shows it, and the binding goes through only with the code the image shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CardBindCaptchaTest {

    private Backend backend;
    /**
     * The original stream is kept so tearDown can put it back, since later tests would otherwise
     * print into this buffer.
     */
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.signIn("13900000001");
        // Autoflush is on, so lines printed during the test are in the buffer when it is parsed.
        System.setOut(new PrintStream(log, true, "UTF-8")); // the stand-in logs the image's code (no real captcha)
    }

    @After
    public void tearDown() {
        System.setOut(out);
        backend.stop();
    }

    /**
     * Toasts are reset first so that an earlier identical message cannot satisfy the wait, and
     * tapAgain waits out the 600 ms repeat-tap guard on btnSure.
     */
    private static void bindExpecting(AppointmentServiceListActivity screen, String message) throws Exception {
        ShadowToast.reset();
        Backend.tapAgain(screen, R.id.btnSure);
        assertTrue(Backend.idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void afterThreeWrongPasswordsTheImageCodeIsAskedForAndBindsWithTheRightOne() throws Exception {
        AppointmentServiceListActivity cards = Backend.open(AppointmentServiceListActivity.class, new Intent());
        Backend.settle();
        cards.findViewById(R.id.btnAdd).performClick();
        ((ClearEditText) cards.findViewById(R.id.etCard)).setText("8800100001");
        ((ClearEditText) cards.findViewById(R.id.etPwd)).setText("654321");
        for (int i = 0; i < 3; i++) {
            bindExpecting(cards, "卡号或密码错误");
        }
        // After the third failure the code row is still hidden; the server asks for the code only
        // on the next attempt.
        assertEquals(View.GONE, cards.findViewById(R.id.rlAutocodeVerify).getVisibility());

        ((ClearEditText) cards.findViewById(R.id.etPwd)).setText("123456");
        bindExpecting(cards, "请输入图形验证码");
        assertEquals(View.VISIBLE, cards.findViewById(R.id.rlAutocodeVerify).getVisibility());
        Backend.settle(); // the image loads
        ((ClearEditText) cards.findViewById(R.id.etVerify)).setText("0000");
        bindExpecting(cards, "图形验证码错误");
        // The rejected code must leave the card unbound, so the card number is absent from the
        // list.
        assertFalse(backend.post(backend.server.baseUrl() + "/appService/card/service/list", "").contains("8800100001"));

        Backend.settle(); // a new image
        // Each new image prints a line; the loop keeps the last match, so a line such as
        // "captcha_id=abc -> Q7" yields "Q7" unless a newer line follows.
        Matcher m = Pattern.compile("captcha_id=.*? -> (\\w+)").matcher(log.toString("UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        ((ClearEditText) cards.findViewById(R.id.etVerify)).setText(code);
        bindExpecting(cards, "绑定成功");
        // A successful bind hides the code row again.
        assertEquals(View.GONE, cards.findViewById(R.id.rlAutocodeVerify).getVisibility());
    }
}
