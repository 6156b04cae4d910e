/*
 * Opens HospitalDetailActivity with hospital id and name extras and checks its two pages. On the
 * department page, the left list of parent departments drives the right list of sub-departments.
 * The info page loads only once its radio button or the pager selects it. The server knows
 * hospital 1001 but not 9999, and that decides whether the info page fills or shows its failed
 * panel.
 */
package com.zenvonex.pavo_register.ui.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.RegisterBackend;
import com.zenvonex.pavo_register.entity.DeptInfo;
import com.zenvonex.pavo_register.ui.department.DepartmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Departments in two panes (-> a department) and the hospital's info tab. */
@RunWith(RobolectricTestRunner.class)
public class HospitalDetailActivityTest {

    private RegisterBackend backend;

    @Before
    public void setUp() {
        backend = new RegisterBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The hospital screen as the list row opens it (HospitalListActivity.onItemClick's extras). */
    static HospitalDetailActivity open(long hospitalId, String name) {
        // These keys match the extras HospitalListActivityTest reads from the intent a hospital
        // row starts.
        Intent intent = new Intent().putExtra("hospitalId", hospitalId).putExtra("hospitalName", name);
        return RegisterBackend.open(HospitalDetailActivity.class, intent);
    }

    static String name(ListView list, int position) {
        // Both panes hold DeptInfo items, so this helper serves either list.
        return ((DeptInfo) list.getAdapter().getItem(position)).departmentName;
    }

    static String text(HospitalDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first department's sub-departments show at once; another parent swaps them; a sub-department opens. */
    @Test
    public void departmentsInTwoPanesOpenADepartment() throws Exception {
        HospitalDetailActivity activity = open(1001L, "北京第一人民医院");
        assertEquals("北京第一人民医院", text(activity, R.id.tvHospName));
        ListView left = activity.findViewById(R.id.lvDeptLeft);
        ListView right = activity.findViewById(R.id.lvDeptRight);
        assertTrue(RegisterBackend.idleUntil(() -> left.getAdapter().getCount() > 0));
        // Hospital 1001 has two parent departments; the first, 内科, is selected without a click, so
        // the right pane already holds its two children.
        assertEquals(2, left.getAdapter().getCount());
        assertEquals("内科", name(left, 0));
        assertEquals(2, right.getAdapter().getCount());
        assertEquals("心血管内科", name(right, 0));

        // A null view is enough to fire the item listener for position 1; the right pane is
        // checked without waiting, so the swap uses data loaded with the parents.
        left.performItemClick(null, 1, 1);
        assertEquals(1, right.getAdapter().getCount());
        assertEquals("骨科", name(right, 0));

        right.performItemClick(null, 0, 0);
        Intent dept = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepartmentActivity.class.getName(), dept.getComponent().getClassName());
        assertEquals("骨科", dept.getStringExtra("departmentName"));
        // Name and id of the chosen sub-department travel as extras; 13 is 骨科's id in the server's
        // data.
        assertEquals(13L, dept.getLongExtra("departmentId", 0));
    }

    /** The info tab loads when first shown (grade, address, phone, counts); its tab and the pager stay in step. */
    @Test
    public void infoTabLoadsWhenShown() throws Exception {
        HospitalDetailActivity activity = open(1001L, "北京第一人民医院");
        ViewPager pager = activity.findViewById(R.id.vPager);
        // Clicking the radio button moves the pager to page 1, and showing that page starts the
        // info load, so the address is waited for.
        activity.findViewById(R.id.rbBasicInfo).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(RegisterBackend.idleUntil(() -> "北京市东城区北河沿大街1号".equals(text(activity, R.id.tvAddress))));
        assertEquals("三级甲等", text(activity, R.id.tvLevel));
        assertEquals("010-64001111", text(activity, R.id.tvPhone));
        assertEquals("地铁5号线灯市口站B口出，向北步行约800米", text(activity, R.id.tvTraffic));
        // tvTotal is the format string filled with the department and doctor counts, 3 and 4,
        // passed as strings.
        assertEquals(String.format(activity.getString(R.string.pavo_hospital_detail_dept_docter_count), "3", "4"),
                text(activity, R.id.tvTotal));

        // This checks the other direction: moving the pager back checks the list radio button.
        pager.setCurrentItem(0);
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.rbDepList)).isChecked());
    }

    /** A hospital the service no longer knows (an answer other than code 1) gets the failed panel on its info tab. */
    @Test
    public void infoTabOfAnUnknownHospitalShowsTheFailedPanel() throws Exception {
        HospitalDetailActivity activity = open(9999L, "北京第九人民医院");
        activity.findViewById(R.id.rbBasicInfo).performClick();
        View info = null;
        // The failed panel is looked up inside the info fragment's own view, so the id resolves to
        // that fragment's panel.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HospitalInfoFragment) {
                info = fragment.getView();
            }
        }
        View failed = info.findViewById(R.id.ll_failed);
        // isShown needs the panel and every parent visible, so it also proves the info page is on
        // screen.
        assertTrue(RegisterBackend.idleUntil(failed::isShown));
    }
}
