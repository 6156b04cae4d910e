/*
 * Feeds a hospital's news articles to a list and pads a short list with one filler row. setData
 * strips old filler, appends the new batch and then takes one of two paths. A single getNoData
 * marker sets a full placeholder mode. Otherwise a filler row is added while the list is under
 * oneScreenCount. getView draws news rows at 121dp, and stretches a filler row over the space
 * below them. Tapping a news row opens the article through NewsItemClickListener.
 * setOneScreenCount must be set before setData, or no filler is added.
 */
package com.zenvonex.official.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HospitalNewsInfo;

import java.util.ArrayList;
import java.util.List;

public class HospitalNewsAdapter extends BaseListAdapter<HospitalNewsInfo> {
    /**
     * Rows that fill one screen; it drives both filler removal and filler padding in setData.
     */
    private int oneScreenCount;
    private List<HospitalNewsInfo> emptyItems = new ArrayList<>();
    private int emptyType;// 1:暂无数据模式, 其他:是无网络模式
    /**
     * Set only when the latest batch was one item with getNoData true. getView then ignores the
     * item data.
     */
    private boolean noData;
    private int noDataHeight;

    public HospitalNewsAdapter(Context context, ArrayList<HospitalNewsInfo> data) {
        super(context, data);
    }

    public void setOneScreenCount(int oneScreenCount) {
        this.oneScreenCount = oneScreenCount;
    }

