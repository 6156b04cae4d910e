/*
 * Feeds a ListView with help topic titles, reusing recycled rows through a holder kept in the
 * view's tag, and shows a divider under every row except the last.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HelpTopicInfo;

import java.util.List;

public  class HelpTopicAdapter extends BaseAdapter {
    private Context context;
    private List<HelpTopicInfo> topics;
    public HelpTopicAdapter(Context context,List<HelpTopicInfo> topics){
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        // topics must be non-null, since its size is read directly.
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HelpTopicHolder holder = null;
        if(convertView == null){
            // A row is inflated only when nothing is recycled; on reuse, the holder set as its tag
            // is read back.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_topic,null);
            holder = new HelpTopicHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.tvHelpTopicName);
            holder.dividerView = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        }else{
            holder = (HelpTopicHolder)convertView.getTag();
        }
        HelpTopicInfo info = topics.get(position);
        // An empty title shows the unknown string instead.
        if(!StringUtils.isEmpty(info.topicTitle)){
            holder.titleView.setText(info.topicTitle);
        }else{
            holder.titleView.setText(context.getString(R.string.unknown));
        }

        // With four topics, only position 3 hides its divider. The VISIBLE branch is needed
        // because a recycled view may come from the last row with its divider hidden.
        if(position == topics.size()-1){
            holder.dividerView.setVisibility(View.GONE);
        }else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class HelpTopicHolder{
        TextView titleView;
        View dividerView;
    }
}
