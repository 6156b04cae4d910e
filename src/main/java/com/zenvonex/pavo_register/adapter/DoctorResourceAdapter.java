/*
 * Binds doctor appointment slots to list rows that show date, slot type and fee, each with a
 * reserve button. Rows reuse convertView, with a ResourceHolder cached in the view tag, so
 * findViewById runs only when a row is inflated. Each bind gives the reserve button a new
 * ResourceReserveClickListener, which passes that row's slot to the activity's initReserve.
 */
package com.zenvonex.pavo_register.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.response.DoctorResourceList;
import com.zenvonex.pavo_register.ui.doct.DoctorDetailActivity;

import java.util.List;

/**
 * 医生号源列表适配器：每行显示就诊日期、上下午、号源类型和费用，点击“预约”进入选择时间
 */
public class DoctorResourceAdapter extends BaseAdapter {
    private DoctorDetailActivity activity;

    /** 号源列表，可以为 null（无数据） */
    public List<DoctorResourceList.Results> dataList;

    public DoctorResourceAdapter(DoctorDetailActivity activity, List<DoctorResourceList.Results> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows and never calls getView.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Needs a non-null list and a position below getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceHolder holder;
        // A new holder is created only for a freshly inflated row; a recycled row brings back the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ResourceHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.pavo_listitem_doctor_resource, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.tvResourceDate);
            holder.typeView = (TextView) convertView.findViewById(R.id.tvResourceType);
            holder.expenseView = (TextView) convertView.findViewById(R.id.tvResourceExpense);
            holder.reserveButton = (Button) convertView.findViewById(R.id.btnReserve);
            convertView.setTag(holder);
        } else {
            holder = (ResourceHolder) convertView.getTag();
        }

        DoctorResourceList.Results resource = dataList.get(position);
        // resourceDateView already names the half day (as the confirm screen shows it); ampm is only its code (1/2)
        holder.dateView.setText(StringUtils.isEmpty(resource.getResourceDateView()) ? resource.getResourceDate() : resource.getResourceDateView());
        holder.typeView.setText(resource.getResourceTpyeText());
        holder.expenseView.setText(resource.getExpenseText());
        // 每次绑定都重新设置监听，保证对应的是当前行的号源
        holder.reserveButton.setOnClickListener(new ResourceReserveClickListener(activity, resource));
        return convertView;
    }

    class ResourceHolder {
        TextView dateView;
        TextView typeView;
        TextView expenseView;
        Button reserveButton;
    }
}
