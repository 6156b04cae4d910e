/*
 * Exercises HospitalListActivity from start to finish. The city comes from RegisterBackend.locate
 * or, failing that, a default, and its hospitals load into a pull-to-refresh list. A title tap or
 * the dialog button opens AreaFirstActivity, whose result replaces the city. Keyword search,
 * paging past the end and a failed first load are covered too. The static helpers unwrap the
 * XPullListview to its ListView and read HospitalInfo rows and the title; HomeRegistrationTileTest
 * reuses list(). Each test waits with idleUntil for the adapter to fill before acting, because
 * loads finish asynchronously.
 */
package com.zenvonex.pavo_register.ui.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.config.LocalUrl;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.RegisterBackend;
import com.zenvonex.pavo_register.entity.AreaInfo;
import com.zenvonex.pavo_register.entity.HospitalInfo;
import com.zenvonex.pavo_register.ui.area.AreaFirstActivity;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Hospitals of a city (paged), keyword search and the city switch, against the backend stand-in. */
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

    static XPullListview pull(Activity activity) {
        // Returns the pull wrapper, which holds the paging state (isPullLoading,
        // isPullLoadEnabled) that the tests check.
        return activity.findViewById(R.id.XPullListview);
    }

    static ListView list(Activity activity) {
        return pull(activity).getRefreshableView();
    }

    static String row(ListView list, int position) {
        return ((HospitalInfo) list.getAdapter().getItem(position)).hospName;
    }

    static String title(Activity activity) {
        // The title bar's id comes from the login module's R class; the title shows the current
        // city's name.
        return ((TextView) activity.findViewById(com.zenvonex.login.R.id.tvTitle)).getText().toString();
    }

    /** The located city is resolved to its area code, its hospitals listed; a row opens the hospital. */
    @Test
    public void listsHospitalsOfTheLocatedCityAndOpensOne() throws Exception {
        // Area code 289 with the name 上海: the title and the single row both follow this city.
        RegisterBackend.locate("289", "上海");
        HospitalListActivity activity = RegisterBackend.open(HospitalListActivity.class, new Intent());
        ListView list = list(activity);
        assertTrue(RegisterBackend.idleUntil(() -> list.getAdapter().getCount() > 0));
        assertEquals("上海", title(activity));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("上海中心医院", row(list, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.llLoading).getVisibility());

        // The row's hospital id and name go out under the same hospitalId and hospitalName keys
        // that HospitalDetailActivityTest.open sets.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HospitalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1002L, detail.getLongExtra("hospitalId", 0));
        assertEquals("上海中心医院", detail.getStringExtra("hospitalName"));
    }

    /** A pull-up past the last page says the list has ended and keeps the rows shown. */
    @Test
    public void pullUpPastTheLastPageKeepsTheRows() throws Exception {
        RegisterBackend.locate("131", "北京");
        HospitalListActivity activity = RegisterBackend.open(HospitalListActivity.class, new Intent());
        ListView list = list(activity);
        assertTrue(RegisterBackend.idleUntil(() -> list.getAdapter().getCount() > 0));

        // Calling the scroll listener with SCROLL_STATE_IDLE asks for the next page as the user
        // would; 北京 has one hospital, so no further page exists.
        pull(activity).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        String end = activity.getString(R.string.pavo_msg_list_show_end);
        assertTrue(RegisterBackend.idleUntil(() -> end.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("北京第一人民医院", row(list, 0));
        // After the end toast the wrapper is no longer loading and the single row remains.
        assertFalse(pull(activity).isPullLoading());
    }

    /** Without a location: the default city (110000) is listed and a dialog offers the city picker. */
    @Test
    public void withoutLocationTheDialogOffersTheCityPicker() throws Exception {
        // No locate call, yet rows still load for the default city.
        HospitalListActivity activity = RegisterBackend.open(HospitalListActivity.class, new Intent());
        ListView list = list(activity);
        assertTrue(RegisterBackend.idleUntil(() -> list.getAdapter().getCount() > 0));
        assertEquals("北京第一人民医院", row(list, 0));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's right button comes from the basic module's layout; clicking it dismisses
        // the dialog and starts the picker.
        TextView pick = dialog.findViewById(com.zenvonex.basic.R.id.btnRight);
        assertEquals(activity.getString(R.string.select_hospital_dialog_location_error_btn), pick.getText().toString());
        pick.performClick();
        assertFalse(dialog.isShowing());
        // The picker is started for a result, so it is read from the for-result queue, not the
        // plain started-activity queue.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AreaFirstActivity.class.getName(), picker.getComponent().getClassName());
    }

    /** The city picker's result: the area picked in the picker ("aModel") becomes the city, and its hospitals replace the list. */
    @Test
    public void pickedAreaReloadsTheList() throws Exception {
        RegisterBackend.locate("131", "北京");
        HospitalListActivity activity = RegisterBackend.open(HospitalListActivity.class, new Intent());
        ListView list = list(activity);
        assertTrue(RegisterBackend.idleUntil(() -> list.getAdapter().getCount() > 0));

        activity.findViewById(com.zenvonex.login.R.id.tvTitle).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AreaFirstActivity.class.getName(), picker.getComponent().getClassName());
        AreaInfo shanghai = new AreaInfo();
        shanghai.areaId = "310000";
        shanghai.areaName = "上海";
        Bundle extras = new Bundle();
        extras.putParcelable("aModel", shanghai);
        // receiveResult hands the AreaInfo under "aModel" to the activity as if the picker
        // returned RESULT_OK.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtras(extras));

        // The title changes as soon as the result arrives; only the reload is waited for.
        assertEquals("上海", title(activity));
        // The first row's name is part of the wait because the count is already positive from 北京's
        // list before the reload lands.
        assertTrue(RegisterBackend.idleUntil(() -> list.getAdapter().getCount() > 0 && "上海中心医院".equals(row(list, 0))));
        assertEquals(1, list.getAdapter().getCount());
    }

    /** An empty keyword only toasts; a keyword searches within the city and turns pull-up off. */
    @Test
    public void searchFindsHospitalsOfTheCityByKeyword() throws Exception {
        RegisterBackend.locate("131", "北京");
        HospitalListActivity activity = RegisterBackend.open(HospitalListActivity.class, new Intent());
        ListView list = list(activity);
        assertTrue(RegisterBackend.idleUntil(() -> list.getAdapter().getCount() > 0));

        activity.findViewById(R.id.btnSearch).performClick();
        // An empty field produces only this toast; the rows stay as they were.
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etKeyword)).setText(" 第一 ");
        // The padded keyword " 第一 " still finds 北京第一人民医院.
        activity.findViewById(R.id.btnSearch).performClick();
        // Pull-up turning off marks that search results have arrived, which the row count cannot
        // show because it was already 1.
        assertTrue(RegisterBackend.idleUntil(() -> !pull(activity).isPullLoadEnabled()));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("北京第一人民医院", row(list, 0));

        ((EditText) activity.findViewById(R.id.etKeyword)).setText("中心");
        activity.findViewById(R.id.btnSearch).performClick();
        View empty = activity.findViewById(R.id.ll_empty);
        // 中心 matches only 上海中心医院, which lies outside 北京, so a search within the city shows the
        // empty panel.
        assertTrue(RegisterBackend.idleUntil(empty::isShown));
    }

    /** Search from the keyboard: the search key searches for the text typed in the field. */
    @Test
    public void keyboardSearchKeySearchesTheTypedKeyword() throws Exception {
        RegisterBackend.locate("131", "北京");
        HospitalListActivity activity = RegisterBackend.open(HospitalListActivity.class, new Intent());
        ListView list = list(activity);
        assertTrue(RegisterBackend.idleUntil(() -> list.getAdapter().getCount() > 0));

        EditText field = activity.findViewById(R.id.etKeyword);
        field.setText(" 第一 ");
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener as the
        // keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(RegisterBackend.idleUntil(() -> !pull(activity).isPullLoadEnabled()));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("北京第一人民医院", row(list, 0));
    }

    /** A failed first load shows the failed panel; a tap on it repeats the city lookup and then lists. */
    @Test
    public void failedFirstLoadIsRetriedFromThePanel() throws Exception {
        RegisterBackend.locate("131", "北京");
        String good = LocalUrl.localUrl;
        int closedPort;
        // Binding port 0 gets a free port from the OS, and closing the socket at once leaves a
        // port nothing listens on, so requests to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        LocalUrl.localUrl = "http://127.0.0.1:" + closedPort;
        // Each change of LocalUrl.localUrl is followed by setChangeUrl(true); the same pair below
        // points requests back at the working server.
        UrlManager.getInstance().setChangeUrl(true);
        HospitalListActivity activity = RegisterBackend.open(HospitalListActivity.class, new Intent());
        View failed = activity.findViewById(R.id.ll_failed);
        assertNotNull(failed);
        assertTrue(RegisterBackend.idleUntil(failed::isShown));

        LocalUrl.localUrl = good;
        UrlManager.getInstance().setChangeUrl(true);
        RegisterBackend.settle();
        RegisterBackend.tap(failed);
        ListView list = list(activity);
        assertTrue(RegisterBackend.idleUntil(() -> list.getAdapter().getCount() > 0));
        // The loading indicator is hidden again once the retried load has listed its rows.
        assertEquals(View.GONE, activity.findViewById(R.id.llLoading).getVisibility());
    }
}
