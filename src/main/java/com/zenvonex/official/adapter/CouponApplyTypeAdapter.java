/*
 * Shows coupon applicability types as rows of name and content text, reusing inflated rows through
 * a holder in the view tag. The list passed in is read directly on every count and bind.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.CouponApplyType;

import java.util.List;

public class CouponApplyTypeAdapter extends BaseAdapter {

    private Context context;
    private List<CouponApplyType> types;


    public CouponApplyTypeAdapter(Context context, List<CouponApplyType> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getCount() {
        // The list must exist before the list view asks for the count.
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponApplyTypeViewHolder holder = null;
        // On first use the row is inflated and both text views are cached; otherwise the holder
        // comes from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_appply, null);
            holder = new CouponApplyTypeViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvApplyName);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvApplyContent);
            convertView.setTag(holder);
        }else{
            holder = (CouponApplyTypeViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind, so recycled rows never keep the previous type's text.
        CouponApplyType type = types.get(position);
        holder.nameView.setText(type.applyTypeName);
        holder.contentView.setText(type.applyTypeContent);

        return convertView;
    }

    /**
     * Static holder, so it keeps no reference to the adapter.
     */
    static class CouponApplyTypeViewHolder {

        private TextView nameView;
        private TextView contentView;

    }

}
