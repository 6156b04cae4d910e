/*
 * Backs a branch-selection list in which each row is a hospital entry, a blank filler row or a
 * tall placeholder for a network error or empty result. Callers feed it through setData for real
 * results, which pads short lists to five rows, or through setNoData, which also records which
 * placeholder to draw. getItemViewType splits rows on the isNoData flag so ListView recycles the
 * two layouts separately. getView keeps each layout's child views in a holder stored as the view
 * tag. The placeholder height is computed once in the constructor, and the placeholder kind is
 * adapter-wide state read while binding.
 */
package com.zenvonex.official.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.entity.OrgTypeInfo;

import java.util.List;

/**
 * 选择分院列表的适配器
 *
 */
public class HospitalAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Backing list; the constructor keeps the caller's list object itself, and setData and
     * setNoData clear and refill that same object, so the caller's list changes along with the
     * adapter.
     */
    private List<OdbHospitalInfo> hospitals;
    /**
     * Pixel height forced onto placeholder rows: the screen height less 152 dp.
     */
    private int itemHeight;
    /**
     * Selects what type-0 rows draw: 0 the network-error image and text, 1 the empty-data ones;
     * any other value sets neither. It stays 0 until setNoData first runs.
     */
    private int noDataType;

    /**
     * The activity is used only to read the screen height and convert dp. For example, on a 1920
     * px tall screen where 152 dp converts to 456 px, itemHeight becomes 1464.
     */
    public HospitalAdapter(Activity activity, Context context, List<OdbHospitalInfo> list)
    {
        this.context = context;
        hospitals = list;
        itemHeight = DeviceInfo.getScreenHeight(activity.getApplicationContext()) - DeviceInfo.dip2px(activity, 152.0F);
    }

    /**
     * Pads a short result up to five rows with entries flagged isFillData; for example, two
     * hospitals get three fillers appended, giving five rows. The fillers are added to the passed
     * list itself, so it must be non-null and must accept add. noDataType is left as it was.
     */
    public void setData(List<OdbHospitalInfo> list)
    {
        if (list.size() < 5)
        {
            for (int i = list.size(); i < 5; i++)
            {
                OdbHospitalInfo hospitalInfo = new OdbHospitalInfo();
                hospitalInfo.isFillData = true;
                list.add(hospitalInfo);
            }
        }
        // The old contents are cleared before copying, so no earlier hospital, filler or
        // placeholder entry remains.
        hospitals.clear();
        hospitals.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 网络错误或数据为空传入此数据
     *
     * @param list
     * @param type 0 网络错误，1 数据为空
     */
    public void setNoData(List<OdbHospitalInfo> list, int type)
    {
        // The type is stored before notifying because getView reads noDataType when the
        // placeholder rows are bound during the refresh.
        noDataType = type;
        hospitals.clear();
        hospitals.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return hospitals.size();
    }


    @Override
    public Object getItem(int position)
    {
        return hospitals.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two layouts, the placeholder (type 0) and the hospital row (type 1); getItemViewType
        // must return only these values for ListView recycling to work.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Filler rows are not isNoData, so they use the hospital layout and are blanked in
        // getView.
        if (hospitals.get(position).isNoData)
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HospitalViewHolder holder = null;
        NoDataViewHolder noData = null;

        // The type picks both the layout to inflate and the holder class found in a recycled tag.
        // ListView passes back only a convertView made for the same type, so the casts below
        // match.
        final int type = getItemViewType(position);
        if (convertView == null)
        {
            switch (type)
            {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_no_data_layout, null);
                    noData = new NoDataViewHolder();
                    noData.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
                    noData.placeholderImage = (ImageView) convertView.findViewById(R.id.iv_placeholder_image);
                    noData.placeholderTip = (TextView) convertView.findViewById(R.id.tv_placeholder_tip);
                    // The cast requires the rl view to sit inside a RelativeLayout in
                    // item_no_data_layout. Its height is set to itemHeight once, at inflation, and
                    // recycled placeholders keep it.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noData.rootLayout.getLayoutParams();
                    params.height = itemHeight;
                    noData.rootLayout.setLayoutParams(params);
                    convertView.setTag(noData);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_odb_hospital, null);
                    holder = new HospitalViewHolder();
                    holder.hospitalLayout = (LinearLayout) convertView.findViewById(R.id.llHospital);
                    holder.hospitalImage = (ImageView) convertView.findViewById(R.id.ivHospital);
                    holder.hospitalNameText = (TextView) convertView.findViewById(R.id.tvHospitalName);
                    holder.businessHoursText = (TextView) convertView.findViewById(R.id.tvHospitalTime);
                    holder.addressText = (TextView) convertView.findViewById(R.id.tvHospitalAddress);
                    holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.llHospitalType);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.tvHospitalDistance);
                    holder.divider = convertView.findViewById(R.id.divider);
                    convertView.setTag(holder);
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch (type)
            {
                case 0:
                    noData = (NoDataViewHolder) convertView.getTag();
                    break;
                case 1:
                    holder = (HospitalViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        switch (type)
        {
            case 0:
                // Placeholder content comes from the adapter-wide noDataType, so every placeholder
                // row shows the same kind.
                switch (noDataType)
                {
                    case 0:
                        noData.placeholderImage.setImageResource(R.drawable.pic_empty_neterror);
                        noData.placeholderTip.setText(context.getString(R.string.pavo_pull_to_refresh_network_error));
                        break;
                    case 1:
                        noData.placeholderImage.setImageResource(R.drawable.pic_empty_product);
                        noData.placeholderTip.setText(context.getString(R.string.watson_no_data));
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                final OdbHospitalInfo info = hospitals.get(position);
                // A recycled view may still show a real hospital, so a filler row clears every
                // text, removes earlier type tags and hides the divider.
                if (info.isFillData)
                {
                    holder.hospitalImage.setImageResource(R.drawable.background_def);
                    holder.hospitalNameText.setText("");
                    holder.businessHoursText.setText("");
                    holder.addressText.setText("");
                    holder.distanceText.setText("");
                    holder.typeLayout.removeAllViews();
                    holder.divider.setVisibility(View.GONE);
                }
                else
                {
                    // When there is an image URL, the default hospital icon is handed to the image
                    // loader along with it; otherwise the icon is set directly.
                    if (!StringUtils.isEmpty(info.orgImage))
                    {
                        ImageLoaderUtil.getInstance().displayImage(context, R.drawable.icon_default_hospital, info.orgImage, holder.hospitalImage);
                    }
                    else
                    {
                        holder.hospitalImage.setImageResource(R.drawable.icon_default_hospital);
                    }
                    // Each text field is set on both branches so a recycled row never keeps the
                    // previous hospital's values.
                    if (!StringUtils.isEmpty(info.orgName))
                    {
                        holder.hospitalNameText.setText(info.orgName);
                    }
                    else
                    {
                        holder.hospitalNameText.setText("");
                    }
                    if (!StringUtils.isEmpty(info.businessHours))
                    {
                        // The business hours go in as the format argument; the no-hours string is
                        // shown when they are empty.
                        holder.businessHoursText.setText(context.getString(R.string.hospital_detail_time, info.businessHours));
                    }
                    else
                    {
                        holder.businessHoursText.setText(context.getString(R.string.hospital_detail_time_none));
                    }
                    if (!StringUtils.isEmpty(info.orgAddress))
                    {
                        holder.addressText.setText(info.orgAddress);
                    }
                    else
                    {
                        holder.addressText.setText("");
                    }
                    // Type tags are rebuilt on every bind; without removeAllViews, tags from the
                    // row's earlier hospital would pile up on a recycled view.
                    holder.typeLayout.removeAllViews();
                    if (info.orgTypeInfo != null && info.orgTypeInfo.size() > 0)
                    {
                        for (int i = 0; i < info.orgTypeInfo.size(); i++)
                        {
                            OrgTypeInfo typeInfo = info.orgTypeInfo.get(i);
                            // Only entries with a non-empty name produce a tag view.
                            if (!StringUtils.isEmpty(typeInfo.orgTypeName))
                            {
                                TextView orgTypeItem = new TextView(context);
                                orgTypeItem.setText(typeInfo.orgTypeName);
                                orgTypeItem.setTextColor(ContextCompat.getColor(context, R.color.color_589daf));
                                orgTypeItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
                                orgTypeItem.setGravity(Gravity.CENTER);
                                orgTypeItem.setBackgroundResource(R.drawable.bg_item_dentistry_list_text_normal);
                                LinearLayout.LayoutParams orgTypeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                if (i != 0)
                                {
                                    // setMargins takes pixels, so this is a 12 px left gap from
                                    // the previous tag; the entry at index 0 gets none.
                                    orgTypeParams.setMargins(12, 0, 0, 0);
                                }
                                orgTypeItem.setLayoutParams(orgTypeParams);
                                holder.typeLayout.addView(orgTypeItem);
                            }
                        }
                    }
                    // INVISIBLE keeps the text's space in the row, unlike GONE, so the surrounding
                    // layout does not shift.
                    if (info.distance < 0)
                    {//隐藏距离
                        holder.distanceText.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        // The distance goes in as the format argument of select_hospital_distance.
                        holder.distanceText.setText(context.getString(R.string.select_hospital_distance, info.distance));
                        holder.distanceText.setVisibility(View.VISIBLE);
                    }
                    // Restored here because filler rows hide the divider.
                    holder.divider.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Caches the hospital row's child views so findViewById runs only when a row is inflated.
     */
    static class HospitalViewHolder
    {
        public LinearLayout hospitalLayout;
        public ImageView hospitalImage;
        public TextView hospitalNameText;
        public TextView businessHoursText;
        public TextView addressText;
        public LinearLayout typeLayout;
        public TextView distanceText;
        public View divider;
    }

    /**
     * Caches the placeholder's root, image and tip views for recycled placeholder rows.
     */
    static class NoDataViewHolder
    {
        public RelativeLayout rootLayout;
        public ImageView placeholderImage;
        public TextView placeholderTip;
    }
}
