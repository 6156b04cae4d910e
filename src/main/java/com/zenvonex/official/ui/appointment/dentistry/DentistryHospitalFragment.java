/*
 * Lists hospitals for a dentistry card below a header row of date buttons, and keeps that header
 * pinned at the top once the page scrolls past the top block. initListeners reads the card and the
 * date list from the arguments and measures the top block, then initList builds one radio button
 * per date and checks the first. Checking a date goes through HospitalDateCheckListener, and
 * refreshView later swaps in the hospitals for a single chosen date. The header view is inflated
 * once and moved between stickyContainer and contentContainer, which is why it must always be
 * removed from one container before it is added to the other. The fragment must be attached to an
 * AppointDentistryByCardActivity, because the activity is cast to that type and used to format
 * dates.
 */
package com.zenvonex.official.ui.appointment.dentistry;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.DentistryHospitalAdapter;
import com.zenvonex.official.entity.DentistryCardInfo;
import com.zenvonex.official.entity.DentistryDateInfo;
import com.zenvonex.official.entity.DentistryOrgInfo;
import com.zenvonex.official.ui.appointment.product.AppointProductFragment;
import com.zenvonex.official.util.ListViewUtil;
import com.zenvonex.official.view.pineedheaderlistview.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class DentistryHospitalFragment extends AppointProductFragment implements AdapterView.OnItemClickListener, MyScrollView.OnScrollListener {
    private LayoutParams headerParams;

    private LinearLayout topLayout;

    private LinearLayout stickyContainer;
    private LinearLayout contentContainer;

    ArrayList<DentistryDateInfo> dateList;

    List<DentistryOrgInfo> orgList;
    DentistryHospitalAdapter adapter;
    ListView listView;

    MyScrollView scrollView;

    /**
     * Measured height of topLayout; onScroll compares the scroll offset against this value to
     * decide when to pin the header.
     */
    private int headerHeight;

    Runnable scrollRunnable;
    AppointDentistryByCardActivity activity;

    View headerView;
    HorizontalScrollView dateScrollView;
    RadioGroup dateRadioGroup;
    TextView weekView;
    TextView moreDateView;

    /**
     * One quarter of the screen width in pixels, so about four date buttons fit across the screen;
     * a 1080px wide display gives 270px buttons.
     */
    int dateButtonWidth;
    String selectedDate;
    private DentistryCardInfo cardInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_hospital;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);

        topLayout = (LinearLayout) v.findViewById(R.id.llTop);
        stickyContainer = (LinearLayout) v.findViewById(R.id.llContent1);
        contentContainer = (LinearLayout) v.findViewById(R.id.llContent2);

        listView = (ListView) v.findViewById(R.id.lvComboList);
        scrollView = (MyScrollView) v.findViewById(R.id.slHospital);
    }

    @Override
    protected void initData() {
        scrollView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting here throws ClassCastException if any other activity hosts this fragment.
        this.activity = (AppointDentistryByCardActivity) activity;
    }

    @Override
    protected void initListeners() {
        Bundle bundle = getArguments();
        cardInfo = (DentistryCardInfo) bundle.getSerializable("cardInfo");
        initHeader(cardInfo);
        scrollRunnable = new HospitalScrollRunnable(this);
        headerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        dateButtonWidth = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 4;
        // Measuring with UNSPECIFIED on both axes gives topLayout its natural size before layout
        // has run, so headerHeight is usable right away.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        topLayout.measure(w, h);
        headerHeight = topLayout.getMeasuredHeight();
        orgList = new ArrayList<>();
        adapter = new DentistryHospitalAdapter(getContext(), orgList);
        listView.setAdapter(adapter);

        // The dates arrive under "data", alongside the card stored under "cardInfo".
        dateList=(ArrayList<DentistryDateInfo>)bundle.getSerializable("data");
        initList(dateList);

    }


    /**
     * Resets the page to multi-date mode: it empties the hospital list and both containers,
     * reattaches the header, rebuilds one button per date and checks the first one. It also serves
     * to go back from the single-date view that refreshView produces.
     */
    public void initList(final ArrayList<DentistryDateInfo> dateList) {
        orgList.clear();
        adapter.notifyDataSetChanged();

        stickyContainer.removeAllViews();
        contentContainer.removeAllViews();
        listView.setDivider(null);
        // The list sits inside a scroll view, so its height is recalculated after clearing;
        // otherwise the old, taller height would remain.
        ListViewUtil.setListViewHeight(listView);

        // The header is inflated only on the first call, so its views and listeners survive later
        // calls; headerParams must already be set in initListeners.
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(
                    R.layout.item_header_hospital_select, null);

            dateScrollView = (HorizontalScrollView) headerView
                    .findViewById(R.id.hsvDate);
            dateRadioGroup = (RadioGroup) headerView.findViewById(R.id.rgHeader);
            weekView = (TextView) headerView.findViewById(R.id.tvWeek);
            moreDateView = (TextView) headerView.findViewById(R.id.tvMoreDate);

            headerView.setLayoutParams(headerParams);

        }
        // Both containers were just emptied, so the header has no parent here and can be added
        // without an IllegalStateException.
        contentContainer.addView(headerView);

        // set date list
        LayoutParams dateRadioParam = new LayoutParams(dateButtonWidth,
                LayoutParams.MATCH_PARENT);
        dateRadioGroup.removeAllViews();

        ColorStateList colors = getResources().getColorStateList(
                R.color.text_color_selector);


        for (int i = 0; i < dateList.size(); i++) {
            final String date=dateList.get(i).date;
            RadioButton rb = new RadioButton(activity);
            rb.setText(activity.dateFormat(date));
            rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            rb.setTextColor(colors);
            rb.setPadding(20, 20, 20, 20);
            rb.setBackgroundResource(R.drawable.radio_btn_appoint_date);
            rb.setButtonDrawable(getResources().getDrawable(
                    android.R.color.transparent));
            // Each button's listener receives the whole list and its own index, so a check can
            // find the matching date entry.
            rb.setOnCheckedChangeListener(new HospitalDateCheckListener(this,dateList,i));
            rb.setLayoutParams(dateRadioParam);

            dateRadioGroup.addView(rb);
        }

        // update list
        if (dateList.size() > 0) {
            ((RadioButton) dateRadioGroup.getChildAt(0)).setChecked(true);
        }

        moreDateView.setOnClickListener(new CalendarDateClickListener(this));

        // The week control is shown only in single-date mode, where it returns the page to the
        // full date list.
        weekView.setVisibility(View.GONE);

        scrollView.scrollTo(0, 0);
    }


    /**
     * Replaces the hospital list with the given results and collapses the date row into one
     * checked button that shows the date string as given, without the activity's dateFormat.
     */
    public void refreshView(ArrayList<DentistryOrgInfo> list, final String date) {
        orgList.clear();
        orgList.addAll(list);
        adapter.notifyDataSetChanged();

        // set date list
        dateRadioGroup.removeAllViews();
        LayoutParams dateRadioParam = new LayoutParams(dateButtonWidth,
                LayoutParams.MATCH_PARENT);

        ColorStateList colors = getResources().getColorStateList(
                R.color.text_color_selector);

        RadioButton rb = new RadioButton(activity);
        rb.setTextColor(colors);
        rb.setText(date);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        rb.setPadding(20, 20, 20, 20);
        rb.setBackgroundResource(R.drawable.radio_btn_appoint_date);
        rb.setButtonDrawable(getResources().getDrawable(
                android.R.color.transparent));

        rb.setLayoutParams(dateRadioParam);

        // This button has no check listener, so checking it here does not start another load.
        rb.setChecked(true);
        dateRadioGroup.addView(rb);

        moreDateView.setOnClickListener(new ShowDateMoreClickListener(this));
        weekView.setVisibility(View.VISIBLE);

        // Tapping the week view rebuilds the full date row through initList.
        weekView.setOnClickListener(new InitListClickListener(this));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    /**
     * Passes the chosen date to the adapter so that the list rows use it.
     */
    public void setSelectDate(String date) {
        adapter.setDate(date);
    }


    /**
     * Pins the header once the scroll offset reaches headerHeight. For example, with headerHeight
     * 120, scrollY 150 moves the header into stickyContainer and scrollY 80 puts it back in
     * contentContainer. The parent checks mean the views move only when the threshold is crossed,
     * not on every scroll event.
     */
    @Override
    public void onScroll(int scrollY) {
        if (headerView != null) {
            if (scrollY >= headerHeight) {
                if (headerView.getParent() != stickyContainer) {
                    contentContainer.removeAllViews();
                    stickyContainer.addView(headerView);
                }
            } else {
                if (headerView.getParent() != contentContainer) {
                    stickyContainer.removeAllViews();
                    contentContainer.addView(headerView);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // handler comes from the parent fragment. When the fragment is shown again, the scroll
            // runnable is posted and the header returns to the scrolling content.
            handler.post(scrollRunnable);

            stickyContainer.removeAllViews();
            contentContainer.removeAllViews();

            contentContainer.addView(headerView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stickyContainer.removeAllViews();
        contentContainer.removeAllViews();

        // Removing the pending runnable stops it from running against views that have already been
        // destroyed.
        handler.removeCallbacks(scrollRunnable);
    }
}
