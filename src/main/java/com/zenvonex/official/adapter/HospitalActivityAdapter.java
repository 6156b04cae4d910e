/*
 * Shows the hospital activity list on top of BaseListAdapter and pads it so the rows fill one
 * screen. setData merges each new page into the shared data list, first removing filler items
 * added before, then either switches to placeholder mode when the page is a single no-data marker
 * or appends one filler item when fewer than oneScreenCount items remain. getView draws one of
 * three kinds of row: a no-data or no-network placeholder sized by the marker's height, a normal
 * activity row of 121dp, or a filler row that takes up the rest of the screen. setOneScreenCount
 * should be called before setData, as the threshold otherwise stays 0.
 */
package com.zenvonex.official.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ActivityListItemNew;

import java.util.ArrayList;
import java.util.List;

public class HospitalActivityAdapter extends BaseListAdapter<ActivityListItemNew> {

    /**
     * Scratch list reused by setData to gather filler items before they are removed from data.
     */
    private List<ActivityListItemNew> emptyItems = new ArrayList<ActivityListItemNew>();
    /**
     * Height in pixels of the placeholder row, copied from the no-data marker item.
     */
    private int height;
    /**
     * True while the last setData received a single no-data marker; getView then draws only the
     * placeholder layout.
     */
    private boolean noData;
    /**
     * Selects the placeholder: 1 draws the empty-activity layout, any other value the no-network
     * layout.
     */
    private int mode;

    /**
     * Row count that fills one screen; a shorter list gets a filler row.
     */
    private int oneScreenCount;
    public HospitalActivityAdapter(Context context, ArrayList<ActivityListItemNew> data) {
        super(context, data);
    }

    public void setOneScreenCount(int oneScreenCount) {
        this.oneScreenCount = oneScreenCount;
    }

    /**
     * data is the incoming page and this.data the adapter's whole list; isPullUp clears everything
     * first, so the call replaces the list rather than appending to it.
     */
    public void setData(List<ActivityListItemNew> data,boolean isPullUp,int mode) {
        if(isPullUp) {
            clearAll();
        }
        if(this.data.size() <= oneScreenCount) {//已有数据不满一屏时，先移除之前补位的空数据项
            emptyItems.clear();
            for(int i=0; i< this.data.size();i++){
                if(this.data.get(i).isEmpty){
                    emptyItems.add(this.data.get(i));
                }
            }
            // Removal runs after the loop so the index walk over this.data is not disturbed.
            this.data.removeAll(emptyItems);
        }
        addALL(data);
        this.mode = mode;

        // Reset on every call, so a real page arriving after a placeholder switches getView back
        // to normal rows.
        noData = false;
        // The marker still enters data, and its height sizes the placeholder. E.g. with
        // oneScreenCount 5, a page of 3 real items gets one filler (4 rows), while a marker page
        // gets no filler.
        if(data.size() == 1 && data.get(0).getNoData() ) {
            //空数据或没网络,显示无网络布局页面
            noData = data.get(0).getNoData();
            height = data.get(0).getHeight();
        } else if(this.data.size() < oneScreenCount){
            addALL(createEmptyList());
        }
        notifyDataSetChanged();
    }

