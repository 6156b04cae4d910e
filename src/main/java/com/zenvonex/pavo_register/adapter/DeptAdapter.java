/*
 * Lists departments and marks one as selected: the row at selectedPosition gets a visible arrow,
 * dark text and a white background. Every other row gets a hidden arrow, grey text and a
 * transparent background. Rows are reused through a DeptHolder kept in the view's tag.
 */
package com.zenvonex.pavo_register.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.DeptInfo;

import java.util.ArrayList;

public class DeptAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DeptInfo> depts;

    public DeptAdapter(Context context, ArrayList<DeptInfo> depts){
        this.context = context;
        this.depts = depts;
    }

    /**
     * 当前点中下标
     */
    private int selectedPosition = 0;
    /**
     * 获取当前选中项
     * @return
     */
    public int getCruPosition() {
        return selectedPosition;
    }
    /**
     * 设置当前选中项
     * @param position
     */
    public void setCruPosition(int position) {
        // Only stores the index; the list does not repaint until the caller calls
        // notifyDataSetChanged.
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return depts.size();
    }

    @Override
    public Object getItem(int position) {
        return depts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeptHolder holder;
        if (convertView == null) {
            holder = new DeptHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pavo_listitem_dept_left, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.rlName);
            holder.arrow = (ImageView) convertView.findViewById(R.id.ivArrow);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (DeptHolder) convertView.getTag();
        }

        DeptInfo dept = depts.get(position);
        // When StringUtils.isEmpty reports the name empty, the pavo_unknow text is shown instead,
        // and either way the row's text is overwritten.
        if(!StringUtils.isEmpty(dept.departmentName)){
            holder.nameView.setText(dept.departmentName);
        }else {
            holder.nameView.setText(context.getString(R.string.pavo_unknow));
        }


        // Both branches set arrow, colour and background, since a recycled row may have been the
        // selected one.
        if(position==getCruPosition()){
            holder.arrow.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(ContextCompat.getColor(context , R.color.color_333333));
            //当前项背景色
            convertView.setBackgroundColor(Color.WHITE);
        }else {
            // INVISIBLE rather than GONE keeps the arrow's space, so names line up with the
            // selected row.
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(ContextCompat.getColor(context , R.color.color_808080));
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    public class DeptHolder{
        public LinearLayout container;
        public ImageView arrow;
        public TextView nameView;
    }
}
