/*
 * Exercises the message centre through MineBackend: each test signs in a phone number of its own,
 * creates messages on the server by binding cards, and opens MessageActivity, usually from the
 * Mine tab's message icon. It then taps, long-presses or reloads, and compares the screen's
 * messages list with what the server returns for page 1. Server calls finish asynchronously, so
 * results are awaited with MineBackend.idleUntil, whose true result is asserted. tearDown stops
 * the backend.
 */
package com.zenvonex.official.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.setting.MineBackend;
import com.zenvonex.official.view.ListViewLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The message centre, opened from the Mine tab's message icon. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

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
     * Opens the Mine tab, taps ivMessage and opens the started intent as a MessageActivity.
     */
    private static MessageActivity openMessages() throws Exception {
        return MineBackend.open(MineBackend.tap(MineBackend.openMineTab(), "ivMessage"));
    }

    private static ListView list(MessageActivity messages) {
        // lvContent is a ListViewLayout; the ListView itself is inside it.
        return ((ListViewLayout) messages.findViewById(R.id.lvContent)).getLvList();
    }

    /** The user's messages as the server holds them. */
    private JSONArray serverMessages() throws Exception {
        // Reads page 1 of the messages straight from the server, so assertions check server state
        // rather than the screen.
        return JSON.parseObject(backend.post("/appService/message/list?pageNumber=1", ""))
                .getJSONArray("results").getJSONObject(0).getJSONArray("pageRecord");
    }

    @Test
    public void aTapMarksTheMessageReadAndOpensWhatItIsAbout() throws Exception {
        backend.signIn("13800138020");
        backend.post("/appService/bind/card", "cardNum=6600000001&password=111111"); // message type 10
        MessageActivity messages = openMessages();
        // One bound card gives one message, still unread with messageStatus 1.
        assertEquals(1, messages.messages.size());
        assertEquals(1, messages.messages.get(0).messageStatus);

        ListView lv = list(messages);
        // Goes through performItemClick so the list's item-click listener runs with a built row
        // view.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals("com.zenvonex.official.ui.appointment.AppointmentServiceListActivity", next.getComponent().getClassName());

        // Marking as read is a separate message/detail request; this waits until the server has
        // received it.
        assertTrue(MineBackend.idleUntil(() -> backend.requested("message/detail")));
        MineBackend.settle();
        JSONArray onServer = serverMessages();
        assertEquals(1, onServer.size()); // read, not deleted
        // The server's status moved from 1 to 0.
        assertEquals(0, onServer.getJSONObject(0).getIntValue("messageStatus"));
        assertEquals(1, messages.messages.size());
    }

    @Test
    public void theLongPressMenuDeletesThePressedMessage() throws Exception {
        backend.signIn("13800138021");
        backend.post("/appService/bind/card", "cardNum=6600000001&password=111111");
        backend.post("/appService/bind/card", "cardNum=6600000002&password=222222");
        MessageActivity messages = openMessages();
        assertEquals(2, messages.messages.size());
        // Message 0 is not pressed, so its content must survive the delete.
        String kept = messages.messages.get(0).messageContent;

        ListView lv = list(messages);
        // Calls the long-click listener directly for the second row; its position adds the header
        // count to adapter index 1.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(1, null, lv), 1 + lv.getHeaderViewsCount(), 1);
        // The menu is the latest popup window; the first child of its content holds the entries.
        ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        menu.getChildAt(0).performClick(); // 删除

        // Delete and refresh run asynchronously; waits until one message is left on screen.
        assertTrue(MineBackend.idleUntil(() -> messages.messages.size() == 1));
        assertEquals(kept, messages.messages.get(0).messageContent);
        JSONArray onServer = serverMessages();
        assertEquals(1, onServer.size());
        assertEquals(kept, onServer.getJSONObject(0).getString("messageContent"));
    }

    @Test
    public void deletingAMessageAlreadyGoneClosesTheWaitDialog() throws Exception {
        backend.signIn("13800138023");
        backend.post("/appService/bind/card", "cardNum=6600000001&password=111111");
        MessageActivity messages = openMessages();
        assertEquals(1, messages.messages.size());
        // deleted meanwhile elsewhere: the server answers code 0 (消息不存在)
        backend.post("/appService/delete/message?messageId=" + messages.messages.get(0).messageId, "");

        ListView lv = list(messages);
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(0, null, lv), lv.getHeaderViewsCount(), 0);
        ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        menu.getChildAt(0).performClick(); // 删除
        // The wait dialog is showing while the delete request runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        String failed = messages.getString(R.string.msg_operate_failed);
        // The server's code 0 must lead to the msg_operate_failed toast, after which the dialog
        // must be closed.
        assertTrue(MineBackend.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anExpiredSessionIsRenewedAndAnEndedOneSendsToLogin() throws Exception {
        UserAccount account = backend.signIn("13800138022");
        backend.post("/appService/bind/card", "cardNum=6600000001&password=111111");
        account.cookie = "expired"; // code 2: the screen renews the session and loads again
        // Opened directly rather than from the Mine tab, with the bad cookie already set.
        MessageActivity messages = MineBackend.open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        assertTrue(MineBackend.idleUntil(() -> messages.messages.size() == 1));
        // Renewal leaves the account with a cookie other than the bad one.
        assertFalse("expired".equals(UserManager.getAccount(messages).cookie));

        // signed out elsewhere: the renewal answers code 3 and the screen sends the user to login
        backend.post("/appService/user/logout", "");
        // The session is already ended on the server, so renewal cannot succeed this time.
        UserManager.getAccount(messages).cookie = "expired";
        MessageActivity again = MineBackend.open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        // The screen signs the user out locally, toasts basic_msg_token_failed and starts the
        // login action, read from the application's queue.
        assertTrue(MineBackend.idleUntil(() -> !UserManager.isLogin(again)));
        assertEquals(again.getString(R.string.basic_msg_token_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("login", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
