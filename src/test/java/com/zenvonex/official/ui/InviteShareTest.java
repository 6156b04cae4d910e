/*
 * Tests the Share button on the invite page, which the Mine tab's invite row opens. After a
 * signed-in tap, the app must start a chooser whose wrapped intent's text ends with the user's
 * share link. The test builds that link from the base URL and the shareCode it fetches itself. A
 * second test stops the server before tapping and expects a failure toast and a closed dialog.
 */
package com.zenvonex.official.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.zenvonex.basic.view.TitleBar;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.home.AccountFragment;
import com.zenvonex.official.ui.setting.MineBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine > Invite opens the invite page; its Share button shares the user's own invite link. */
@RunWith(RobolectricTestRunner.class)
public class InviteShareTest {

    private MineBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MineBackend();
        backend.signIn("13800138000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void shareOnTheInvitePageSharesTheUsersInviteLink() throws Exception {
        AccountFragment mine = MineBackend.openMineTab();
        AdvertH5Activity page = MineBackend.open(MineBackend.tap(mine, "rlInvite"));
        ((TitleBar) page.findViewById(R.id.titleBar)).getBtnRight().performClick();
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // below still returns it.
        MineBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing shared", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The test's own request reads the first result's shareCode, which is the code the shared
        // link must carry.
        String code = JSON.parseObject(backend.post("/appService/share/detail", ""))
                .getJSONArray("results").getJSONObject(0).getString("shareCode");
        // A chooser carries the real share intent under EXTRA_INTENT, and the link is that
        // intent's text.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith(backend.server.baseUrl() + "/h5/share/" + code + "/zenvonex"));
    }

    /** With the connection lost, Share closes its waiting dialog and says that it failed. */
    @Test
    public void shareWithTheConnectionLostClosesTheWaitingDialog() throws Exception {
        AccountFragment mine = MineBackend.openMineTab();
        AdvertH5Activity page = MineBackend.open(MineBackend.tap(mine, "rlInvite"));
        // Stopping the server before the click makes the share request fail after the waiting
        // dialog is shown.
        backend.server.stop();
        ((TitleBar) page.findViewById(R.id.titleBar)).getBtnRight().performClick();
        assertTrue(MineBackend.idleUntil(() -> page.getString(R.string.msg_operate_failed).equals(ShadowToast.getTextOfLatestToast())));
        // The latest dialog is the one the click opened, and it must be dismissed once the failure
        // toast appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
