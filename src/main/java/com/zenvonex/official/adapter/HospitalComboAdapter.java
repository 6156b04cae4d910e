/*
 * Feeds a hospital's combo products to a list and keeps a short list visually full with a filler
 * row. setData merges each new batch and picks one of three display states. A batch that is a
 * single getNoData marker switches every row to a no-data or no-network placeholder. Otherwise
 * real rows are shown, and one filler row is appended while the list holds fewer than
 * oneScreenCount items. getView stretches that filler over the screen space left below the 144dp
 * product rows. Tapping a product row passes the item and the hospital from setOdbHospitalInfo to
 * ComboItemClickListener. setOneScreenCount must come before setData, because with the default of
 * 0 no filler is ever added.
 */
package com.zenvonex.official.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HospitalProductInfo;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

/**
 * @ModelName: 医院详情 套餐列表Adapter
 */
public class HospitalComboAdapter extends BaseListAdapter<HospitalProductInfo> {

    /**
     * Rows that fill one screen. Filler rows are only stripped when the list is at or below this
     * size, and only added when it is under it.
     */
    private int oneScreenCount;
    /**
     * Scratch list reused by setData to gather filler rows before removing them. It is cleared on
     * each use.
     */
    private List<HospitalProductInfo> emptyItems = new ArrayList<>();
    private int emptyType;// 1 :暂无数据模式, 其他:是无网络模式
    /**
     * Hospital forwarded to the detail screen on tap; null until setOdbHospitalInfo is called.
     */
    private OdbHospitalInfo odbHospitalInfo;
    /**
     * True only when the latest setData batch was exactly one item whose getNoData is true.
     * getView then draws placeholders instead of product rows.
     */
    private boolean noData;
    /**
     * Taken from that marker item and used directly as the placeholder's layout height, which
     * LayoutParams reads in pixels.
     */
    private int noDataHeight;

    public HospitalComboAdapter(Context context, List<HospitalProductInfo> data) {
        super(context, data);
    }

    public void setOneScreenCount(int oneScreenCount) {
        this.oneScreenCount = oneScreenCount;
    }

