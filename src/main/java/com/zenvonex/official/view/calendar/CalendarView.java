/*
 * Month-grid date picker: refreshMonth turns the month held in currentCalendar into weeks of
 * MonthCellDescriptor objects through getMonthCells, then pushes each descriptor into the row and
 * cell views through updateCellViews. Clicks reach DefaultCellClickHandler, which either toggles a
 * single selection or, for leading and trailing days, lets the invalid-date listener page the
 * month. Paging stops at today's month going back and at the month of maxCalendar, about sixty
 * days ahead, going forward. The view lookups in onFinishInflate must run before init, and init
 * before any method that calls refreshMonth, since both read the views and calendars set there.
 */
package com.zenvonex.official.view.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.RegdateDegree;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.calendar.MonthCellDescriptor.DateState;
import com.zenvonex.official.view.calendar.MonthCellDescriptor.RangeState;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日历插件
 * 
 */
public class CalendarView extends LinearLayout {
	/**
	 * 点击事件
	 * 
	 */
	public static interface CellClickHandler {
		public void handleClick(View v, final MonthCellDescriptor cell);
	}

	/**
	 * 日历月份变化
	 * 
	 */
	public static interface OnMonthChangedListener {
		public void onChangedToPreMonth(Date date);

		public void onChangedToNextMonth(Date date);
	}

	/**
	 * 无效点击事件
	 * 
	 */
	public static interface OnInvalidDateListener {
		public void onInvalidDateSelected(Date date);

		public void onPreMonthDateSelected(Date date);

		public void onNextMonthDateSelected(Date date);
	}

	/**
	 * 控件点击事件
	 * 
	 */
	public static interface OnDateSelectedListener {
		public void onDateSelected(Date date);

		public void onDateUnselected(Date date);
	}

	/**
	 * Routes a cell click: cells outside the shown month or not selectable go to
	 * invalidDateListener, first as invalid and then, for other-month cells, as an earlier or
	 * later month; every other cell toggles the single selection and reports its new state.
	 */
	private class DefaultCellClickHandler implements CellClickHandler {
		@Override
		public void handleClick(View v, MonthCellDescriptor cell) {
			Date clickedDate = cell.getDate();
			// getMonthCells gives each cell the same value for isCurrentMonth and isSelectable, so
			// for cells it builds both tests agree.
			if (!cell.isCurrentMonth() || !cell.isSelectable()) {
				if (invalidDateListener != null) {
					invalidDateListener.onInvalidDateSelected(clickedDate);
				}

				if (!cell.isCurrentMonth() && isBeforeMonth(clickedDate)) {
					if (invalidDateListener != null) {
						invalidDateListener.onPreMonthDateSelected(clickedDate);
					}
				} else if (!cell.isCurrentMonth() && isAfterMonth(clickedDate)) {
					if (invalidDateListener != null) {
						invalidDateListener
								.onNextMonthDateSelected(clickedDate);
					}
				}
			} else {
				// True when the day ends up selected, false when the click landed on the already
				// selected day and cleared it.
				boolean wasSelected = toggleSelection(cell);
				if (dateSelectedListener != null) {
					if (wasSelected) {
						dateSelectedListener.onDateSelected(clickedDate);
					} else {
						dateSelectedListener.onDateUnselected(clickedDate);
					}
				}
			}
		}
	}

	/**
	 * Turns taps on leading or trailing days into month paging; passing another listener, or null,
	 * to setOnInvalidDateSelectedListener removes that paging.
	 */
	private class DefaultInvalidDateListener implements OnInvalidDateListener {

		@Override
		public void onInvalidDateSelected(Date date) {
			// do nothing
		}

		@Override
		public void onPreMonthDateSelected(Date date) {
			previousMonth();
		}

		@Override
		public void onNextMonthDateSelected(Date date) {
			nextMonth();
		}
	}

	private TextView titleView;
	private ImageView previousButton;
	private ImageView nextButton;
	CalendarGridView gridView;

