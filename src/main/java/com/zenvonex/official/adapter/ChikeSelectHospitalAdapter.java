/*
 * Fills a list with hospital rows built from ChikeSelectHospitalInfo entries, reusing inflated
 * rows through a view holder kept in each row's tag. The hosting Context must implement
 * HospitalDetailView, because the constructor casts it. Each of the three listeners attached in
 * getView reaches that callback through the adapter's package-private callback field. The whole
 * row is wired to HospitalDetailListener. The button goes to HospitalDateListener or
 * HospitalNextListener, chosen by the item's free flag. regDate is only stored and returned here;
 * getView does not read it.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ChikeSelectHospitalInfo;
import com.zenvonex.official.ui.appointment.view.HospitalDetailView;

import java.util.List;

public class ChikeSelectHospitalAdapter extends BaseAdapter {

    private Context context;
    private List<ChikeSelectHospitalInfo> hospitals;

    private String regDate;
    /**
     * Set once in the constructor from the cast Context and read by the hospital click listeners
     * when a row or button is tapped.
     */
    HospitalDetailView callback;

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }


    /**
     * A Context that does not implement HospitalDetailView makes the cast throw
     * ClassCastException. The list is kept by reference, so later changes to it appear once the
     * adapter is notified.
     */
    public ChikeSelectHospitalAdapter(Context context, List<ChikeSelectHospitalInfo> hospitals){
        this.context = context;
        this.hospitals = hospitals;
        callback = (HospitalDetailView) context;
    }

    @Override
    public int getCount() {
        return hospitals.size();
    }

    @Override
    public Object getItem(int position) {
        return hospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; otherwise the holder saved in the
        // tag is reused, so every view below must be set again for each position.
        HospitalViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pmed_hospital, null);
            viewHolder = new HospitalViewHolder();
            viewHolder.root = (RelativeLayout)convertView.findViewById(R.id.rlHospital);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tvHospitalName);
            viewHolder.addressView = (TextView)convertView.findViewById(R.id.tvHospitalAddress);
            viewHolder.distanceView = (TextView)convertView.findViewById(R.id.tvDistance);
            viewHolder.priceView = (TextView)convertView.findViewById(R.id.tvPrice);
            viewHolder.levelView = (TextView)convertView.findViewById(R.id.tvLevel);
            viewHolder.nextButton = (Button)convertView.findViewById(R.id.btnNext);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (HospitalViewHolder)convertView.getTag();
        }

        ChikeSelectHospitalInfo info = hospitals.get(position);

        // A fresh listener per bind ties the click to this position's item rather than to whatever
        // a recycled row showed before.
        viewHolder.root.setOnClickListener(new HospitalDetailListener(this, info));
        if(!StringUtils.isEmpty(info.orgName)){
            viewHolder.nameView.setText(info.orgName);
        }else{
            viewHolder.nameView.setText(context.getString(R.string.unknown));
        }
        // Non-positive distances are clamped to 0.0 in the item itself and hidden with INVISIBLE,
        // which keeps their space in the layout; the text is still set afterwards so a recycled
        // row never shows a stale distance.
        if(info.distance <= 0.0){
            info.distance = 0.0;
            viewHolder.distanceView.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.distanceView.setVisibility(View.VISIBLE);
        }
        viewHolder.distanceView.setText(context.getString(R.string.select_hospital_distance, info.distance));
        if(!StringUtils.isEmpty(info.address)){
            viewHolder.addressView.setText(info.address);
            viewHolder.addressView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.addressView.setVisibility(View.INVISIBLE);
        }
        // The level view is always hidden in this adapter.
        viewHolder.levelView.setVisibility(View.INVISIBLE);
        // Price shows only when comboSalePrice is not exactly 0.0. The first character and the
        // last two characters of the formatted string are drawn at 70% size; for a 7-character
        // string the spans cover index 0 and indexes 5 to 6.
        if(info.comboSalePrice != 0.0){
            viewHolder.priceView.setVisibility(View.VISIBLE);
            String sPrice = context.getString(R.string.select_hospital_total_price_computed, info.comboSalePrice);
            SpannableString spannableString = new SpannableString(sPrice);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), sPrice.length()-2, sPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.priceView.setText(spannableString);
        }else{
            viewHolder.priceView.setVisibility(View.INVISIBLE);
        }

        // Both branches set background, text, text color and listener, so a recycled button is
        // fully overwritten. Non-free items open date selection, free items call the next-step
        // callback.
        if(!info.free) {
            viewHolder.nextButton.setBackgroundResource(R.drawable.btn_frame_black);
            viewHolder.nextButton.setText(context.getString(R.string.select_hospital_other_date));
            viewHolder.nextButton.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            viewHolder.nextButton.setOnClickListener(new HospitalDateListener(this, info));
        } else {
            viewHolder.nextButton.setBackgroundResource(R.drawable.btn_frame_red);
            viewHolder.nextButton.setText(context.getString(R.string.select_hospital_next));
            viewHolder.nextButton.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
            viewHolder.nextButton.setOnClickListener(new HospitalNextListener(this, info));
        }

        return convertView;
    }

    /**
     * Caches the row's child views after the single round of findViewById lookups at inflation.
     */
    class HospitalViewHolder{
        public RelativeLayout root;
        public TextView nameView;
        public TextView addressView;
        public TextView distanceView;
        public TextView priceView;
        public TextView levelView;
        public Button nextButton;
    }

}
