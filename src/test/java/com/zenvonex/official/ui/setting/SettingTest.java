/*
 * Covers the settings hub reached from the Mine tab: version label, log out, the login gate on
 * account safety, the update check, the server-environment screen and feedback. Each test gets a
 * fresh MineBackend and reaches SettingActivity by tapping the tab's setting row and opening the
 * Intent it started. Steps that go through the network, such as logout, the update check and the
 * feedback submit, are polled with idleUntil. Other steps are checked right after the tap, because
 * MineBackend.tap settles the looper first. The environment test changes AppConfig and the stored
 * URL setting, and it ends on environment 2.
 */
package com.zenvonex.official.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.AppConfig;
import com.zenvonex.official.R;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.ui.home.AccountFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings hub opened from the Mine tab: version, log out, account safety gate, update check, server setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final MineBackend backend = new MineBackend();

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The row only starts an Intent; MineBackend.open builds the activity it names and settles.
     */
    private static SettingActivity openSettings(AccountFragment mine) throws Exception {
        Intent intent = MineBackend.tap(mine, "rlSetting");
        return MineBackend.open(intent);
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndShowsTheGuestMineTab() throws Exception {
        UserAccount account = backend.signIn("13800138002");
        AccountFragment mine = MineBackend.openMineTab();
        SettingActivity settings = openSettings(mine);
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.tvVersion)).getText().toString());

        // The tap settles the looper before returning, so finishing, the toast and the local
        // logout are already visible below.
        MineBackend.tap(settings, "rlLoginOut");

        assertTrue(settings.isFinishing());
        assertEquals(settings.getString(R.string.setting_login_out_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLogin(settings));
        // The server-side logout reply can arrive later, so this polls until the old session is
        // refused.
        assertTrue("the server still knows the session", MineBackend.idleUntil(() -> sessionEnded(account.cookie)));
        // The Mine tab already on screen must show the guest title again after logout.
        TextView name = (TextView) mine.getView().findViewById(R.id.tvUserName);
        assertEquals(mine.getString(R.string.home_user_logout_title), name.getText().toString());
    }

    /**
     * Posts with the old session cookie; reply code 2 is taken as the session no longer being
     * known. Any failure returns false, so idleUntil keeps polling instead of throwing.
     */
    private boolean sessionEnded(String session) {
        try {
            return JSON.parseObject(backend.post("/appService/unread/message", "", session)).getIntValue("code") == 2;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void guestHasNoLogOutAndAccountSafetyOpensAfterLogin() throws Exception {
        SettingActivity settings = openSettings(MineBackend.openMineTab());
        // A guest has no log-out row at all.
        assertEquals(View.GONE, settings.findViewById(R.id.rlLoginOut).getVisibility());

        Intent login = MineBackend.tap(settings, "rlSafe");
        assertEquals("login", login.getAction());
        // Signs in before delivering the login result, so the gate finds a logged-in user when
        // result 12001 arrives.
        backend.signIn("13800138003");
        shadowOf(settings).receiveResult(login, 12001, null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.zenvonex.official.ui.useraccount.AccountSafetyActivity", next.getComponent().getClassName());
    }

    @Test
    public void upgradeRowSaysTheAppIsTheLatestVersion() throws Exception {
        SettingActivity settings = openSettings(MineBackend.openMineTab());
        MineBackend.tap(settings, "rlUpgrade");
        String latest = settings.getString(R.string.app_is_latest_version);
        // The update check goes to the backend, so the toast is awaited rather than read at once.
        assertTrue(MineBackend.idleUntil(() -> latest.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void serverSettingShowsAndSwitchesTheEnvironment() throws Exception {
        SettingActivity settings = openSettings(MineBackend.openMineTab());
        Activity urls = MineBackend.open(MineBackend.tap(settings, "rlUrl"));
        TextView shown = (TextView) urls.findViewById(R.id.tvShow);

        MineBackend.tap(urls, "btnShow");
        // Environment 2, chosen for the test backend, shows that backend's base URL.
        assertTrue(shown.getText().toString().startsWith(backend.server.baseUrl()));

        // Picking UAT sets urlType to 3, and the shown and provided addresses leave the test
        // backend.
        MineBackend.tap(urls, "rbUat");
        assertEquals(3, AppConfig.urlType);
        MineBackend.tap(urls, "btnShow");
        assertFalse(shown.getText().toString().startsWith(backend.server.baseUrl()));
        assertFalse(UrlProvider.getInstance().getBaseUrl().hospitalListUrl.startsWith(backend.server.baseUrl()));

        MineBackend.tap(urls, "rbPrivate");
        // Back on the private environment, setting 2 is stored and the provided addresses point at
        // the test backend again.
        assertEquals(2, UserManager.getUrlConfig(RuntimeEnvironment.getApplication()));
        assertTrue(UrlProvider.getInstance().getBaseUrl().hospitalListUrl.startsWith(backend.server.baseUrl()));

        // the older screens' addresses (UrlProvider) follow a switch back to an environment used before
        MineBackend.tap(urls, "rbUat");
        assertFalse(UrlProvider.getInstance().getBaseUrl().hospitalListUrl.startsWith(backend.server.baseUrl()));
        // Ends on environment 2, the one the test backend is set as.
        MineBackend.tap(urls, "rbPrivate");
    }

    @Test
    public void feedbackNeedsTextAndPhoneBeforeItIsSentAndServiceCanBeCalled() throws Exception {
        backend.signIn("13800138004");
        SettingActivity settings = openSettings(MineBackend.openMineTab());
        FeedBackActivity feedback = MineBackend.open(MineBackend.tap(settings, "rlFeedback"));
        EditText suggest = (EditText) feedback.findViewById(R.id.feedback_suggest);
        EditText phone = (EditText) feedback.findViewById(R.id.feedback_phone);
        // The phone field starts filled with the signed-in user's mobile.
        assertEquals("13800138004", phone.getText().toString());

        MineBackend.tap(feedback, "feedback_next");
        // An empty suggestion is refused with the field's empty-field toast.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("不能为空"));
        suggest.setText("报告打不开");
        phone.setText("");
        MineBackend.tap(feedback, "feedback_next");
        // With the suggestion filled and the phone cleared, the toast is the phone hint text
        // followed by the same suffix.
        assertEquals(feedback.getString(R.string.feedback_phone_hint) + "不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the backend; requested reads the backend's captured
        // request log.
        assertFalse(backend.requested("feedback/submit"));

        // the service number: confirmed, it goes to the dialer
        MineBackend.tap(feedback, "feedback_service_phone_ll");
        // The service number asks for confirmation first; confirming opens the dialer with it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + feedback.getString(R.string.service_phone), dial.getDataString());

        phone.setText("13800138004");
        MineBackend.tap(feedback, "feedback_next");
        // With both fields filled the submit is sent, and the screen closes once the reply
        // arrives.
        assertTrue(MineBackend.idleUntil(feedback::isFinishing));
        assertTrue(backend.requested("feedback/submit"));
    }
}
