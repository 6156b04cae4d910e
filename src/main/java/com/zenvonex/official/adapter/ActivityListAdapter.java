/*
 * Binds a list of ActivityListItem entries to ListView rows of two kinds: an empty placeholder and
 * a normal activity row. The placeholder is used when the list holds a single item flagged empty.
 * getView takes the kind from getItemViewType. For a fresh view it inflates a layout and tags it
 * with a holder; for a recycled view it reads that holder back; then it fills the holder. Online
 * rows show name, date, thumbnail and a full or deadline badge. Local rows keep their space but
 * hide their content. A "no more data" footer marks where online items give way to local ones.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ActivityListItem;

import java.util.List;

/** 
 * @描述 活动列表adapter
 */
public class ActivityListAdapter extends BaseAdapter {
	/**
	 * Backing list, kept as passed in and read directly on every call.
	 */
	private List<ActivityListItem> activityList;
	Context context;

	/**
	 * 构造方法
	 * @param context
	 * @param activityList
	 */
	public ActivityListAdapter(Context context, List<ActivityListItem> activityList) {
		this.context = context;
		this.activityList = activityList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return activityList == null ? 0 : activityList.size();
	}

	@Override
	public int getViewTypeCount() {
		// Two types give placeholder and activity views separate recycling pools. A recycled view
		// handed back for a position therefore carries the holder type that the cast below
		// expects.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Type 0 only when the list has exactly one item and that item reports isEmpty(). A
		// one-element list holding an empty marker gives 0; two items, or one real item, give 1.
		// The result depends on the whole list, not on position.
		return activityList.size() == 1 && activityList.get(0).isEmpty() ? 0 : 1;
	}
	
	@Override
	public Object getItem(int position) {
		return activityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityHolder activityHolder = null;
		EmptyHolder emptyHolder = null;
		if(null == convertView){
			switch (getItemViewType(position)) {
			case 0:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_list_emtpy, null);
				emptyHolder = new EmptyHolder();
				emptyHolder.content = (LinearLayout) convertView.findViewById(R.id.llEmptyContent);
				convertView.setTag(emptyHolder);
				break;
			case 1:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_list, null);
				activityHolder = new ActivityHolder();
				activityHolder.thumb = (ImageView)convertView.findViewById(R.id.ivActivity);
				activityHolder.fullLayout = (RelativeLayout) convertView.findViewById(R.id.rlActivityFull);
				activityHolder.nameText = (TextView)convertView.findViewById(R.id.tvActivityName);
				activityHolder.timeText = (TextView)convertView.findViewById(R.id.tvActivityTime);
				activityHolder.contentLayout = (LinearLayout)convertView.findViewById(R.id.llContent);
				activityHolder.line = convertView.findViewById(R.id.line);
				activityHolder.noMoreLayout = (LinearLayout)convertView.findViewById(R.id.llNoMoreData);//没有更多的数据
				activityHolder.fullImage = (ImageView) convertView.findViewById(R.id.ivActivityFull);
				convertView.setTag(activityHolder);
				break;
			default:
				break;
			}
		}else{
			switch (getItemViewType(position)) {
			case 0:
				emptyHolder = (EmptyHolder) convertView.getTag();
				break;
			case 1:
				activityHolder = (ActivityHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		switch (getItemViewType(position)) {
		case 0:
			// The placeholder takes what is left of the parent after a third of the screen width
			// and 45dp. With a parent 1600px tall, a 1080px-wide screen and 45dp at 135px, the
			// height is 1600 - 360 - 135 = 1105px.
			int height = parent.getMeasuredHeight() 
					-  DeviceInfo.getScreenWidth(context) / 3
					-  DeviceInfo.dip2px(context, 45);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			emptyHolder.content.setLayoutParams(params);
            emptyHolder.content.requestLayout();
			break;
		case 1:
			final ActivityListItem activity = activityList.get(position);
			// The last row has no next item, so its footer is hidden.
			if(position + 1 < activityList.size()){
				//如果当前是线上数据并且下一个是线下数据则显示没有更多的数据
				if(activityList.get(position + 1).isLocal() && !activity.isLocal()){
					activityHolder.noMoreLayout.setVisibility(View.VISIBLE);
				}else{
					activityHolder.noMoreLayout.setVisibility(View.GONE);
				}
			}else{
				activityHolder.noMoreLayout.setVisibility(View.GONE);
			}
			// Local items use INVISIBLE rather than GONE, so content and line still take their
			// space in the row.
			if(activity.isLocal()){
				activityHolder.contentLayout.setVisibility(View.INVISIBLE);
				activityHolder.line.setVisibility(View.INVISIBLE);
			}else {
				activityHolder.contentLayout.setVisibility(View.VISIBLE);
				activityHolder.line.setVisibility(View.VISIBLE);
				activityHolder.timeText.setText(context.getString(R.string.activity_time, 
						activity.getCreateDate()));//上线日期
				activityHolder.nameText.setText(activity.getActivityName());//活动名
				// If the quota is full and the activity has ended, both checks below pass. The
				// deadline image is set second, so it is the one shown.
				if(activity.getRegister() == 2 || activity.getActivityStatus() == 0){//名额已满 活动期满
					activityHolder.fullLayout.setVisibility(View.VISIBLE);
					activityHolder.fullImage.setVisibility(View.VISIBLE);
					if(activity.getRegister() == 2){//名额已满
						activityHolder.fullImage.setImageResource(R.drawable.pic_full);
					}
					if(activity.getActivityStatus() == 0){//活动期满
						activityHolder.fullImage.setImageResource(R.drawable.pic_deadline);
					}
				}else{
					activityHolder.fullLayout.setVisibility(View.GONE);
					activityHolder.fullImage.setVisibility(View.GONE);
				}
				ImageLoaderUtil.getInstance().displayImage(context, 0, activity.getThumbImage(), activityHolder.thumb, null, null);
				// A new listener is made on every bind, so a recycled row's click refers to the
				// item now shown in it.
				activityHolder.contentLayout.setOnClickListener(new ActivityClickListener(this, activity));
			}
			break;
		default:
			break;
		}
		return convertView;
	}
	
	/**
	 * 空view holder
	 */
	class EmptyHolder {
		LinearLayout content;
	}
	
	/**
	 * 数据 holder
	 */
	class ActivityHolder{
		ImageView thumb;
		RelativeLayout fullLayout;
		TextView nameText; 
		TextView timeText; 
		LinearLayout contentLayout;
		View line;
		LinearLayout noMoreLayout;
		ImageView fullImage;
	}
	
}
