/*
 * Exercises picking two check-up reports in ReportsPickActivity and reading their comparison in
 * ReportsCompareActivity, against an OrdersBackend stub in which setUp binds two reports to one
 * account as the user's own. A report is picked by tapping its row's total view, and the compare
 * button shows the pick count, enabled at two picks and not at one. The comparison test follows
 * the queued Intent into the result screen and checks the item list, the expandable detail list
 * and the selectedDetails data that the activity exposes. The second test shows that a report of
 * the other sex is refused as a second pick.
 */
package com.zenvonex.official.ui.reports;

import static com.zenvonex.official.ui.order.OrdersBackend.follow;
import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.row;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zenvonex.official.AppStart;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.order.OrdersBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Comparing two check-up reports of the same person: picked on the list, compared item by item. */
@RunWith(RobolectricTestRunner.class)
public class ReportsCompareTest {

    private OrdersBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new OrdersBackend();
        backend.signIn("13800138000");
        // two reports of 张三 from the platform (2025 basic package, 2024 white-collar package)
        backend.post("/appService/bind/report", "cardNum=8800900001&isOneSelf=1");
        backend.post("/appService/bind/report", "cardNum=8800900002&isOneSelf=1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void comparesTwoPickedReportsItemByItem() throws Exception {
        ReportsPickActivity pick = open(ReportsPickActivity.class, new Intent());
        ListView reports = pick.findViewById(R.id.reports_pick_lv);
        Button compare = pick.findViewById(R.id.btn_compareReports);
        // One pick alone leaves the compare button disabled.
        tap(row(reports, 0).findViewById(R.id.reports_pick_item_total));
        assertFalse(compare.isEnabled());
        tap(row(reports, 1).findViewById(R.id.reports_pick_item_total));
        assertEquals("对比(2)", compare.getText().toString());
        assertTrue(compare.isEnabled());
        tap(compare);

        ReportsCompareActivity result = follow(pick, ReportsCompareActivity.class);
        ListView items = result.findViewById(R.id.reports_compare_project_lv);
        // Waits until the adapter is set and holds the 14 items found across both reports; the
        // first item's class is shown in the dropdown.
        assertTrue(idleUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 14));
        assertEquals("一般检查", text(result.getWindow().getDecorView(), R.id.reports_compare_dropdown_tv));
        // the first item, checked in both reports: one value per report date
        assertEquals(2, result.selectedDetails.get(0).coordinateValues.size());
        // the values show: every item of the class opened with its value rows, then the footer
        ExpandableListView details = result.findViewById(R.id.reports_compare_detailLv);
        // Starts at 1 for the footer row, and each item then adds its header row plus its child
        // rows, all expanded: two items with 2 values each give 1 + 3 + 3 = 7 rows.
        int rows = 1;
        for (int g = 0; g < result.selectedDetails.size(); g++) {
            rows += 1 + details.getExpandableListAdapter().getChildrenCount(g);
        }
        assertEquals(rows, details.getCount());
        // each report's result is shown as text in its own row
        List<String> shown = new ArrayList<>();
        AppStart.collectTexts(details, shown);
        // One value per report for each item; every value must appear exactly once as the
        // normal-result text among the collected view texts.
        int values = 0;
        for (int g = 0; g < result.selectedDetails.size(); g++) {
            values += result.selectedDetails.get(g).coordinateValues.size();
        }
        assertEquals(values, Collections.frequency(shown, "未见明显异常"));

        // an item only the 2024 package had
        items.performItemClick(row(items, 13), 13, 13);
        assertEquals("肿瘤标志物", text(result.getWindow().getDecorView(), R.id.reports_compare_dropdown_tv));
        assertEquals(1, result.selectedDetails.get(0).coordinateValues.size());
        // Its single value is dated to the 2024 report.
        assertEquals("2024-10-08", result.selectedDetails.get(0).coordinateValues.get(0).regDate);
    }

    @Test
    public void aReportOfTheOtherSexCannotBePickedWithTheFirst() throws Exception {
        // The third report is bound with isOneSelf=2, the relative's value used in the claim
        // tests.
        backend.post("/appService/bind/report", "cardNum=8800900003&isOneSelf=2"); // 李四, female
        ReportsPickActivity pick = open(ReportsPickActivity.class, new Intent());
        ListView reports = pick.findViewById(R.id.reports_pick_lv);
        tap(row(reports, 0).findViewById(R.id.reports_pick_item_total));
        // Picking row 2 after row 0 is refused: the count stays at 1 and the button stays
        // disabled.
        tap(row(reports, 2).findViewById(R.id.reports_pick_item_total));
        Button compare = pick.findViewById(R.id.btn_compareReports);
        assertEquals("对比(1)", compare.getText().toString());
        assertFalse(compare.isEnabled());
    }
}
