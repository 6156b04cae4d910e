/*
 * Exercises the city picker under Robolectric against the registration backend. Each test opens
 * the picker and waits until its list holds rows beyond the header. It then picks through the
 * hot-city grid, a list row, a province's second-level screen, the name filter, the A-Z bar or the
 * GPS row. A pick is read from the finished activity's RESULT_OK Intent under "aModel". A province
 * instead starts AreaSecondActivity for a result, which the test hands back by hand. Location is
 * faked through the platform LocationManager, and a failed load is forced by pointing the local
 * URL at a port where nothing listens.
 */
package com.zenvonex.pavo_register.ui.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.config.LocalUrl;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.RegisterBackend;
import com.zenvonex.pavo_register.entity.AreaInfo;
import com.zenvonex.pavo_register.view.LetterListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;

/** Picking the city (hot cities, the list and its A-Z bar, a province's second level, the name filter, the GPS row). */
@RunWith(RobolectricTestRunner.class)
public class AreaFirstActivityTest {

    /**
     * A new backend is made for each test in setUp and stopped in tearDown.
     */
    private RegisterBackend backend;

    @Before
    public void setUp() {
        // Built before the activity under test exists, so the server is up and LocationService has
        // no fix when the picker starts.
        backend = new RegisterBackend();
    }

    @After
    public void tearDown() {
        // Besides stopping the server, this clears the signed-in account and LocationService's
        // fix, so neither reaches the next test.
        backend.stop();
    }

    /**
     * The list counts its header as an item, so it is loaded only once the count passes the header
     * count. The wait is asserted so that a load that times out cannot pass.
     */
    static AreaFirstActivity openLoaded() throws Exception {
        AreaFirstActivity activity = RegisterBackend.open(AreaFirstActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.select_city_list);
        assertTrue(RegisterBackend.idleUntil(() -> list.getCount() > list.getHeaderViewsCount()));
        return activity;
    }

    /**
     * Asserts first that the screen finished with RESULT_OK, so a tap that only navigated
     * elsewhere fails here instead of returning null.
     */
    static AreaInfo picked(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getParcelableExtra("aModel");
    }

    static int rowOf(ListView list, String name) {
        // Starts past the header rows, whose items are not AreaInfo, and throws with the name when
        // it is absent.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            if (name.equals(((AreaInfo) list.getItemAtPosition(i)).areaName)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    static void click(ListView list, int position) {
        // No row view is passed; the position also serves as the id.
        list.performItemClick(null, position, position);
    }

