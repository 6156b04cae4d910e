/*
 * Shows a list of messages, one text row each, with a marker image visible only for messages whose
 * status is 1. Rows are recycled through a holder kept in the view tag. The constructor's list is
 * read directly, so changes to it show up after notifyDataSetChanged.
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
import com.zenvonex.official.entity.MessageInfo;

import java.util.List;

public class MessageAdapter extends BaseAdapter
{
    private Context context;
    private List<MessageInfo> messages;

    public MessageAdapter(Context context, List<MessageInfo> messages)
    {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    @Override
    public Object getItem(int position)
    {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MessageViewHolder holder = null;
        if (convertView == null)
        {
            holder = new MessageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            holder.tagImage = (ImageView) convertView.findViewById(R.id.ivMessageTag);
            holder.contentText = (TextView) convertView.findViewById(R.id.tvMessageContent);
            convertView.setTag(holder);
        }
        else
        {
            holder = (MessageViewHolder) convertView.getTag();
        }

        final MessageInfo info = messages.get(position);
        holder.contentText.setText(info.messageContent);
        // Visibility is set on both branches because a recycled row may still show the previous
        // message's marker.
        if (info.messageStatus == 1)
        {
            holder.tagImage.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.tagImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter; it only caches
     * the two child views.
     */
    class MessageViewHolder
    {
        public ImageView tagImage;
        public TextView contentText;
    }
}
