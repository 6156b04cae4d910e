/*
 * Shows the bookable dates and matching hospitals for one product, with a date header that pins to
 * the top while the page scrolls. initListeners reads the product and hospital list from the
 * fragment arguments, sets up the adapter and sizes, then hands the list to initList. initList
 * builds one radio button per bookable date. refreshView collapses that row to a single chosen
 * date and fills the hospital list for it. onScroll moves the one shared headerView between two
 * containers. initListeners must run before initList, refreshView or setSelectDate, since they
 * rely on the adapter, list and item width it creates.
 */
package com.zenvonex.official.ui.appointment.product.tijian;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.TijianProductHospitalAdapter;
import com.zenvonex.official.entity.ProductAppointDate;
import com.zenvonex.official.entity.ProductHospitalDetailInfo;
import com.zenvonex.official.entity.ProductHospitalList;
import com.zenvonex.official.entity.ProductInfo;
import com.zenvonex.official.ui.appointment.product.AppointProductFragment;
import com.zenvonex.official.util.ListViewUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.pineedheaderlistview.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class TijianProductHospitalFragment extends AppointProductFragment implements MyScrollView.OnScrollListener {

    private LinearLayout topLayout;
    private LinearLayout contentLayout1;
    private LinearLayout contentLayout2;
    private MyScrollView scrollView;
    /**
     * Scroll offset at which the date header switches containers; it is the natural height of
     * topLayout, measured once in initListeners.
     */
    private int headerHeight;

    private ViewGroup.LayoutParams itemLayoutParams;

    private ProductInfo productInfo;

    String selectedDate;

    /**
     * Index of the date whose selected flag is 1 in the last list built, or 0 when none is
     * flagged.
     */
    int selectedIndex;
    /**
     * A quarter of the screen width, so four date buttons fit across; a 1080 px wide display gives
     * 270 px per button.
     */
    int itemWidth;

    ListView comboListView;

    /**
     * Inflated once and reused across calls; at any time it sits in contentLayout1, contentLayout2
     * or neither.
     */
    View headerView;
    AppointTijianProductActivity activity;
    ProductHospitalList hospitalList;
    TextView weekView;
    TextView moreDateView;
    HorizontalScrollView dateScrollView;
    RadioGroup dateRadioGroup;
    TijianProductHospitalAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_hospital;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        topLayout = (LinearLayout) v.findViewById(R.id.llTop);
        contentLayout1 = (LinearLayout) v.findViewById(R.id.llContent1);
        contentLayout2 = (LinearLayout) v.findViewById(R.id.llContent2);
        comboListView = (ListView) v.findViewById(R.id.lvComboList);
        scrollView = (MyScrollView) v.findViewById(R.id.slHospital);
    }

    @Override
    protected void initData() {
        scrollView.setOnScrollListener(this);
        countView.setOnClickListener(new HospitalDetailClickListener(this));
    }

    @Override
    protected void initListeners() {
        Bundle arguments = getArguments();
        // initHeader receives the product before any list views are prepared.
        productInfo = (ProductInfo) arguments.getSerializable("productInfo");
        initHeader(productInfo);
        itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        itemWidth = width / 4;

        // UNSPECIFIED specs let topLayout report its natural height before layout has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        topLayout.measure(w, h);
        headerHeight = topLayout.getMeasuredHeight();

        // The adapter holds this same list, so clearing or filling it and then calling
        // notifyDataSetChanged is how the visible list changes.
        hospitalDetailList = new ArrayList<>();
        adapter = new TijianProductHospitalAdapter(activity, hospitalDetailList);
        comboListView.setAdapter(adapter);
        comboListView.setDivider(null);        //去掉listView之间的分割线
        comboListView.setDividerHeight(0);

        // initList reads bookingDetailList straight away, so this argument must be present.
        hospitalList = (ProductHospitalList) arguments.getSerializable("productHospitalList");
        initList(hospitalList);
    }

    List<ProductHospitalDetailInfo> hospitalDetailList;

    public void initList(ProductHospitalList h) {
        this.hospitalList = h;
        // Old hospitals and the header are removed first, because headerView may still be attached
        // to a container and a view cannot be added to a second parent.
        hospitalDetailList.clear();
        adapter.notifyDataSetChanged();
        contentLayout1.removeAllViews();
        contentLayout2.removeAllViews();
        // With no bookable dates only a toast is shown; the list stays empty and the header stays
        // detached.
        if (h.bookingDetailList.size() == 0) {
            ToastUtil.show(getActivity(), getString(R.string.select_hospital_toast_by_citycode_none));
        } else {
            comboListView.setDivider(null);
            ListViewUtil.setListViewHeight(comboListView);
            if (headerView == null) {
                headerView = LayoutInflater.from(activity).inflate(R.layout.item_header_hospital_select, null);
                dateScrollView = (HorizontalScrollView) headerView.findViewById(R.id.hsvDate);
                dateRadioGroup = (RadioGroup) headerView.findViewById(R.id.rgHeader);
                weekView = (TextView) headerView.findViewById(R.id.tvWeek);
                moreDateView = (TextView) headerView.findViewById(R.id.tvMoreDate);
                headerView.setLayoutParams(itemLayoutParams);
            }
            contentLayout2.addView(headerView);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.FILL_PARENT);
            dateRadioGroup.removeAllViews();
            RadioButton radioButton;
            ColorStateList stateList = getResources().getColorStateList(R.color.text_color_selector);

            // If no date is flagged, the first button is checked; if several are flagged, the last
            // one wins.
            selectedIndex = 0;
            for (int i = 0; i < h.bookingDetailList.size(); i++) {
                ProductAppointDate productAppointDate = h.bookingDetailList.get(i);
                if (productAppointDate.selected == 1) {
                    selectedIndex = i;
                }
                String date = productAppointDate.bookingableDate;
                radioButton = new RadioButton(activity);

                radioButton.setText(activity.dateFormat(date));
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                radioButton.setTextColor(stateList);
                radioButton.setPadding(20, 20, 20, 20);
                radioButton.setBackgroundResource(R.drawable.radio_btn_appoint_date);
                // A transparent button drawable hides the radio circle, so only the background
                // selector marks the chosen date.
                radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
                // Each listener gets the whole list and its own index, so a checked button knows
                // which date entry it stands for.
                radioButton.setOnCheckedChangeListener(new HospitalCheckedChangeListener(this, h, i));
                radioButton.setLayoutParams(layoutParams);
                dateRadioGroup.addView(radioButton);
            }
            if (h.bookingDetailList.size() > 0) {
                ((RadioButton) dateRadioGroup.getChildAt(selectedIndex)).setChecked(true);
            }

            // Posted rather than run directly, so the scroll happens after the new buttons have
            // been laid out.
            handler.postDelayed(new ScrollToSelectedRunnable(this), 1);
            moreDateView.setOnClickListener(new MoreDateClickListener(this));
            weekView.setVisibility(View.GONE);
            scrollView.scrollTo(0, 0);
            initTitleBar();
        }
    }

    /**
     * Swaps the date row for one checked button showing date. Hospitals are added only when the
     * entry's bookingableDate equals the adapter's date set through setSelectDate; otherwise the
     * list is left empty.
     */
    public void refreshView(ProductAppointDate productAppointDate, String date) {
        hospitalDetailList.clear();
        if (productAppointDate.bookingableDate.equals(adapter.getDate())) {
            hospitalDetailList.addAll(productAppointDate.hospitalInfo);
        }
        adapter.notifyDataSetChanged();
        dateRadioGroup.removeAllViews();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.FILL_PARENT);
        RadioButton radioButton;
        ColorStateList stateList = getResources().getColorStateList(R.color.text_color_selector);
        radioButton = new RadioButton(activity);
        radioButton.setTextColor(stateList);
        radioButton.setText(date);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        radioButton.setPadding(20, 20, 20, 20);
        radioButton.setBackgroundResource(R.drawable.radio_btn_appoint_date);
        radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        radioButton.setLayoutParams(layoutParams);
        radioButton.setChecked(true);
        dateRadioGroup.addView(radioButton);
        // In this single-date state, the more-date and week views get refresh listeners in place
        // of the initial ones, and the week view becomes visible.
        moreDateView.setOnClickListener(new RefreshMoreDateClickListener(this));
        weekView.setVisibility(View.VISIBLE);
        weekView.setOnClickListener(new ListRefreshClickListener(this));
    }

    @Override
    public void onScroll(int currentY) {
        if (headerView != null) {
            if (currentY >= headerHeight) {
                if (headerView.getParent() != contentLayout1) {
                    contentLayout2.removeAllViews();
                    contentLayout1.addView(headerView);
                }

            } else {
                if (headerView.getParent() != contentLayout2) {
                    contentLayout1.removeAllViews();
                    contentLayout2.addView(headerView);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentLayout1.removeAllViews();
        contentLayout2.removeAllViews();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppointTijianProductActivity, or this cast throws; initListeners and
        // initList use this field for context and date formatting.
        this.activity = (AppointTijianProductActivity) activity;
    }

    public void setSelectDate(String date) {
        // Sets the date that refreshView compares each entry's bookingableDate against.
        adapter.setDate(date);
    }
}
