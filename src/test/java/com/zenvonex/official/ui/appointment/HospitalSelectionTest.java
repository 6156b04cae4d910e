/*
 * Robolectric tests for choosing a city or a day inside SelectHospitalActivity, reached the way a
 * product page reaches it. openForProduct opens the product detail, taps start and follows into
 * the hospital list. The city and calendar screens are started for a result, and Robolectric does
 * not return that result by itself. pickCity and the calendar test therefore read the pending
 * request from the shadow activity and deliver a result with receiveResult. hospitalAddress then
 * checks the reloaded list through its first row.
 */
package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.basic.view.calendar.DateBean;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DateItem;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity;
import com.zenvonex.official.ui.calendar.NewCalendarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * City and day choice inside hospital selection (SelectHospitalActivity type 10, reached from a product's
 * "start"): another city from the city picker, or one day from the calendar, lists the
 * hospitals for that city or day.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalSelectionTest {

    /**
     * A new Backend per test, signed in in setUp and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.signIn("13900000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static SelectHospitalActivity openForProduct() throws Exception {
        // Product P5001 with category 5 is passed as the dentistry_info extra, the way the product
        // list would open it.
        DentistryInfo item = new DentistryInfo();
        item.productCode = "P5001";
        item.productCategory = 5;
        Activity product = Backend.open(ProductPhysicalComboDetailActivity.class,
                new Intent().putExtra("dentistry_info", item));
        Backend.settle();
        product.findViewById(R.id.btnStart).performClick();
        SelectHospitalActivity hospitals = Backend.follow(product, SelectHospitalActivity.class);
        // Row 0 is fetched before returning, so each test starts from a list that already shows a
        // hospital.
        Backend.row(hospitals, R.id.lvHospital, 0);
        return hospitals;
    }

    /**
     * Reads the address text of the given row of the hospital list.
     */
    private static String hospitalAddress(SelectHospitalActivity screen, int row) throws Exception {
        return ((TextView) Backend.row(screen, R.id.lvHospital, row).findViewById(R.id.tvHospitalAddress))
                .getText().toString();
    }

    /** Taps the city label, picks the named city in the city picker and hands it back to the screen. */
    static void pickCity(SelectHospitalActivity screen, String name) {
        screen.findViewById(R.id.tvLocation).performClick();
        // The request is peeked, which leaves it in place for Backend.follow and keeps it for
        // receiveResult later.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        SelectCityActivity cities = Backend.follow(screen, SelectCityActivity.class);
        ListView list = cities.findViewById(R.id.lvCity);
        int city = -1;
        // The loop does not stop at a match, so city ends at the last row whose first TextView
        // contains the name. If no row matches, it stays -1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Backend.first(row, TextView.class).getText().toString().contains(name)) {
                city = i;
            }
        }
        list.performItemClick(null, city, city);
        // Picking a row finishes the city picker with its result set.
        assertTrue(cities.isFinishing());

        // Hands the picker's result code and intent back to the hospital screen as if the picker
        // had returned.
        shadowOf(screen).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    @Test
    public void aCityPickedInTheCityListListsThatCitysHospitals() throws Exception {
        SelectHospitalActivity screen = openForProduct();
        // Before any choice the location label shows Beijing, and the first hospital's address
        // starts with it.
        assertEquals("北京", Backend.text(screen, R.id.tvLocation));
        assertTrue(hospitalAddress(screen, 0).startsWith("北京"));

        pickCity(screen, "上海");
        // Waits for the label to change, then settles so the list reloaded for the new city is
        // read.
        assertTrue(Backend.idleUntil(() -> "上海".equals(Backend.text(screen, R.id.tvLocation))));
        Backend.settle();
        assertTrue(hospitalAddress(screen, 0).startsWith("上海"));
    }

    @Test
    public void aDayPickedInTheCalendarListsOnlyThatDay() throws Exception {
        SelectHospitalActivity screen = openForProduct();
        RadioGroup days = screen.findViewById(R.id.rgHeader);
        // The header strip holds seven day buttons.
        assertEquals(7, days.getChildCount());

        screen.findViewById(R.id.tvMoreDate).performClick();
        Backend.settle();
        // Tapping "more dates" starts NewCalendarActivity for a result and passes the bookable
        // days as arrayListDate.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(NewCalendarActivity.class.getName(), request.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<DateItem> bookable = (ArrayList<DateItem>) request.getSerializableExtra("arrayListDate");
        // Index 9 lies past the seven days in the strip, so the pick cannot be one of its buttons.
        String day = bookable.get(9).getDate(); // beyond the 7-day strip
        DateBean picked = new DateBean();
        // The date string is cut at fixed positions: characters 0–4 give the year, 5–7 the month
        // and 8–10 the day.
        picked.setYear(Integer.parseInt(day.substring(0, 4)));
        picked.setMonth(Integer.parseInt(day.substring(5, 7)));
        picked.setDay(Integer.parseInt(day.substring(8, 10)));
        // The calendar's reply is simulated with RESULT_OK and a DateBean under resultDate.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("resultDate", picked));

        // The seven-day strip is replaced by one checked button for the picked day. Its label
        // starts with the month-day part of the date, from position 5 on.
        assertTrue(Backend.idleUntil(() -> days.getChildCount() == 1));
        assertTrue(((RadioButton) days.getChildAt(0)).isChecked());
        assertTrue(((RadioButton) days.getChildAt(0)).getText().toString().startsWith(day.substring(5)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvWeek).getVisibility());
        // At least one hospital is listed for that day.
        Backend.row(screen, R.id.lvHospital, 0);
    }
}
