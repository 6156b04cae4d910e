/*
 * Binds PmedCheckItemInfo entries to recycled rows showing an optional section title, the item
 * name, its source and a joined list of its indexes. The hosting Context must implement
 * IndividalItemView, because the constructor casts it. The two listeners set in getView call back
 * through the package-private callback field. Items whose hasKnowledge is 1 show knowledge by id.
 * All others show tips built from name and clinicmeaning.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedCheckItemInfo;
import com.zenvonex.official.ui.appointment.individuation.IndividalItemView;

import java.util.List;

public class IndividualCheckItemAdapter extends BaseAdapter {

    private Context context;
    private List<PmedCheckItemInfo> items;
    /**
     * Read by IndividualKnowledgeListener and IndividualTipListener; assigned from the cast
     * Context.
     */
    IndividalItemView callback;

    /**
     * Throws ClassCastException when the Context does not implement IndividalItemView.
     */
    public IndividualCheckItemAdapter(Context context, List<PmedCheckItemInfo> items){
        this.context = context;
        this.items = items;
        callback = (IndividalItemView) context;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        IndividualCheckItemViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pmed_individal, null);
            viewHolder = new IndividualCheckItemViewHolder();
            viewHolder.root = (RelativeLayout)convertView.findViewById(R.id.rlItem);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.tvTitle);
            viewHolder.itemFromView = (TextView)convertView.findViewById(R.id.tvItemFrom);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tvName);
            viewHolder.introduceIcon = (ImageView)convertView.findViewById(R.id.ivIntroduce);
            viewHolder.meanView = (TextView)convertView.findViewById(R.id.tvMean);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (IndividualCheckItemViewHolder)convertView.getTag();
        }

        PmedCheckItemInfo itemInfo = items.get(position);
        // Title rows show checktypename above the item; other rows use GONE so the title takes no
        // space. Both branches run, so a recycled row never keeps an old title's visibility.
        if(itemInfo.isTitle){
            viewHolder.titleView.setText(itemInfo.checktypename);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.titleView.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(itemInfo.name)){
            viewHolder.nameView.setText(itemInfo.name);
        }else{
            viewHolder.nameView.setText(context.getString(R.string.unknown));
        }

        // An empty source clears the text rather than leaving a recycled row's value.
        if(!StringUtils.isEmpty(itemInfo.itemFrom)){
            viewHolder.itemFromView.setText(itemInfo.itemFrom);
        }else{
            viewHolder.itemFromView.setText("");
        }

        // Only the exact value 1 picks the knowledge listener; any other value, such as 0 or 2,
        // falls to the tip listener.
        if(itemInfo.hasKnowledge == 1){
            viewHolder.root.setOnClickListener(new IndividualKnowledgeListener(this, itemInfo));
        }else{
            viewHolder.root.setOnClickListener(new IndividualTipListener(this, itemInfo));
        }
        // Entries are joined with a trailing separator and the last character is then cut off; for
        // ["A","B"] the buffer holds "A、B、" and the shown text is "A、B". A null or empty list
        // shows the unknown string.
        StringBuffer sb = new StringBuffer();
        // Unlike PhysicalComboCheckItemAdapter, only indexList is read here.
        if(itemInfo.indexList != null && itemInfo.indexList.size() > 0){
            for(String item : itemInfo.indexList){
                sb.append(item).append("、");
            }
            viewHolder.meanView.setText(sb.substring(0, sb.length()-1));
        }else{
            viewHolder.meanView.setText(context.getString(R.string.unknown));
        }

        return convertView;
    }

    /**
     * Caches child views found once when the row is inflated.
     */
    class IndividualCheckItemViewHolder{
        public RelativeLayout root;
        public TextView titleView;
        public TextView itemFromView;
        public TextView nameView;
        public ImageView introduceIcon;
        public TextView meanView;
    }
}
