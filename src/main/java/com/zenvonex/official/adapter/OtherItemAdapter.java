/*
 * Lists extra items, each with a name, a formatted price, a radio button showing its checked flag,
 * a pick area and an icon. Clicks are not handled here: the pick area and the icon each get a
 * listener that forwards the row's bean to the host, the context cast to IndividalItemView, as a
 * selection or a tip request. The radio only mirrors isChecked, so a check moves only after the
 * bean changes and the list is redrawn.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.OtherItemListBean;
import com.zenvonex.official.ui.appointment.individuation.IndividalItemView;

import java.util.List;

public class OtherItemAdapter extends BaseAdapter {
    private Context context;
    private List<OtherItemListBean> items;
    IndividalItemView host;

    public OtherItemAdapter(Context context, List<OtherItemListBean> items) {
        this.items = items;
        this.context = context;
        // The cast throws ClassCastException unless the context is an IndividalItemView.
        host = (IndividalItemView) context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never reached with it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OtherItemHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_otherlist_tuijian, null);
            holder = new OtherItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.tuijian_tanhao_iv);
            holder.price = (TextView) convertView.findViewById(R.id.tuijian_price_tv);
            holder.name = (TextView) convertView.findViewById(R.id.tuijian_name_tv);
            holder.pickTotal = (LinearLayout) convertView.findViewById(R.id.tuijian_pick_total);
            holder.radio = (RadioButton) convertView.findViewById(R.id.tuijian_pick_rb);

            convertView.setTag(holder);
        } else {
            holder = (OtherItemHolder) convertView.getTag();
        }

        final OtherItemListBean other = items.get(position);
        // Set on every bind, because a recycled row keeps the checked state of the item it showed
        // before.
        holder.radio.setChecked(other.isChecked);
        // The price is substituted into a resource format string.
        holder.price.setText(context.getString(R.string.select_hospital_total_price_computed2, other.itemPrice));
        holder.name.setText(other.itemName);

        // New listeners on each bind tie the recycled row to the bean now shown.
        holder.pickTotal.setOnClickListener(new ItemSelectClickListener(this,
                other));
        holder.icon.setOnClickListener(new ItemTipClickListener(this, other));

        return convertView;
    }

    class OtherItemHolder {
        ImageView icon;
        TextView price;
        TextView name;
        LinearLayout pickTotal;
        RadioButton radio;
    }
}
