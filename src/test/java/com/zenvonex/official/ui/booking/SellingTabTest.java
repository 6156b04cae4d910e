/*
 * Drives the home screen's selling tab under Robolectric against a fresh BookingBackend per test,
 * which is stopped after each one. Each test starts from the selling fragment that setUp locates,
 * waits with BookingBackend.idleUntil until channel pages show products, then taps filters,
 * channel titles, rows or the bottom menu. The products helper turns a channel page's list into
 * product codes, and shown collects those codes for every child page the pager marks visible. Taps
 * that start a screen are followed with BookingBackend.follow, which yields the started activity
 * so its intent or views can be checked.
 */
package com.zenvonex.official.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.combodetail.ProductGeneComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity;
import com.zenvonex.official.ui.appointment.individuation.IndividalExamineActivity;
import com.zenvonex.official.ui.appointment.settlement.GeneProductSettlementActivity;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.home.SellingFragment;
import com.zenvonex.official.ui.selling.GeneListFragmentNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The selling tab, products by channel with filters (no location fix: city 0010). */
@RunWith(RobolectricTestRunner.class)
public class SellingTabTest {

    /**
     * Created anew for each test and stopped in tearDown, so no data carries over between tests.
     */
    private BookingBackend backend;
    private HomeActivity home;
    /**
     * Stays null if setUp finds no SellingFragment, and every test would then fail on its first
     * use of tab.
     */
    private SellingFragment tab;

