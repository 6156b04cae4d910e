/*
 * Lists hospitals with a logo, a name and a grade, reusing rows through a HospitalHolder kept in
 * each view's tag. Each bind hands the logo to ImageLoaderUtil with a default hospital drawable
 * and rewrites both text views.
 */
package com.zenvonex.pavo_register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.HospitalInfo;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

public class HospitalAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HospitalInfo> hospitals;

    public HospitalAdapter(Context context, ArrayList<HospitalInfo> hospitals) {
        this.context = context;
        this.hospitals = hospitals;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is read directly, so changes to it appear once
        // notifyDataSetChanged is called.
        return hospitals.size();
    }

    @Override
    public Object getItem(int position) {
        return hospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pavo_item_hospital_list, null);
            holder = new HospitalHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.ivLogo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.levelView = (TextView) convertView.findViewById(R.id.tvLevel);
            convertView.setTag(holder);
        } else {
            holder = (HospitalHolder) convertView.getTag();
        }


        HospitalInfo hospital = hospitals.get(position);
        // The ImageView is wrapped in Universal Image Loader's ImageViewAware, the form this
        // displayImage call takes.
        ImageViewAware imageViewAware = new ImageViewAware(holder.logo);
        ImageLoaderUtil.getInstance().displayImage(context, R.drawable.pavo_default_hospital_icon, hospital.hospImage, imageViewAware);
        // An empty name or grade, as judged by StringUtils.isEmpty, shows the pavo_unknow text so
        // a recycled row never keeps the last hospital's values.
        if (!StringUtils.isEmpty(hospital.hospName)) {
            holder.nameView.setText(hospital.hospName);
        } else {
            holder.nameView.setText(context.getString(R.string.pavo_unknow));
        }
        if (!StringUtils.isEmpty(hospital.hospGraded)) {
            holder.levelView.setText(hospital.hospGraded);
        } else {
            holder.levelView.setText(context.getString(R.string.pavo_unknow));
        }

        return convertView;
    }

    public class HospitalHolder {
        public ImageView logo;
        public TextView nameView;
        public TextView levelView;
    }
}
