/*
 * Robolectric tests for the personalised checkup flow: the survey in IndividalExamineActivity, the
 * recommended package in IndividalOrderConfirmActivity, then hospitals, the booking form and the
 * cashier. setUp stores Beijing as the located city in the LocationService singleton, and tearDown
 * clears it because the singleton outlives each test. question finds the nth question row on the
 * current survey page, and option finds a checkbox within a row. Tests cover the located city, a
 * renewed expired session, a confirm page opened without a survey, and booking the whole flow
 * through to an order.
 */
package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.appointment.individuation.IndividalExamineActivity;
import com.zenvonex.official.ui.appointment.individuation.IndividalOrderConfirmActivity;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;
import com.zenvonex.official.view.IndividalGenderOrAgeItem;
import com.zenvonex.official.view.IndividalQuestionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The personalised checkup (IndividalExamineActivity) picks the located city from the city
 * list, so its first page goes on without the user choosing a city; booked to the end, the survey's
 * three pages -> the recommended package with the add-on the answers call for -> its hospitals
 * (SelectHospitalActivity type 15) -> the form -> the cashier for the package and the add-on.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalisedCheckupTest {

    /**
     * A new Backend per test, signed in in setUp and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.signIn("13900000001");
        LocationInfo beijing = new LocationInfo();
        beijing.cityCode = "0010";
        beijing.cityName = "北京";
        // Marked as located, so the survey takes this city from the city list instead of asking
        // for one.
        beijing.isLocationed = true;
        LocationService.getInstance().setLocationInfo(beijing);
    }

    @After
    public void tearDown() {
        // Clears the singleton so later tests do not inherit Beijing.
        LocationService.getInstance().setLocationInfo(null);
        backend.stop();
    }

    /** The survey page's question rows (the city row is not one). */
    private static View question(IndividalExamineActivity survey, int index) {
        // Only IndividalQuestionItem children count, so the city row and other views are skipped.
        // index 0 is the first question row.
        ViewGroup questions = survey.findViewById(R.id.questionTotal);
        int n = 0;
        for (int i = 0; i < questions.getChildCount(); i++) {
            // n++ compares before it increments, so the row returned is the one whose count equals
            // index.
            if (questions.getChildAt(i) instanceof IndividalQuestionItem && n++ == index) {
                return questions.getChildAt(i);
            }
        }
        // Fails the test when the page has fewer question rows than asked for.
        throw new AssertionError("no question " + index);
    }

    private static CheckBox option(View question, int index) {
        // Options are the children of the row's multi-choice layout, in display order.
        return (CheckBox) ((ViewGroup) question.findViewById(R.id.individal_question_ll_muliti)).getChildAt(index);
    }

    @Test
    public void theLocatedCityIsTakenSoTheFirstPageAsksForNoCity() throws Exception {
        IndividalExamineActivity survey = Backend.open(IndividalExamineActivity.class, new Intent());
        Backend.settle();
        ShadowToast.reset();
        // With a located city, Next must not raise the "please choose a city" toast.
        survey.findViewById(R.id.btnNextStep).performClick();
        assertNotEquals("请选择城市", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSessionExpiredBeforeTheSurveyLoadsIsRenewedAndTheFirstPageShown() throws Exception {
        // An expired cookie makes the survey request fail first. The survey still ends up showing
        // the gender/age item as its first question, so the session was renewed and the load
        // repeated.
        UserManager.getAccount(RuntimeEnvironment.getApplication()).cookie = "EXPIRED"; // code 2 on the survey request
        IndividalExamineActivity survey = Backend.open(IndividalExamineActivity.class, new Intent());
        Backend.settle();
        assertEquals(IndividalGenderOrAgeItem.class, question(survey, 0).getClass());
    }

    @Test
    public void nextStaysOnTheConfirmPageWhenTheRecommendationFailed() throws Exception {
        IndividalOrderConfirmActivity confirm = Backend.open(IndividalOrderConfirmActivity.class, new Intent());
        Backend.settle();
        // Opened without a finished survey, the confirm page shows the "please finish the survey
        // first" toast.
        assertEquals("请先完成问卷", ShadowToast.getTextOfLatestToast()); // no survey answered yet
        confirm.findViewById(R.id.btn_individal_nextStep).performClick();
        // Even after a second tap, Next starts no activity while there is no recommendation.
        Backend.tapAgain(confirm, R.id.btn_individal_nextStep);
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void theRecommendedPackageWithItsAddOnIsBookedAtAHospitalAndChargedAtTheCashier() throws Exception {
        IndividalExamineActivity survey = Backend.open(IndividalExamineActivity.class, new Intent());
        Backend.settle();
        View gender = question(survey, 0);
        assertEquals(IndividalGenderOrAgeItem.class, gender.getClass());
        ((RadioButton) gender.findViewById(R.id.individal_question_rb_left)).setChecked(true); // 男
        option(question(survey, 1), 0).setChecked(true); // 18-30岁
        survey.findViewById(R.id.btnNextStep).performClick();
        Backend.settle();
        // Page 2: the third option is the answer that adds a thyroid add-on to the recommendation.
        option(question(survey, 0), 2).performClick(); // 久坐少动 -> 甲状腺功能五项
        Backend.tapAgain(survey, R.id.btnNextStep);
        Backend.settle();
        // Page 3 is passed with nothing ticked, and the survey then opens the confirm page.
        Backend.tapAgain(survey, R.id.btnNextStep); // page 3: no family history
        Backend.settle();

        IndividalOrderConfirmActivity confirm = Backend.follow(survey, IndividalOrderConfirmActivity.class);
        Backend.settle();
        assertEquals("推荐套餐", Backend.text(confirm, R.id.tv_individal_comboName));
        assertEquals("下一步", Backend.text(confirm, R.id.btn_individal_nextStep));
        // "Back to the questions" asks before starting over. Its left button is cancel, which only
        // closes the dialog and keeps the confirm page.
        confirm.findViewById(R.id.tv_individal_back_to_question).performClick(); // asks before starting over
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定", ((TextView) again.findViewById(R.id.btnRight)).getText().toString());
        assertEquals("取消", ((TextView) again.findViewById(R.id.btnLeft)).getText().toString()); // only closes the question
        again.findViewById(R.id.btnLeft).performClick();
        confirm.findViewById(R.id.btn_individal_nextStep).performClick(); // the package -> its add-ons
        Backend.tapAgain(confirm, R.id.btn_individal_nextStep);
        SelectHospitalActivity hospitals = Backend.follow(confirm, SelectHospitalActivity.class);
        // The hospital list is opened with select_hospital_type 15.
        assertEquals(15, hospitals.getIntent().getIntExtra("select_hospital_type", 0));
        Backend.row(hospitals, R.id.lvHospital, 0).findViewById(R.id.btnNext).performClick();
        Backend.settle();

        CommonSettlementActivity form = Backend.follow(hospitals, CommonSettlementActivity.class);
        // The form names the package with the string for the recommended package.
        assertEquals(form.getString(R.string.individal_settlement_combo_name), Backend.text(form, R.id.tvComboName)); // 推荐套餐
        ProductBookingTest.fillExaminee(form);
        form.findViewById(R.id.btnSettlement).performClick();
        Backend.settle();
        PaymentActivity cashier = Backend.follow(form, PaymentActivity.class);
        // The total is the package plus the add-on: 599 + 180 = 779.
        assertEquals("¥779.00", Backend.text(cashier, R.id.tvPrice)); // 599 + 180

        // The newest order in the order list is the recommended white-collar package.
        JSONObject order = JSON.parseObject(backend.post(backend.server.baseUrl() + "/appService/order/list", "statusType=0&pageNo=1"))
                .getJSONArray("results").getJSONObject(0).getJSONArray("pageRecord").getJSONObject(0);
        assertEquals("白领年度体检套餐", order.getString("productName"));
    }
}