    /**
     * Same merge as the combo list. A filler row is only added while size < oneScreenCount, so any
     * old one is found by the <= check and removed before new rows are appended.
     */
    public void setData(List<HospitalNewsInfo> newData, boolean isClear, int emptyType) {
        if (isClear) {
            clearAll();
        }

        //把空Item删除
        if (data.size() <= oneScreenCount) {
            emptyItems.clear();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isEmpty) {
                    emptyItems.add(data.get(i));
                }
            }
            data.removeAll(emptyItems);
        }

        addALL(newData);

        this.emptyType = emptyType;

        // 当加载完成数据大于一个屏幕数量是 不显示空白
        noData = false;
        // The marker itself stays in data. noDataHeight, in pixels, sizes the placeholder.
        if ((newData.size() == 1) && newData.get(0).getNoData()) {
            noData = newData.get(0).getNoData();
            noDataHeight = newData.get(0).getHeight();
        } else {
            // Example: with 6 per screen and 4 articles, one filler is added, giving 5 rows.
            if (data.size() < oneScreenCount) {
                List<HospitalNewsInfo> emptyList = createEmptyList();
                addALL(emptyList);
            }
        }
        notifyDataSetChanged();
    }

    public List<HospitalNewsInfo> createEmptyList() {
        List<HospitalNewsInfo> newItems = new ArrayList<>();
        HospitalNewsInfo emptyItem = new HospitalNewsInfo();
        emptyItem.setEmptyPosition(0);
        emptyItem.setEmpty(true);
        newItems.add(emptyItem);
        return newItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Placeholders are inflated fresh without a tag, so they are never reused as news rows.
        // emptyType 1 shows the empty-list image and tip; any other value shows the no-network
        // layout.
        if (noData) {
            if (emptyType == 1) {
                convertView = inflater.inflate(R.layout.item_no_data_layout, null);
                ImageView ivPlaceholderImage = (ImageView) convertView.findViewById(R.id.iv_placeholder_image);
                TextView tvPlaceholderTip = (TextView) convertView.findViewById(R.id.tv_placeholder_tip);
                ivPlaceholderImage.setImageResource(R.drawable.pic_empty_list);
                tvPlaceholderTip.setText(R.string.hospital_detail_news_list_empty);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams
                        (AbsListView.LayoutParams.MATCH_PARENT, noDataHeight);
                RelativeLayout rlRootView = (RelativeLayout) convertView.findViewById(R.id.rl_root_view);
                rlRootView.setLayoutParams(params);
            } else {
                convertView = inflater.inflate(R.layout.item_no_net_layout, null);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams
                        (AbsListView.LayoutParams.MATCH_PARENT, noDataHeight);
                RelativeLayout rlRootView = (RelativeLayout) convertView.findViewById(R.id.rl_root_view);
                rlRootView.setLayoutParams(params);
            }

        } else {
            NewsViewHolder viewHolder;
            // A view is reused only when it is a LinearLayout that carries a holder.
            if (convertView == null || !(convertView instanceof LinearLayout) || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.item_hospital_news, null);
                viewHolder = new NewsViewHolder();
                viewHolder.root = (LinearLayout) convertView.findViewById(R.id.root_ll);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.hospitalNewsImg);
                viewHolder.name = (TextView) convertView.findViewById(R.id.hospitalNewsName);
                viewHolder.date = (TextView) convertView.findViewById(R.id.hospitalNewsDate);
                viewHolder.divider = convertView.findViewById(R.id.divider);
                viewHolder.noMore = (LinearLayout) convertView.findViewById(R.id.llNoMoreData);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (NewsViewHolder) convertView.getTag();
            }
            HospitalNewsInfo hospitalNewsInfo = data.get(position);
            // Unlike the combo list, filler is recognised by the isEmpty flag.
            if (!hospitalNewsInfo.isEmpty) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, 121));
                LinearLayout root = (LinearLayout) convertView.findViewById(R.id.root_ll);
                root.setLayoutParams(params);

                viewHolder.noMore.setVisibility(View.GONE);
                // With no thumbnail, the default image is set directly instead of going through
                // the loader. Each text view is also reset to "" so a reused row does not keep old
                // text.
                if (!StringUtils.isEmpty(hospitalNewsInfo.thumbImage)) {
                    ImageLoaderUtil.getInstance().displayImage(context, R.drawable.icon_default_hospital, hospitalNewsInfo.thumbImage, viewHolder.image);
                } else {
                    viewHolder.image.setImageResource(R.drawable.icon_default_hospital);
                }
                if (!StringUtils.isEmpty(hospitalNewsInfo.newsName)) {
                    viewHolder.name.setText(hospitalNewsInfo.newsName);
                } else {
                    viewHolder.name.setText("");
                }
                if (!StringUtils.isEmpty(hospitalNewsInfo.exportTime)) {
                    viewHolder.date.setText(hospitalNewsInfo.exportTime);
                } else {
                    viewHolder.date.setText("");
                }
                viewHolder.divider.setVisibility(View.VISIBLE);
                NewsItemClickListener infoItemClickListener = new NewsItemClickListener(this, hospitalNewsInfo);
                // A new listener on each bind binds the tap to the article now at this position.
                viewHolder.root.setOnClickListener(infoItemClickListener);
            } else {
                AbsListView.LayoutParams params;
                // Height is screen height minus 115dp minus 121dp for each other row, with a floor
                // of 30dp. Example: if dip2px gives 345, 363 and 90 on a 1920px screen, 4 rows
                // leave 1920-345-1089=486px. With 6 rows the result is negative, so 90px is used.
                if ((DeviceInfo.getAllScreenHeight((Activity) context)
                        - DeviceInfo.dip2px(context, 115)
                        - DeviceInfo.dip2px(context, 121) * (getCount() - 1)) < DeviceInfo.dip2px(context, 30)) {
                    params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, 30));
                } else {
                    params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (DeviceInfo.getAllScreenHeight((Activity) context) - DeviceInfo.dip2px(context, 115) - DeviceInfo.dip2px(context, 121) * (getCount() - 1)));

                }
                LinearLayout root = (LinearLayout) convertView.findViewById(R.id.root_ll);
                root.setLayoutParams(params);
                if (hospitalNewsInfo.getEmptyPosition() == 0) {
                    viewHolder.noMore.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.noMore.setVisibility(View.GONE);
                }
                // 占位图片需要显示的位置
                viewHolder.image.setImageResource(R.drawable.background_def);
                viewHolder.name.setText("");
                viewHolder.date.setText("");
                // The click listener from an earlier bind is not removed here, so a reused filler
                // view can still carry one.
                viewHolder.divider.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the views of one news row, stored as its tag for reuse.
     */
    static class NewsViewHolder {
        private LinearLayout root;
        private ImageView image;
        private TextView name;
        private TextView date;
        private View divider;
        private LinearLayout noMore;
    }
}
