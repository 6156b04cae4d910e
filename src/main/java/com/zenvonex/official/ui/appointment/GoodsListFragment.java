/*
 * Shows a scrollable list of dentistry products under a banner, with a TableDownNew filter bar
 * that moves between two containers as the user scrolls. The first time the fragment becomes
 * visible, onHiddenChanged calls requestGoodsList, which asks for product tags for the current
 * city code. filter() later posts the tags chosen in tableDown to the product list endpoint.
 * Responses go to package-level callback objects that receive this fragment. onScroll and
 * scroolToTop share scrollY and bannerHeight to decide whether tableDown sits in contentFirst or
 * contentSecond.
 */
package com.zenvonex.official.ui.appointment;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.DentistryProductAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.location.LocationManager;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.view.EmptyListView;
import com.zenvonex.official.view.appointview.TableDownNew;
import com.zenvonex.official.view.pineedheaderlistview.MyScrollView;
import com.zenvonex.pavo_register.ui.base.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;

public class GoodsListFragment extends BaseFragment implements TableDownNew.FilterCallback, MyScrollView.OnScrollListener {
    /**
     * Default display height in pixels, read in initListeners.
     */
    int screenHeight;
    /**
     * Natural height of the banner, measured in initListeners; a scroll offset at or past it
     * counts as the banner being scrolled out of view.
     */
    int bannerHeight;
    /**
     * Last vertical scroll offset, written by onScroll and by scroolToTop.
     */
    int scrollY;
    private ImageView banner;
    EmptyListView contentList;
    LinearLayout contentFirst, contentSecond;
    LinearLayout.LayoutParams tableParams;
    TableDownNew tableDown;
    /**
     * Checked in onHiddenChanged; while it is false, each change to visible sends another tag
     * request.
     */
    boolean loaded = false;
    boolean refreshOnShow = true;
    private DentistryProductAdapter adapter;
    MyScrollView scrollView;
    ArrayList<DentistryInfo> dentistries;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_list;
    }

    @Override
    protected void initViews(View view) {
        banner = (ImageView) view.findViewById(R.id.ivBanner);
        contentList = (EmptyListView) view.findViewById(R.id.lvContent);
        contentFirst = (LinearLayout) view.findViewById(R.id.llContent1);
        contentSecond = (LinearLayout) view.findViewById(R.id.llContent2);
        scrollView = (MyScrollView) view.findViewById(R.id.slHospital);
    }

    @Override
    protected void initData() {
        scrollView.setOnScrollListener(this);
        banner.setOnClickListener(new IndividualExamBannerClickListener(this));
    }

    @Override
    protected void initListeners() {
        dentistries = new ArrayList<DentistryInfo>();
        // The adapter is built over the dentistries list itself, so changes to that list show once
        // the adapter is notified.
        adapter = new DentistryProductAdapter(getContext(), dentistries);
        contentList.setAdapter(adapter);
        contentList.setOnItemClickListener(new GoodsItemClickListener(this));

        // UNSPECIFIED specs of size 0 let the banner report its natural height before layout has
        // run, so bannerHeight has a usable value for the first onScroll.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        banner.measure(w, h);
        bannerHeight = banner.getMeasuredHeight();

        // tableDown starts in contentSecond, which matches the unscrolled state where the offset
        // is below bannerHeight.
        tableDown = new TableDownNew(getContext());
        tableParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        contentSecond.addView(tableDown, tableParams);

        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenHeight = m.getDefaultDisplay().getHeight();
    }

    @Override
    public void onHiddenChanged(boolean state) {
        super.onHiddenChanged(state);
        LeafLogger.error("GoodsListFragment >>>>>> " + state);
        // state is true when the fragment becomes hidden, so this fires only on a change to
        // visible while loaded is still false.
        if (!loaded && !state)
            requestGoodsList();
    }

    private void requestGoodsList() {
        String location = "";
        // With no location info, an empty city code is formatted into productTagsUrl.
        if (LocationManager.getInstance().getLocationInfo() != null)
            location = LocationManager.getInstance().getLocationInfo().cityCode;
        String target = String.format(UrlProvider.getInstance().getBaseUrl().productTagsUrl, location);
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        // Uses request id 0 with empty params; the product list request uses id 1.
        RequestManager.getInstance().doRequest(0, target, params, new ProductTagResponseListener(this));
    }

    final void requestGoodsByTags() {
        RequestParams params = new RequestParams<>();
        // The stored account's session cookie goes with the request, and each tag is sent as its
        // toString() in a JSON array, so two selected tags give a two-element array of strings.
        params.setCookie(UserManager.getAccount(getContext()).sessionCookie);
        JSONArray array = new JSONArray();
        for (Object o : tableDown.getTags()) {
            array.put(o.toString());
        }
        params.setJsonArrayParams(array);
        RequestManager.getInstance().doRequest(1, UrlProvider.getInstance().getBaseUrl().productListUrl, params, new ProductListCallback(this));
    }


    @Override
    public void filter() {
        // The progress dialog is shown here because requestGoodsByTags does not show one itself.
        getProgressDialog().show();
        requestGoodsByTags();
    }

    @Override
    public void scroolToTop(boolean all) {
        LeafLogger.error("scroolToTop >>>>> " + all);
        // all selects TouchBlockListener, otherwise TouchPassListener, and either one replaces any
        // earlier touch listener on scrollView.
        if (all)
            scrollView.setOnTouchListener(new TouchBlockListener(this));
        else
            scrollView.setOnTouchListener(new TouchPassListener(this));
        // Acts only while the banner is still partly in view. With bannerHeight 300 and scrollY
        // 120, the view jumps to 301 and scrollY is set to 301 at once so it matches the requested
        // position. tableDown is then pinned into contentFirst, as onScroll would do for that
        // offset.
        if (scrollY < bannerHeight) {
            scrollView.scrollTo(0, bannerHeight + 1);
            scrollY = bannerHeight + 1;
            if (tableDown.getParent() != contentFirst) {
                contentSecond.removeAllViews();
                contentFirst.addView(tableDown, tableParams);
            }
        }
    }

    @Override
    public void onScroll(int top) {
        scrollY = top;
        // Scroll events can arrive before initListeners has created tableDown, so the offset is
        // recorded but the move is skipped.
        if (tableDown == null)
            return;
        // With bannerHeight 300, top 300 moves tableDown into contentFirst and top 299 moves it
        // back to contentSecond. The parent check avoids re-adding it on every event. The other
        // container is emptied first because a view can have only one parent, and addView on an
        // attached view throws IllegalStateException.
        if (top >= bannerHeight) {
            if (tableDown.getParent() != contentFirst) {
                contentSecond.removeAllViews();
                contentFirst.addView(tableDown, tableParams);
            }
        } else {
            if (tableDown.getParent() != contentSecond) {
                contentFirst.removeAllViews();
                contentSecond.addView(tableDown, tableParams);
            }
        }
    }

}
