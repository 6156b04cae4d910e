/*
 * Shows quick tags in a grid or list, each with an image and a name. The selected state of both
 * follows the tag's isChecked. Each row's click goes through a TagItemClickListener that looks the
 * tag up by position when tapped and passes it to the OnHotTagClickListener given at construction.
 * setData swaps in a new list and refreshes.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HotQuickTag;

import java.util.List;

public class HotTagAdapter extends BaseAdapter {
    
    private Context context;
    
    /**
     * Read directly by TagItemClickListener at click time, so a tap sees the list that setData
     * installed last.
     */
    List<HotQuickTag> tags;
    
    public interface OnHotTagClickListener {
        public void onHeaderHotTagClick(HotQuickTag bean);
    }
    
    /**
     * May be null; TagItemClickListener checks it before calling, and then a tap does nothing.
     */
    OnHotTagClickListener listener;
    
    public HotTagAdapter(Context context, List<HotQuickTag> data, OnHotTagClickListener onHotTagClickListener) {
        this.context = context;
        this.tags = data;
        this.listener = onHotTagClickListener;
    }

    @Override
    public int getCount() {
        
        return this.tags.size();
    }

    @Override
    public Object getItem(int position) {
        
        return this.tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TagViewHolder holder = null;
        // Any non-null convertView is assumed to be one of this adapter's rows carrying a
        // TagViewHolder.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_header_tag, null);
            holder = new TagViewHolder();
            holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.llHotTag);
            holder.image = (ImageView) convertView.findViewById(R.id.ivTag);
            holder.name = (TextView) convertView.findViewById(R.id.tvTagName);
            convertView.setTag(holder);
        }else{
            holder = (TagViewHolder) convertView.getTag();
        }
        
        // 设置选中
        holder.image.setSelected(this.tags.get(position).isChecked());
        ImageLoaderUtil.getInstance().displayImage(context, R.drawable.default_load_img, this.tags.get(position).getTagImage(), holder.image);
        holder.name.setSelected(this.tags.get(position).isChecked());
        // An empty or null name shows "--" so the row never appears blank.
        if (TextUtils.isEmpty(this.tags.get(position).getTagName())) {
            holder.name.setText("--");
        } else {
            holder.name.setText(this.tags.get(position).getTagName());
        }
        
        // The listener stores only the position, not the tag object.
        holder.tagLayout.setOnClickListener(new TagItemClickListener(this, position));
        return convertView;
    }
    
    public static class TagViewHolder{
        private LinearLayout tagLayout;
        private ImageView image;
        private TextView name;
    }

    /**
     * Replaces the list reference rather than copying it, so later changes by the caller show up
     * after the next refresh.
     */
    public void setData(List<HotQuickTag> hotTags) {
        this.tags = hotTags;
        notifyDataSetChanged();
    }

}
