/*
 * Drives an always-expanded comparison list in which each group is one test item, an
 * ItemDateDetail, and its children show that item's values across reports. The item's
 * showValueType picks the child form: one horizontal strip of dated value cells, one line chart,
 * or one text row per value. getChildrenCount, getChildType and getChildTypeCount all follow that
 * same field, and the list reuses child views by the type number, so the holder cast in
 * getChildView matches the layout. notifyDataSetChanged expands every group again through the
 * ExpandableListView passed in, so that view must be the one showing this adapter.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.CoordinateValue;
import com.zenvonex.official.entity.ItemDateDetail;
import com.zenvonex.official.view.chartview.LineChartDataProvider;
import com.zenvonex.official.view.chartview.LineChartView;

import java.util.List;

public class ReportsCompareAdapter extends BaseExpandableListAdapter {
    private Context context;                    //当前环境
    private List<ItemDateDetail> items;
    private LayoutInflater inflater;            //解析器
    /**
     * Held only so that notifyDataSetChanged can expand groups.
     */
    private ExpandableListView expandableListView;

    private LayoutParams cellLayoutParams;        //水平滚动条的子View的params
    private LayoutParams dividerLayoutParams;    //分隔线的params

    public ReportsCompareAdapter(Context context, List<ItemDateDetail> items, ExpandableListView expandableListView) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.expandableListView = expandableListView;
        // Width 0 with weight 1 makes every value cell take an equal share of the strip; with
        // three values, each cell gets a third of the width left after the two dividers.
        cellLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        // The divider is 1 px wide and fills the height, with 10 px of margin on each side. This
        // one instance, like cellLayoutParams, is set on every divider in every strip, so changing
        // it changes them all.
        dividerLayoutParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        dividerLayoutParams.setMargins(10, 0, 10, 0);
    }

    @Override
    public int getGroupCount() {
        return (null != items ? items.size() : 0);
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        int childNum = 0;
        // The switch unboxes showValueType, so a null value throws. Text items get one child per
        // stored value. Chart, numeric and unknown types get a single child that draws all values
        // at once.
        switch (items.get(groupPosition).showValueType) {
            case ItemDateDetail.COORDINATE_DIAGRAM:        //图形
                childNum = 1;
                break;
            case ItemDateDetail.NUMERICAL_VALUE:        //横向对比
                childNum = 1;
                break;
            case ItemDateDetail.DESCRIBE:        //文字
                childNum = items.get(groupPosition).coordinateValues.size();
                break;
            default:
                childNum = 1;
                break;
        }
        return childNum;
    }


    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // In single-child groups this returns only the first value, while the child view itself
        // reads the whole coordinateValues list.
        return items.get(groupPosition).coordinateValues.get(childPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child can be selected, so taps on values have no selection effect.
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemDateDetail coordinate = items.get(groupPosition);
        CompareNotitleHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_reports_compare_tab_notitile, null);
            holder = new CompareNotitleHolder();
            holder.title = (TextView) convertView.findViewById(R.id.table_title);
            holder.unit = (TextView) convertView.findViewById(R.id.notitle_unit);
            convertView.setTag(holder);
        } else {
            holder = (CompareNotitleHolder) convertView.getTag();
        }
        //数据/视图分界线
        holder.title.setText(items.get(groupPosition).itemName);
        // Only chart groups show the unit in the header; for example, an itemUnit of "mg" gives
        // "单位:mg". Other groups clear the unit here, since horizontal cells show the unit per
        // value and text rows have none.
        int sexType = coordinate.showValueType.intValue();
        if (sexType == ItemDateDetail.COORDINATE_DIAGRAM) {
            holder.unit.setText(TextUtils.isEmpty(coordinate.itemUnit) ? "" : "单位:" + coordinate.itemUnit);
        } else {
            holder.unit.setText("");
        }
        return convertView;
    }


    //组下面的子项目
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemDateDetail coordinate = items.get(groupPosition);
        List<CoordinateValue> coordinateValues = coordinate.coordinateValues;
        // The type number chooses both the layout and the holder class; the list hands back only
        // convertViews of the same type, so each cast below matches.
        int viewType = getChildType(groupPosition, childPosition);
        switch (viewType) {
            case 0://显示方式 1.横向下滑
                CompareHorizontalHolder horizontalHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_reports_compare_horizontal, null);
                    horizontalHolder = new CompareHorizontalHolder();
                    horizontalHolder.container = (LinearLayout) convertView.findViewById(R.id.reports_compare_horizontal);
                    convertView.setTag(horizontalHolder);
                } else {
                    horizontalHolder = (CompareHorizontalHolder) convertView.getTag();
                }
                // Cells are rebuilt from the data on every bind, so the reused strip must be
                // emptied first; otherwise the cells from each bind would pile up.
                horizontalHolder.container.removeAllViews();
                for (int index = 0; index < coordinateValues.size(); index++) {
                    View view = inflater.inflate(R.layout.item_reports_compare_horizontal_cell, null);
                    TextView date = (TextView) view.findViewById(R.id.reports_compare_horizontal_date);
                    TextView value = (TextView) view.findViewById(R.id.reports_compare_horizontal_value);
                    TextView unit = (TextView) view.findViewById(R.id.reports_compare_horizontal_unit);
                    TextView normal = (TextView) view.findViewById(R.id.reports_compare_horizontal_normal);
                    // Dashes in the date become slashes, so "a-b-c" shows as "a/b/c"; a null
                    // regDate throws here.
                    date.setText(coordinateValues.get(index).regDate.replaceAll("-", "/"));            //取决于项目
                    if (TextUtils.isEmpty(coordinateValues.get(index).checkResult)) {
                        value.setText("");
                        normal.setText("");
                        unit.setText("");
                    } else {
                        try {
                            value.setText(coordinateValues.get(index).checkResult + "");    //取决于项目
                            // A result that is not numeric throws NumberFormatException. The catch
                            // below then blanks the value, the range and the unit, even though the
                            // raw text was already set above.
                            double v = Double.parseDouble(coordinateValues.get(index).checkResult);    //取决于项目
                            String nor = coordinateValues.get(index).normalValuel;
                            if (TextUtils.isEmpty(nor)) {
                                normal.setText("");
                            } else {
                                // The normal range is split on "-". For "3.5-5.5", low is 3.5 and
                                // high is 5.5, so a value of 6.0 gets the up arrow, 3.0 gets the
                                // down arrow and 4.0 gets none. A range with no dash sets no range
                                // text and no arrow. A range like "-1-2" splits into "", "1" and
                                // "2", so parsing the empty first part throws and the whole cell
                                // is blanked.
                                String[] norarray = nor.split("-");
                                if (norarray.length > 1) {
                                    double low = Double.parseDouble(norarray[0]);
                                    double hight = Double.parseDouble(norarray[norarray.length - 1]);
                                    normal.setText("(" + nor + ")");
                                    if (hight < v) {
                                        value.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_hight, 0);
                                    } else if (low > v) {
                                        value.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arror_low, 0);
                                    } else {
                                        value.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    }
                                } else {
                                    value.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                }
                            }
                            // The unit is set only when the value parsed, so a cell with a bad
                            // value shows no unit either.
                            unit.setText(TextUtils.isEmpty(coordinate.itemUnit) ? "" : coordinate.itemUnit);    //取决于项目
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            value.setText("");
                            normal.setText("");
                            unit.setText("");
                        }
                    }
                    // The cell is freshly inflated, so no arrow or text from an earlier bind can
                    // remain on it.
                    view.setLayoutParams(cellLayoutParams);
                    horizontalHolder.container.addView(view);
                    // Dividers go only between cells; three values give three cells and two
                    // dividers.
                    if (index != coordinateValues.size() - 1) {
                        View divider = new View(context);
                        divider.setBackgroundColor(Color.GRAY);
                        divider.setLayoutParams(dividerLayoutParams);
                        horizontalHolder.container.addView(divider);
                    }
                }
                break;
            case 1://显示方式 2.图表
                CompareChartHolder chartHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_reports_compare_chart, null);
                    chartHolder = new CompareChartHolder();
                    chartHolder.chart = (LineChartView) convertView.findViewById(R.id.item_reports_compare_chart);
                    convertView.setTag(chartHolder);
                } else {
                    chartHolder = (CompareChartHolder) convertView.getTag();
                }
                // The normal bounds are turned to text and parsed as floats. Neither this line nor
                // the next is inside a try, so a null bound or one that does not parse throws
                // during layout.
                float normalMin = Float.parseFloat(coordinate.itemNormalMin.toString());//取决于项目
                float normalMax = Float.parseFloat(coordinate.itemNormalMax.toString());    //取决于项目
                // A new data provider is made for each bind and tied to this chart; it is handed
                // the values and normal bounds, then set as the chart's position interface,
                // replacing the one from the last bind.
                LineChartDataProvider cData = new LineChartDataProvider(chartHolder.chart);
                cData.setData(coordinate.coordinateValues, normalMin, normalMax);
                chartHolder.chart.setLineChartPositionInterface(cData);
                break;
            case 2://显示方式 3.文字略图
                CompareTextHolder textHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_reports_compare_text, null);
                    textHolder = new CompareTextHolder();
                    textHolder.time = (TextView) convertView.findViewById(R.id.reports_compare_text_time);
                    textHolder.detail = (TextView) convertView.findViewById(R.id.reports_compare_text_detail);
                    convertView.setTag(textHolder);
                } else {
                    textHolder = (CompareTextHolder) convertView.getTag();
                }
                // Text items have one child per value, so childPosition indexes the value list
                // directly.
                String date = coordinateValues.get(childPosition).regDate.replaceAll("-", "/");    //取决于项目
                textHolder.time.setText(date);
                if (TextUtils.isEmpty(coordinateValues.get(childPosition).checkResult)) {
                    textHolder.detail.setText("");
                } else {
                    textHolder.detail.setText(coordinateValues.get(childPosition).checkResult);    //取决于项目
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // An unknown showValueType keeps type 0 and is drawn as a horizontal strip, matching the
        // single child that getChildrenCount gives it.
        int type = 0;
        switch (items.get(groupPosition).showValueType) {
            case ItemDateDetail.COORDINATE_DIAGRAM:        //图形
                type = 1;
                break;
            case ItemDateDetail.NUMERICAL_VALUE:        //横向对比
                type = 0;
                break;
            case ItemDateDetail.DESCRIBE:        //文字
                type = 2;
                break;
        }
        return type;
    }

    //分类个数
    @Override
    public int getChildTypeCount() {
        // This count must cover every number getChildType returns (0, 1 and 2), or view reuse
        // would hand back layouts of the wrong kind.
        return 3;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }


    @Override
    public void notifyDataSetChanged() {
        // Every group is expanded after the base notification, so groups can never stay collapsed
        // after a data change, and new groups open as they appear.
        int count = getGroupCount();
        super.notifyDataSetChanged();
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
    }


    /*
    * 图形
    */
    class CompareChartHolder {
        LineChartView chart;
    }

    /*
    * 日期/值/单位/正常范围
    */
    class CompareHorizontalHolder {
        LinearLayout container;
    }


    class CompareNotitleHolder {
        TextView title;
        TextView unit;
    }

    /*
       * 时间文字略图
       */
    class CompareTextHolder {
        TextView time;
        TextView detail;
    }

}
