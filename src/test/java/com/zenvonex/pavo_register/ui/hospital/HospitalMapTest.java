/*
 * Opens hospital 1001's info page, waits for the address to load and drains the started-activity
 * queue. It then taps the address row and checks the ACTION_VIEW intent's geo URI, read from the
 * activity's own shadow.
 */
package com.zenvonex.pavo_register.ui.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.RegisterBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on the hospital's address opens a map app at the hospital's coordinates. */
@RunWith(RobolectricTestRunner.class)
public class HospitalMapTest {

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
    public void addressTapOpensTheMap() throws Exception {
        HospitalDetailActivity activity = HospitalDetailActivityTest.open(1001L, "北京第一人民医院");
        activity.findViewById(R.id.rbBasicInfo).performClick();
        TextView address = activity.findViewById(R.id.tvAddress);
        assertTrue(RegisterBackend.idleUntil(() -> address.getText().length() > 0));
        // Drops whatever the screen started before the tap, so the next read returns the map
        // intent.
        shadowOf(activity).getNextStartedActivity();

        activity.findViewById(R.id.rlAddress).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI gives latitude then longitude with four decimals, and the hospital name as
        // the query.
        assertEquals("geo:39.9260,116.4060?q=北京第一人民医院", map.getData().toString());
    }
}
