/*
 * Drives the home screen into the hospital tab's events list with Robolectric, taps the first real
 * event row and checks the H5 page it opens. Each test gets a new BookingBackend in setUp and
 * stops it in tearDown, so the base URL in the final assertion belongs to that test's own backend.
 * The event list fills asynchronously, so the first helper is polled through idleUntil rather than
 * read once.
 */
package com.zenvonex.official.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ActivityListItem;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.home.HospitalHomeFragment;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A city event in the hospital tab opens its H5 detail page (activityDetailUrl) in AdvertH5Activity. */
@RunWith(RobolectricTestRunner.class)
public class CityEventPageTest {

    private BookingBackend backend;

    @Before
    public void setUp() {
        backend = new BookingBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void eventRowOpensTheEventPage() throws Exception {
        HomeActivity home = BookingBackend.open(HomeActivity.class, new Intent());
        home.findViewById(R.id.bottom_menu_branch).performClick();
        BookingBackend.settle();
        HospitalHomeFragment tab = null;
        // The fragment list may hold other fragments; the loop keeps the last HospitalHomeFragment
        // it sees, and tab stays null (so the next tap throws a NullPointerException) if none is
        // attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            tab = f instanceof HospitalHomeFragment ? (HospitalHomeFragment) f : tab;
        }
        tab.getView().findViewById(R.id.tvHospitalTabActivity).performClick();
        ListView lv = ((XPullListview) tab.getView().findViewById(R.id.activityListView)).getRefreshableView();
        // The adapter is a HeaderViewListAdapter only once the list is set up; waiting until it
        // exists and a non-filler event row is present keeps the casts and the index from
        // first(lv) valid below.
        assertTrue(BookingBackend.idleUntil(() -> lv.getAdapter() instanceof HeaderViewListAdapter && first(lv) >= 0));

        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        ActivityListItem event = (ActivityListItem) rows.getItem(first(lv));
        // A fresh row view is built for that position and its content area clicked, which runs the
        // row's tap handling without depending on laid-out children.
        rows.getView(first(lv), null, lv).findViewById(R.id.llContent).performClick();
        AdvertH5Activity page = BookingBackend.follow(home, AdvertH5Activity.class);
        // The event's name travels as the title extra, and the web view must load the detail path
        // with its id: activityId 7 gives baseUrl + "/h5/activity/detail?activityId=7".
        assertEquals(event.getActivityName(), page.getIntent().getStringExtra("title"));
        WebView web = page.findViewById(R.id.wvAvertH5);
        assertEquals(backend.server.baseUrl() + "/h5/activity/detail?activityId=" + event.getActivityId(),
                shadowOf(web).getLastLoadedUrl());
    }

    /** Position of the first shown event, without the list's filler rows; -1 while there is none. */
    private static int first(ListView lv) {
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            ActivityListItem item = (ActivityListItem) rows.getItem(i);
            // Filler rows carry isLocal or isEmpty; the first item with neither flag wins, so
            // [filler, event, event] gives 1.
            if (!item.isLocal() && !item.isEmpty()) {
                return i;
            }
        }
        return -1;
    }
}
