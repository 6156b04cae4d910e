/*
 * Checks the department screen under Robolectric against the registration backend. It is opened
 * with the extras the hospital's department pane passes, loads the department's doctors into a
 * pull-to-refresh list, and loads its description on a second pager tab. A doctor row and its
 * reserve button both start DoctorDetailActivity with the doctor as a Serializable extra; they
 * differ only in "show_fragment_index".
 */
package com.zenvonex.pavo_register.ui.department;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.RegisterBackend;
import com.zenvonex.pavo_register.entity.DoctorInfo;
import com.zenvonex.pavo_register.ui.doct.DoctorDetailActivity;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A department's doctors (detail or booking tab) and its summary tab. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentActivityTest {

    private RegisterBackend backend;

    @Before
    public void setUp() {
        // A new backend for each test, stopped in tearDown.
        backend = new RegisterBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The department screen as the hospital's department pane opens it (DeptOpenListener's extras). */
    static DepartmentActivity open(long departmentId, String name) {
        // departmentId is put as a long, so the screen must read it with getLongExtra; a read as
        // int would not find it under that key.
        Intent intent = new Intent().putExtra("departmentName", name).putExtra("departmentId", departmentId);
        return RegisterBackend.open(DepartmentActivity.class, intent);
    }

    /** A row opens the doctor on the summary tab (0), the "预约" button on the booking tab (1). */
    @Test
    public void doctorsOpenOnTheSummaryOrTheBookingTab() throws Exception {
        DepartmentActivity activity = open(11L, "心血管内科");
        ListView list = ((XPullListview) activity.findViewById(R.id.XPullListview)).getRefreshableView();
        // The doctors load asynchronously, so the adapter is waited on before its count is
        // checked.
        assertTrue(RegisterBackend.idleUntil(() -> list.getAdapter().getCount() > 0));
        assertEquals(2, list.getAdapter().getCount());
        // The row is built straight from the adapter, so clicks on its views fire the listeners
        // the adapter attaches.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王建国", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        Button reserve = row.findViewById(R.id.btnReserve);
        assertEquals(activity.getString(R.string.pavo_reserve), reserve.getText().toString());

        row.findViewById(R.id.llDoctor).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("show_fragment_index", -1));
        DoctorInfo doctor = (DoctorInfo) detail.getSerializableExtra("doctor");
        assertEquals(111L, doctor.doctorId);
        // The doctor passed on carries the department's and hospital's ids along with its own.
        assertEquals(11L, doctor.departmentId);
        assertEquals(1001L, doctor.hospId);

        // The same row's button opens the same doctor, this time on tab 1.
        reserve.performClick();
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, booking.getIntExtra("show_fragment_index", -1));
        assertEquals(111L, ((DoctorInfo) booking.getSerializableExtra("doctor")).doctorId);
    }

    /** The summary tab loads the department's description when first shown. */
    @Test
    public void summaryTabShowsTheDescription() throws Exception {
        DepartmentActivity activity = open(11L, "心血管内科");
        // Clicking the summary button moves the pager to page 1. The description loads only then,
        // so its text is waited for.
        activity.findViewById(R.id.rbSummary).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vPager)).getCurrentItem());
        TextView summary = activity.findViewById(R.id.tvSummary);
        assertTrue(RegisterBackend.idleUntil(() -> "高血压、冠心病诊治。".equals(summary.getText().toString())));
    }
}
