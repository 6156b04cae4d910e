package com.zenvonex.pavo_register.ui.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.RegisterBackend;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J1/J2: the hospital list of the located city, against the backend stand-in. */
// LeafApplication does not compile yet: a plain Application until the coordinator switches it.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class HospitalListActivityTest {

    private RegisterBackend backend;

    @Before
    public void setUp() {
        backend = new RegisterBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static ListView list(HospitalListActivity activity) {
        return ((XPullListview) activity.findViewById(R.id.XPullListview)).getRefreshableView();
    }

    /** J1: the located city's code is looked up, then its hospitals are listed. */
    @Test
    public void listsHospitalsOfTheLocatedCity() throws Exception {
        RegisterBackend.locate("289", "上海");
        HospitalListActivity activity = RegisterBackend.open(HospitalListActivity.class, new Intent());
        ListView list = list(activity);
        assertTrue(RegisterBackend.idleUntil(() -> list.getAdapter().getCount() > 0));
        assertEquals(1, list.getAdapter().getCount());
        TextView title = activity.findViewById(com.zenvonex.login.R.id.tvTitle);
        assertEquals("上海", title.getText().toString());
    }
}
