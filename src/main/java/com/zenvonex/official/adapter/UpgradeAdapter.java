/*
 * Lists upgrade options per check item. Each row shows the check item name and a vertical stack of
 * UpgradeItemView children, one per PmedUpgradeGroupInfo in that item's groups. Row views are
 * recycled through a view holder. The children are removed and rebuilt on every bind, and each is
 * told its row position and its own index.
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
import com.zenvonex.official.entity.PmedUpgradeDetailInfo;
import com.zenvonex.official.entity.PmedUpgradeGroupInfo;
import com.zenvonex.official.view.appointview.UpgradeItemView;

import java.util.List;

public class UpgradeAdapter extends BaseAdapter{

    private Context context;
    /**
     * Each element is one check item's PmedUpgradeDetailInfo, which holds its own groups list.
     */
    private List<PmedUpgradeDetailInfo> groups;

    public UpgradeAdapter(Context context, List<PmedUpgradeDetailInfo> groups){
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UpgradeViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upgrade, null);
            viewHolder = new UpgradeViewHolder();
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tvUpgradeName);
            viewHolder.itemsLayout = (LinearLayout)convertView.findViewById(R.id.llItem);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (UpgradeViewHolder)convertView.getTag();
        }
        PmedUpgradeDetailInfo detailInfo = groups.get(position);
        // A missing name falls back to the unknown string so a recycled row never keeps the old
        // name.
        if(!StringUtils.isEmpty(detailInfo.checkItemName)){
            viewHolder.nameView.setText(detailInfo.checkItemName);
        }else {
            viewHolder.nameView.setText(context.getString(R.string.unknown));
        }
        // Recycled rows still hold the previous item's children, so clearing must come before
        // adding; groups must be non-null.
        viewHolder.itemsLayout.removeAllViews();
        for(int i=0;i<detailInfo.groups.size();i++){
            PmedUpgradeGroupInfo groupInfo = detailInfo.groups.get(i);
            UpgradeItemView upgradeItem = new UpgradeItemView(context);
            // Each child receives the row position and its index in groups; the first group of row
            // 1 gets (groupInfo, 1, 0).
            upgradeItem.setData(groupInfo, position, i);
            upgradeItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder.itemsLayout.addView(upgradeItem);
        }
        return convertView;
    }

    class UpgradeViewHolder{
        public TextView nameView;
        public LinearLayout itemsLayout;
    }
}
