/*
 * Binds a list of the user's activities into rows showing name, status, begin time and
 * organisation address. Rows are recycled through a view holder stored as the row's tag, and every
 * text field is rewritten on each bind, so no value from a previous item survives reuse.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ActivityListItem;

import java.util.List;

/**
 * 我的活动适配器
 *
 */
public class MyActivityListAdapter extends BaseAdapter
{
    /**
     * Held by reference, not copied, so changes to the caller's list appear once
     * notifyDataSetChanged is called.
     */
    private List<ActivityListItem> activities;
    private Context context;

    public MyActivityListAdapter(List<ActivityListItem> list, Context context)
    {
        activities = list;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // A null list gives zero rows.
        return activities == null ? 0 : activities.size();
    }


    @Override
    public Object getItem(int position)
    {
        return activities.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ActivityViewHolder holder = null;
        if (convertView == null)
        {
            // Inflated with a null parent, so the layout params of the XML root are dropped and
            // the ListView supplies its defaults.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_activity_list, null);
            holder = new ActivityViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tvActivityName);
            holder.statusText = (TextView) convertView.findViewById(R.id.tvActivityStatus);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvActivityTime);
            holder.addressText = (TextView) convertView.findViewById(R.id.tvActivityAddress);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.llContent);
            // The else branch reads this tag back, so every row built here must carry a holder.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ActivityViewHolder) convertView.getTag();
        }

        final ActivityListItem item = activities.get(position);
        // Empty names and statuses are replaced with an empty string, so a recycled row's old text
        // is always overwritten.
        holder.nameText.setText(StringUtils.isEmpty(item.getActivityName()) ? "" : item.getActivityName());
        holder.statusText.setText(StringUtils.isEmpty(item.getActivityStatusName()) ? "" : item.getActivityStatusName());
        // The begin time and organisation address are formatted into string resource templates
        // rather than shown raw.
        holder.timeText.setText(context.getString(R.string.my_activity_time, item.getBeginTime()));
        holder.addressText.setText(context.getString(R.string.my_activity_address, item.getOrgAddress()));

        return convertView;
    }

    /**
     * A non-static inner class, so each holder also keeps a reference to its adapter.
     */
    class ActivityViewHolder
    {
        TextView nameText;
        TextView statusText;
        TextView timeText;
        TextView addressText;
        LinearLayout contentLayout;
    }
}
