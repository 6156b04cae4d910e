/*
 * Walks the help center without signing in: a category opens its topics, a topic opens its answer,
 * and the not-helpful sheet checks the chosen reason before sending. The second test signs in and
 * covers the three ways to reach support. Chat goes through the Unicorn SDK, which is handed the
 * user's phone. The service line uses a confirm dialog that starts a dial intent. Feedback comes
 * from the title bar's right button on an answer screen. Each test gets its own OrdersBackend,
 * stopped in tearDown.
 */
package com.zenvonex.official.ui.help;

import static com.zenvonex.official.ui.order.OrdersBackend.follow;
import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.lastToast;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.row;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.qiyukf.unicorn.api.Unicorn;
import com.zenvonex.basic.view.TitleBar;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.order.OrdersBackend;
import com.zenvonex.official.ui.setting.FeedBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Mine → help: categories → topics → answer, then "not helpful" with a reason. No login needed.
 * Contacting support: chat (the Qiyu stand-in), dialling the service line, general feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    private OrdersBackend backend;

    @Before
    public void setUp() {
        // No signIn here: the browse test needs none, and the contact test signs in itself.
        backend = new OrdersBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void browsesToAnAnswerAndSaysItDidNotHelp() throws Exception {
        HelpCenterActivity center = open(HelpCenterActivity.class, new Intent());
        ListView categories = center.findViewById(R.id.lvHelpCategory);
        categories.performItemClick(row(categories, 0), 0, 0);
        HelpListActivity topics = follow(center, HelpListActivity.class);
        ListView topicList = topics.findViewById(R.id.lvHelpList);
        android.view.View first = row(topicList, 0);
        // The expected title is read from the activity's topics data before the click, so the
        // detail can be matched against it.
        String title = topics.topics.get(0).topicTitle;
        topicList.performItemClick(first, 0, 0);
        HelpQuestionDetailActivity detail = follow(topics, HelpQuestionDetailActivity.class);
        // The detail fills in its title later, so this polls for the match before reading the
        // answer.
        assertTrue(idleUntil(() -> title.equals(text(detail.getWindow().getDecorView(), R.id.tvHelpDetailName))));
        String answer = text(detail.getWindow().getDecorView(), R.id.tvHelpDetailContent);
        // Rejects an empty answer and also the help_center_detail_empty text shown when there is
        // no content.
        assertTrue(answer.length() > 0 && !answer.equals(detail.getString(R.string.help_center_detail_empty)));

        tap(detail.findViewById(R.id.tvBad));
        // the reasons read as the texts the sheet sends
        assertEquals(Arrays.asList("没有解决我的问题", "内容看不懂", "其他"), Arrays.asList(
                text(detail.dislikeView, R.id.rbHelp1), text(detail.dislikeView, R.id.rbHelp2), text(detail.dislikeView, R.id.rbHelp3)));
        // Submitting with no reason chosen shows the select-none toast.
        tap(detail.dislikeView.findViewById(R.id.btnSubmit));
        assertEquals(detail.getString(R.string.help_center_detail_reply_select_none), lastToast());
        tap(detail.dislikeView.findViewById(R.id.rbHelp3));
        Thread.sleep(650); // a second tap on one view within 600 ms is ignored
        tap(detail.dislikeView.findViewById(R.id.btnSubmit));
        // With 其他 chosen and no text typed, submit is refused with the empty-content toast.
        assertEquals(detail.getString(R.string.help_center_detail_reply_conent_empty_toast), lastToast());
        // The first reason needs no typed text, so after the tap guard clears the submit goes
        // through.
        tap(detail.dislikeView.findViewById(R.id.rbHelp1));
        Thread.sleep(650);
        tap(detail.dislikeView.findViewById(R.id.btnSubmit));
        // replied turns true once the reply has been sent and answered.
        assertTrue(idleUntil(() -> detail.replied));
    }

    @Test
    public void contactsSupportByChatPhoneAndFeedback() throws Exception {
        // Signing in here lets the chat SDK receive a user whose data carries the phone number.
        backend.signIn("13800138000");
        HelpCenterActivity center = open(HelpCenterActivity.class, new Intent());
        tap(center.findViewById(R.id.tvMeiqia));
        // the app hands the signed-in user to the chat service
        assertTrue(Unicorn.getUserInfo().data.contains("13800138000"));

        tap(center.findViewById(R.id.tvTel));
        // The right button of the confirm dialog goes ahead; ACTION_DIAL only opens the dialler
        // with the number filled in.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        Intent dial = shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + center.getString(R.string.service_phone), dial.getDataString());

        // Opened directly with topicId and topicTitle extras, so there is no trip through the
        // lists.
        HelpQuestionDetailActivity detail = open(HelpQuestionDetailActivity.class,
                new Intent().putExtra("topicId", 301).putExtra("topicTitle", "体检报告多久出来？"));
        // The title bar's right button leads to feedback, and follow() takes the FeedBackActivity
        // that the tap started.
        tap(((TitleBar) detail.findViewById(R.id.titleBar)).getBtnRight());
        follow(detail, FeedBackActivity.class);
    }
}
