package com.zenvonex.official.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.official.AppStart;
import com.zenvonex.official.R;
import com.zenvonex.official.TestBackend;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start from its launcher (LeafApplication, SplashActivity) against the backend
 * stand-in chosen in the app's server setting, and HomeActivity's five tabs; the app opened at a web
 * page and the H5 pages' bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String SPLASH = "com.zenvonex.official.ui.SplashActivity";
    private static final String GUIDE = "com.zenvonex.official.ui.GuideActivity";
    private static final String ADVERT = "com.zenvonex.official.ui.AdvertActivity";
    private static final String HOME = "com.zenvonex.official.ui.home.HomeActivity";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        UserManager.setAccount(null);
        server = AppStart.chooseLocalServer(false);
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
        UserManager.setAccount(null);
        server.stop();
    }

    @Test
    public void firstInstallOpensTheGuideWhoseStartButtonOpensHome() throws Exception {
        Activity splash = AppStart.open(AppStart.launcher());
        assertEquals(SPLASH, splash.getClass().getName());

        Intent next = AppStart.waitForNextScreen(splash, 3000);
        assertNotNull("the splash screen opened nothing", next);
        assertEquals(GUIDE, next.getComponent().getClassName());

        Intent afterGuide = AppStart.startFromGuide(AppStart.open(next), false);
        assertNotNull("Start opened nothing", afterGuide);
        assertEquals(HOME, afterGuide.getComponent().getClassName());
    }

    @Test
    public void laterLaunchShowsTheStoredSplashAdThenHome() throws Exception {
        // the first launch records the installed version and fetches the splash ad for the next one
        AppStart.walk(AppStart.launcher(), 6, false);
        assertEquals(Arrays.asList(SPLASH, GUIDE, HOME), AppStart.screens);
        AppStart.closeAll();

        Activity last = AppStart.walk(AppStart.launcher(), 6, false);
        assertEquals(Arrays.asList(SPLASH, ADVERT, HOME), AppStart.screens);
        assertEquals(HOME, last.getClass().getName());
    }

    @Test
    public void laterLaunchWithoutAStoredAdOpensHome() throws Exception {
        // no server answers: no splash ad is stored
        server.stop();
        AppStart.walk(AppStart.launcher(), 6, false);
        AppStart.closeAll();

        AppStart.walk(AppStart.launcher(), 6, false);
        assertEquals(Arrays.asList(SPLASH, HOME), AppStart.screens);
    }

    @Test
    public void homeTabsOpenTheirFragments() throws Exception {
        Activity home = AppStart.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), HOME));
        AppStart.settle(500);

        assertTab(home, 0, "com.zenvonex.official.ui.home.HomeFragmentNew");
        assertTab(home, 1, "com.zenvonex.official.ui.home.HospitalHomeFragment");
        assertTab(home, 2, "com.zenvonex.official.ui.home.SellingFragment");
        assertTab(home, 4, "com.zenvonex.official.ui.home.AccountFragment");

        // the reports tab asks a guest to log in first (login + com_zenvonex_login)
        Intent[] started = new Intent[1];
        Fragment shown = AppStart.tapTab(home, 3, started);
        assertEquals("com.zenvonex.official.ui.home.AccountFragment", shown.getClass().getName());
        assertNotNull("the reports tab opened no login", started[0]);
        assertEquals("login", started[0].getAction());
        assertEquals("com.zenvonex.login.ui.login.LoginActivity",
                started[0].resolveActivity(home.getPackageManager()).getClassName());

        // logged in (SMS code from the stand-in), the tab shows the reports
        Activity login = AppStart.open(started[0]);
        assertTrue("login failed", AppStart.logInBySms(home, started[0], login, "13800138000", false));
        assertTab(home, 3, "com.zenvonex.official.ui.home.MyReportsFragment");
        AppStart.settle(1000);
        assertFalse(AppStart.tapTab(home, 3, null).isHidden());
    }

    private static void assertTab(Activity home, int tab, String fragmentClass) throws Exception {
        Fragment fragment = AppStart.tapTab(home, tab, null);
        assertNotNull("tab " + tab + " shows no fragment", fragment);
        assertEquals(fragmentClass, fragment.getClass().getName());
    }

    /** The Home feed lists the stand-in's hot products (name, price) and its new ones. */
    @Test
    public void homeFeedListsTheServersHotAndNewProducts() throws Exception {
        Activity home = AppStart.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), HOME));
        AppStart.settle(500);
        ListView feed = ((XPullListview) AppStart.view(home, "homeEmptyListLv")).getRefreshableView();
        ListAdapter hot = ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter();
        assertEquals(4, hot.getCount());
        View first = hot.getView(0, null, feed);
        List<String> texts = new ArrayList<>();
        AppStart.collectTexts(first, texts);
        assertEquals(Arrays.asList("入职基础体检套餐", "入职必备，快速出报告", "¥", "199.", "00", "1523人已预约"), texts);
        RecyclerView recommended = (RecyclerView) AppStart.view(home, "homeHorizontalRecycle");
        assertEquals(4, recommended.getAdapter().getItemCount());
    }

    /** The app opened at a web page (a link with ?data=<url>) goes Home, then shows that page. */
    @Test
    public void linkWithAPageOpensHomeThenThatPage() throws Exception {
        // the first launch records the installed version (guide); the link comes on a later one
        AppStart.walk(AppStart.launcher(), 6, false);
        AppStart.closeAll();
        String page = server.baseUrl() + "/h5/event/annual";
        Intent link = AppStart.launcher().setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("zenvonex://open?data=" + Uri.encode(page)));

        Activity last = AppStart.walk(link, 6, false);
        assertEquals(Arrays.asList("com.zenvonex.official.ui.SplashActivity", "com.zenvonex.official.ui.AdvertActivity",
                "com.zenvonex.official.ui.home.HomeActivity", "com.zenvonex.official.ui.AdvertH5Activity"),
                AppStart.screens);
        assertEquals(page, last.getIntent().getStringExtra("avertEvent"));
    }

    /**
     * The vaccine page's "vaccine card" button (zenvonex.vaccineCard() in the stand-in's page) asks a
     * guest to log in, and once logged in opens the vaccine card services.
     */
    @Test
    public void vaccineCardButtonLogsAGuestInThenOpensTheCardServices() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertH5Activity.class)
                .putExtra("avertEvent", UrlManager.getInstance().getBaseUrl().vaccineUrl);
        ActivityController<AdvertH5Activity> controller = Robolectric.buildActivity(AdvertH5Activity.class, intent).setup();
        AdvertH5Activity page = controller.get();
        WebView web = page.findViewById(R.id.wvAvertH5);
        assertEquals(server.baseUrl() + "/h5/vaccine", shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("zenvonex");
        bridge.getClass().getMethod("vaccineCard").invoke(bridge);
        Intent login = shadowOf(page).getNextStartedActivity();
        assertNotNull("no login asked", login);
        assertEquals("login", login.getAction());

        Activity loginScreen = AppStart.open(login);
        assertTrue("login failed", AppStart.logInBySms(page, login, loginScreen, "13800138000", false));
        controller.pause().resume();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull("nothing opened after login", next);
        assertEquals("com.zenvonex.official.ui.appointment.AppointmentServiceListActivity", next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("from", 0));
    }

    /** The bridge (zenvonex.clickOnAndroidGetUserInfo(), which an event page's sign-up asks) hands the user's token to the app's own H5 pages only. */
    @Test
    public void theTokenGoesToTheAppsOwnPagesOnly() throws Exception {
        UserAccount account = TestBackend.signIn(server, "13800138000", null);
        UserManager.setAccount(account);
        assertEquals(account.accessToken, tokenGivenTo(server.baseUrl() + "/h5/activity/2?android"));
        assertEquals("", tokenGivenTo("http://www.example.com/activity/2?android"));
    }

    /** What the bridge answers the page at url once the WebView has started it. */
    private static String tokenGivenTo(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertH5Activity.class).putExtra("avertEvent", url);
        WebView web = Robolectric.buildActivity(AdvertH5Activity.class, intent).setup().get().findViewById(R.id.wvAvertH5);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        Object bridge = shadowOf(web).getJavascriptInterface("zenvonex");
        return (String) bridge.getClass().getMethod("clickOnAndroidGetUserInfo").invoke(bridge);
    }
}
