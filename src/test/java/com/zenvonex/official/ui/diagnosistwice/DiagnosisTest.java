/*
 * Tests the second-opinion screens against an OrdersBackend signed in afresh for each test, using
 * its static helpers to open screens, tap, read text and wait. The apply test fills the form step
 * by step, checks each validation toast, and answers the contact-picker and picture-selector
 * requests through answer before confirming the upload on the server. The other tests create an
 * application by posting to /appService/upload, then cancel and delete it, either from the list or
 * from the detail screen reached through the commit screen. Each result is checked both on screen
 * and through /appService/list.
 */
package com.zenvonex.official.ui.diagnosistwice;

import static com.zenvonex.official.ui.order.OrdersBackend.follow;
import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.lastToast;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.row;
import static com.zenvonex.official.ui.order.OrdersBackend.settle;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.order.OrdersBackend;
import com.zenvonex.official.view.ListViewLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Second opinion: applying with an examinee, a description and a photo; my applications; an application's detail. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisTest {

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

    private static void answer(Activity a, int resultCode, Intent data) {
        // Takes the request the last tap started for a result and feeds resultCode and data back
        // to the activity; it fails if no such request is queued.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, resultCode, data);
    }

    @Test
    public void checksTheFormThenUploadsTheApplicationWithItsPhoto() throws Exception {
        DiagnosisApplyActivity a = open(DiagnosisApplyActivity.class, new Intent());
        tap(a.findViewById(R.id.commit_treatment_request));
        // An empty form is refused first for the missing examinee.
        assertEquals(a.getString(R.string.diagnosis_twice_need_pick_user), lastToast());

        // the examinee, as the contact list (ExaminationInfoActivity, key_from 2) hands it back
        tap(a.findViewById(R.id.tv_user_name_title));
        ContactInfo person = new ContactInfo();
        person.name = "张三";
        person.mobile = "13800138000";
        person.id_number = "110101199001011234";
        // Result code 4002 carries the chosen contact under "key_contact_info".
        answer(a, 4002, new Intent().putExtra("key_contact_info", person));
        ((EditText) a.findViewById(R.id.condition_description)).setText("体检发现甲状腺结节，想请专家再看一下报告。");
        Thread.sleep(650); // a second tap on one view within 600 ms is ignored
        tap(a.findViewById(R.id.commit_treatment_request));
        // With an examinee and description set, the next check is the missing picture.
        assertEquals(a.getString(R.string.diagnosis_twice_need_picture), lastToast());

        // one photo from the album, as the picture selector returns it
        GridView grid = a.findViewById(R.id.add_picture);
        // Item 0 of the grid is the add cell; clicking it opens the source dialog.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone_album));
        // The selector returns only a path, so a small temporary file stands in for the chosen
        // photo.
        File photo = File.createTempFile("report", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        answer(a, Activity.RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        // The commit button was last tapped before the photo was picked, so the same 600 ms guard
        // is waited out again.
        Thread.sleep(650);
        tap(a.findViewById(R.id.commit_treatment_request));

        assertTrue(idleUntil(a::isFinishing));
        // The started commit screen receives the new application's number as "applyNum", which
        // must match the server's first record.
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(DiagnosisCommitActivity.class.getName(), done.getComponent().getClassName());
        JSONObject apply = JSON.parseObject(backend.post("/appService/list", "pageIndex=1"))
                .getJSONArray("results").getJSONObject(0).getJSONArray("pageRecord").getJSONObject(0);
        assertEquals(apply.getString("applyNum"), done.getStringExtra("applyNum"));
        assertEquals("张三", apply.getString("customName"));
        assertEquals(1, apply.getJSONArray("images").size());
    }

    /** My applications; a pending one is cancelled, then the cancelled one deleted, each after a confirm. */
    @Test
    public void cancelsThenDeletesAnApplicationFromTheList() throws Exception {
        backend.post("/appService/upload", "customName=" + OrdersBackend.enc("张三") + "&customTel=13800138000&describeInfo="
                + OrdersBackend.enc("体检发现甲状腺结节，想请专家再看一下。"));
        DiagnosisListActivity list = open(DiagnosisListActivity.class, new Intent());
        // Rows are read from the ListView inside the ListViewLayout.
        ListView lv = ((ListViewLayout) list.findViewById(R.id.lvContent)).getLvList();

        tap(row(lv, 0).findViewById(R.id.btnOperate));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        // The first confirm cancels the application; the status is polled until it reads the
        // cancelled label.
        assertTrue(idleUntil(() -> "已取消".equals(text(lv.getAdapter().getView(0, null, lv), R.id.tvStatus))));

        // The row view is taken again after the status change so the tap reaches the current view;
        // on a cancelled row, the same button deletes.
        tap(lv.getAdapter().getView(0, null, lv).findViewById(R.id.btnOperate));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        assertTrue(idleUntil(() -> JSON.parseObject(post("/appService/list")).getJSONArray("results")
                .getJSONObject(0).getJSONArray("pageRecord").isEmpty()));
    }

    /**
     * Wraps any failure in an unchecked exception so the polling lambda above can call the
     * backend.
     */
    private String post(String path) {
        try {
            return backend.post(path, "pageIndex=1");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** After submitting "查看" opens the application, which is cancelled and then deleted there. */
    @Test
    public void theSubmittedApplicationOpensFromHomeAndIsCancelledThenDeleted() throws Exception {
        backend.post("/appService/upload", "customName=" + OrdersBackend.enc("张三")
                + "&customTel=13800138000&describeInfo=" + OrdersBackend.enc("体检发现甲状腺结节，想请专家再看一下。"));
        String applyNum = JSON.parseObject(backend.post("/appService/list", "pageIndex=1")).getJSONArray("results")
                .getJSONObject(0).getJSONArray("pageRecord").getJSONObject(0).getString("applyNum");
        // A running Home screen is needed because the commit screen's "查看" opens the detail screen
        // through it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        settle();
        // The empty loop drains every start queued so far, so follow below picks up the detail
        // screen.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what Home itself started
        }
        DiagnosisCommitActivity done = open(DiagnosisCommitActivity.class, new Intent().putExtra("applyNum", applyNum));
        tap(done.findViewById(R.id.check_my_commit));
        settle();

        DiagnosisDetailActivity a = follow(home, DiagnosisDetailActivity.class);
        assertTrue(idleUntil(() -> text(a.getWindow().getDecorView(), R.id.tvApplyNum).contains(applyNum)));
        assertTrue(text(a.getWindow().getDecorView(), R.id.tvName).contains("张三"));
        // A pending application offers cancel first; after cancelling, the same button reads
        // delete.
        assertEquals(a.getString(R.string.diagnosis_detail_btn_cancel), text(a.getWindow().getDecorView(), R.id.btnOperate));

        tap(a.findViewById(R.id.btnOperate));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        assertTrue(idleUntil(() -> a.getString(R.string.diagnosis_detail_btn_delete).equals(text(a.getWindow().getDecorView(), R.id.btnOperate))));
        Thread.sleep(650); // a second tap on one view within 600 ms is ignored
        tap(a.findViewById(R.id.btnOperate));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        // Deleting finishes the detail screen, and the server list is then empty.
        assertTrue(idleUntil(a::isFinishing));
        assertTrue(JSON.parseObject(backend.post("/appService/list", "pageIndex=1")).getJSONArray("results")
                .getJSONObject(0).getJSONArray("pageRecord").isEmpty());
    }
}
