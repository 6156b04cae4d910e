package com.zenvonex.login.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen as the app reaches it (implicit Intent "login" + "com_zenvonex_login" from
 * basic's ActivityLauncher), against the account service served on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
        assertTrue(LocalServer.idleUntil(() -> server.last("/show/verify/image") != null));

        passwordTab.performClick();
        assertEquals(1, ((CustomViewPager) activity.findViewById(R.id.vpLogin)).getCurrentItem());
        assertNotNull(page(activity, 1).findViewById(R.id.tvForgetPwd));
    }

    /** J32: the agreement and privacy links open the H5 screen (Intent "advert") on their pages. */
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

    /** J34: WeChat sign-in that fails (the stand-in has no WeChat client) says so and frees the screen. */
    @Test
    public void wechatFailureIsShownAndTheWaitEnds() throws Exception {
        LoginActivity activity = openLogin();
        activity.findViewById(R.id.tvLoginWeixin).performClick();
        settle();
        assertEquals(activity.getString(R.string.login_platform_auth_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J26: an empty or malformed mobile stops "get code" with a toast and no request. */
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
        assertNull(server.last("/mobile/auth/code"));

        server.answer("/mobile/auth/code", 200, "{\"error_code\":\"0\"}");
        type(page, R.id.etMobile, "13800138000");
        getCode.performClick();
        assertTrue(LocalServer.idleUntil(() -> server.last("/mobile/auth/code") != null));
        assertTrue(server.last("/mobile/auth/code").body.contains("mobile=13800138000"));
    }

    /** J26 end to end: code login -> token -> session id -> profile -> broadcast, result 12001. */
    @Test
    public void smsCodeLoginEndsWithSessionProfileAndBroadcast() throws Exception {
        server.answer("/login", 200, "{\"error_code\":\"0\",\"access_token\":\"tk1\",\"user_id\":\"u1\",\"nickname\":\"小张\"}");
        server.answer("/session/id", 200, "{\"code\":1,\"message\":\"ok\",\"results\":[\"sid1\"]}");
        server.answer("/user/info", 200,
                "{\"error_code\":\"0\",\"account\":{\"name\":\"张三\",\"mobile\":\"13800138000\",\"sex\":1}}");
        LoginActivity activity = openLogin();
        View page = page(activity, 0);
        type(page, R.id.etMobile, "13800138000");
        type(page, R.id.etPwd, "123456");
        page.findViewById(R.id.btnLogin).performClick();

        assertTrue(LocalServer.idleUntil(activity::isFinishing));
        LocalServer.Received login = server.last("/login");
        assertTrue(login.body.contains("username=13800138000") && login.body.contains("passwd_type=0"));
        assertTrue(server.last("/session/id").uri.endsWith("=tk1"));
        assertTrue(server.last("/user/info").body.contains("access_token=tk1"));
        assertEquals(12001, shadowOf(activity).getResultCode());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.zenvonex.home.login".equals(sent.getAction())));
        UserManager.setAccount(null);
        UserAccount saved = UserManager.getAccount(app);
        assertEquals("u1", saved.userId);
        assertEquals("sid1", saved.cookie);
        assertEquals("张三", saved.userName);
        assertEquals(1, saved.sex);
        assertTrue(UserManager.isLogin(app));
    }

    /** J28: what the login reply leads to besides a session (several users, no phone, a bound card, a code error). */
    @Test
    public void loginReplyBranches() throws Exception {
        String[] replies = {
                "{\"error_code\":\"0\",\"access_token\":\"tk\",\"user_id\":\"u\",\"users\":\"[{\\\"nickname\\\":\\\"a\\\"}]\"}",
                "{\"error_code\":\"0\",\"access_token\":\"tk\",\"user_id\":\"u\",\"bind_mobile_mark\":\"1\"}",
                "{\"error_code\":\"0\",\"access_token\":\"tk\",\"user_id\":\"u\",\"card_no\":\"8800123\"}",
                "{\"error_code\":\"21306\",\"error_msg\":\"x\"}"};
        Class<?>[] opens = {AccountSelectActivity.class, BindPhoneActivity.class};
        for (int i = 0; i < replies.length; i++) {
            server.answer("/login", 200, replies[i]);
            LoginActivity activity = openLogin();
            activity.findViewById(R.id.rbLoginOrdinary).performClick();
            View page = page(activity, 1);
            type(page, R.id.etUserName, "zhangsan");
            type(page, R.id.etPwd, "secret1");
            ShadowToast.reset();
            page.findViewById(R.id.btnLogin).performClick();
            assertTrue(LocalServer.idleUntil(() -> !activity.loggingIn));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (i < opens.length) {
                assertEquals(opens[i].getName(), next.getComponent().getClassName());
                assertTrue(activity.isFinishing());
            } else if (i == 2) {
                assertNull(next);
                assertEquals(View.VISIBLE, activity.tipsLayout.getVisibility());
                assertFalse(UserManager.isLogin(activity));
            } else {
                assertNull(next);
                assertEquals(activity.getString(R.string.basic_msg_duanxin_err_login), ShadowToast.getTextOfLatestToast());
            }
        }
        assertTrue(server.last("/login").body.contains("passwd_type=1"));
    }
}