    @Before
    public void setUp() throws Exception {
        backend = new BookingBackend();
        home = BookingBackend.open(HomeActivity.class, new Intent());
        home.findViewById(R.id.bottom_menu_hot).performClick();
        // Settling first lets the fragment shown by the bottom-menu click appear in the manager's
        // list before the loop searches it.
        BookingBackend.settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SellingFragment) {
                tab = (SellingFragment) f;
            }
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Product codes shown by one channel page, without filler rows and the banner row (no code). */
    private static List<String> products(View page) {
        ListView lv = page.findViewById(R.id.lvSmooth);
        // The list has header views, so ListView wraps its adapter in a HeaderViewListAdapter;
        // unwrapping it makes index 0 the first data row, not a header.
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // The cast assumes every row item is a DentistryInfo; any other type would throw here.
            DentistryInfo info = (DentistryInfo) rows.getItem(i);
            if (info.productCategory != 888 && info.productCode != null) {
                codes.add(info.productCode);
            }
        }
        return codes;
    }

    @Test
    public void physicalChannelFilteredByTagOpensTheProduct() throws Exception {
        // The pager holds every channel page, and findViewById returns the first match in view
        // order; at this point that is the physical channel's list.
        View page = tab.getView().findViewById(R.id.vpSelling);
        assertTrue(BookingBackend.idleUntil(() -> products(page).size() == 4));

        // the header's first filter (适用人群) scrolls the list until the sticky filter shows its tags
        page.findViewById(R.id.fakeFilterView).findViewById(R.id.rlFilterOne).performClick();
        // Two seconds of main-looper time let the scroll triggered by the click finish, so the
        // sticky filter has laid out its tag list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ListView tags = page.findViewById(R.id.realFilterView).findViewById(R.id.lvRight);
        assertEquals(View.VISIBLE, tags.getVisibility());
        // A null view and id 0 are passed; the item listener acts on position 3 only.
        tags.performItemClick(null, 3, 0); // 女性
        assertTrue(BookingBackend.idleUntil(() -> products(page).equals(Arrays.asList("P5004"))));

        ListView lv = page.findViewById(R.id.lvSmooth);
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        rows.getView(1, null, lv).findViewById(R.id.root_ll).performClick(); // row 0 is the personalised check-up banner
        // The clicked row's DentistryInfo travels to the detail screen as the serializable extra
        // "dentistry_info", which is how its code is checked next.
        ProductPhysicalComboDetailActivity detail = BookingBackend.follow(home, ProductPhysicalComboDetailActivity.class);
        assertEquals("P5004", ((DentistryInfo) detail.getIntent().getSerializableExtra("dentistry_info")).productCode);
    }

    /** Product codes of each channel page the user sees. */
    private List<List<String>> shown() {
        List<List<String>> shown = new ArrayList<>();
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Skips pages without a view and off-screen pages the pager keeps alive, so each entry
            // is a page the user actually sees.
            if (f instanceof GeneListFragmentNew && f.getView() != null && f.getUserVisibleHint()) {
                shown.add(products(f.getView()));
            }
        }
        return shown;
    }

    /** The personalised checkup's entry: the physical channel's banner row (no product code) opens the survey for a signed-in user. */
    @Test
    public void physicalChannelBannerOpensThePersonalisedCheckup() throws Exception {
        // Signing in first is needed because the banner opens the survey only for a signed-in
        // user.
        backend.signIn("13900000001");
        View page = tab.getView().findViewById(R.id.vpSelling);
        assertTrue(BookingBackend.idleUntil(() -> products(page).size() == 4));
        ListView lv = page.findViewById(R.id.lvSmooth);
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // Row 0 is taken because the banner has no product code and sits first; products() leaves
        // it out, which is why four products are counted beside it.
        rows.getView(0, null, lv).findViewById(R.id.ivIndivid).performClick();
        IndividalExamineActivity survey = BookingBackend.follow(home, IndividalExamineActivity.class);
        ViewGroup questions = survey.findViewById(R.id.questionTotal);
        // More than one child means the survey has added its first page of questions beneath the
        // city row.
        assertTrue(BookingBackend.idleUntil(() -> questions.getChildCount() > 1)); // the city row and the first page's questions
    }

    /** The gene channel lists the gene test, which opens the gene page; its "buy" opens the gene settlement. */
    @Test
    public void geneChannelOpensTheGeneTestAndItsPurchase() throws Exception {
        backend.signIn("13900000001");
        BookingBackend.tapText(tab.getView().findViewById(R.id.flSellingIndicator), "基因检测");
        List<View> shown = new ArrayList<>();
        // The list is cleared on each poll so that only the pages matching on the last check are
        // kept; success needs exactly one visible page listing only P6001.
        assertTrue(BookingBackend.idleUntil(() -> {
            shown.clear();
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof GeneListFragmentNew && f.getView() != null && f.getUserVisibleHint()
                        && products(f.getView()).equals(Arrays.asList("P6001"))) {
                    shown.add(f.getView());
                }
            }
            return shown.size() == 1;
        }));
        ListView lv = shown.get(0).findViewById(R.id.lvSmooth);
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // Unlike the physical channel, the gene channel has no banner, so row 0 is the gene test
        // itself.
        rows.getView(0, null, lv).findViewById(R.id.root_ll).performClick();
        ProductGeneComboDetailActivity detail = BookingBackend.follow(home, ProductGeneComboDetailActivity.class);
        // Settling lets the detail screen finish loading before its start button is tapped.
        BookingBackend.settle();
        detail.findViewById(R.id.btnStart).performClick();
        // The start button first opens a confirmation dialog; its confirm button is what starts
        // the settlement screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        GeneProductSettlementActivity form = BookingBackend.follow(detail, GeneProductSettlementActivity.class);
        assertEquals("健康风险基因检测", ((TextView) form.findViewById(R.id.tvProductName)).getText().toString());
    }

    @Test
    public void channelTitleSwitchesToThatChannelsProducts() throws Exception {
        // the indicator's second title (牙科) shows the dental channel
        View indicator = tab.getView().findViewById(R.id.flSellingIndicator);
        BookingBackend.tapText(indicator, "牙科");
        // The nested list requires exactly one visible page, listing P0001 then P0002 in that
        // order.
        assertTrue(BookingBackend.idleUntil(() -> shown().equals(Arrays.asList(Arrays.asList("P0001", "P0002")))));
    }

    @Test
    public void physicalChannelStillListsAfterOtherChannelsAndAgainFromTheTab() throws Exception {
        // Both conditions must hold: exactly one visible page, and that page lists four products.
        assertTrue(BookingBackend.idleUntil(() -> shown().size() == 1 && shown().get(0).size() == 4));
        // This snapshot of the physical channel is the expected value for both later checks.
        List<List<String>> physical = shown();
        // 体检 → 牙科 → 基因检测 → back to 体检: the page is shown again with its products
        View indicator = tab.getView().findViewById(R.id.flSellingIndicator);
        BookingBackend.tapText(indicator, "牙科");
        BookingBackend.settle();
        BookingBackend.tapText(indicator, "基因检测");
        BookingBackend.settle();
        BookingBackend.tapText(indicator, "体检");
        BookingBackend.settle();
        assertEquals(physical, shown());

        // Home tab, then the selling tab again reloads the 体检 channel
        home.findViewById(R.id.bottom_menu_home).performClick();
        // Leaving for the home tab and returning rebuilds the tab's content; the check below shows
        // the same four products come back.
        home.findViewById(R.id.bottom_menu_hot).performClick();
        BookingBackend.settle();
        assertEquals(physical, shown());
    }
}
