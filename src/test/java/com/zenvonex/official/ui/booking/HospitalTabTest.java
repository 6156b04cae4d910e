package com.zenvonex.official.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.home.HospitalHomeFragment;
import com.zenvonex.official.ui.hospital.HospitalListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs E1, E3, E4: the hospital tab (T1) of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HospitalTabTest {

    private BookingBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new BookingBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String s = v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "");
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        System.out.println(indent + s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
    }

    @Test
    public void explore() throws Exception {
        HomeActivity home = BookingBackend.open(HomeActivity.class, new Intent());
        BookingBackend.settle();
        home.findViewById(R.id.bottom_menu_branch).performClick();
        BookingBackend.settle();
        BookingBackend.settle();
        HospitalHomeFragment tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof HospitalHomeFragment) tab = (HospitalHomeFragment) f;
        HospitalListFragment list = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) if (f instanceof HospitalListFragment) list = (HospitalListFragment) f;
        System.out.println("list fragment " + list + " view " + (list == null ? null : list.getView()));
        ListView lv = list.getView().findViewById(R.id.lvContent) == null ? null : ((com.zenvonex.official.view.ListViewLayout) list.getView().findViewById(R.id.lvContent)).getLvList();
        System.out.println("rows " + lv.getAdapter().getCount());
        dump(tab.getView(), "");
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ListAdapter rows = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) System.out.println("row " + ((com.zenvonex.official.entity.OdbHospitalInfo) rows.getItem(i)).orgName);
        View header = (View) lv.getChildAt(1);
        com.zenvonex.official.view.appointview.TableDownNew td = header.findViewById(R.id.tdTag);
        System.out.println("td " + td.titleViews.size());
        td.titleViews.get(2).findViewById(R.id.rlTableTitle).performClick();
        BookingBackend.settle();
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("pop " + pop + " " + (pop == null ? "" : pop.isShowing()));
        if (pop != null) dump(pop.getContentView(), "P ");
    }
}
