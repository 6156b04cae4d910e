/*
 * Shows one row per PmedTijianComboListInfo group: a crowd name header above a vertical stack of
 * PmedComboItemView entries, one per combo in that group. Each entry gets a
 * PhysicalCardComboClickListener, which uses this adapter's package-private context to start the
 * next screen. Rows are recycled through a view holder, but the inner entries are rebuilt on every
 * bind.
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
import com.zenvonex.official.entity.PmedPhysicalComboDetailInfo;
import com.zenvonex.official.entity.PmedTijianComboListInfo;
import com.zenvonex.official.view.appointview.PmedComboItemView;

import java.util.List;

public class ComboListAdapter extends BaseAdapter {
    /**
     * Package-private so PhysicalCardComboClickListener can start activities from it.
     */
    Context context;
    private List<PmedTijianComboListInfo> combos;

    public ComboListAdapter(Context context, List<PmedTijianComboListInfo> combos){
        this.context = context;
        this.combos = combos;
    }

    @Override
    public int getCount() {
        return combos.size();
    }

    @Override
    public Object getItem(int position) {
        return combos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComboListViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ComboListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pmed_tijian_combo_list, null);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tvComboListName);
            viewHolder.comboLayout = (LinearLayout)convertView.findViewById(R.id.llComboList);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ComboListViewHolder)convertView.getTag();
        }
        PmedTijianComboListInfo comboListInfo = combos.get(position);
        // A missing name sets an empty string instead of skipping, so a recycled row loses its old
        // header.
        if(!StringUtils.isEmpty(comboListInfo.crowdName)){
            viewHolder.nameView.setText(comboListInfo.crowdName);
        }else{
            viewHolder.nameView.setText("");
        }
        // A recycled row still holds the previous group's entries; without clearing, entries would
        // pile up on each bind.
        viewHolder.comboLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // comboList must be non-null; an empty list leaves the stack empty.
        for(int i=0;i<comboListInfo.comboList.size();i++){
            PmedPhysicalComboDetailInfo detailInfo = comboListInfo.comboList.get(i);
            PmedComboItemView itemView = new PmedComboItemView(context);
            itemView.setOnClickListener(new PhysicalCardComboClickListener(this, detailInfo));
            itemView.setData(detailInfo);
            // Only the last entry hides its separator line; with three combos, only index 2 calls
            // lineGone.
            if(i == comboListInfo.comboList.size()-1){
                itemView.lineGone();
            }
            viewHolder.comboLayout.addView(itemView, params);
        }


        return convertView;
    }

    class ComboListViewHolder{
        public TextView nameView;
        public LinearLayout comboLayout;
    }

}
