/*
 * Tests the home screen's hospital tab without a location fix: the default city's hospital list,
 * its filter bar (city, area, feature), and the news and events sub-lists. setUp opens
 * HomeActivity, switches to the hospital tab and keeps its HospitalHomeFragment, so every test
 * starts from that tab with a new backend. The lists are wrapped in HeaderViewListAdapter, so the
 * helpers unwrap the adapter before reading items and add getHeaderViewsCount when clicking a
 * position. The filter bar sits in the list header, and each choice made in it reloads the list,
 * which the tests await with idleUntil.
 */
package com.zenvonex.official.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ActivityListItem;
import com.zenvonex.official.entity.CityNewCitiesBean;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.entity.ProductNewTagInfo;
import com.zenvonex.official.ui.appointment.hospital.HospitalComboListActivity;
import com.zenvonex.official.ui.home.CitySelectActivity;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.home.HospitalHomeFragment;
import com.zenvonex.official.view.appointview.TableDownNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The hospital tab of the home screen, without a location fix (Beijing). */
@RunWith(RobolectricTestRunner.class)
public class HospitalTabTest {

    private BookingBackend backend;
    private HomeActivity home;
    /**
     * Stays null if no HospitalHomeFragment is attached after settle; every test reaches its views
     * through it.
     */
    private HospitalHomeFragment tab;

    @Before
    public void setUp() throws Exception {
        backend = new BookingBackend();
        home = BookingBackend.open(HomeActivity.class, new Intent());
        home.findViewById(R.id.bottom_menu_branch).performClick();
        BookingBackend.settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HospitalHomeFragment) {
                tab = (HospitalHomeFragment) f;
            }
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Depth-first search returning the first visible view of the type, or null; a hidden match is
     * not returned, but if it is a ViewGroup its children are still searched.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Some ids name the ListView itself and others a wrapper around it, so the method falls back
     * to searching inside the wrapper.
     */
    private ListView list(int id) {
        View v = tab.getView().findViewById(id);
        return v instanceof ListView ? (ListView) v : find(v, ListView.class);
    }

