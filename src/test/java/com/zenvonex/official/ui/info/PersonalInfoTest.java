/*
 * Walks the personal info screens reached from the Mine tab's rlEditInfo: editing the user's own
 * profile, then adding, swiping and deleting other examinees, through MineBackend against its
 * server. Form fields are EditTextEncryptionView views filled through their inner
 * encryptionContent EditText; the id type is picked from a dialog list by touch, and confirmations
 * go through the dialog's btnRight. Each test signs in a phone number and checks both the screens
 * and, through direct posts, what the server stored, waiting on asynchronous steps with
 * MineBackend.idleUntil.
 */
package com.zenvonex.official.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.home.AccountFragment;
import com.zenvonex.official.ui.setting.MineBackend;
import com.zenvonex.official.view.edittext.EditTextEncryptionView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Personal info hub: my own profile and the other examinees, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    /**
     * JUnit builds a new instance per test, so each test gets a fresh backend, stopped in
     * tearDown.
     */
    private final MineBackend backend = new MineBackend();

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The outer id selects the form field; the text goes into its inner encryptionContent
     * EditText.
     */
    private static void type(Activity form, int field, String text) {
        ((EditText) form.findViewById(field).findViewById(R.id.encryptionContent)).setText(text);
    }

    /** Taps the id type field and picks the first type (身份证) in its list. */
    private static void pickFirstIdType(Activity form) throws Exception {
        MineBackend.tap(form, "tvIdType");
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvIdType);
        // Builds row 0 of the dialog's list and takes its llIdType view to touch.
        View row = types.getAdapter().getView(0, null, types).findViewById(R.id.llIdType);
        long now = SystemClock.uptimeMillis();
        // The pick is made with a DOWN then UP touch at the same time and point, not with
        // performClick.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Taps the confirming (right) button of the app's latest dialog. */
    private static void confirmDialog() throws Exception {
        // MineBackend.settle then lets the work started by the confirmation run.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        MineBackend.settle();
    }

    @Test
    public void myProfileIsSavedAndTheNewNameShowsOnTheMineTab() throws Exception {
        backend.signIn("13800138030");
        AccountFragment mine = MineBackend.openMineTab();
        Activity hub = MineBackend.open(MineBackend.tap(mine, "rlEditInfo"));
        Intent toMine = MineBackend.tap(hub, "common_info_my_info");
        // operate 3 opens the form on the user's own record; the add form below uses 2.
        assertEquals(3, toMine.getIntExtra("operate", 0));
        ContactInfoEditActivity form = MineBackend.open(toMine);
        // The phone comes from the server and its input is disabled.
        assertEquals("13800138030", ((EditTextEncryptionView) form.findViewById(R.id.etevPhone)).getText()); // loaded from the server, not editable
        assertFalse(form.findViewById(R.id.etevPhone).findViewById(R.id.encryptionContent).isEnabled());

        // With no name typed, saving is refused with the settlement_hint_name toast.
        MineBackend.tap(form, "btnSave");
        assertEquals(form.getString(R.string.settlement_hint_name), ShadowToast.getTextOfLatestToast());
        type(form, R.id.etevName, "张三");
        form.findViewById(R.id.rbMale).performClick();
        pickFirstIdType(form);
        // 17 characters, one short of an 18-character id number.
        type(form, R.id.etevIdnumber, "11010119900101123");
        MineBackend.tap(form, "btnSave");
        confirmDialog();
        // After confirming, the short number is refused with the toast 身份证号格式不正确.
        assertTrue(MineBackend.idleUntil(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast())));

        // 18 characters ending in lower-case x; the server copy checked at the end holds
        // upper-case X.
        type(form, R.id.etevIdnumber, "11010119900101123x");
        MineBackend.tap(form, "btnSave");
        confirmDialog();
        assertTrue(MineBackend.idleUntil(form::isFinishing));
        // A successful own-profile save finishes the form with result code 3001.
        assertEquals(3001, shadowOf(form).getResultCode());
        assertEquals("个人信息修改成功", ShadowToast.getTextOfLatestToast());
        MineBackend.settle();
        // The Mine tab shows the new name as DeviceInfo.getEncryptionStr renders it with 0, not as
        // plain text.
        assertEquals(DeviceInfo.getEncryptionStr("张三", 0),
                ((TextView) mine.getView().findViewById(R.id.tvUserName)).getText().toString());
        // Reads the stored profile back from the server using the signed-in account's access
        // token.
        assertEquals("11010119900101123X", JSON.parseObject(backend.post("/user/info",
                "access_token=" + UserManager.getAccount(form).accessToken))
                .getJSONObject("account").getString("id_number"));
    }

    @Test
    public void theBackKeyOnTheExamineeFormAsksBeforeLeaving() throws Exception {
        backend.signIn("13800138032");
        Activity hub = MineBackend.open(MineBackend.tap(MineBackend.openMineTab(), "rlEditInfo"));
        ExaminationInfoActivity list = MineBackend.open(MineBackend.tap(hub, "common_info_my_friends"));
        ContactInfoEditActivity form = MineBackend.open(MineBackend.tap(list, "btnAdd"));
        type(form, R.id.etevName, "李四");

        // Sends a full DOWN and UP back key press through dispatchKeyEvent.
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        MineBackend.settle();
        // With an unsaved name typed, back keeps the form open and shows a confirm dialog.
        assertFalse(form.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        confirmDialog();
        assertTrue(form.isFinishing());
    }

    @Test
    public void theClosedExamineeListKeepsNoReceiver() throws Exception {
        backend.signIn("13800138031");
        Activity hub = MineBackend.open(MineBackend.tap(MineBackend.openMineTab(), "rlEditInfo"));
        // the list is opened, then left for good
        Robolectric.buildActivity(ExaminationInfoActivity.class, MineBackend.tap(hub, "common_info_my_friends"))
                .setup().pause().stop().destroy();
        // The list was built, shown and destroyed above; after that no registered receiver may
        // still filter SLIDINGLAYOUT_ACTION_CANCEL.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getIntentFilter().hasAction("SLIDINGLAYOUT_ACTION_CANCEL"));
        }
    }

    @Test
    public void anExamineeRowDraggedPastItsMenuStaysOpen() throws Exception {
        backend.signIn("13800138031");
        // Creates examinee 李四 on the server first so the list opens with one row to drag.
        backend.post("/contact/info/edit", "access_token=" + UserManager.getAccount(RuntimeEnvironment.getApplication()).accessToken
                + "&contacts_name=李四&id_type=1&id_number=110101199202021234&mobile=13900000031");
        Activity hub = MineBackend.open(MineBackend.tap(MineBackend.openMineTab(), "rlEditInfo"));
        ListView rows = (ListView) MineBackend.open(MineBackend.tap(hub, "common_info_my_friends")).findViewById(R.id.lvInfo);
        // Measured 480 px wide with an unspecified height, then laid out at 480x800 so the rows
        // have real sizes for touch handling.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 480, 800);
        // a finger drags the first row left past its menu (the delete button), then lifts
        long now = SystemClock.uptimeMillis();
        // Events at x = 400, 350, … 0 and y 10, all with one timestamp: DOWN at 400, MOVE from 350
        // down to 50, UP at 0, a 400 px leftward drag.
        for (int x = 400; x >= 0; x -= 50) {
            rows.dispatchTouchEvent(MotionEvent.obtain(now, now, x == 400 ? MotionEvent.ACTION_DOWN
                    : x > 0 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, 10, 0));
        }
        // Runs two seconds of main-looper time so any settling movement ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        // Child 0 is the menu and child 1 the content; open means the content sits at minus the
        // menu width, e.g. -120 for a 120 px menu, with no tolerance.
        assertEquals(-row.getChildAt(0).getWidth(), row.getChildAt(1).getX(), 0f);
    }

    @Test
    public void otherExamineesAreAddedListedAndDeleted() throws Exception {
        backend.signIn("13800138031");
        Activity hub = MineBackend.open(MineBackend.tap(MineBackend.openMineTab(), "rlEditInfo"));
        ExaminationInfoActivity list = MineBackend.open(MineBackend.tap(hub, "common_info_my_friends"));
        // A new account starts with no examinees.
        assertEquals(0, list.contactList.size());

        Intent toAdd = MineBackend.tap(list, "btnAdd");
        // operate 2 opens the form to add an examinee.
        assertEquals(2, toAdd.getIntExtra("operate", 0));
        ContactInfoEditActivity form = MineBackend.open(toAdd);
        type(form, R.id.etevName, "李四");
        form.findViewById(R.id.rbFemale).performClick();
        pickFirstIdType(form);
        type(form, R.id.etevIdnumber, "110101199202021234");
        // Ten digits: saving is refused with login_autocode_input_right_phone and no
        // contact/info/edit request reaches the server.
        type(form, R.id.etevPhone, "1390000003");
        MineBackend.tap(form, "btnSave");
        assertEquals(form.getString(R.string.login_autocode_input_right_phone), ShadowToast.getTextOfLatestToast());
        assertFalse(backend.requested("contact/info/edit"));
        type(form, R.id.etevPhone, "13900000031");
        MineBackend.tap(form, "btnSave");
        assertTrue(MineBackend.idleUntil(form::isFinishing));
        // The form's result is handed back to the list by hand, as Robolectric does not deliver
        // it.
        shadowOf(list).receiveResult(toAdd, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(MineBackend.idleUntil(() -> list.contactList.size() == 1));
        assertEquals("李四", list.contactList.get(0).name);

        // a finger on the first row, its delete button (behind the swipe menu), then the confirming dialog
        ListView rows = (ListView) list.findViewById(R.id.lvInfo);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        long now = SystemClock.uptimeMillis();
        // DOWN then CANCEL on the first row touches it without a swipe; the delete button is then
        // clicked directly.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        rows.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        confirmDialog();
        assertTrue(MineBackend.idleUntil(() -> list.contactList.isEmpty()));
        JSONArray onServer = JSON.parseObject(backend.post("/contact/list",
                "access_token=" + UserManager.getAccount(list).accessToken))
                .getJSONArray("resultContactses");
        // The server's contact list also holds the user's own record, so one entry left means the
        // examinee is gone.
        assertEquals(1, onServer.size()); // only the user's own record is left
    }
}
