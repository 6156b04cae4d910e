/*
 * Lists doctors with avatar, name, grade, specialty and a booking button whose text, colours and
 * click handling follow regType. A click on the row body opens the doctor's detail through
 * DoctorDetailClickListener. A bookable doctor's button does the same through
 * DoctorReserveClickListener, with a different start tab. Rows are reused through a DoctorHolder
 * kept in the view's tag.
 */
package com.zenvonex.pavo_register.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.DoctorInfo;

import java.util.ArrayList;

public class DoctorAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DoctorInfo> doctors;

    public DoctorAdapter(Context context, ArrayList<DoctorInfo> doctors) {
        this.context = context;
        this.doctors = doctors;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorHolder holder;
        if (convertView == null) {
            holder = new DoctorHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pavo_listitem_dept_docter, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.llDoctor);
            holder.avatar = (ImageView) convertView.findViewById(R.id.ivPic);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            // The title view is looked up by an id from the com.zenvonex.login R class, unlike the
            // other views.
            holder.titleView = (TextView) convertView.findViewById(com.zenvonex.login.R.id.tvTitle);
            holder.skillView = (TextView) convertView.findViewById(R.id.tvGoodAt);
            holder.reserveButton = (Button) convertView.findViewById(R.id.btnReserve);
            convertView.setTag(holder);
        } else {
            holder = (DoctorHolder) convertView.getTag();
        }

        DoctorInfo doctor = doctors.get(position);

        // A new listener per bind ties the click to this position's doctor; a listener set only at
        // inflation would keep the first doctor the recycled row showed.
        holder.container.setOnClickListener(new DoctorDetailClickListener(this , parent , doctor));

        ImageLoaderUtil.getInstance().displayImage(context, R.drawable.pavo_ic_doctor_img_default, doctor.doctorHeadImage, holder.avatar);

        // Name, grade and specialty each fall back to the pavo_unknow text when
        // StringUtils.isEmpty reports them empty, so every text view is rewritten on each bind.
        if (!StringUtils.isEmpty(doctor.doctorName)) {
            holder.nameView.setText(doctor.doctorName);
        } else {
            holder.nameView.setText(context.getString(R.string.pavo_unknow));
        }

        if (!StringUtils.isEmpty(doctor.doctorGrade)) {
            holder.titleView.setText(doctor.doctorGrade);
        } else {
            holder.titleView.setText(context.getString(R.string.pavo_unknow));
        }

        if (!StringUtils.isEmpty(doctor.specialtydesc)) {
            holder.skillView.setText(doctor.specialtydesc);
        } else {
            holder.skillView.setText(context.getString(R.string.pavo_unknow));
        }

        // regType 1 means bookable: the button gets the reserve text, white text on the selector
        // background and a reserve listener. Only this branch attaches a listener.
        if(doctor.regType == 1){//正常可预约
            holder.reserveButton.setText(context.getString(R.string.pavo_reserve));
            holder.reserveButton.setTextColor(Color.WHITE);
            holder.reserveButton.setBackgroundResource(R.drawable.btn_background_selector);
            holder.reserveButton.setOnClickListener(new DoctorReserveClickListener(this , parent , doctor));
        }else if(doctor.regType == 2){//满号
            // Clearing the listener is needed because a recycled button may still carry a reserve
            // listener from a bookable doctor.
            holder.reserveButton.setOnClickListener(null);
            holder.reserveButton.setText(context.getString(R.string.pavo_reserve_full));
            holder.reserveButton.setTextColor(Color.WHITE);
            holder.reserveButton.setBackgroundResource(com.zenvonex.basic.R.drawable.basic_btn_gray_round_rectangle);
        }else{//停号
            // Any regType other than 1 or 2, including 0, lands here with the stopped text, grey
            // text and framed grey background.
            holder.reserveButton.setOnClickListener(null);
            holder.reserveButton.setText(context.getString(R.string.pavo_reserve_stop));
            holder.reserveButton.setTextColor(ContextCompat.getColor(context , R.color.color_cccccc));
            holder.reserveButton.setBackgroundResource(R.drawable.btn_frame_gray_round_rectangle);
        }
        return convertView;
    }

    public class DoctorHolder {
        public LinearLayout container;
        public ImageView avatar;
        public TextView nameView;
        public TextView titleView;
        public TextView skillView;
        public Button reserveButton;
    }
}
