/*
 * Lists the groups of an order's check items. Each row shows a group title and, under it, one
 * CheckItemLayout per entry of that group's itemsCheck list, filled through setOrderData. Row
 * views are recycled through a holder in the view tag, while the child layouts are created anew on
 * every bind.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderComboDetailItemInfo;
import com.zenvonex.official.entity.OrderItemForAdapter;
import com.zenvonex.official.view.appointview.CheckItemLayout;

import java.util.List;

public class OrderComboDetailAdapter extends BaseAdapter
{
    private Context context;

    private List<OrderItemForAdapter> items;

    public OrderComboDetailAdapter(Context context, List<OrderItemForAdapter> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }


    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        OrderComboDetailViewHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_combo_detail, null);
            holder = new OrderComboDetailViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.llContent);
            convertView.setTag(holder);
        }
        else
        {
            holder = (OrderComboDetailViewHolder) convertView.getTag();
        }

        final OrderItemForAdapter item = items.get(position);
        holder.titleText.setText(item.title);
        // Cleared first because a recycled row still holds the previous group's child layouts;
        // without this they would accumulate.
        holder.contentLayout.removeAllViews();

        // itemsCheck must be non-null; an empty list leaves the row with only its title. Each bind
        // allocates one new CheckItemLayout per entry, added in list order.
        for (int i = 0; i < item.itemsCheck.size(); i++)
        {
            OrderComboDetailItemInfo info = item.itemsCheck.get(i);
            CheckItemLayout itemLayout = new CheckItemLayout(context);
            itemLayout.setOrderData(info);
            holder.contentLayout.addView(itemLayout);
        }
        return convertView;
    }

    /**
     * Non-static inner class caching the title and the container that receives the check-item
     * views.
     */
    class OrderComboDetailViewHolder
    {
        public TextView titleText;
        public LinearLayout contentLayout;
    }
}
