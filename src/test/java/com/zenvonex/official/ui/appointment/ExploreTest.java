package com.zenvonex.official.ui.appointment;

import android.content.Intent;
import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.signIn("13900000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void b5() throws Exception {
        DentistryInfo info = new DentistryInfo();
        info.productCode = "P5001";
        info.productCategory = 5;
        Intent i = new Intent();
        i.putExtra("dentistry_info", info);
        ProductPhysicalComboDetailActivity detail = Backend.open(ProductPhysicalComboDetailActivity.class, i);
        Backend.settle();
        detail.findViewById(R.id.btnStart).performClick();
        SelectHospitalActivity sh = Backend.follow(detail, SelectHospitalActivity.class);
        Backend.settle();
        dump(sh.getWindow().getDecorView(), "");
    }

    static void dump(View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? safeName(v) : "";
        if (v.getVisibility() == View.VISIBLE) System.out.println(ind + v.getClass().getSimpleName() + " " + id + t);
        if (v instanceof android.view.ViewGroup && v.getVisibility() == View.VISIBLE)
            for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) dump(((android.view.ViewGroup) v).getChildAt(k), ind + " ");
    }

    static String safeName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }
}
