package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.appointment.individuation.IndividalExamineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * B10: the personalised checkup (IndividalExamineActivity) picks the located city from the city
 * list, so its first page goes on without the user choosing a city.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalisedCheckupTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.signIn("13900000001");
        LocationInfo beijing = new LocationInfo();
        beijing.cityCode = "0010";
        beijing.cityName = "北京";
        beijing.isLocationed = true;
        LocationService.getInstance().setLocationInfo(beijing);
    }

    @After
    public void tearDown() {
        LocationService.getInstance().setLocationInfo(null);
        backend.stop();
    }

    @Test
    public void theLocatedCityIsTakenSoTheFirstPageAsksForNoCity() throws Exception {
        IndividalExamineActivity survey = Backend.open(IndividalExamineActivity.class, new Intent());
        Backend.settle();
        ShadowToast.reset();
        survey.findViewById(R.id.btnNextStep).performClick();
        assertNotEquals("请选择城市", ShadowToast.getTextOfLatestToast());
    }
}
