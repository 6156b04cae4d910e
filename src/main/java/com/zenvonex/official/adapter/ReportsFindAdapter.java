/*
 * Shows report search results as cards. Gene reports ("GN") get a blue card and the gene label;
 * every other type gets the orange checkup card. Delete mode is a flag set by setDelete, and each
 * bind shows or hides the delete button from it. Every delete button carries a
 * ReportsFindDeleteClickListener that passes the report's card and send numbers to the hosting
 * context, so that context must implement ReportDeleteListener.
 */
package com.zenvonex.official.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportsFindInfo;
import com.zenvonex.official.ui.reports.ReportDeleteListener;

import java.util.List;

/**
 * 查报告适配器
 */
public class ReportsFindAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts false. setDelete only stores the flag, so rows already on screen change only when the
     * list binds them again.
     */
    private boolean deleteMode;
    private List<ReportsFindInfo> reports;
    ReportDeleteListener callback;

    public ReportsFindAdapter(Context context, List<ReportsFindInfo> reports) {
        this.context = context;
        // The context is cast once, here; one that does not implement ReportDeleteListener throws
        // ClassCastException when the adapter is built.
        this.callback = (ReportDeleteListener) context;
        this.reports = reports;
    }

    @Override
    public int getCount() {
        // There is no null guard here, so a null list throws as soon as the list asks for a count.
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportsFindHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .item_reports_find, null);
            holder = new ReportsFindHolder();
            holder.root = (RelativeLayout) convertView.findViewById(
                    R.id.rlReport);
            holder.type = (TextView) convertView.findViewById(
                    R.id.tvType);
            holder.name = (TextView) convertView.findViewById(
                    R.id.tvName);
            holder.phone = (TextView) convertView.findViewById(
                    R.id.tvPhone);
            holder.idNumber = (TextView) convertView.findViewById(
                    R.id.tvIdnumber);
            holder.title = (TextView) convertView.findViewById(
                    R.id.tvTitle);
            holder.deleteButton = (ImageView) convertView.findViewById(
                    R.id.ibDelete);
            convertView.setTag(holder);
        } else {
            holder = (ReportsFindHolder) convertView.getTag();
        }
        ReportsFindInfo report = reports.get(position);
        // Only the exact code "GN" counts as a gene report; null or any other value gets the
        // checkup style.
        if ("GN".equals(report.reportType)) {
            holder.root.setBackgroundResource(R.drawable.report_pic_bg_blue);
            holder.type.setText(context.getString(
                    R.string.my_reports_list_gene));
        } else {
            holder.root.setBackgroundResource(R.drawable.report_pic_bg_org);
            holder.type.setText(context.getString(
                    R.string.my_reports_list_tijian));
        }
        // Each field is set only when it is non-empty. An empty value clears the text the
        // view already holds.
        if (!StringUtils.isEmpty(report.customerName)) {
            holder.name.setText(report.customerName);
        } else {
            holder.name.setText("");
        }
        if (!StringUtils.isEmpty(report.phone)) {
            // The phone number is placed into a format string resource, so the label and number
            // order come from the string resource.
            holder.phone.setText(context.getString(
                    R.string.reports_find_phone_title, report.phone));
        } else {
            holder.phone.setText("");
        }
        if (!StringUtils.isEmpty(report.identityCard)) {
            holder.idNumber.setText(context.getString(
                    R.string.reports_find_idnumber_title, report.identityCard));
        } else {
            holder.idNumber.setText("");
        }
        if (!StringUtils.isEmpty(report.reportTitle)) {
            holder.title.setText(report.reportTitle);
        } else {
            holder.title.setText("");
        }
        // Visibility is set on every bind, both ways, so a recycled row matches the current mode.
        if (isDelete()) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // A new listener is attached even while the button is hidden, so turning on delete mode
        // needs no extra binding step.
        holder.deleteButton.setOnClickListener(new
                ReportsFindDeleteClickListener(this, report));
        return convertView;
    }

    public boolean isDelete() {
        return deleteMode;
    }

    /**
     * Call notifyDataSetChanged after this so that visible rows show or hide their delete buttons.
     */
    public void setDelete(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }


    public class ReportsFindHolder {
        public RelativeLayout root;
        public TextView type;
        public TextView name;
        public TextView phone;
        public TextView idNumber;
        public TextView title;
        public ImageView deleteButton;
    }
}