    /**
     * The filler is marked empty with emptyPosition 0, the value getView checks to show the top
     * no-more-data strip.
     */
    public List<ActivityListItemNew> createEmptyList() {
        List<ActivityListItemNew> emptyList = new ArrayList<>();
        ActivityListItemNew emptyItem = new ActivityListItemNew();
        emptyItem.setEmptyPosition(0);
        emptyItem.setEmpty(true);
        emptyList.add(emptyItem);
        return emptyList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // In placeholder mode every position inflates the same layout anew, and the marker's
        // height is applied to its root.
        if(noData){
            if(mode == 1){
                convertView = inflater.inflate(R.layout.item_no_data_layout,null);
                ImageView placeholderImage = (ImageView) convertView.findViewById(R.id.iv_placeholder_image);
                TextView placeholderTip = (TextView) convertView.findViewById(R.id.tv_placeholder_tip);
                placeholderImage.setImageResource(R.drawable.pic_empty_activity);
                placeholderTip.setText(R.string.hospital_activity_empty);
                // AbsListView.LayoutParams are used because the row is a direct child of the list
                // view.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
                ((RelativeLayout)convertView.findViewById(R.id.rl_root_view)).setLayoutParams(params);
            }else {
                convertView = inflater.inflate(R.layout.item_no_net_layout, null);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
                ((RelativeLayout)convertView.findViewById(R.id.rl_root_view)).setLayoutParams(params);
            }
        }else {
            ActivityListHolder holder = null;
            // The LinearLayout and tag checks keep a placeholder view handed back for recycling
            // from being cast to ActivityListHolder; its tag is never set, so it is replaced by a
            // fresh inflation.
            if (convertView == null || !(convertView instanceof LinearLayout) || convertView.getTag() == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_activity_list,  null);
                holder = new ActivityListHolder();
                holder.thumbImage = (ImageView) convertView.findViewById(R.id.ivActivity);
                holder.fullLayout = (RelativeLayout) convertView.findViewById(R.id.rlActivityFull);
                holder.fullImage = (ImageView) convertView.findViewById(R.id.ivActivityFull);
                holder.name = (TextView) convertView.findViewById(R.id.tvActivityName);
                holder.time = (TextView) convertView.findViewById(R.id.tvActivityTime);
                holder.content = (LinearLayout) convertView.findViewById(R.id.llContent);
                holder.line = convertView.findViewById(R.id.line);
                holder.noMoreData = (LinearLayout) convertView.findViewById(R.id.llNoMoreData);
                holder.noMoreDataTop = (LinearLayout) convertView.findViewById(R.id.llNoMoreDataTop);
                convertView.setTag(holder);
            } else {
                holder = (ActivityListHolder) convertView.getTag();
            }

            final ActivityListItemNew item = data.get(position);

            AbsListView.LayoutParams params = null;
            if (!item.isEmpty) {
                // Normal rows get a fixed 121dp height, the same figure the filler height
                // subtracts per row.
                params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context,121));
                ((LinearLayout)convertView.findViewById(R.id.root_ll)).setLayoutParams(params);
                holder.noMoreDataTop.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);

                holder.time.setText(context.getString(R.string.activity_time, item.getCreateDate()));
                holder.name.setText(item.getActivityName());
                // Register value 2 shows the full overlay and its image; any other value hides
                // both, which also resets a recycled row.
                if(item.getRegister() == 2) {
                    holder.fullLayout.setVisibility(View.VISIBLE);
                    holder.fullImage.setVisibility(View.VISIBLE);
                } else {
                    holder.fullLayout.setVisibility(View.GONE);
                    holder.fullImage.setVisibility(View.GONE);
                }
                ImageLoaderUtil.getInstance().displayImage(this.context, item.getThumbImage(), holder.thumbImage);
                holder.line.setVisibility(View.VISIBLE);
                // Only the content area is clickable, and a new listener ties it to the item now
                // shown.
                holder.content.setOnClickListener(new HospitalActivityClickListener(this, item));
            } else {
                // The context must be an Activity for this cast. The filler height is screen
                // height minus 115dp minus 121dp for each other row (getCount()-1 leaves out the
                // filler), but never below 30dp; e.g. a 1920px screen at 3px per dp with 4 rows
                // gives 1920 - 345 - 363*3 = 486px.
                if(DeviceInfo.getAllScreenHeight((Activity) context) - DeviceInfo.dip2px(context,115) - DeviceInfo.dip2px(context,121) * (getCount()-1) < DeviceInfo.dip2px(context,30)){
                    params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context,30));
                }else {
                    params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceInfo.getAllScreenHeight((Activity)context) - DeviceInfo.dip2px(context,115) - DeviceInfo.dip2px(context,121) * (getCount()-1));
                }
                ((LinearLayout)convertView.findViewById(R.id.root_ll)).setLayoutParams(params);
                // Only a filler with emptyPosition 0 shows the top strip; content and divider are
                // hidden so nothing else is drawn in the filler.
                if(item.getEmptyPosition() == 0) {
                    holder.noMoreDataTop.setVisibility(View.VISIBLE);
                } else {
                    holder.noMoreDataTop.setVisibility(View.GONE);
                }
                holder.content.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    /**
     * Views of one activity row, cached in the row's tag after the first inflation.
     */
    static class ActivityListHolder {
        private ImageView thumbImage;
        private RelativeLayout fullLayout;
        private TextView name;
        private TextView time;
        private LinearLayout content;
        private View line;
        private LinearLayout noMoreData;
        private LinearLayout noMoreDataTop;
        private ImageView fullImage;
    }
}
