/*
 * Checks the Home screen's Mine tab, once with a user who has signed in and bound a card and once
 * as a guest. Each test builds its own MineBackend, opens HomeActivity and taps the tab through
 * MineBackend. It then reads views by resource name and checks the Intents the rows start. Gated
 * rows are expected to start a "login" Intent, and a login result of 12001 lets the waiting action
 * go on.
 */
package com.zenvonex.official.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.home.AccountFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's Mine tab (AccountFragment): the account summary and its rows. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private final MineBackend backend = new MineBackend();

    @After
    public void tearDown() {
        // stop also clears the stored account, so the next test starts as a guest.
        backend.stop();
    }

    /**
     * Ids are looked up by name through MineBackend.id, so a renamed view fails here with a
     * missing view.
     */
    private static String text(AccountFragment mine, String id) {
        return ((TextView) mine.getView().findViewById(MineBackend.id(mine.getActivity(), id))).getText().toString();
    }

    private static int visibility(AccountFragment mine, String id) {
        return mine.getView().findViewById(MineBackend.id(mine.getActivity(), id)).getVisibility();
    }

    @Test
    public void summaryShowsCardBalanceAndUnreadDotOfTheSignedInUser() throws Exception {
        // Signing in before the tab opens means the fragment loads this user's data on its first
        // display.
        backend.signIn("13800138001");
        // a bound valuable card gives a balance and a "card bound" message
        backend.post("/appService/bind/card", "cardNum=6600000001&password=111111");

        AccountFragment mine = MineBackend.openMineTab();

        // The balance comes from the card bound just above and is formatted through the same
        // string resource, so only the amount 500.0 is fixed here.
        assertEquals(mine.getString(R.string.valuable_card_surplus, 500.0), text(mine, "tvCardValue"));
        assertEquals("0", text(mine, "tvCouponValue"));
        // The unread dot shows because binding the card left an unread message.
        assertEquals(View.VISIBLE, visibility(mine, "ivMessageCount"));
        assertEquals(mine.getString(R.string.home_account_defalut_user_name), text(mine, "tvUserName"));
    }

    @Test
    public void guestSeesDefaultsAndGatedRowsAskForLoginThenResume() throws Exception {
        AccountFragment mine = MineBackend.openMineTab();
        assertEquals(mine.getString(R.string.home_user_logout_title), text(mine, "tvUserName"));
        assertEquals("0.00", text(mine, "tvCardValue"));
        assertEquals(View.GONE, visibility(mine, "ivMessageCount"));

        // Each gated row, tapped by a guest, must start a login Intent; the row name is the
        // assertion message so a failure names the row.
        for (String row : new String[]{"rlOrder", "rlDiagnosis", "rlEvents", "rlReport", "rlCard", "rlCoupon", "rlEditInfo"}) {
            Intent login = MineBackend.tap(mine, row);
            assertNotNull(row + " opened nothing", login);
            assertEquals(row, "login", login.getAction());
        }
        // the message icon: after a successful login (result 12001) the messages open
        Intent login = MineBackend.tap(mine, "ivMessage");
        assertEquals("login", login.getAction());
        // Returns result code 12001 for the login Intent, as a finished login would, and the
        // fragment then opens the messages.
        shadowOf(mine.getActivity()).receiveResult(login, 12001, null);
        Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals("com.zenvonex.official.ui.info.MessageActivity", next.getComponent().getClassName());
    }

    @Test
    public void inviteAboutHelpAndShareRowsOpenTheirPages() throws Exception {
        AccountFragment mine = MineBackend.openMineTab();

        Intent invite = MineBackend.tap(mine, "rlInvite");
        assertEquals("com.zenvonex.official.ui.AdvertH5Activity", invite.getComponent().getClassName());
        // The H5 page gets its address in the "avertEvent" extra, taken from the current base URL
        // set.
        assertEquals(UrlManager.getInstance().getBaseUrl().inviteUrl, invite.getStringExtra("avertEvent"));
        assertEquals(10001, invite.getIntExtra("from", 0));

        Intent about = MineBackend.tap(mine, "rlZenvonex");
        assertEquals(UrlManager.getInstance().getBaseUrl().aboutUrl, about.getStringExtra("avertEvent"));

        Intent help = MineBackend.tap(mine, "rlHelp");
        assertEquals("com.zenvonex.official.ui.help.HelpCenterActivity", help.getComponent().getClassName());

        Intent share = MineBackend.tap(mine, "rlShare");
        // Share goes through a chooser; the actual send Intent is its EXTRA_INTENT, whose text
        // ends with the share link.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(mine.getString(R.string.home_account_share_url)));
    }
}
