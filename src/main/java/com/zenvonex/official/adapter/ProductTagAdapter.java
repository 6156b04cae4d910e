/*
 * Shows tags as a grid of checkboxes, each ticked and bold when its tag is checked. Every box gets
 * a ProductTagCheckListener for its position. The tags list is package-visible so that listener
 * can read and change its items. setData replaces the list's contents in place and redraws, which
 * is how FilterTagGroupAdapter and FilterExpandListener switch a group between three tags and all.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductNewTagInfo;

import java.util.List;

public class ProductTagAdapter extends BaseAdapter{
    private Context context;
    List<ProductNewTagInfo> tags;

    public ProductTagAdapter(Context context, List<ProductNewTagInfo> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        ViewHolder holder = null;

        if (v==null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_tag,null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) v.findViewById(R.id.cbTag);
            v.setTag(holder);
        }else {
            holder = (ViewHolder) v.getTag();
        }

        holder.checkBox.setText(""+tags.get(i).tagName);
        holder.checkBox.setChecked(tags.get(i).isChecked);
        // Bold follows the checked state just set, so a recycled box does not keep the previous
        // tag's weight.
        holder.checkBox.getPaint().setFakeBoldText(holder.checkBox.isChecked());
        // A new listener is bound on each draw so the box reports the position it now shows.
        holder.checkBox.setOnClickListener(new ProductTagCheckListener(this, i));
        return v;
    }

    public void setData(List<ProductNewTagInfo> list)
    {
        // The argument must be a list other than tags, which is cleared first. The item objects
        // themselves are kept, so check changes still reach the source items.
        tags.clear();
        tags.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder{
        public CheckBox checkBox;
    }
}
