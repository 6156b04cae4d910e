/*
 * Shows hospitals as rows holding the organization name and a hidden check icon, and reuses row
 * views through a view holder stored in each row's tag. Each bind gives the row container a new
 * HospitalIdTypeTouchListener that carries this adapter, the row's holder and its position. That
 * listener flashes the icon while the row is pressed and reports the chosen position through
 * selectListener. The list is kept by reference, so changes made to it by the caller appear after
 * the list is refreshed.
 */
package com.zenvonex.official.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.ui.reports.question.SelectListener;

import java.util.List;

/**
 * 选择医院适配器
 */
public class HospitalIdTypeAdapter extends BaseAdapter {
    private Context context;
    private List<OdbHospitalInfo> hospitals;
    /**
     * Package-private so HospitalIdTypeTouchListener can reach it; it is called without a null
     * check on every finished touch, so it must be set before a row can be released.
     */
    SelectListener selectListener;

    public HospitalIdTypeAdapter(Context context,
                                 List<OdbHospitalInfo> hospitals,
                                 SelectListener selectListener) {
        this.context = context;
        this.hospitals = hospitals;
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        // There is no null guard here, so the adapter needs a non-null list from construction
        // onward.
        return hospitals.size();
    }

    @Override
    public Object getItem(int position) {
        return hospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids follow index shifts when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IdTypeHolder holder;
        // A null convertView means a new row: inflate it and cache its three child views in a
        // holder, so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .item_idtype, null);
            holder = new IdTypeHolder();
            holder.container = (LinearLayout) convertView.findViewById(
                    R.id.llIdType);
            holder.typeText = (TextView) convertView.findViewById(
                    R.id.tvIdType);
            holder.checkIcon = (ImageView) convertView.findViewById(
                    R.id.ivIdType);
            convertView.setTag(holder);
        } else {
            holder = (IdTypeHolder) convertView.getTag();
        }
        // The holder may come from a recycled row, so every field below is set again for the
        // current position.
        OdbHospitalInfo info = hospitals.get(position);
        holder.typeText.setText(info.orgName);
        // The icon starts hidden on every bind and only shows while a finger is down, so a
        // recycled row never keeps a visible check.
        holder.checkIcon.setVisibility(View.INVISIBLE);
        // A new listener replaces the old one on each bind, so a recycled container always reports
        // the position it now shows rather than the one it was first built for.
        holder.container.setOnTouchListener(new HospitalIdTypeTouchListener
                (this, holder, position));
        return convertView;
    }

    class IdTypeHolder {
        public LinearLayout container;
        public TextView typeText;
        public ImageView checkIcon;
    }
}