	private OnDateSelectedListener dateSelectedListener;
	private OnMonthChangedListener monthChangedListener;

	/**
	 * Replaced by the handler passed to create.
	 */
	private CellClickHandler cellClickHandler = new DefaultCellClickHandler();
	private OnInvalidDateListener invalidDateListener = new DefaultInvalidDateListener();

	private Locale locale;
	/**
	 * Captured once in init with the time of day of that moment; it is the lower bound for
	 * previousMonth and the reference point for greying past days.
	 */
	private Calendar todayCalendar;
	private Calendar maxCalendar;
	/**
	 * The month being shown; nextMonth, previousMonth and selectDate move it and then call
	 * refreshMonth.
	 */
	private Calendar currentCalendar;

	private DateFormat dayNameFormat;
	private DateFormat monthFormat;

	private Context context;

	private List<List<MonthCellDescriptor>> monthCells;
	MonthDescriptor currentMonthInfo;

	/**
	 * selectedCalendars holds at most one day, since every add follows clearSelection;
	 * selectedDescriptors also receives, on each rebuild, the new cell object for a selected day
	 * of the shown month.
	 */
	final List<MonthCellDescriptor> selectedDescriptors = new ArrayList<MonthCellDescriptor>();
	final List<Calendar> selectedCalendars = new ArrayList<Calendar>();
	/**
	 * Keys are dates formatted with the current monthFormat, and hasMark and hasMarkText look a
	 * day up only under that key.
	 */
	final Map<String, List<Calendar>> markedDates = new HashMap<String, List<Calendar>>();
	final Map<String, List<Calendar>> markTextDates = new HashMap<String, List<Calendar>>();

	/**
	 * -1 means no styled resource, in which case updateCellViews leaves cell colours and
	 * backgrounds untouched.
	 */
	int backgroundResId;
	int textColorResId;

	/**
	 * While null, updateCellViews marks future days by the default rule; a list makes the per-date
	 * levels decide instead.
	 */
	private List<RegdateDegree> appointDates = null;

	private boolean showNone = false;

	/**
	 * 设置预约数据
	 * 
	 * @param appointDates
	 *            预约数据
	 */
	public void setAppointDate(List<RegdateDegree> appointDates) {
		// Keeps the caller's list itself, so clearAppointDate later empties that same list.
		this.appointDates = appointDates;
		refreshMonth();
		invalidate();
	}

	/**
	 * 是否显示选中所有的满号和无号
	 */
	public void setShowNone(boolean showNone) {
		this.showNone = showNone;
		refreshMonth();
		invalidate();
	}

	/**
	 * 清空预约数据
	 * 
	 */
	public void clearAppointDate() {
		if (appointDates != null) {
			appointDates.clear();
			appointDates = null;
		}
		refreshMonth();
		invalidate();
	}

