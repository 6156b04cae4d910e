/*
 * Backs a list of cancel reasons, where each row shows a CancelReason's name and an icon that
 * follows its isChecked flag. getView inflates a row once, keeps a ViewHolder of its two views in
 * the row's tag and reuses it for recycled rows. A change to a reason's isChecked reaches the
 * screen only when the list is bound again.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.CancelReason;

import java.util.List;

public class CancelReasonAdapter extends BaseAdapter {

    private Context context;

    private List<CancelReason> reasons;

    private LayoutInflater inflater;

    public CancelReasonAdapter(Context context, List<CancelReason> reasons) {
        this.context = context;
        this.reasons = reasons;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing; getItem and
        // getView are only asked for positions below this count.
        return reasons == null ? 0: reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null == convertView){
            convertView = inflater.inflate(R.layout.layout_cancel_reason_item, null);
            holder = new ViewHolder();
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.reasonText = (TextView) convertView.findViewById(R.id.tv_reason);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        CancelReason reason = reasons.get(position);
        // Both states set an image, so a recycled row never keeps the icon of the reason it showed
        // before.
        holder.checkIcon.setImageResource(reason.isChecked ? R.drawable.basic_radio_question_checked : R.drawable.btn_normal_white);
        holder.reasonText.setText(reason.reasonName);
        return convertView;
    }

    class ViewHolder {
        ImageView checkIcon;
        TextView reasonText;
    }
}
