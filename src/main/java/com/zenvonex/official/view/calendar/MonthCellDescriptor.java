/*
 * State of one day cell in the month grid, built by CalendarView.getMonthCells and read back by
 * updateCellViews and the click handling. The date, day number and the current-month, today and
 * selectable flags are fixed at construction, while selection, marks, range state and date state
 * can change afterwards.
 */
package com.zenvonex.official.view.calendar;

import java.util.Date;

class MonthCellDescriptor {
    private final Date date;
    private final int value;

    private final boolean currentMonth;
    private final boolean today;
    /**
     * For every cell getMonthCells builds, selectable equals currentMonth, and click handling
     * tests both.
     */
    private final boolean selectable;

    private boolean mark;
    private boolean markText;

    private boolean selected;
    private boolean highlighted;
    private RangeState rangeState;
    private DateState dateState;

    /**
     * The parameter order differs from the field order: selectable comes before selected and
     * today, and value comes after the two mark flags.
     */
    MonthCellDescriptor(Date date, boolean currentMonth, boolean selectable, boolean selected, boolean today,boolean mark,
    		boolean markText, int value,RangeState rangeState,DateState dateState) {
        this.date = date;
        this.currentMonth = currentMonth;
        this.selectable = selectable;
        this.selected = selected;
        this.today = today;
        this.mark = mark;
        this.markText = markText;
        this.value = value;
        this.rangeState = rangeState;
        this.dateState = dateState;
    }

    public Date getDate() {
        return date;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    boolean isHighlighted() {
        return highlighted;
    }

    public boolean isToday() {
        return today;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    public void setRangeState(RangeState rangeState) {
        this.rangeState = rangeState;
    }

    public int getValue() {
        return value;
    }
    
    public boolean isMark() {
    	return mark;
    }
    
    public void setMark(boolean mark) {
    	this.mark = mark;
    }
    
    public boolean isMarkText() {
    	return markText;
    }
    
    public void setMarkText(boolean markText) {
    	this.markText = markText;
    }
    
    public DateState getDateState() {
        return dateState;
    }

    public void setDateState(DateState dateState) {
        this.dateState = dateState;
    }

    @Override public String toString() {
        return "MonthCellDescriptor{"
                + "date=" + date
                + ", value=" + value
                + ", isCurrentMonth=" + currentMonth
                + ", isSelected=" + selected
                + ", isToday=" + today
                + ", isSelectable=" + selectable
                + ", isHighlighted=" + highlighted
                + ", rangeState=" + rangeState
                + ", isMark=" + mark
                + ", isMarkText=" + markText
                + '}';
    }

    /**
     * CalendarView's getMonthCells gives every cell NONE.
     */
    public enum RangeState {
        NONE,
        FIRST,
        MIDDLE,
        LAST
    }
    
    /**
     * TOADY marks today's cell and OTHER marks other-month or past days, while updateCellViews
     * chooses between NONE and APPOINT.
     */
    public enum DateState {
        TOADY,
        NONE,//无号
        APPOINT,//预约
        OTHER,//非本月或今天之前
        APPOINT_1,//预约1
        APPOINT_2, //预约2
        APPOINT_3 //预约3
    }
}
