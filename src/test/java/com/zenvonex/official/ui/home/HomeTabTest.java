/*
 * Drives the Home activity under Robolectric against a local backend server. Each test taps Home's
 * views and checks which activity each tap starts and what that intent carries, or what the
 * Selling tab lists afterwards. setUp signs out, starts the server, opens HomeActivity, lets it
 * settle, finds its HomeFragmentNew and drains the activities Home started on its own, so later
 * getNextStartedActivity calls see only what the test caused. The helpers tap and
 * tapFirstClickable turn a click into the next started intent, header locates tab views, and
 * sellingProducts polls the shown Selling page for product codes.
 */
package com.zenvonex.official.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.AppStart;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CityNewCitiesBean;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.location.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/**
 * The Home tab (HomeFragmentNew) against the backend stand-in: banners, products,
 * news, service tiles, login-gated shortcuts, the category screen and the quick-tag entrances.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Started in each setUp and stopped in tearDown, so every test talks to a server of its own.
     */
    private BackendServer server;
    private HomeActivity home;
    /**
     * The Home tab found in setUp; if no HomeFragmentNew is attached it stays null and tests using
     * it fail with a NullPointerException.
     */
    private HomeFragmentNew tab;

    @Before
    public void setUp() throws Exception {
        // Every test starts as a guest, which the login-gated shortcut tests depend on.
        UserManager.setAccount(null);
        server = AppStart.chooseLocalServer(false);
        home = (HomeActivity) AppStart.open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                HomeActivity.class.getName()));
        // Gives Home 800 ms through AppStart.settle before its fragments are read below.
        AppStart.settle(800);
        // If several HomeFragmentNew instances are attached, the last one wins.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragmentNew) {
                tab = (HomeFragmentNew) f;
            }
        }
        // Each call removes one intent from the shadow's queue of started activities; the empty
        // body repeats until the queue is empty.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what Home itself started (permission requests)
        }
    }

    @After
    public void tearDown() {
        // Activities are closed first, then the account is cleared and the server stopped.
        AppStart.closeAll();
        UserManager.setAccount(null);
        server.stop();
    }

    /** A carousel picture opens its event page, marked for Android, from Home. */
    @Test
    public void carouselPictureOpensItsEventPage() throws Exception {
        // tapFirstClickable walks the banner depth first and clicks the first view with a click
        // listener, so this checks whichever carousel item comes first in that order.
        Intent page = tapFirstClickable(tab.topBanner);
        assertNotNull("the carousel opened nothing", page);
        assertEquals("com.zenvonex.official.ui.AdvertH5Activity", page.getComponent().getClassName());
        String url = page.getStringExtra("avertEvent");
        // The URL must both lie under the server's /h5/event/ path and end with ?Android; on
        // failure the message shows the actual URL.
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/event/") && url.endsWith("?Android"));
        // from is read with default 0, so a missing extra fails as 0 rather than passing.
        assertEquals(1, page.getIntExtra("from", 0));
    }

    /** A hot product of the feed opens its package detail. */
    @Test
    public void hotProductOpensItsDetail() throws Exception {
        // Row 0 of the feed adapter is built directly, with a fresh FrameLayout as parent, instead
        // of being found in a laid-out list.
        View row = tab.listAdapter.getView(0, null, new FrameLayout(home));
        Intent detail = tapFirstClickable(row);
        assertNotNull("the product opened nothing", detail);
        assertEquals("com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity",
                detail.getComponent().getClassName());
        // P5001 is also the first code of the unfiltered checkup channel in
        // serviceTilesOpenTheSellingTabOrTheirPages.
        assertEquals("P5001", ((DentistryInfo) detail.getSerializableExtra("dentistry_info")).productCode);
    }

    /** On a phone whose language writes decimals with a comma: a hot product still shows its price. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void hotProductShowsItsPriceWhereDecimalsTakeAComma() throws Exception {
        View row = tab.listAdapter.getView(0, null, new FrameLayout(home));
        // The price is split over two TextViews; their joined texts must read 199,00, so both the
        // comma separator of the de-rDE locale and the two decimals must come through.
        assertEquals("199,00", ((TextView) row.findViewById(R.id.productListPrice1)).getText().toString()
                + ((TextView) row.findViewById(R.id.productListPrice2)).getText().toString());
    }

    /** The info station shows 3 news, "换一批" shows the next 3, a news item opens in the web page. */
    @Test
    public void newsOpenInTheWebPageAndAnotherBatchReplacesThem() throws Exception {
        // texts gathers the text of every view under the container, so the batches are compared by
        // content, not just by count.
        List<String> first = texts(tab.infoContainerLl);
        assertEquals(3, tab.infoContainerLl.getChildCount());
        // header looks in the fragment's view tree first and then in the tab's View fields.
        tap(header(R.id.llChangeInfo));
        assertEquals(3, tab.infoContainerLl.getChildCount());
        // Same count with different texts shows the batch was replaced, not appended.
        assertNotEquals(first, texts(tab.infoContainerLl));

        // Taps the title view inside the first news item, not the item container.
        Intent web = tap(tab.infoContainerLl.getChildAt(0).findViewById(R.id.tvProductListItem));
        assertNotNull("the news opened nothing", web);
        assertEquals("com.zenvonex.official.ui.webview.WebViewActivity", web.getComponent().getClassName());
        // Only the server prefix is checked, so any path on the local server passes.
        assertTrue(web.getStringExtra("targetUrl"), web.getStringExtra("targetUrl").startsWith(server.baseUrl()));
    }

    /** The checkup tile shows the Selling tab's checkup channel, the vaccine tile its web page. */
    @Test
    public void serviceTilesOpenTheSellingTabOrTheirPages() throws Exception {
        // tap returns null when nothing starts, which would fail here on getComponent.
        Intent vaccine = tap(header(R.id.homeVaccinRl));
        assertEquals("com.zenvonex.official.ui.AdvertH5Activity", vaccine.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/vaccine", vaccine.getStringExtra("avertEvent"));

        // The checkup tile starts no activity; its effect is read from the Selling tab, which
        // sellingProducts polls for up to 5 seconds.
        tap(header(R.id.homeExamineRl));
        // Unfiltered, the checkup channel lists P5001 to P5004 in this order.
        assertEquals(Arrays.asList("P5001", "P5002", "P5003", "P5004"), sellingProducts());
    }

    /** A guest's "appointment" shortcut asks for login and, once logged in, opens the services. */
    @Test
    public void appointmentShortcutLogsAGuestInThenOpensTheServices() throws Exception {
        // As a guest the shortcut starts an intent identified by its login action rather than by a
        // component.
        Intent login = tap(header(R.id.rlAppointment));
        assertNotNull("no login asked", login);
        assertEquals("login", login.getAction());
        Activity loginScreen = AppStart.open(login);
        // Logs in on the opened login screen with this phone number; only the boolean result is
        // checked.
        assertTrue("login failed", AppStart.logInBySms(home, login, loginScreen, "13800138000", false));
        Intent next = shadowOf(home).getNextStartedActivity();
        // Intents without a component are skipped until the first explicit activity intent, which
        // is taken as the screen opened after login.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull("nothing opened after login", next);
        assertEquals("com.zenvonex.official.ui.appointment.AppointmentServiceListActivity",
                next.getComponent().getClassName());
    }

    /** A tag picked on the category screen shows the Selling tab filtered by it. */
    @Test
    public void categoryTagShowsTheSellingTabFiltered() throws Exception {
        // The category intent is kept so it can serve as the request key when the screen's result
        // is handed back to Home.
        Intent category = tap(home.findViewById(R.id.homeCategoryIv));
        CateGoryActivity screen = (CateGoryActivity) AppStart.open(category);
        AppStart.settle(500);
        GridView grid = screen.findViewById(R.id.categoryGrid);
        assertTrue(grid.getAdapter().getCount() > 0);
        // Ends as the index of the last grid item whose productTags contain T_NX, or -1 if none
        // does.
        int women = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((com.zenvonex.official.entity.CateGoryTag) grid.getAdapter().getItem(i)).productTags.contains("T_NX")) {
                women = i;
            }
        }
        assertTrue("no 女性 tag", women >= 0);
        // The click is expected to set the category screen's result; a null view and id 0 are
        // passed since only the position is used here.
        grid.performItemClick(null, women, 0);
        // Robolectric does not return results on its own, so the screen's result code and intent
        // are handed to Home against the original request intent.
        shadowOf(home).receiveResult(category, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppStart.settle(800);
        // With T_NX applied only P5004 remains out of P5001 to P5004.
        assertEquals(Arrays.asList("P5004"), sellingProducts());
    }

    /** The first quick-tag entrance (女性体检) shows the Selling tab with its tag's products. */
    @Test
    public void quickTagEntranceShowsTheSellingTabFiltered() throws Exception {
        // The returned intent is ignored; the entrance's effect is read from the Selling tab.
        tap(tab.entranceOneIv);
        assertEquals(Arrays.asList("P5004"), sellingProducts());
    }

    /** A city picked from the location label becomes Home's city and the app's location. */
    @Test
    public void cityPickedFromTheLabelBecomesTheLocation() throws Exception {
        // Saved so the end of the test can put the shared location back.
        LocationInfo before = LocationService.getInstance().getLocationInfo();
        home.findViewById(R.id.homeLocationNewTv).performClick();
        AppStart.settle(300);
        // peek leaves the for-result request in the queue and keeps its intent as the key for
        // receiveResult; getNextStartedActivity on the next line then removes it to open the
        // picker.
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        CitySelectActivity cities = (CitySelectActivity) AppStart.open(shadowOf(home).getNextStartedActivity());
        ListView all = cities.findViewById(R.id.select_city_list);
        AppStart.settle(800);
        // The city list has header views, so the wrapped adapter is read to index the city beans
        // themselves.
        ListAdapter names = ((HeaderViewListAdapter) all.getAdapter()).getWrappedAdapter();
        int shanghai = -1;
        for (int i = 0; i < names.getCount(); i++) {
            // Keeps the last index whose cityName is 上海, or -1 if none.
            shanghai = "上海".equals(((CityNewCitiesBean) names.getItem(i)).cityName) ? i : shanghai;
        }
        assertTrue("上海 not listed", shanghai >= 0);
        // Item positions count header rows, so the header count is added: with 2 headers and 上海 at
        // bean index 5, the click goes to position 7.
        all.performItemClick(null, all.getHeaderViewsCount() + shanghai, 0);
        shadowOf(home).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        AppStart.settle(300);

        // Both Home's label and the LocationService singleton must now hold the picked city.
        assertEquals("上海", ((TextView) home.findViewById(R.id.homeLocationNewTv)).getText().toString());
        assertEquals("上海", LocationService.getInstance().getLocationInfo().cityName);
        LocationService.getInstance().setLocationInfo(before); // the location outlives the test: later tests start without it
    }

    /** A city name typed with a trailing space still finds that city. */
    @Test
    public void cityTypedWithATrailingSpaceIsFound() throws Exception {
        // Opens the picker as in the previous test, but no result is returned to Home here.
        home.findViewById(R.id.homeLocationNewTv).performClick();
        AppStart.settle(300);
        CitySelectActivity cities = (CitySelectActivity) AppStart.open(shadowOf(home).getNextStartedActivity());
        AppStart.settle(800);
        // The filter must ignore the trailing space for 上海 to match.
        cities.searchEdit.setText("上海 ");
        ListView found = cities.findViewById(R.id.select_city_list);
        // All rows minus the header rows must leave exactly one match.
        assertEquals(1, found.getAdapter().getCount() - found.getHeaderViewsCount());
        // The single match sits just after the headers, at position getHeaderViewsCount().
        assertEquals("上海", ((CityNewCitiesBean) found.getAdapter().getItem(found.getHeaderViewsCount())).cityName);
    }

    /** The login and logout broadcasts (which also set the push alias, kept by the push SDK) refresh the Mine tab. */
    @Test
    public void loginAndLogoutRefreshTheMineTab() throws Exception {
        // The appointment shortcut is used here only to reach the login screen as a guest.
        Intent login = tap(header(R.id.rlAppointment));
        assertTrue("login failed", AppStart.logInBySms(home, login, AppStart.open(login), "13800138000", false));
        // fragments[4] is read as the Mine tab; the same TextView is checked again after logout.
        TextView user = home.fragments[4].getView().findViewById(R.id.tvUserName);
        // Logged in, the shown name must differ from the logged-out title.
        assertNotEquals(home.getString(R.string.home_user_logout_title), user.getText().toString());

        // The settings screen is opened by class name straight from the test, not through the Mine
        // tab.
        Activity settings = AppStart.open(new Intent().setClassName(home, "com.zenvonex.official.ui.setting.SettingActivity"));
        AppStart.click(settings, "rlLoginOut");
        AppStart.settle(800);
        // The same view must show the logged-out title again once the logout has been handled.
        assertEquals(home.getString(R.string.home_user_logout_title), user.getText().toString());
    }

    /** Another screen's "selling" broadcast shows the Selling tab on the asked channel and tags. */
    @Test
    public void sellingBroadcastShowsThatChannelFiltered() throws Exception {
        // Asks for channel index 5 and the tag T_NX under the key JunAnCode; Home's receiver must
        // switch to the Selling tab and apply both.
        home.sendBroadcast(new Intent("com.zenvonex.official.selling").putExtra("currentItem", 5)
                .putExtra("JunAnCode", "T_NX"));
        // Same outcome as picking the tag on the category screen: only P5004.
        assertEquals(Arrays.asList("P5004"), sellingProducts());
    }

    /**
     * Returns the view with this id from the tab's own view tree or, failing that, from a
     * descendant of any View field of the tab; null if neither holds it.
     */
    private View header(int id) {
        View v = tab.getView().findViewById(id);
        if (v == null) {
            v = find(tab, id);
        }
        return v;
    }

    /**
     * Scans every View-typed field HomeFragmentNew declares, in the unspecified order
     * getDeclaredFields returns, skips null fields, and returns the first descendant carrying the
     * id.
     */
    private static View find(HomeFragmentNew tab, int id) {
        for (java.lang.reflect.Field f : HomeFragmentNew.class.getDeclaredFields()) {
            if (View.class.isAssignableFrom(f.getType())) {
                try {
                    // Private fields need setAccessible before get; an access failure becomes an
                    // AssertionError so the test stops instead of going on with null.
                    f.setAccessible(true);
                    View v = (View) f.get(tab);
                    View found = v == null ? null : v.findViewById(id);
                    if (found != null) {
                        return found;
                    }
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    /**
     * Polls for up to 5 seconds, settling 200 ms per round, collecting product codes from every
     * visible page of every shown SellingFragment, and returns as soon as any code is found; after
     * the deadline the empty list is returned and the caller's equality check fails.
     */
    private List<String> sellingProducts() throws Exception {
        List<String> codes = new ArrayList<>();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            AppStart.settle(200);
            // Cleared each round so codes from a partly loaded earlier pass are not mixed in.
            codes.clear();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof SellingFragment) || f.isHidden()) {
                    continue;
                }
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    // Only pages that have a view and the user-visible hint count, which picks the
                    // channel currently shown.
                    if (page.getView() != null && page.getUserVisibleHint()) {
                        ListView lv = page.getView().findViewById(R.id.lvSmooth);
                        // lvSmooth carries header views; the wrapped adapter indexes only the data
                        // rows.
                        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
                        for (int i = 0; i < rows.getCount(); i++) {
                            DentistryInfo info = (DentistryInfo) rows.getItem(i);
                            if (info.productCategory != 888 && info.productCode != null) { // not the filler nor the banner row
                                codes.add(info.productCode);
                            }
                        }
                    }
                }
            }
            if (!codes.isEmpty()) {
                break;
            }
        }
        return codes;
    }

    /**
     * Clicks, gives the app 500 ms through AppStart.settle, then returns the next started intent
     * with runtime permission requests skipped, or null; each call consumes intents from the
     * shadow's queue.
     */
    private Intent tap(View v) throws Exception {
        v.performClick();
        AppStart.settle(500);
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Depth first: clicks v if it has a click listener, otherwise tries its children in order and
     * returns the first non-null intent, so a clicked view that starts nothing lets the search go
     * on and one call can click several views.
     */
    private Intent tapFirstClickable(View v) throws Exception {
        if (v.hasOnClickListeners()) {
            return tap(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Intent r = tapFirstClickable(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Collects the texts below v in the order AppStart.collectTexts walks them.
     */
    private static List<String> texts(View v) {
        List<String> t = new ArrayList<>();
        AppStart.collectTexts(v, t);
        return t;
    }
}
