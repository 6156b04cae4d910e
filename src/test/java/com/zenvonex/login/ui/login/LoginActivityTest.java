package com.zenvonex.login.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvonex.basic.LocalServer;
import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.basic.view.CustomViewPager;
import com.zenvonex.login.R;
import com.zenvonex.official.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.BackendServer;

/**
 * The login screen as the app reaches it (implicit Intent "login" + "com_zenvonex_login" from
 * basic's ActivityLauncher), against the backend stand-in (stubs/server) on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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

    /** Waits for the last code the stand-in wrote to its log on a line matching `marker` (no SMS gateway, no real captcha). */
    public static String loggedCode(ByteArrayOutputStream log, String marker) throws Exception {
        Pattern p = Pattern.compile(marker + ".*? -> (\\w+)");
        assertTrue(LocalServer.idleUntil(() -> p.matcher(new String(log.toByteArray())).find()));
        Matcher m = p.matcher(new String(log.toByteArray()));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** A login-gated button: UserManager.gotoLoginActivity -> ActivityLauncher -> the implicit Intent. */
    static LoginActivity openLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.gotoLoginActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(LoginActivity.class.getName(), target.activityInfo.name);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets requests in flight reach the server and their replies be delivered. */
    static void settle() throws InterruptedException {
        Thread.sleep(300);
        LocalServer.idleUntil(() -> true);
    }

    static View page(LoginActivity activity, int index) {
        CustomViewPager pager = activity.findViewById(R.id.vpLogin);
        return ((FragmentListPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    static void type(View page, int id, String text) {
        ((ClearEditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void loginIntentOpensLoginActivityWithBothTabs() throws Exception {
        LoginActivity activity = openLogin();
        RadioButton smsTab = activity.findViewById(R.id.rbLoginAuthcode);
        RadioButton passwordTab = activity.findViewById(R.id.rbLoginOrdinary);
        assertTrue(smsTab.isShown() && smsTab.getText().length() > 0 && smsTab.isChecked());
        assertTrue(passwordTab.isShown() && passwordTab.getText().length() > 0);
        assertTrue(page(activity, 0).findViewById(R.id.etMobile).isShown());
        // nobody has failed a login yet: the stand-in asks for no image code
        assertFalse(page(activity, 0).findViewById(R.id.rlAutocodeVerify).isShown());

        passwordTab.performClick();
        assertEquals(1, ((CustomViewPager) activity.findViewById(R.id.vpLogin)).getCurrentItem());
        assertNotNull(page(activity, 1).findViewById(R.id.tvForgetPwd));
    }

    /** The agreement and privacy links open the H5 screen (Intent "advert") on their pages. */
    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        LoginActivity activity = openLogin();
        int[] links = {R.id.tvAgreement, R.id.tvPrivacy};
        String[] urls = {UrlManager.getInstance().getBaseUrl().userAgreementUrl,
                UrlManager.getInstance().getBaseUrl().privacyPolicyUrl};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            Intent h5 = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.zenvonex.official.ui.AdvertH5Activity",
                    activity.getPackageManager().resolveActivity(h5, 0).activityInfo.name);
            assertEquals(urls[i], h5.getStringExtra("avertEvent"));
            assertTrue(h5.getStringExtra("title").length() > 0);
        }
    }

    /** WeChat sign-in that fails (the stand-in has no WeChat client) says so and frees the screen. */
    @Test
    public void wechatFailureIsShownAndTheWaitEnds() throws Exception {
        LoginActivity activity = openLogin();
        activity.findViewById(R.id.tvLoginWeixin).performClick();
        settle();
        assertEquals(activity.getString(R.string.login_platform_auth_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** An empty or malformed mobile stops "get code" with a toast and no request. */
    @Test
    public void smsCodeChecksTheMobileBeforeAnyRequest() throws Exception {
        LoginActivity activity = openLogin();
        View page = page(activity, 0);
        TextView getCode = page.findViewById(R.id.tvGetPwd);

        getCode.performClick();
        assertEquals(activity.getString(R.string.login_autocode_username_hint), ShadowToast.getTextOfLatestToast());
        for (String malformed : new String[]{"1380013800", "23800138000", "1380013800a"}) {
            ShadowToast.reset();
            type(page, R.id.etMobile, malformed);
            getCode.performClick();
            assertEquals(activity.getString(R.string.login_autocode_input_right_phone), ShadowToast.getTextOfLatestToast());
        }
        settle();
        assertFalse(log.toString("UTF-8").contains(" -> "));

        type(page, R.id.etMobile, "13800138000");
        getCode.performClick();
        assertNotNull(loggedCode(log, "13800138000"));
    }

    /** End to end: code login -> token -> session id -> profile -> broadcast, result 12001. */
    @Test
    public void smsCodeLoginEndsWithSessionProfileAndBroadcast() throws Exception {
        // a user the stand-in already holds, with a name in the profile
        UserAccount known = TestBackend.signIn(server, "13800138000", null);
        TestBackend.post(server.baseUrl() + "/account/info/edit",
                "access_token=" + known.accessToken + "&name=张三&sex=2&id_type=1", null);
        LoginActivity activity = openLogin();
        View page = page(activity, 0);
        type(page, R.id.etMobile, "13800138000");
        page.findViewById(R.id.tvGetPwd).performClick();
        type(page, R.id.etPwd, loggedCode(log, "13800138000"));
        page.findViewById(R.id.btnLogin).performClick();

        assertTrue(LocalServer.idleUntil(activity::isFinishing));
        assertEquals(12001, shadowOf(activity).getResultCode());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.zenvonex.home.login".equals(sent.getAction())));
        UserManager.setAccount(null);
        UserAccount saved = UserManager.getAccount(app);
        assertEquals(known.userId, saved.userId);
        assertNotNull(saved.cookie);
        assertEquals("张三", saved.userName);
        assertEquals(2, saved.sex);
        assertTrue(UserManager.isLogin(app));
    }

    /** A wrong password is told; from the third failure on the image code is asked, and with it the right password signs in. */
    @Test
    public void wrongPasswordsLeadToTheImageCode() throws Exception {
        LoginActivity activity = openLogin();
        activity.findViewById(R.id.rbLoginOrdinary).performClick();
        View page = page(activity, 1);
        type(page, R.id.etUserName, "T100000002");
        for (int i = 0; i < 3; i++) {
            type(page, R.id.etPwd, "wrong" + i + "x");
            ShadowToast.reset();
            Thread.sleep(650); // BasicBaseActivity drops a second click on the same view within 600 ms
            page.findViewById(R.id.btnLogin).performClick();
            assertTrue(LocalServer.idleUntil(() -> !activity.loggingIn));
            assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        }
        View captchaRow = page.findViewById(R.id.rlAutocodeVerify);
        assertTrue(LocalServer.idleUntil(captchaRow::isShown));
        assertFalse(UserManager.isLogin(activity));

        type(page, R.id.etVerify, loggedCode(log, "captcha_id=" + UserManager.getAccount(activity).captchaId));
        type(page, R.id.etPwd, "123456");
        Thread.sleep(650);
        page.findViewById(R.id.btnLogin).performClick();
        // accepted: this card account has no phone yet, so the login goes on to bind one
        assertTrue(LocalServer.idleUntil(activity::isFinishing));
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