    /** A hot city and a city of the list return at once; a province opens its cities, whose pick comes back through. */
    @Test
    public void picksAHotCityAListedCityOrACityOfAProvince() throws Exception {
        AreaFirstActivity hot = openLoaded();
        GridView grid = hot.findViewById(R.id.select_hot_city);
        assertEquals(4, grid.getAdapter().getCount());
        TextView second = grid.getAdapter().getView(1, null, grid).findViewById(R.id.hot_city_name);
        // The grid's hot cities come in a fixed order, with 上海 at index 1, which the click below
        // uses.
        assertEquals("上海", second.getText().toString());
        grid.performItemClick(null, 1, 1);
        AreaInfo shanghai = picked(hot);
        // A hot city returns at once with its area id, with no second screen.
        assertEquals("310000", shanghai.areaId);
        assertEquals("上海", shanghai.areaName);

        AreaFirstActivity listed = openLoaded();
        ListView list = listed.findViewById(R.id.select_city_list);
        click(list, rowOf(list, "北京"));
        assertEquals("110000", picked(listed).areaId);

        AreaFirstActivity first = openLoaded();
        list = first.findViewById(R.id.select_city_list);
        click(list, rowOf(list, "广东省"));
        // A province does not finish the picker; it starts the second level for a result. The
        // Intent is taken from the shadow so the real screen below gets exactly the extras that
        // were sent.
        ShadowActivity.IntentForResult next = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(1001, next.requestCode);
        ArrayList<AreaInfo> cities = next.intent.getParcelableArrayListExtra("sub_area");
        assertEquals(2, cities.size());
        assertEquals("广东省", next.intent.getStringExtra("first_area_name"));

        AreaSecondActivity secondLevel = RegisterBackend.open(AreaSecondActivity.class, next.intent);
        assertTrue(((TextView) secondLevel.findViewById(R.id.tv_city_list_title)).getText().toString().contains("广东省"));
        ListView cityList = secondLevel.findViewById(R.id.select_city_list);
        assertEquals(2, cityList.getCount());
        click(cityList, rowOf(cityList, "深圳"));
        AreaInfo shenzhen = picked(secondLevel);
        assertEquals("440300", shenzhen.areaId);

        // Handing the second level's result to the first screen shows that it passes the city
        // straight through: it finishes with 深圳's 440300.
        shadowOf(first).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(secondLevel).getResultIntent());
        assertEquals("440300", picked(first).areaId);
    }

    /** The filter takes Chinese names only, drops the header while filtering and gives it back when cleared. */
    @Test
    public void filtersTheListByChineseName() throws Exception {
        AreaFirstActivity activity = openLoaded();
        ListView list = activity.findViewById(R.id.select_city_list);
        int all = list.getCount() - list.getHeaderViewsCount();
        EditText search = activity.findViewById(R.id.select_city_search);

        // Latin letters are refused with a toast, and the list is emptied.
        search.setText("gd");
        assertEquals(activity.getString(R.string.pavo_search_city_name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());

        search.setText("广东");
        // While filtering, the header is removed, so position 0 is the match itself. Here the one
        // match is a province row, which opens the second level as an unfiltered province does.
        assertEquals(0, list.getHeaderViewsCount());
        assertEquals(1, list.getCount());
        click(list, 0);
        assertEquals(AreaSecondActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        search.setText("");
        assertEquals(1, list.getHeaderViewsCount());
        // all was counted without headers, so after clearing, the count minus the single restored
        // header must equal it.
        assertEquals(all, list.getCount() - 1);
    }

    /** The A-Z bar: touching a letter brings its first area to the top and shows the letter for a moment. */
    @Test
    public void letterIndexJumpsToItsFirstArea() throws Exception {
        AreaFirstActivity activity = openLoaded();
        ListView list = activity.findViewById(R.id.select_city_list);
        LetterListView letters = activity.findViewById(R.id.select_letter_list);
        int index = java.util.Arrays.asList(letters.getLetters()).indexOf("H");
        // Aims at the middle of the letter's slot, taking the bar as 26 equal slots. For example,
        // with index 7 and a height of 520, y = 7.5 × 520 / 26 = 150.
        float y = (index + 0.5f) * letters.getHeight() / 26;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point and time make a tap, not a drag across letters.
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));

        TextView shown = activity.findViewById(R.id.selected_letter);
        assertEquals("H", shown.getText().toString());
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The jump to the row is checked only after settling, against 杭州's row as the first area
        // under H.
        RegisterBackend.settle();
        assertEquals(rowOf(list, "杭州"), list.getFirstVisiblePosition());
        // Advancing the main looper's clock by 1.5 s lets the delayed hide of the letter run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, shown.getVisibility());
    }

    /** The GPS row names the located city (looked up from the fix's city code) and picks it. */
    @Test
    public void gpsRowPicksTheLocatedCity() throws Exception {
        // Set before the picker opens, so the fix is already there when it starts.
        locateAt(31.23, 121.47);

        AreaFirstActivity activity = openLoaded();
        TextView city = activity.findViewById(R.id.tv_location_city);
        // The name shows only after the fix's city code is looked up, so the label is waited for.
        assertTrue(RegisterBackend.idleUntil(() -> "上海".equals(city.getText().toString())));
        activity.findViewById(R.id.ll_location_city).performClick();
        assertEquals("310000", picked(activity).areaId);
    }

    /** A fix in a city the registration service does not cover (南京) names no city. */
    @Test
    public void gpsRowNamesNoCityForACityNotServed() throws Exception {
        locateAt(32.06, 118.80);

        AreaFirstActivity activity = openLoaded();
        TextView gps = activity.findViewById(R.id.tv_location_GPS);
        assertTrue(RegisterBackend.idleUntil(() -> activity.getString(R.string.pavo_location_failed_no_city).equals(gps.getText().toString())));
        // Instead of a city name, the GPS label shows the no-city message and the city label is
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_location_city).getVisibility());
    }

    /** A failed load shows the failed panel; two taps on it load the list once. */
    @Test
    public void failedLoadIsRetriedOnceFromThePanel() throws Exception {
        // A normal load first gives the row count that the retried load must match.
        ListView loaded = openLoaded().findViewById(R.id.select_city_list);
        String good = LocalUrl.localUrl;
        // Port 0 gets a free port, and closing the socket when the try ends leaves nothing
        // listening, so requests there fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            LocalUrl.localUrl = "http://127.0.0.1:" + socket.getLocalPort();
        }
        // UrlManager is flagged after each change of LocalUrl.localUrl, both when breaking and
        // when restoring it.
        UrlManager.getInstance().setChangeUrl(true);
        AreaFirstActivity activity = RegisterBackend.open(AreaFirstActivity.class, new Intent());
        View failed = activity.findViewById(R.id.ll_failed);
        assertTrue(RegisterBackend.idleUntil(failed::isShown));

        LocalUrl.localUrl = good;
        UrlManager.getInstance().setChangeUrl(true);
        // Settling before the taps lets anything left from the failed load finish first.
        RegisterBackend.settle();
        RegisterBackend.tap(failed);
        // A second tap right after the first must not load twice; the final count equal to the
        // normal load's shows the rows were not added again.
        RegisterBackend.tap(failed);
        ListView list = activity.findViewById(R.id.select_city_list);
        assertTrue(RegisterBackend.idleUntil(() -> list.getCount() > list.getHeaderViewsCount()));
        RegisterBackend.settle();
        assertEquals(loaded.getCount(), list.getCount());
    }

    /** The platform's network provider reports a fix at the given place. */
    private void locateAt(double latitude, double longitude) {
        // The fix is given through Robolectric's LocationManager shadow. The network provider is
        // enabled before simulating, so listeners on that provider receive the fix.
        LocationManager lm = (LocationManager) backend.app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
    }
}
