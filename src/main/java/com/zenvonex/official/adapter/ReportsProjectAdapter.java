/*
 * Shows a filter list of reports, each row displaying the report's orgCode. The text is orange
 * when the report's isChecked flag is set and black otherwise. The selection state lives in the
 * MyReportsInfo items, so whoever toggles isChecked must notify the adapter before the colours
 * change.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.MyReportsInfo;

import java.util.List;

/**
 * 报告列表筛选适配器
 */
public class ReportsProjectAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MyReportsInfo> reports;

    public ReportsProjectAdapter(Context context, List<MyReportsInfo> reports) {
        this.context = context;
        this.reports = reports;
        // The inflater is created once here and reused for every new row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not reached for it.
        return reports == null ? 0 : reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_reports_project, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.reports_project_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyReportsInfo info = reports.get(position);
        // Both branches set a colour, so a recycled row that was checked does not stay orange.
        holder.textView.setTextColor(info.isChecked ?
                Color.parseColor("#ffa00a") : Color.BLACK);
        // The row text is the orgCode field.
        holder.textView.setText(info.orgCode);
        return convertView;
    }

    class ViewHolder{
        TextView textView;
    }
}
