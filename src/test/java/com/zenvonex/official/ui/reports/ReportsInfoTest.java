package com.zenvonex.official.ui.reports;

import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.order.OrdersBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

/** A report issued for a served check-up (R2) and its PDF (R3), opened as the report tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReportsInfoTest {

    private OrdersBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new OrdersBackend();
        backend.signIn("13800138000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The report the stand-in issued once yesterday's check-up was over. */
    private String issuedReportId() throws Exception {
        String num = backend.placeCardOrder(LocalDate.now().minusDays(1));
        backend.order(num);
        return JSON.parseObject(backend.post("/appService/reports/list", "type=ALL"))
                .getJSONArray("results").getJSONObject(0).getString("reportId");
    }

    @Test
    public void showsTheReportAndDownloadsItsPdfToTheViewer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent().putExtra("reportId", issuedReportId()).putExtra("reportStatus", "1");
        ReportsInfoActivity a = open(ReportsInfoActivity.class, intent);
        assertTrue(idleUntil(() -> a.reportInfo != null));
        assertEquals("张三", text(a.getWindow().getDecorView(), R.id.reports_info_user_name));

        tap(a.findViewById(R.id.reports_info_more));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        tap(more.getContentView().findViewById(R.id.reports_info_result_pdf_ll));
        assertTrue(idleUntil(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        }));
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        File pdf = new File(a.pdfPath);
        assertTrue(pdf.isFile());
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").substring(0, 4));
        assertNotNull(viewer.getData());
    }
}
