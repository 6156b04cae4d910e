/*
 * Starts the full HomeActivity with a located city, drains the activities it launched by itself,
 * then clicks the registration tile. The test follows the tile's intent into HospitalListActivity
 * and waits until that list has rows. The list lookup reuses HospitalListActivityTest.list, so
 * both tests depend on the same pull-list view id.
 */
package com.zenvonex.pavo_register.ui.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.pavo_register.RegisterBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The registration module is reached from the home tab's "挂号" tile (HomeFragmentNew, R.id.homeRegistrationRl). */
// Runs under the manifest's application (LeafApplication): HomeActivity casts its Application to it.
@RunWith(RobolectricTestRunner.class)
public class HomeRegistrationTileTest {

    private RegisterBackend backend;

    @Before
    public void setUp() {
        backend = new RegisterBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void registrationTileOpensTheHospitalList() throws Exception {
        // The city is set before HomeActivity is built, since the hospital list opened later reads
        // it; without one that list shows the location dialog, as HospitalListActivityTest checks.
        RegisterBackend.locate("131", "北京");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RegisterBackend.settle();
        View tile = home.findViewById(R.id.homeRegistrationRl);
        assertNotNull(tile);
        // Emptying the started-activity queue means the read after the click returns the tile's
        // intent rather than an earlier one.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen opened by itself is not the tile's
        }

        tile.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HospitalListActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is opened as a real activity, so the hospital list runs with the
        // extras the tile put in it.
        HospitalListActivity list = RegisterBackend.open(HospitalListActivity.class, next);
        ListView hospitals = HospitalListActivityTest.list(list);
        assertTrue(RegisterBackend.idleUntil(() -> hospitals.getAdapter().getCount() > 0));
    }
}