	public CalendarView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context)
				.inflate(R.layout.calendar_month_inner, this, true);
		// Inflating into this view with attachToRoot only finishes the inflated children, so this
		// constructor runs the lookup and init step itself. The styled resource ids are set to -1
		// here, as no attributes are given.
		backgroundResId = -1;
		textColorResId = -1;
		onFinishInflate();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		// No explicit onFinishInflate call here, because when this view is inflated from XML the
		// framework calls it once the children exist.
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.calendar_month_inner, this, true);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CalendarView);
		// Index 0 is read as the cell background and index 1 as the text colour state list, each
		// -1 when absent.
		backgroundResId = typedArray.getResourceId(0, -1);
		textColorResId = typedArray.getResourceId(1, -1);
		typedArray.recycle();
	}

	/**
	 * Inflates a CalendarView from R.layout.calendar_month (the cast needs that layout's root to
	 * be one) and rewrites the header with full names from weekdayNameFormat, replacing the
	 * one-character names init wrote during inflation.
	 */
	public static CalendarView create(ViewGroup parent, LayoutInflater inflater,
			DateFormat weekdayNameFormat, CellClickHandler handler,
			Calendar today) {
		final CalendarView view = (CalendarView) inflater.inflate(
				R.layout.calendar_month, parent, false);

		final int originalDayOfWeek = today.get(Calendar.DAY_OF_WEEK);
		final int firstDayOfWeek = today.getFirstDayOfWeek();
		final CalendarRowView headerRow = (CalendarRowView) view.gridView
				.getChildAt(0);
		for (int offset = 0; offset < 7; offset++) {
			// Values past 7 rely on the lenient Calendar: with a Monday-first week (2), offset 6
			// sets 8, which resolves to Sunday, the seventh column.
			today.set(Calendar.DAY_OF_WEEK, (firstDayOfWeek + offset));
			TextView textView = (TextView) headerRow.getChildAt(offset);
			textView.setText(weekdayNameFormat.format(today.getTime()));
		}
		// The caller's calendar was borrowed for formatting, so it is put back on the weekday it
		// started on.
		today.set(Calendar.DAY_OF_WEEK, originalDayOfWeek);
		view.cellClickHandler = handler;
		return view;
	}

	private void init(Context context) {

		locale = Locale.getDefault();

		// 设置今天和当前日历
		todayCalendar = Calendar.getInstance(locale);
		// A DAY_OF_MONTH past the month's length rolls over: on March 10, setting day 70 gives May
		// 9, sixty days later.
		maxCalendar = Calendar.getInstance(locale);// 最大日期为今天之后60天
		maxCalendar.set(Calendar.DAY_OF_MONTH,
				todayCalendar.get(Calendar.DAY_OF_MONTH) + 60);
		currentCalendar = Calendar.getInstance(locale);

		dayNameFormat = new SimpleDateFormat(
				context.getString(R.string.day_name_format), locale);
		final int originalDayOfWeek = todayCalendar.get(Calendar.DAY_OF_WEEK);
		final int firstDayOfWeek = todayCalendar.getFirstDayOfWeek();
		final CalendarRowView headerRow = (CalendarRowView) gridView
				.getChildAt(0);
		for (int offset = 0; offset < 7; offset++) {
			todayCalendar.set(Calendar.DAY_OF_WEEK, (firstDayOfWeek + offset));

			TextView textView = (TextView) headerRow.getChildAt(offset);
			String name = dayNameFormat.format(todayCalendar.getTime());
			// Only the last character of each formatted name is shown; for example a name "周一"
			// shows as "一".
			String value = name.substring(name.length() - 1);
			textView.setText(value);
		}
		todayCalendar.set(Calendar.DAY_OF_WEEK, originalDayOfWeek);
		// First build of the grid, which needs titleView and gridView from onFinishInflate.
		refreshMonth();
	}

	private void refreshMonth() {
		Date currentDate = currentCalendar.getTime();
		// Calendar.MONTH is 0-based, so January to September (0–8) use month_name_format_2 and
		// October to December use month_name_format; monthFormat also forms the keys hasMark and
		// hasMarkText use, so it must be set before getMonthCells runs.
		if(currentCalendar.get(Calendar.MONTH)<9){
			monthFormat = new SimpleDateFormat(
					context.getString(R.string.month_name_format_2), locale);
		}else{
			monthFormat = new SimpleDateFormat(
					context.getString(R.string.month_name_format), locale);
		}
		
		
		MonthDescriptor currentMonth = new MonthDescriptor(
				currentCalendar.get(Calendar.MONTH),
				currentCalendar.get(Calendar.YEAR), currentDate,
				monthFormat.format(currentDate));
		List<List<MonthCellDescriptor>> cells = getMonthCells(currentMonth,
				currentCalendar);

		// Kept so that findCell can search the cells currently on screen.
		currentMonthInfo = currentMonth;
		monthCells = cells;

		updateCellViews(currentMonth, cells);
		
	}

	public void updateDataSetChanged() {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		titleView = (TextView) findViewById(R.id.title);
		previousButton = (ImageView) findViewById(R.id.btn_pre_month);
		nextButton = (ImageView) findViewById(R.id.btn_next_month);
		gridView = (CalendarGridView) findViewById(R.id.calendar_grid);
		// These lookups must come before init, which reads gridView's header row and then calls
		// refreshMonth, which writes titleView and gridView.
		previousButton.setOnClickListener(new PreviousMonthClickListener(this));
		nextButton.setOnClickListener(new NextMonthClickListener(this));
		init(context);
	}

	/**
	 * 下一个月
	 */
	public void nextMonth() {
		// Stops at the month holding maxCalendar, showing the toast instead of moving.
		if (maxCalendar.get(Calendar.YEAR) == currentCalendar
				.get(Calendar.YEAR)
				&& maxCalendar.get(Calendar.MONTH) == currentCalendar
						.get(Calendar.MONTH)) {
			ToastUtil.show(context, R.string.calendar_next_toast);
		} else {
			// Month arithmetic clamps the day: from January 31 this gives February 28 or 29, and a
			// later previousMonth returns to January 28 or 29, not 31.
			currentCalendar.add(Calendar.MONTH, 1);
			refreshMonth();
			invalidate();
			if (monthChangedListener != null) {
				monthChangedListener
						.onChangedToNextMonth(currentCalendar.getTime());
			}
		}
	}

	/**
	 * 上一个月
	 */
	public void previousMonth() {
		// Today's month is the earliest month that can be shown.
		if (todayCalendar.get(Calendar.YEAR) == currentCalendar
				.get(Calendar.YEAR)
				&& todayCalendar.get(Calendar.MONTH) == currentCalendar
						.get(Calendar.MONTH)) {
			ToastUtil.show(context, R.string.calendar_pre_toast);
		} else {
			currentCalendar.add(Calendar.MONTH, -1);
			refreshMonth();
			invalidate();
			if (monthChangedListener != null) {
				monthChangedListener
						.onChangedToPreMonth(currentCalendar.getTime());
			}
		}

	}

	/**
	 * Builds whole weeks that start on the locale's first weekday: the grid begins up to six days
	 * before the 1st, and a row is added while the row's first day lies in the target month or an
	 * earlier one, giving four to six rows.
	 */
	public List<List<MonthCellDescriptor>> getMonthCells(MonthDescriptor month,
			Calendar startCal) {
		Calendar cal = Calendar.getInstance(locale);
		cal.setTime(startCal.getTime());
		List<List<MonthCellDescriptor>> cells = new ArrayList<List<MonthCellDescriptor>>();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		int firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		// The offset ends in -6..0: a Sunday-first week (1) with the 1st on a Wednesday (4) gives
		// -3, while a Monday-first week (2) with the 1st on a Sunday (1) gives 1, which becomes
		// -6.
		int offset = cal.getFirstDayOfWeek() - firstDayOfWeek;
		if (offset > 0) {
			offset -= 7;
		}
		cal.add(Calendar.DATE, offset);

		// December (11) never reaches MONTH 12, so its loop ends on the year test once a row would
		// start in the next January; for January, rows starting in the previous December pass
		// through the year-less-than test.
		while ((cal.get(Calendar.MONTH) < month.getMonth() + 1 || cal
				.get(Calendar.YEAR) < month.getYear())
				&& cal.get(Calendar.YEAR) <= month.getYear()) {
			List<MonthCellDescriptor> weekCells = new ArrayList<MonthCellDescriptor>();
			cells.add(weekCells);
			for (int c = 0; c < 7; c++) {
				Date date = cal.getTime();
				boolean isCurrentMonth = cal.get(Calendar.MONTH) == month
						.getMonth();
				// Selection is marked only inside the shown month, so a selected day that also
				// appears as a leading or trailing day is not marked there.
				boolean isSelected = isCurrentMonth
						&& containsDay(selectedCalendars, cal);
				boolean isToday = isSameDay(cal, todayCalendar);
				boolean ismark = hasMark(cal); // 是否有标志
				boolean ismarktext = hasMarkText(cal); // 是否有文字标记
				int value = cal.get(Calendar.DAY_OF_MONTH);
				MonthCellDescriptor.RangeState rangeState = RangeState.NONE;
				MonthCellDescriptor.DateState dateState = DateState.NONE;
				if (isToday) {
					dateState = DateState.TOADY;
				}

				// Without appointment data, other-month days and days whose instant is earlier
				// than todayCalendar's become OTHER, comparing full timestamps that carry
				// currentCalendar's time of day; with data, only other-month days become OTHER and
				// past days keep NONE or TOADY.
				if (appointDates == null){
					// 如果今天之前是灰色
					if (!isCurrentMonth
							|| todayCalendar.getTimeInMillis() > cal
									.getTimeInMillis())
						dateState = DateState.OTHER;
				} else {
					if (!isCurrentMonth)
						dateState = DateState.OTHER;
				}

				// The argument order is date, currentMonth, selectable, selected, today and so on,
				// so isCurrentMonth fills both currentMonth and selectable.
				MonthCellDescriptor cell = new MonthCellDescriptor(date,
						isCurrentMonth, isCurrentMonth, isSelected, isToday,
						ismark, ismarktext, value, rangeState, dateState);
				weekCells.add(cell);
				// containsDescriptor relies on equals, which MonthCellDescriptor does not
				// override, so only the very same object counts as already present.
				if (isSelected && !containsDescriptor(selectedDescriptors, cell)) {
					selectedDescriptors.add(cell);
				}
				cal.add(Calendar.DATE, 1);
			}
		}
		return cells;
	}

	private boolean hasMarkText(Calendar cal) {
		// Without a list under this day's formatted key the day carries no mark.
		List<Calendar> days = markTextDates.get(monthFormat.format(cal
				.getTime()));
		if (days != null) {
			return containsDay(days, cal);
		}
		return false;
	}

	private boolean hasMark(Calendar cal) {
		List<Calendar> days = markedDates.get(monthFormat
				.format(cal.getTime()));
		if (days != null) {
			return containsDay(days, cal);
		}
		return false;
	}

	private boolean isBeforeMonth(Date date) {
		Calendar cal = Calendar.getInstance(locale);
		cal.setTime(date);
		return cal.get(Calendar.YEAR) < currentCalendar.get(Calendar.YEAR)
				|| (cal.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) && cal
						.get(Calendar.MONTH) < currentCalendar
						.get(Calendar.MONTH));
	}

	private boolean isInMonth(Date date) {
		Calendar cal = Calendar.getInstance(locale);
		cal.setTime(date);
		return cal.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
				&& cal.get(Calendar.MONTH) == currentCalendar
						.get(Calendar.MONTH);
	}

	private boolean isAfterMonth(Date date) {
		// Any date is exactly one of before, in or after the shown month, so this means a later
		// year or a later month of the same year.
		return !isBeforeMonth(date) && !isInMonth(date);
	}

	/**
	 * Copies descriptors onto the six fixed week rows of gridView, whose child 0 is the weekday
	 * header, hides unused rows, and then reworks each cell's date state from the appointment
	 * data, showNone and maxCalendar.
	 */
	public void updateCellViews(MonthDescriptor month,
			List<List<MonthCellDescriptor>> monthCells) {
		titleView.setText(month.getLabel());
		int numRows = monthCells.size();
		gridView.setNumRows(numRows);
		ColorStateList colorStateList = null;
		XmlResourceParser xrp = null;
		try {
			// With textColorResId at -1 the lookup throws and is caught, leaving colorStateList
			// null so no colour is applied.
			xrp = getResources().getXml(textColorResId);
			colorStateList = ColorStateList.createFromXml(getResources(), xrp);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (xrp != null) {
				xrp.close();
			}
		}

		for (int i = 0; i < 6; i++) {
			CalendarRowView weekRow = (CalendarRowView) gridView.getChildAt(i + 1);
			weekRow.setCellClickListener(cellClickHandler);
			if (i < numRows) {
				weekRow.setVisibility(VISIBLE);
				List<MonthCellDescriptor> week = monthCells.get(i);
				for (int c = 0; c < week.size(); c++) {
					MonthCellDescriptor cell = week.get(c);
					CalendarCellView cellView = (CalendarCellView) weekRow
							.getChildAt(c);

					if (textColorResId != -1 && colorStateList != null) {
						cellView.setTextColor(colorStateList);
					}

					if (backgroundResId != -1) {
						cellView.setBackgroundResource(backgroundResId);
					}

					String cellDate = Integer.toString(cell.getValue());
					cellView.setText(cellDate);
					cellView.setEnabled(cell.isCurrentMonth());
					cellView.setDate(cell.getDate());
					cellView.setSelectable(cell.isSelectable());
					cellView.setSelected(cell.isSelected());
					cellView.setCurrentMonth(cell.isCurrentMonth());
					cellView.setMark(cell.isMark());
					cellView.setMarkText(cell.isMarkText());
					cellView.setToday(cell.isToday());
					cellView.setDateState(cell.getDateState());
					// A matching date changes only selectable cells: level 0 gives NONE, level 1
					// gives APPOINT, and any other level leaves the state taken from
					// getMonthCells.
					if (appointDates != null) {
						for (RegdateDegree appoint : appointDates) {
							if (isSameDate(appoint.date, cell.getDate())) {
								if (cell.isSelectable()) {
									switch (appoint.level) {
									case 0:
										cellView.setDateState(DateState.NONE);
										break;
									case 1:
										cellView.setDateState(DateState.APPOINT);
										break;
									}
								}
							}
						}
					} else {
						// showNone turns every cell except today's to NONE, other-month and past
						// days included; otherwise days whose instant is after todayCalendar's
						// become APPOINT.
						if (showNone) {
							Calendar cal = Calendar.getInstance();
							cal.setTime(cellView.getDate());
							if (!isSameDay(cal, todayCalendar))
								cellView.setDateState(DateState.NONE);
						} else {
							if (todayCalendar.getTimeInMillis() < cell.getDate()
									.getTime()) {
								cellView.setDateState(DateState.APPOINT);
							}
						}
					}
					
					//超过最大日期的不可预约
					if (maxCalendar.getTimeInMillis() < cell.getDate().getTime()){
						// Runs after all the rules above, so days past maxCalendar end as NONE
						// whatever those rules chose.
						cellView.setDateState(DateState.NONE);
					}

					cellView.setRangeState(cell.getRangeState());
					cellView.setTag(cell);
				}
			} else {
				weekRow.setVisibility(GONE);
			}
		}
		this.invalidate();
	}

	/**
	 * Day equality in the default calendar, ignoring time of day.
	 */
	private boolean isSameDate(Date date1, Date date2) {
		Calendar calendarSrc = Calendar.getInstance();
		calendarSrc.setTime(date1);
		Calendar calendarDst = Calendar.getInstance();
		calendarDst.setTime(date2);

		return isSameDay(calendarSrc, calendarDst);
	}

	/**
	 * Fails fast on null or on the epoch instant; a day in the shown month toggles like a click
	 * and returns whether it ends selected.
	 */
	public boolean selectDate(Date date) {
		if (date == null) {
			throw new IllegalArgumentException("Selected date must be non-null.  " + date);
		}
		if (date.getTime() == 0) {
			throw new IllegalArgumentException("Selected date must be non-zero.  " + date);
		}

		MonthCellDescriptor cell = findCell(date);

		// The date is outside the shown month: selection is replaced, the shown month moved
		// and the grid rebuilt. Always returns false.
		if (cell == null) {
			Calendar selectedCal = Calendar.getInstance(locale);
			selectedCal.setTime(date);
			clearSelection();
			selectedCalendars.add(selectedCal);
			currentCalendar.setTime(date);
			refreshMonth();
			invalidate();
			if (monthChangedListener != null) {
				// Direction compares the year and month with today's year and month.
				if (currentCalendar.get(Calendar.YEAR) < todayCalendar
						.get(Calendar.YEAR)
						|| (currentCalendar.get(Calendar.YEAR) == todayCalendar
								.get(Calendar.YEAR) && currentCalendar
								.get(Calendar.MONTH) < todayCalendar
								.get(Calendar.MONTH))) {
					monthChangedListener
							.onChangedToPreMonth(currentCalendar.getTime());
				} else {
					monthChangedListener
							.onChangedToNextMonth(currentCalendar.getTime());
				}
			}
			return false;
		} else {
			return toggleSelection(cell);
		}
	}

	/**
	 * Returns the shown-month cell for the date's day, or null when the day is absent or appears
	 * only as a leading or trailing day.
	 */
	private MonthCellDescriptor findCell(Date date) {
		Calendar target = Calendar.getInstance(locale);
		target.setTime(date);
		Calendar monthCal = Calendar.getInstance(locale);
		for (List<MonthCellDescriptor> cellGroup : monthCells) {
			for (MonthCellDescriptor cell : cellGroup) {
				monthCal.setTime(cell.getDate());
				if (isSameDay(monthCal, target) && cell.isCurrentMonth()) {
					return cell;
				}
			}
		}
		return null;
	}

	/**
	 * Single selection, with any earlier selection cleared first: selecting the 5th returns true,
	 * selecting it again clears it and returns false, and selecting the 7th while the 5th is
	 * selected moves the selection and returns true.
	 */
	private boolean toggleSelection(MonthCellDescriptor cell) {
		boolean wasSelected = false;

		Calendar selectedCal = Calendar.getInstance(locale);
		selectedCal.setTime(cell.getDate());
		if (selectedCalendars.size() > 0
				&& containsDay(selectedCalendars, selectedCal)) {
			clearSelection();
			cell.setSelected(false);
		} else {
			clearSelection();
			selectedCalendars.add(selectedCal);
			selectedDescriptors.add(cell);
			cell.setSelected(true);
			wasSelected = true;
		}
		updateDataSetChanged();
		return wasSelected;
	}

	private static boolean containsDay(List<Calendar> haystack, Calendar needle) {
		for (Calendar c : haystack) {
			if (isSameDay(c, needle)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares calendar fields only, so two times on the same day match; each calendar's fields
	 * are read in its own time zone.
	 */
	private static boolean isSameDay(Calendar cal1, Calendar cal2) {
		return cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
				&& cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
				&& cal1.get(Calendar.DAY_OF_MONTH) == cal2
						.get(Calendar.DAY_OF_MONTH);
	}

	private boolean containsDescriptor(List<MonthCellDescriptor> cells,
			MonthCellDescriptor desc) {
		boolean ret = false;
		for (MonthCellDescriptor cell : cells) {
			if (cell.equals(desc)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Unsets the flag on each stored descriptor before emptying both lists, so those descriptor
	 * objects no longer report being selected.
	 */
	private void clearSelection() {
		for (MonthCellDescriptor selectedCell : selectedDescriptors) {
			selectedCell.setSelected(false);
		}
		selectedDescriptors.clear();
		selectedCalendars.clear();
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.dateSelectedListener = listener;
	}

	public void setOnMonthChangedListener(OnMonthChangedListener listener) {
		this.monthChangedListener = listener;
	}

	public void setOnInvalidDateSelectedListener(OnInvalidDateListener listener) {
		this.invalidDateListener = listener;
	}
}
