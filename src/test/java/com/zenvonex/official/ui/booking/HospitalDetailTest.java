/*
 * Opens the hospital detail screen for hospital H0101 and checks the navigation button's two
 * outcomes: a toast when no map app is installed, and a view intent in a map app's URI scheme when
 * two are installed. open() waits until the hospital name has loaded, so each test presses the
 * button on a filled screen. Each test creates its own backend and stops it afterwards.
 */
package com.zenvonex.official.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.HospitalDetailRequest;
import com.zenvonex.official.ui.hospital.HospitalDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A hospital's details, and navigating there with a map app. */
@RunWith(RobolectricTestRunner.class)
public class HospitalDetailTest {

    private BookingBackend backend;

    @Before
    public void setUp() {
        backend = new BookingBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static HospitalDetailActivity open() throws Exception {
        // as OrderDetailActivity opens it without a location fix
        HospitalDetailRequest request = new HospitalDetailRequest();
        request.orgCode = "H0101";
        // Only the org code is set on the request, so the name checked below can only come from
        // the detail load.
        HospitalDetailActivity detail = BookingBackend.open(HospitalDetailActivity.class, new Intent().putExtra("hospital_info", request));
        TextView name = detail.findViewById(R.id.tvHospitalName);
        assertTrue(BookingBackend.idleUntil(() -> "北京朝阳体检中心".equals(name.getText().toString())));
        return detail;
    }

    @Test
    public void gpsWithoutAMapAppSaysSo() throws Exception {
        HospitalDetailActivity detail = open();
        detail.findViewById(R.id.btnGps).performClick();
        // Robolectric's package manager starts with neither map package installed, so the button
        // can only show the empty-map toast.
        assertEquals(detail.getString(R.string.map_empty_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsOpensAmapFirst() throws Exception {
        for (String app : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            // Both map packages are registered before the screen opens; the scheme assertion below
            // shows which app is chosen when both are present.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        HospitalDetailActivity detail = open();
        detail.findViewById(R.id.btnGps).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("androidamap", map.getData().getScheme());
    }
}