    /**
     * Appends newData, or replaces the list when isClear is true. emptyType is kept for the
     * no-data placeholder. The adapter is refreshed in every case.
     */
    public void setData(List<HospitalProductInfo> newData, boolean isClear, int emptyType) {
        if (isClear) {
            clearAll();
        }

        //把空Item删除
        if (data.size() <= oneScreenCount) {
            // A filler is only ever added when size < oneScreenCount, so a list that still
            // contains one is at most oneScreenCount long. Checking <= therefore finds any old
            // filler. Removing it before appending keeps it from ending up between real rows.
            // Example: with 5 per screen, 3 products plus 1 filler make 4 rows, so the filler is
            // removed. After 3 more products there are 6 rows and no new filler.
            emptyItems.clear();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isEmpty) {
                    emptyItems.add(data.get(i));
                }
            }
            data.removeAll(emptyItems);
        }

        // New items go in after the filler is removed, so real rows stay in order ahead of any new
        // filler.
        addALL(newData);

        this.emptyType = emptyType;

        // 当加载完成数据大于一个屏幕数量是 不显示空白
        noData = false;
        // The marker item was already appended at the line above, so it stays in data while noData
        // is set.
        if ((newData.size() == 1) && newData.get(0).getNoData()) {
            noData = newData.get(0).getNoData();
            noDataHeight = newData.get(0).getHeight();
        } else {
            // Example: with oneScreenCount 5 and 2 products, one filler is added, giving 3 rows.
            // One filler is enough because getView stretches it to the remaining height.
            if (data.size() < oneScreenCount) {
                List<HospitalProductInfo> emptyList = createEmptyList();
                addALL(emptyList);
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Builds a one-item list holding a row flagged empty with emptyPosition 0. getView shows the
     * "no more" banner only for emptyPosition 0.
     */
    public List<HospitalProductInfo> createEmptyList() {
        List<HospitalProductInfo> newItems = new ArrayList<>();
        HospitalProductInfo emptyItem = new HospitalProductInfo();
        emptyItem.setEmptyPosition(0);
        emptyItem.setEmpty(true);
        newItems.add(emptyItem);
        return newItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Placeholder views are inflated fresh on each call and convertView is ignored. They are
        // given no tag, so the row branch will not try to reuse them.
        if (noData) {
            // emptyType 1 means the data is empty and shows the empty-list tip. Any other value
            // shows the no-network layout.
            if (emptyType == 1) {
                convertView = inflater.inflate(R.layout.item_no_data_layout, null);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams
                        (AbsListView.LayoutParams.MATCH_PARENT, noDataHeight);
                RelativeLayout rlRootView = (RelativeLayout) convertView.findViewById(R.id.rl_root_view);
                rlRootView.setLayoutParams(params);
                TextView tvPlaceholderTip = (TextView) convertView.findViewById(R.id.tv_placeholder_tip);
                tvPlaceholderTip.setText(context.getString(R.string.hospital_combo_list_empty));
            } else {
                convertView = inflater.inflate(R.layout.item_no_net_layout, null);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams
                        (AbsListView.LayoutParams.MATCH_PARENT, noDataHeight);
                RelativeLayout rlRootView = (RelativeLayout) convertView.findViewById(R.id.rl_root_view);
                rlRootView.setLayoutParams(params);
            }
        } else {
            ComboViewHolder viewHolder;
            // A view is reused only if it is a LinearLayout already carrying a holder. Anything
            // else, such as a placeholder view, is inflated again.
            if (convertView == null || !(convertView instanceof LinearLayout) || convertView.getTag() == null) {
                viewHolder = new ComboViewHolder();
                convertView = inflater.inflate(R.layout.item_dentistry_list, null);
                //总容器
                viewHolder.root = (LinearLayout) convertView.findViewById(R.id.root_ll);
                viewHolder.noMore = (LinearLayout) convertView.findViewById(R.id.llNoMoreData);
                viewHolder.content = (LinearLayout) convertView.findViewById(R.id.llContent);
                viewHolder.divider = convertView.findViewById(R.id.viewDivider);
                // 口腔科套餐的图片
                viewHolder.image = (ImageView) convertView.findViewById(R.id.dentistry_item_img);
                // 口腔科套餐的价格
                viewHolder.price = (TextView) convertView.findViewById(R.id.dentistry_item_price);
                viewHolder.priceType = (TextView) convertView.findViewById(R.id.dentistry_item_price_type);
                // 口腔科套餐的名称
                viewHolder.name = (TextView) convertView.findViewById(R.id.dentistry_item_name);
                // 口腔科套餐的描述
                viewHolder.desc = (TextView) convertView.findViewById(R.id.dentistry_item_desc);
                //口腔科套餐简介描述
                viewHolder.desc2 = (TextView) convertView.findViewById(R.id.dentistry_item_desc2);
                //口腔科套餐 购买总数
                viewHolder.num = (TextView) convertView.findViewById(R.id.dentistry_item_num);
                //口腔科套餐标签数=01/02/03
                viewHolder.desc01 = (TextView) convertView.findViewById(R.id.dentistry_item_desc_01);
                viewHolder.desc02 = (TextView) convertView.findViewById(R.id.dentistry_item_desc_02);
                viewHolder.desc03 = (TextView) convertView.findViewById(R.id.dentistry_item_desc_03);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ComboViewHolder) convertView.getTag();
            }

            final HospitalProductInfo item = data.get(position);
            //口腔科套餐图片
            String url = StringUtils.urlCheck(item.comboImage);
            // false tells Universal Image Loader not to measure the view for sizing. The default
            // image is shown until the URL loads.
            ImageViewAware imageViewAware = new ImageViewAware(viewHolder.image, false);
            ImageLoaderUtil.getInstance().displayImage(context, R.drawable.default_load_img, url, imageViewAware);
            viewHolder.price.setText(context.getString(R.string.select_hospital_product_price_1, item.comboSalePrice));
            viewHolder.priceType.setVisibility(View.VISIBLE);
            viewHolder.name.setText(item.comboName);
            // Null or empty text is stored back on the item as "" before display, which changes
            // the item itself.
            if (StringUtils.isEmpty(item.suitableCroud)) {
                item.suitableCroud = "";
            }
            viewHolder.desc.setText(item.suitableCroud);
            if (StringUtils.isEmpty(item.productProfile)) {
                item.productProfile = "";
            }
            viewHolder.desc2.setText(item.productProfile);

            // All three tag views are hidden first so a reused row does not keep tags from an
            // earlier item.
            viewHolder.desc01.setVisibility(View.GONE);
            viewHolder.desc02.setVisibility(View.GONE);
            viewHolder.desc03.setVisibility(View.GONE);

            if (!StringUtils.isEmpty(item.productTag)) {
                // 取得标签
                String[] str = item.productTag.split(",");
                LogUtils.d("str====>>>" + item.productTag + "======>>>" + str.length);
                for (int i = 0; i < str.length; i++) {
                    switch (i) {
                        case 0:
                            viewHolder.desc01.setVisibility(View.VISIBLE);
                            //标签1按性别设置样式
                            if (str[0].equals(context.getResources().getString(R.string.sex_man))) {
                                viewHolder.desc01.setTextColor(ContextCompat.getColor(context, R.color.color_51a9e2));
                                viewHolder.desc01.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_dentistry_list_text_man));
                            } else if (str[0].equals(context.getResources().getString(R.string.sex_woman))) {
                                viewHolder.desc01.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
                                viewHolder.desc01.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_dentistry_list_text_woman));
                            } else {
                                viewHolder.desc01.setTextColor(ContextCompat.getColor(context, R.color.color_589daf));
                                viewHolder.desc01.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_dentistry_list_text_normal));
                            }
                            viewHolder.desc01.setText(str[0]);
                            break;
                        case 1:
                            viewHolder.desc02.setVisibility(View.VISIBLE);
                            //标签2按性别设置样式
                            if (str[1].equals(context.getResources().getString(R.string.sex_man))) {
                                viewHolder.desc02.setTextColor(ContextCompat.getColor(context, R.color.color_51a9e2));
                                viewHolder.desc02.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_dentistry_list_text_man));
                            } else if (str[1].equals(context.getResources().getString(R.string.sex_woman))) {
                                viewHolder.desc02.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
                                viewHolder.desc02.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_dentistry_list_text_woman));
                            } else {
                                viewHolder.desc02.setTextColor(ContextCompat.getColor(context, R.color.color_589daf));
                                viewHolder.desc02.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_dentistry_list_text_normal));
                            }
                            viewHolder.desc02.setText(str[1]);
                            break;
                        case 2:
                            viewHolder.desc03.setVisibility(View.VISIBLE);
                            //标签3按性别设置样式
                            if (str[2].equals(context.getResources().getString(R.string.sex_man))) {
                                viewHolder.desc03.setTextColor(ContextCompat.getColor(context, R.color.color_51a9e2));
                                viewHolder.desc03.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_dentistry_list_text_man));
                            } else if (str[2].equals(context.getResources().getString(R.string.sex_woman))) {
                                viewHolder.desc03.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
                                viewHolder.desc03.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_dentistry_list_text_woman));
                            } else {
                                viewHolder.desc03.setTextColor(ContextCompat.getColor(context, R.color.color_589daf));
                                viewHolder.desc03.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_dentistry_list_text_normal));
                            }
                            viewHolder.desc03.setText(str[2]);
                            break;
                        default:
                            break;
                    }
                }
            }
            viewHolder.num.setText(context.getString(R.string.service_list_buy_count, item.haveBuyNumber));
            // A row is treated as filler when it has no comboCode, not by its isEmpty flag, so a
            // product without a code is drawn as filler too. Its height is screen height minus
            // 115dp minus 144dp for each other row, with a floor of 30dp. Example: if dip2px gives
            // 345, 432 and 90 on a 1920px screen, 3 rows leave 1920-345-864=711px. With 5 rows the
            // result is -153, so 90px is used.
            if (TextUtils.isEmpty(item.comboCode)) {
                AbsListView.LayoutParams params;
                if ((DeviceInfo.getAllScreenHeight((Activity) context)
                        - DeviceInfo.dip2px(context, 115)
                        - DeviceInfo.dip2px(context, 144) * (getCount() - 1)) < DeviceInfo.dip2px(context, 30)) {
                    params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, 30));
                } else {
                    params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (DeviceInfo.getAllScreenHeight((Activity) context) - DeviceInfo.dip2px(context, 115) - DeviceInfo.dip2px(context, 144) * (getCount() - 1)));
                }
                LinearLayout root = (LinearLayout) convertView.findViewById(R.id.root_ll);
                root.setLayoutParams(params);
                viewHolder.root.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f5f5f5));
                // INVISIBLE rather than GONE, so the hidden content keeps its space inside the
                // stretched row.
                viewHolder.content.setVisibility(View.INVISIBLE);
                viewHolder.divider.setVisibility(View.INVISIBLE);
                if (item.getEmptyPosition() == 0) {
                    viewHolder.noMore.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.noMore.setVisibility(View.GONE);
                }
                // Clears any listener left on a reused view, so taps on the filler do nothing.
                viewHolder.root.setOnClickListener(null);
            } else {
                // Fixed 144dp, the same per-row figure the filler height subtracts, so the two
                // stay consistent.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, 144));
                LinearLayout root = (LinearLayout) convertView.findViewById(R.id.root_ll);
                root.setLayoutParams(params);
                viewHolder.root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                // A new listener is made on each bind so a reused view always opens the item now
                // at this position.
                viewHolder.root.setOnClickListener(new ComboItemClickListener(this, item));
                viewHolder.content.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.VISIBLE);
                viewHolder.noMore.setVisibility(View.GONE);
            }

        }
        return convertView;
    }


    /**
     * Caches the child views of one inflated product row. It is stored as the row's tag and read
     * back when the view is reused.
     */
    class ComboViewHolder {
        LinearLayout root;
        LinearLayout content;
        LinearLayout noMore;
        View divider;
        ImageView image;
        TextView price;      //该套餐价格
        TextView priceType;  //该套餐价格(￥)
        TextView name;       //该套餐名称
        TextView desc;       //该套餐描述
        TextView desc2;      //该套餐简介
        TextView num;        //该套餐购买人数
        TextView desc01;     //该套餐标签01
        TextView desc02;      //该套餐标签02
        TextView desc03;      //该套餐标签03
    }


    /**
     * Read by ComboItemClickListener at tap time, not when the row is bound.
     */
    public OdbHospitalInfo getOdbHospitalInfo() {
        return odbHospitalInfo;
    }

    public void setOdbHospitalInfo(OdbHospitalInfo odbHospitalInfo) {
        this.odbHospitalInfo = odbHospitalInfo;
    }
}