    /**
     * Rows without an orgName are left out, so the result holds only named hospitals, in adapter
     * order.
     */
    private static List<String> hospitals(ListView lv) {
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            OdbHospitalInfo info = (OdbHospitalInfo) rows.getItem(i);
            if (info.orgName != null) {
                names.add(info.orgName);
            }
        }
        return names;
    }

    @Test
    public void hospitalsOfTheCityFilteredByAFeatureOpenTheirPackages() throws Exception {
        ListView lv = list(R.id.lvContent);
        // The default city's list must hold four named hospitals before any filter is applied.
        assertTrue(BookingBackend.idleUntil(() -> hospitals(lv).size() == 4));
        assertTrue(hospitals(lv).contains("北京海淀体检中心"));

        // the filter bar in the list header: 城市 | 区域 | 筛选; 筛选 opens the feature popup
        TableDownNew bar = find(lv, TableDownNew.class);
        assertEquals("北京", ((TextView) bar.titleViews.get(0).findViewById(R.id.tvTitle)).getText().toString());
        // Index 2 of titleViews is the feature tab; its rlTableTitle area is what takes the click.
        bar.titleViews.get(2).findViewById(R.id.rlTableTitle).performClick();
        // The popup is taken from the application's shadow as the latest popup window shown
        // anywhere in the app.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        BookingBackend.settle();
        // Tapping the VIP option and confirming must narrow the list to one hospital.
        BookingBackend.tapText(popup.getContentView(), "VIP");
        popup.getContentView().findViewById(R.id.tvSure).performClick();
        assertTrue(BookingBackend.idleUntil(() -> hospitals(lv).equals(Arrays.asList("北京朝阳体检中心"))));

        // a row opens the hospital's packages with the chosen city
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        HospitalComboListActivity packages = BookingBackend.follow(home, HospitalComboListActivity.class);
        OdbHospitalInfo info = (OdbHospitalInfo) packages.getIntent().getSerializableExtra("hospital_info");
        assertEquals("H0101", info.orgCode);
        assertEquals("0010", info.cityCode);
        // its header: the opening hours; no picture count for its one picture
        assertEquals("营业时间：周一至周六 07:30-12:00", ((TextView) packages.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("", ((TextView) packages.findViewById(R.id.tvCount)).getText().toString());
    }

    @Test
    public void featurePopupClosedWithinItsFadeLeavesTheTabUndimmed() throws Exception {
        ListView lv = list(R.id.lvContent);
        assertTrue(BookingBackend.idleUntil(() -> hospitals(lv).size() == 4));
        find(lv, TableDownNew.class).titleViews.get(2).findViewById(R.id.rlTableTitle).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        BookingBackend.settle();
        popup.getContentView().findViewById(R.id.tvSure).performClick(); // before the 500 ms fade is over
        // Idling a full second lets the fade run to its end; the window must then be fully opaque
        // with the dim flag cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.0f, home.getWindow().getAttributes().alpha, 0f);
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Test
    public void cityChosenInTheCityScreenReloadsItsHospitals() throws Exception {
        ListView lv = list(R.id.lvContent);
        assertTrue(BookingBackend.idleUntil(() -> hospitals(lv).size() == 4));
        TableDownNew bar = find(lv, TableDownNew.class);
        bar.titleViews.get(0).findViewById(R.id.rlTableTitle).performClick();

        // the city screen (hot cities, city_from 3) hands the tapped city back to the list
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        CitySelectActivity cities = BookingBackend.follow(home, CitySelectActivity.class);
        assertEquals(3, request.getIntExtra("city_from", 0));
        ListView all = cities.findViewById(R.id.select_city_list);
        // Waits for more than one entry before scanning, so the search runs over the loaded
        // cities.
        assertTrue(BookingBackend.idleUntil(() -> ((HeaderViewListAdapter) all.getAdapter()).getWrappedAdapter().getCount() > 1));
        ListAdapter names = ((HeaderViewListAdapter) all.getAdapter()).getWrappedAdapter();
        int shanghai = -1;
        for (int i = 0; i < names.getCount(); i++) {
            // Keeps the last index named 上海; shanghai stays -1 if the list has no such city.
            shanghai = "上海".equals(((CityNewCitiesBean) names.getItem(i)).cityName) ? i : shanghai;
        }
        all.performItemClick(null, all.getHeaderViewsCount() + shanghai, 0);
        assertTrue(cities.isFinishing());
        // The finished city screen's result code and intent are passed to home through its shadow,
        // which runs home's result handling.
        shadowOf(home).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        // Three hospitals, the first named after 上海, and the city tab's new title show the list
        // was reloaded for the new city.
        assertTrue(BookingBackend.idleUntil(() -> hospitals(lv).size() == 3 && hospitals(lv).get(0).startsWith("上海")));
        assertEquals("上海", ((TextView) bar.titleViews.get(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void areaWithoutHospitalsShowsTheEmptyRow() throws Exception {
        ListView lv = list(R.id.lvContent);
        assertTrue(BookingBackend.idleUntil(() -> hospitals(lv).size() == 4));
        // 区域 in the list header pins the bar at the top with the areas open
        TableDownNew bar = find(lv, TableDownNew.class);
        bar.titleViews.get(1).findViewById(R.id.rlTableTitle).performClick();
        BookingBackend.settle();
        // Clicking the area tab in the header pins a copy of the bar into rlContent; the loop
        // keeps the last TableDownNew child, which is that pinned bar.
        ViewGroup content = tab.getView().findViewById(R.id.rlContent);
        View pinned = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            pinned = content.getChildAt(i) instanceof TableDownNew ? content.getChildAt(i) : pinned;
        }
        ListView areas = find(pinned.findViewById(R.id.llSelect), ListView.class);
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            // A row built by getView is enough for the click: tapping the 东城区 row's rlSort area
            // selects that area.
            if ("东城区".equals(((ProductNewTagInfo) areas.getAdapter().getItem(i)).tagName)) {
                areas.getAdapter().getView(i, null, areas).findViewById(R.id.rlSort).performClick();
            }
        }
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // An area without hospitals yields a single row flagged isNoData rather than an empty
        // adapter.
        assertTrue(BookingBackend.idleUntil(() -> rows.getCount() == 1 && ((OdbHospitalInfo) rows.getItem(0)).isNoData));
    }

    @Test
    public void newsOfTheCityOpenInTheWebPage() throws Exception {
        tab.getView().findViewById(R.id.tvHospitalTabNews).performClick();
        ListView lv = list(R.id.hospitalNewsLv);
        assertTrue(BookingBackend.idleUntil(() -> lv.getAdapter() != null
                && ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 3));
        // The click uses a raw list position, which counts header rows too.
        lv.performItemClick(null, 1, 0);
        Intent page = shadowOf(home).getNextStartedActivity();
        // WebViewActivity is checked by class name, and its targetUrl extra must end with the news
        // path including the Android suffix.
        assertEquals("com.zenvonex.official.ui.webview.WebViewActivity", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("targetUrl").endsWith("/h5/news/1?Android"));
    }

    @Test
    public void cityEventsSwitchBetweenHotAndPast() throws Exception {
        tab.getView().findViewById(R.id.tvHospitalTabActivity).performClick();
        ListView lv = list(R.id.activityListView);
        assertTrue(BookingBackend.idleUntil(() -> events(lv) == 2));
        // Hot events show two real events; switching to past events must leave one.
        tab.getView().findViewById(R.id.pastActivityReal).performClick();
        assertTrue(BookingBackend.idleUntil(() -> events(lv) == 1));
    }

    /** Shown events, without the list's filler rows. */
    private static int events(ListView lv) {
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        int n = 0;
        for (int i = 0; i < rows.getCount(); i++) {
            ActivityListItem item = (ActivityListItem) rows.getItem(i);
            // Filler rows (isLocal or isEmpty) add nothing, so [filler, event, event] counts 2.
            n += item.isLocal() || item.isEmpty() ? 0 : 1;
        }
        return n;
    }
}
