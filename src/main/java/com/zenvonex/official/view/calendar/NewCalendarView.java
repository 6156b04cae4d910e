/*
 * Scrollable, month-by-month calendar that marks which days can be picked from a list of DateItem
 * entries. setCalendarDataAndListener or calendarShowNone stores the entries and starts
 * LoadCalendarTask. Its background step builds one CalendarMonthBean per month, covering the first
 * item's month through the last item's month. Its UI-thread step installs a vertical list of
 * months, each holding a seven-column day grid, and then applies selectability, status labels and
 * the checked day. The first and last entries are taken as the range bounds, so the list needs at
 * least one entry. Scrolling moves the floating title through CalendarScrollListener, and day
 * clicks reach the DaySelectListener through DayClickListener.
 */
package com.zenvonex.official.view.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.view.calendar.CalendarMonthBean;
import com.zenvonex.basic.view.calendar.DateBean;
import com.zenvonex.basic.view.calendar.DaySelectListener;
import com.zenvonex.basic.view.calendar.HolidayManager;
import com.zenvonex.basic.view.calendar.LunarCalendar;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DateItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewCalendarView extends LinearLayout {
    /**
     * Static so the static nested adapters can reach resources. Each constructor overwrites it
     * with the application context of the last one created.
     */
    static Context appContext;
    /**
     * This field is package-visible so that CalendarScrollListener can read the first visible
     * position. It stays null until setupViews runs after the first load.
     */
    LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * The whole list is replaced by buildMonths and then handed to MonthAdapter. The scroll
     * listener also indexes into it, so adapter positions and list indexes must stay aligned.
     */
    List<CalendarMonthBean> months = new ArrayList<CalendarMonthBean>();
    TextView titleView;
    private LinearLayout weekLayout;
    private MonthAdapter monthAdapter;
    /**
     * When this is null, tomorrow is pre-checked. Otherwise every day whose ConverToString text
     * occurs as a substring of it is checked, so a single string can mark several days.
     */
    private String checkedDate;

    private DaySelectListener selectListener;
    /**
     * Holds offsets, in months from tomorrow's month, of the first and last months to build.
     * buildMonths overwrites the initial values on every load.
     */
    private int[] yearMonthRange = new int[]{0, 3};

    /**
     * The headers start on Sunday, matching the grid's leading blank count of DAY_OF_WEEK − 1,
     * where Sunday is 1.
     */
    private static String[] WEEK_NAMES = new String[]{"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Among these entries, only those with status 3 make a day selectable. The first and last
     * entries bound the range that is built and marked.
     */
    private ArrayList<DateItem> dateItems = new ArrayList<>();

    public NewCalendarView(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        initViews();
    }

    public NewCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        initViews();

    }

    public NewCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context.getApplicationContext();
        initViews();
    }

    private void initViews() {
        // Because attachToRoot is true, the returned view is this layout itself, and the three
        // children are looked up inside it.
        View inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.view_new_calendar, this, true);

        weekLayout = (LinearLayout) inflatedView.findViewById(R.id.week_layout);
        recyclerView = (RecyclerView) inflatedView.findViewById(R.id.recycler_calendar);
        titleView = (TextView) inflatedView.findViewById(R.id.tvDate);
    }


    /**
     * Runs on the AsyncTask worker thread. Tomorrow, with the current time of day kept, is the
     * reference point both for the month offsets and for the comparisons against past days.
     * Example: if tomorrow is 1 Dec 2023 and the items run from 5 Jan 2024 to 10 Mar 2024, the
     * range is [1, 3] and three months are built, January through March.
     */
    private void buildMonths() {
        List<CalendarMonthBean> builtMonths = new ArrayList<CalendarMonthBean>();

        Calendar tomrrowCalendar = Calendar.getInstance();
        tomrrowCalendar.setTime(new Date());
        tomrrowCalendar.add(Calendar.DATE, 1);

        // An empty item list, or a date that parseDate cannot read (it then returns null), throws
        // here; loadData catches the exception and returns false.
        yearMonthRange[0] = monthsBetween(tomrrowCalendar, parseDate(dateItems.get(0).getDate()));
        yearMonthRange[1] = monthsBetween(tomrrowCalendar, parseDate(dateItems.get(dateItems.size() - 1).getDate()));

        for (int i = yearMonthRange[0], index = 0; i <= yearMonthRange[1]; i++, index++) {
            CalendarMonthBean monthBean = new CalendarMonthBean();

            // The month is added before the day is set to 1, so a reference date of the 31st still
            // lands in the intended month. Each clone keeps tomorrow's time of day, which the
            // equality check further down depends on.
            Calendar monthCalendar = (Calendar) tomrrowCalendar.clone();
            monthCalendar.add(Calendar.MONTH, i);
            monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
            monthBean.setYear(monthCalendar.get(Calendar.YEAR));
            monthBean.setMonth((monthCalendar.get(Calendar.MONTH) + 1));
            String title = monthBean.getYear() + "年" + monthBean.getMonth() + "月";
            monthBean.setShownTitle(title);


            // This is the number of blank cells before day 1. A month starting on Sunday has 0 and
            // one starting on Saturday has 6.
            int startIndex = monthCalendar.get(Calendar.DAY_OF_WEEK) - 1;
            // Rolling the date back from day 1 wraps to the last day of the same month without
            // changing the month, so dayNumber is the month's length. monthCalendar stays on that
            // last day for the clones below.
            monthCalendar.roll(Calendar.DATE, -1);
            int dayNumber = monthCalendar.get(Calendar.DAY_OF_MONTH);
            List<DateBean> dayList = new ArrayList<>();
            int asize = 5;
            // Example: a 31-day month starting on Friday needs 5 + 31 = 36 cells, which is more
            // than 35, so it gets 6 rows (42 cells). Only a 28-day February starting on Sunday
            // fits in exactly 4 rows.
            if (startIndex + dayNumber > 35) {
                asize = 6;
            } else if (startIndex + dayNumber == 28) {
                asize = 4;
            } else {
                asize = 5;
            }
            for (int j = 0; j < 7 * asize; j++) {
                DateBean dateBean = new DateBean();
                dateBean.setGroupIndex(index);
                dateBean.setChildIndex(j);
                Calendar saverCalendar = (Calendar) monthCalendar.clone();
                // Leading padding cells get no text and no saverCalendar, so markSelectable and
                // the click listener treat them as unselectable.
                if (j < startIndex) {
                    dateBean.setCanSelect(false);
                    saverCalendar.add(Calendar.DATE, j - startIndex);
                    dateBean.setShownDay("");
                    dateBean.setNongliDay("");
                    dayList.add(dateBean);
                } else if (j >= startIndex + dayNumber) {
                    dateBean.setCanSelect(false);
                    saverCalendar.add(Calendar.MONTH, 1);
                    saverCalendar.set(Calendar.DAY_OF_MONTH, j - (startIndex + dayNumber) + 1);
                    dateBean.setShownDay("");
                    dateBean.setNongliDay("");
                    dayList.add(dateBean);
                } else {
                    // Example: with startIndex 3, cell 3 is day 1 and cell 33 is day 31.
                    saverCalendar.set(Calendar.DAY_OF_MONTH, j - startIndex + 1);
                    dateBean.setShownDay(String.valueOf(saverCalendar.get(Calendar.DAY_OF_MONTH)));
                    dateBean.setNongliDay(new LunarCalendar(saverCalendar).toStringSimpleDay());
                    dateBean.setSpecialDayTag(HolidayManager.getInstance().getHolidayName(saverCalendar));
                    dateBean.setYear(saverCalendar.get(Calendar.YEAR));
                    dateBean.setMonth(saverCalendar.get(Calendar.MONTH) + 1);
                    dateBean.setDay(saverCalendar.get(Calendar.DAY_OF_MONTH));
                    dateBean.setDayOfWeek(saverCalendar.get(Calendar.DAY_OF_WEEK));
                    dateBean.setGovHoliday(HolidayManager.getInstance().isGovHoliday(saverCalendar));
                    dateBean.setGovHolidayWork(HolidayManager.getInstance().isGovHolidayWork(saverCalendar));
                    // Every saverCalendar is cloned from tomorrowCalendar and shares its time of
                    // day and settings, so equals matches only on tomorrow's date and before
                    // matches every earlier date.
                    if (saverCalendar.before(tomrrowCalendar)) {
                        dateBean.setCanSelect(false);
                    } else if (saverCalendar.equals(tomrrowCalendar)) {
                        // Tomorrow's number is replaced by a fixed label, and the day is
                        // pre-checked only when the caller gave no checkedDate.
                        dateBean.setShownDay("明天");
                        if (checkedDate == null) {
                            dateBean.setCheck(true);
                        }
                        dateBean.setCanSelect(true);
                    } else {
                        dateBean.setCanSelect(true);
                    }
                    dateBean.setSaverCalendar(saverCalendar);

                    dayList.add(dateBean);
                }
            }
            monthBean.setDateBeans(dayList);
            builtMonths.add(monthBean);
        }
        // The field is assigned only after the whole build succeeds, so an exception leaves the
        // previous list in place.
        months = builtMonths;
    }

    /**
     * Each call creates a fresh layout manager and MonthAdapter over the current months list. The
     * scroll listeners and week headers are cleared before they are added again, so repeated loads
     * do not stack duplicates.
     */
    private void setupViews() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        monthAdapter = new MonthAdapter(months, selectListener);
        recyclerView.setAdapter(monthAdapter);
        if (months != null && months.size() > 0) {
            titleView.setText(months.get(0).getShownTitle());
        }

        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new CalendarScrollListener(this));

        weekLayout.removeAllViews();
        for (String week : WEEK_NAMES) {
            TextView textView = new TextView(getContext());
            // A width of 0 with weight 1 gives seven equal columns, which line up with the
            // seven-span day grid.
            textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setText(week);
            textView.setTextColor(Color.parseColor("#808080"));
            weekLayout.addView(textView);
        }
    }

    /**
     * The months are marked first and the adapter is given the status list second, so bound cells
     * see both the updated beans and the status labels.
     */
    private void refreshStatus() {
        Calendar startCalendar = parseDate(dateItems.get(0).getDate());
        Calendar endCalendar = parseDate(dateItems.get(dateItems.size() - 1).getDate());
        markSelectable(startCalendar, endCalendar);
        monthAdapter.updateForStatus(dateItems);
    }

    private void markSelectable(Calendar startCalendar, Calendar endCalendar) {
        // Hour 24 spills leniently over to midnight of the next day, so any time on the last date
        // still counts as inside the range. Example: an end of 2024-03-10 becomes 2024-03-11
        // 00:00, and a cell on 10 March at 14:00 is not after it.
        endCalendar.set(Calendar.HOUR_OF_DAY, 24);
        for (CalendarMonthBean bean : months) {
            List<DateBean> beans = bean.getDateBeans();
            for (DateBean dateBean : beans) {
                if (dateBean.getSaverCalendar() != null) {
                    if (dateBean.getSaverCalendar().before(startCalendar) || dateBean.getSaverCalendar().after(endCalendar)) {
                        dateBean.setCanSelect(false);
                        // A day past the range is also flagged, and DayAdapter then shows the
                        // status 2 label on it.
                        if (dateBean.getSaverCalendar().after(endCalendar)) {
                            dateBean.setAfterSelectRange(true);
                        }
                    } else {
                        boolean selectable = false;
                        // The first item whose date text matches the day decides the result. A day
                        // with no matching item, or whose item has a status other than 3, stays
                        // unselectable.
                        for (DateItem item : dateItems) {
                            if (StringUtils.ConverToString(dateBean.getSaverCalendar().getTime()).equals(item.getDate())) {
                                if (item.getStatus() == 3) {
                                    selectable = true;
                                }
                                break;
                            }
                        }
                        if (selectable) {
                            dateBean.setCanSelect(true);
                        } else {
                            dateBean.setCanSelect(false);
                        }
                    }
                    // Checking only ever sets the flag and never clears it, so tomorrow's
                    // pre-check from buildMonths survives this pass.
                    if (checkedDate != null && checkedDate.contains(StringUtils.ConverToString(dateBean.getSaverCalendar().getTime()))) {
                        dateBean.setCheck(true);
                    }
                } else {
                    dateBean.setCanSelect(false);
                }
            }
        }

        monthAdapter.notifyDataSetChanged();
    }

    /**
     * This is an inner class so that it can call the view's build and setup methods.
     * doInBackground does the date work off the UI thread, and onPostExecute wires the views on
     * the UI thread.
     */
    class LoadCalendarTask extends AsyncTask<Void, Void, Boolean> {
        public LoadCalendarTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return loadData(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            publishResult(result);
        }

        /**
         * Any exception during the build, such as one from an empty item list or an unreadable
         * date, becomes a false result instead of propagating from the worker thread.
         */
        protected Boolean loadData(Void... params) {
            try {
                buildMonths();
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        protected void publishResult(Boolean result) {
            setupViews();
            refreshStatus();
        }
    }


    /**
     * Static so it can be created per month holder. It inflates through the parent's context.
     */
    public static class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * These are the cells of one month, including padding. A recycled month holder swaps them
         * through showResult.
         */
        private List<DateBean> days = new ArrayList<>();
        private ArrayList<DateItem> dateItems = new ArrayList<>();

        /**
         * This field is package-visible so that DayClickListener can reach the listener.
         */
        DaySelectListener selectListener;

        public DayAdapter(List<DateBean> days, DaySelectListener selectListener) {
            this.days = days;
            this.selectListener = selectListener;
        }

        /**
         * The month adapter calls this on every bind, because a recycled holder's day adapter may
         * be showing a different month.
         */
        public void showResult(List<DateBean> dateBeans, ArrayList<DateItem> dateItems) {
            this.days = dateBeans;
            this.dateItems = dateItems;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_child_item, parent, false);
            return new DayViewHolder(parentView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindDay(holder, position, days.get(position));

        }

        @Override
        public int getItemCount() {
            return days != null ? days.size() : 0;
        }

        /**
         * Binding also writes to the model: a cell whose matching item has a status other than 3
         * is set unselectable on the bean itself. If several items match, the last one's label
         * wins.
         */
        private void bindDay(RecyclerView.ViewHolder holder, int pos, DateBean bean) {
            DayViewHolder dayViewHolder = (DayViewHolder) (holder);
            dayViewHolder.dayText.setText(bean.getShownDay());
            dayViewHolder.subdayText.setText("");
            for (int i = 0; i < dateItems.size(); i++) {
                if (dateItems.get(i).getDate().equals(bean.getFomartTag())) {
                    dayViewHolder.subdayText.setText(statusText(dateItems.get(i).getStatus()));
                    if (dateItems.get(i).getStatus() != 3) {
                        bean.setCanSelect(false);
                    }
                }
            }
            if (bean.isAfterSelectRange()) {
                dayViewHolder.subdayText.setText(statusText(2));
            }

            // The holiday hint is hidden on every bind, whatever the bean's holiday fields hold.
            dayViewHolder.holidayHint.setVisibility(INVISIBLE);
            if (!bean.isCanSelect()) {
                dayViewHolder.dayText.setTextColor(Color.parseColor("#bbbbbb"));
            } else {
                dayViewHolder.dayText.setTextColor(Color.parseColor("#111111"));
            }

            // The checked styling comes after the selectable colour and overrides it with white,
            // bold text on the check background. The unchecked branch resets every one of those
            // properties, because holders are recycled.
            if (bean.isCheck()) {
                dayViewHolder.itemView.setBackgroundResource(R.drawable.calendar_check_bg);
                dayViewHolder.dayText.setTextColor(appContext.getResources().getColor(R.color.white));
                dayViewHolder.dayText.getPaint().setFakeBoldText(true);
                dayViewHolder.subdayText.setTextColor(appContext.getResources().getColor(R.color.white));
                dayViewHolder.subdayText.getPaint().setFakeBoldText(true);
            } else {
                dayViewHolder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
                dayViewHolder.dayText.getPaint().setFakeBoldText(false);
                dayViewHolder.subdayText.setTextColor(dayViewHolder.subdayColors);
                dayViewHolder.subdayText.getPaint().setFakeBoldText(false);
            }

            // A new listener is bound to this bean on each bind, so a recycled cell never fires
            // for its previous day.
            dayViewHolder.itemView.setOnClickListener(new DayClickListener(this, bean));
        }


        static class DayViewHolder extends RecyclerView.ViewHolder {
            TextView dayText;
            TextView subdayText;
            TextView holidayHint;
            /**
             * These are the sub-label colours from the layout, captured once so that an unchecked
             * bind can restore them after a checked one has turned the text white.
             */
            ColorStateList subdayColors;

            public DayViewHolder(View itemView) {
                super(itemView);
                dayText = (TextView) itemView.findViewById(R.id.day);
                subdayText = (TextView) itemView.findViewById(R.id.subday);
                holidayHint = (TextView) itemView.findViewById(R.id.gov_holiday_hint);
                subdayColors = subdayText.getTextColors();
            }
        }
    }

    public static class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CalendarMonthBean> months = new ArrayList<>();
        /**
         * This list stays empty until updateForStatus runs, so the first binds show no status
         * labels.
         */
        private ArrayList<DateItem> dateItems = new ArrayList<>();

        private DaySelectListener selectListener;

        public MonthAdapter(List<CalendarMonthBean> months, DaySelectListener selectListener) {
            this.months = months;
            this.selectListener = selectListener;
        }

        public void updateForStatus(ArrayList<DateItem> dateItems) {
            this.dateItems = dateItems;
            notifyDataSetChanged();
        }

        /**
         * This is an inner class so that it can hand the adapter's selectListener to each month's
         * day adapter. Each holder owns a seven-column grid whose DayAdapter starts empty and is
         * filled at bind time.
         */
        class MonthViewHolder extends RecyclerView.ViewHolder {
            List<DateBean> days = new ArrayList<>();
            TextView titleText;
            RecyclerView daysRecycler;


            DayAdapter dayAdapter;


            public MonthViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.month_title);
                daysRecycler = (RecyclerView) itemView.findViewById(R.id.month_recycler);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(appContext, 7);
                daysRecycler.setLayoutManager(gridLayoutManager);
                dayAdapter = new DayAdapter(days, selectListener);
                daysRecycler.setAdapter(dayAdapter);
            }


        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_group_item, parent, false);
            return new MonthViewHolder(parentView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindMonth(holder, position, months.get(position));

        }

        @Override
        public int getItemCount() {
            return months != null ? months.size() : 0;
        }

        private void bindMonth(RecyclerView.ViewHolder holder, int pos, CalendarMonthBean bean) {
            MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
            monthViewHolder.titleText.setText(bean.getShownTitle());
            monthViewHolder.dayAdapter.showResult(bean.getDateBeans(), dateItems);

        }
    }


    /**
     * Status 1 and status 2 have labels; any other value, including 3, gives an empty string.
     */
    private static String statusText(int status) {
        String text = "";
        if (status == 1) {
            text = "约满";
        } else if (status == 2) {
            text = "未开放";
        }
        return text;
    }

    private Calendar parseDate(String date) {
        // A new formatter is created on every call because SimpleDateFormat keeps mutable state,
        // and this method runs on both the worker thread and the UI thread. The parsed date is
        // midnight in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = null;
        try {
            Date date1 = simpleDateFormat.parse(date);
            calendar = Calendar.getInstance();
            calendar.setTime(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }


    /**
     * Counts calendar months only, ignoring days; negative when endCalendar's month is earlier.
     * Example: November 2023 to February 2024 is 12 + 1 − 10 = 3.
     */
    private int monthsBetween(Calendar startCalendar, Calendar endCalendar) {
        int startYear = startCalendar.get(Calendar.YEAR);
        int endYear = endCalendar.get(Calendar.YEAR);
        return (endYear - startYear) * 12 + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);
    }

    /**
     * Each call starts a new load with these values. listItems must hold at least one entry, or
     * the build fails and the calendar shows no fresh months.
     */
    public void setCalendarDataAndListener(String checkedData, ArrayList<DateItem> listItems, DaySelectListener selectListener) {
        checkedDate = checkedData;
        dateItems = listItems;
        this.selectListener = selectListener;
        LoadCalendarTask calendarTask = new LoadCalendarTask();
        calendarTask.execute();
    }

    /**
     * Loads a placeholder range from today's month through next month, using two items with no
     * status set. The earlier checkedDate and listener are kept.
     */
    public void calendarShowNone() {

        dateItems = new ArrayList<>();
        DateItem item = new DateItem();
        Calendar calendar = Calendar.getInstance();
        item.setDate(StringUtils.ConverToString(calendar.getTime()));
        dateItems.add(item);

        DateItem item2 = new DateItem();
        // Setting the month leniently rolls over to the next year, so 15 Dec 2023 becomes 15 Jan
        // 2024. An overflowing day also spills forward: 31 Jan 2024 becomes 2 Mar 2024.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        item2.setDate(StringUtils.ConverToString(calendar.getTime()));
        dateItems.add(item2);

        LoadCalendarTask calendarTask = new LoadCalendarTask();
        calendarTask.execute();
    }

}
