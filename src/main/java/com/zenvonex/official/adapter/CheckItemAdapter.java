/*
 * Binds each PmedCheckItemInfo to a recycled row showing an optional category title, the item name
 * and a joined list of its indexes. It also attaches a click listener that reports the item to the
 * hosting screen. The context passed in must also be the KnowledgeView that receives those clicks,
 * because the listeners reach it through this adapter's callback field.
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
import com.zenvonex.official.ui.appointment.view.KnowledgeView;

import java.util.List;

/**
 * desc: 体检套餐项目列表适配器
 */
public class CheckItemAdapter extends BaseAdapter {
    private Context context;
    private List<PmedCheckItemInfo> items;
    KnowledgeView callback;

    public CheckItemAdapter(Context context, List<PmedCheckItemInfo> items) {
        this.items = items;
        this.context = context;
        // The context is cast here, so building the adapter with a context that does not implement
        // KnowledgeView throws ClassCastException.
        callback = (KnowledgeView)this.context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pmed_check, null);
            viewHolder = new ViewHolder();
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rlItem);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.introImage = (ImageView) convertView.findViewById(R.id.ivIntroduce);
            viewHolder.meanView = (TextView) convertView.findViewById(R.id.tvMean);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PmedCheckItemInfo info = items.get(position);

        // Only rows flagged isTitle show the checktypename header; the others hide it, which
        // clears a header left on a recycled row.
        if(info.isTitle) {
            viewHolder.titleView.setText(info.checktypename);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(info.name)) {
            viewHolder.nameView.setText(info.name);
        } else {
            viewHolder.nameView.setText(context.getString(R.string.unknown));
		}

        // A new listener is made on each bind. Items with hasKnowledge 1 open their knowledge by
        // id; all others show a tip with the item's name and clinicmeaning.
        viewHolder.itemLayout.setOnClickListener(info.hasKnowledge == 1 ? new KnowledgeClickListener(this, info) : new CheckItemTipListener(
                this, info));

        StringBuffer sb = new StringBuffer();
        // indexs takes precedence over indexList. Each entry gets a trailing "、" and substring
        // then drops the last one, so ["A", "B"] becomes "A、B、" and then "A、B". When both lists
        // are null or empty, the unknown text is shown.
        if(info.indexs != null && info.indexs.size() > 0) {
            for(String emphasis : info.indexs) {
                sb.append(emphasis);
                sb.append("、");
            }
            viewHolder.meanView.setText(sb.substring(0, sb.length() - 1));
        }else if(info.indexList != null && info.indexList.size() > 0) {
            for(String emphasis : info.indexList) {
                sb.append(emphasis);
                sb.append("、");
            }
            viewHolder.meanView.setText(sb.substring(0, sb.length() - 1));
        } else {
			viewHolder.meanView.setText(context.getString(R.string.unknown));
		}

        return convertView;
    }

    /**
     * Holds the row's child views found at inflation, so rebinding skips findViewById.
     */
    class ViewHolder {
        public RelativeLayout itemLayout;
        public TextView titleView;
        public TextView priceView;
        public TextView nameView;
        public ImageView introImage;
        public TextView meanView;
    }
}
