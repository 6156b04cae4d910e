/*
 * Binds the check items of a physical exam combo to recycled rows with an optional section title,
 * name, divider and a joined list of indexes. The hosting Context must implement KnowledgeView,
 * because the constructor casts it. The knowledge and tip listeners attached to each row call it
 * through the package-private callback field. Rows whose hasKnowledge is 1 show knowledge by item
 * id. Others show a tip from name and clinicmeaning.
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

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedCheckItemInfo;
import com.zenvonex.official.ui.appointment.view.KnowledgeView;

import java.util.List;

/**
 * 说明:检查项目列表adapter
 */
public class PhysicalComboCheckItemAdapter extends BaseAdapter{

    private List<PmedCheckItemInfo> items;
    private Context context;
    /**
     * Read by CheckItemKnowledgeListener and PhysicalComboCheckItemTipListener; assigned from the
     * cast Context.
     */
    KnowledgeView callback;

    /**
     * A Context that does not implement KnowledgeView makes the cast throw ClassCastException.
     */
    public PhysicalComboCheckItemAdapter(Context context, List<PmedCheckItemInfo> items){
        this.items = items;
        this.context = context;
        callback = (KnowledgeView)context;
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
        CheckItemViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pmed_check_item, null);
            viewHolder = new CheckItemViewHolder();
            viewHolder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.rlItem);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.tvTitle);
            viewHolder.priceView = (TextView)convertView.findViewById(R.id.tvPrice);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tvName);
            viewHolder.introduceIcon = (ImageView)convertView.findViewById(R.id.ivIntroduce);
            viewHolder.meanView = (TextView)convertView.findViewById(R.id.tvMean);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (CheckItemViewHolder)convertView.getTag();
        }

        PmedCheckItemInfo itemInfo = items.get(position);
        // Title rows show checktypename; others use GONE, and both branches run so recycled rows
        // are reset.
        if(itemInfo.isTitle){
            viewHolder.titleView.setText(itemInfo.checktypename);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.titleView.setVisibility(View.GONE);
        }

        // Rows flagged isBottom hide the divider; the else branch shows it again, which matters
        // when a recycled row was last used for a bottom item.
        if(itemInfo.isBottom){
            viewHolder.divider.setVisibility(View.GONE);
            LogUtils.d("divider===>>>divider + true");
        }else{
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        if(!StringUtils.isEmpty(itemInfo.name)){
            viewHolder.nameView.setText(itemInfo.name);
        }else{
            viewHolder.nameView.setText(context.getString(R.string.unknown));
        }
        // Exactly 1 picks the knowledge listener; any other value gets the tip listener.
        if(itemInfo.hasKnowledge == 1){
            viewHolder.itemLayout.setOnClickListener(new CheckItemKnowledgeListener(this, itemInfo));
        }else{
            viewHolder.itemLayout.setOnClickListener(new PhysicalComboCheckItemTipListener(this, itemInfo));
        }
        // indexs takes priority, and indexList is read only when indexs is null or empty; the
        // unknown text shows when both are. Entries are joined with a trailing separator that
        // substring drops, so ["X","Y","Z"] becomes "X、Y、Z".
        StringBuffer sb = new StringBuffer();
        if(itemInfo.indexs != null && itemInfo.indexs.size() > 0){
            for(String item : itemInfo.indexs){
                sb.append(item).append("、");
            }
            viewHolder.meanView.setText(sb.substring(0, sb.length()-1));
        }else if(itemInfo.indexList != null && itemInfo.indexList.size() > 0){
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
     * Child views cached in the row tag after the first lookup at inflation.
     */
    class CheckItemViewHolder{
        public RelativeLayout itemLayout;
        public TextView titleView;
        public TextView priceView;
        public TextView nameView;
        public ImageView introduceIcon;
        public TextView meanView;
        public View divider;
    }
}
