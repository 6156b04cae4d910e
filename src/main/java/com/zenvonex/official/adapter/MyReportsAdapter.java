/*
 * Binds the user's report list: name, gender, registration date, organization, card number, a
 * relatives marker, a progress status, a new-report dot and a typed badge. Rows are reused through
 * a static holder kept in the view tag. The display of each field depends on code values in
 * MyReportsInfo: reportRemind, isOneSelf, reportStatus and reportType. Codes outside the handled
 * sets leave a recycled row's earlier state in place for some views, as noted below.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.MyReportsInfo;

import java.util.ArrayList;

/**
 * 我的报告 listview adapter
 */
public class MyReportsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null; getCount
     * guards against that, while getItem and getView do not.
     */
    private ArrayList<MyReportsInfo> reports = new ArrayList<>();

    public MyReportsAdapter(Context context, ArrayList<MyReportsInfo> reports) {
        this.inflater = LayoutInflater.from(context);
        this.reports = reports;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked to bind and cannot reach the
        // unguarded list.
        return null == reports ? 0 : reports.size();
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
        MyReportsHolder holder;
        if (convertView == null) {
            holder = new MyReportsHolder();
            convertView = inflater.inflate(
                    R.layout.listitem_my_reports, null);
            //姓名
            holder.username = (TextView) convertView.findViewById(
                    R.id.item_reports_username);
            //性别
            holder.gender = (TextView) convertView.findViewById(
                    R.id.item_reports_usersex);
            //日期
            holder.createDate = (TextView) convertView.findViewById(
                    R.id.item_reports_create_date);
            //机构
            holder.organization = (TextView) convertView.findViewById(
                    R.id.item_reports_organization);
            //卡号
            holder.cardNum = (TextView) convertView.findViewById(
                    R.id.item_reports_cardnum);
            //关联家人标
            holder.relativesIcon = (ImageView) convertView.findViewById(
                    R.id.item_reports_relatives);
            //状态
            holder.status = (TextView) convertView.findViewById(
                    R.id.item_reports_status);
            //最新报告
            holder.notifyIcon = convertView.findViewById(R.id.reportNotifyIcon);
            //类型
            holder.reportType = (TextView) convertView.findViewById(
                    R.id.item_reports_type);
            convertView.setTag(holder);
        } else {
            holder = (MyReportsHolder) convertView.getTag();
        }
        holder.relativesIcon.setVisibility(View.GONE);
        MyReportsInfo reportsInfo = reports.get(position);
        // Only the values 0 and 1 change the dot's visibility; any other value leaves whatever the
        // recycled row last showed.
        if(reportsInfo.reportRemind == 0){
            holder.notifyIcon.setVisibility(View.GONE);
        }else if(reportsInfo.reportRemind == 1){
            holder.notifyIcon.setVisibility(View.VISIBLE);
        }
        // The code "2" marks a report that is not the user's own and shows the relatives icon; any
        // other value, including null, hides it.
        if ("2".equals(reportsInfo.isOneSelf)) {      //如果不是本人
            holder.relativesIcon.setVisibility(View.VISIBLE);
        } else {
            holder.relativesIcon.setVisibility(View.GONE);
        }
        // Status codes "0" to "3" map to the four progress labels. Any other value, including null
        // or a finished report, hides the status view, so a recycled row does not keep an old
        // label.
        if ("0".equals(reportsInfo.reportStatus)) {    //如果状态为 未出报告
            holder.status.setText("报告未出");
            holder.status.setVisibility(View.VISIBLE);
        } else if ("1".equals(reportsInfo.reportStatus)) {    //如果状态为 检测中
            holder.status.setText("检测中");
            holder.status.setVisibility(View.VISIBLE);
        } else if ("2".equals(reportsInfo.reportStatus)) {    //如果状态为 复核中
            holder.status.setText("复核中");
            holder.status.setVisibility(View.VISIBLE);
        } else if ("3".equals(reportsInfo.reportStatus)) {    //如果状态为 解读中
            holder.status.setText("解读中");
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }
        holder.username.setText(reportsInfo.customerName);
        holder.gender.setText(reportsInfo.customerGender);
        // StringUtils.StringPattern receives regDate together with the source pattern "yyyy-MM-dd"
        // and the target pattern "yyyy年MM月dd日".
        holder.createDate.setText(StringUtils.StringPattern(reportsInfo.regDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
        holder.organization.setText(reportsInfo.orgName);
        // Checkup (PS) and eye (EYE) reports put the card-number label before the number and use
        // the checkup background. Gene (GN) reports show the bare number with the gene background.
        // Any other type sets none of the three views, so a recycled row keeps its previous badge
        // and card text.
        if (MyReportsInfo.PS.equals(reportsInfo.reportType)) {
            holder.reportType.setText(context.getString(
                    R.string.my_reports_list_tijian));
            holder.reportType.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.background_report_type_phy));
            holder.cardNum.setText(context.getResources().getString(
                    R.string.my_reports_cardnum)
                    + reportsInfo.cardNum);
        } else if (MyReportsInfo.GN.equals(reportsInfo.reportType)) {
            holder.reportType.setText(context.getString(
                    R.string.my_reports_list_gene));
            holder.reportType.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.background_report_type_gene));
            holder.cardNum.setText(reportsInfo.cardNum);
        } else if (MyReportsInfo.EYE.equals(reportsInfo.reportType)) {
            holder.reportType.setText(context.getString(
                    R.string.my_reports_list_eye));
            holder.reportType.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.background_report_type_phy));
            holder.cardNum.setText(context.getResources().getString(
                    R.string.my_reports_cardnum)
                    + reportsInfo.cardNum);
        }
        return convertView;
    }


    /**
     * holder 优化
     */
    static class MyReportsHolder {
        TextView username;
        TextView gender;
        TextView createDate;
        TextView organization;
        TextView cardNum;
        ImageView relativesIcon;
        TextView status;
        /**
         * Kept as a plain View because only its visibility is changed.
         */
        View notifyIcon;
        TextView reportType;
    }
}
