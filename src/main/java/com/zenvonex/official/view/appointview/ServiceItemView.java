/*
 * Renders one service or package row whose look depends on which setData overload is called:
 * booking service, vaccine service, package detail, self-selected package or package column
 * choice. Each overload builds a SpannableString for the name and colors it dark or grey. Where a
 * use count exists, the count is highlighted in orange. Each then resizes the row and shows or
 * hides the tag strip. The booking and vaccine overloads resize serviceContainer, while the
 * package overloads resize rootLayout. A reused row therefore keeps whatever height was last set
 * on the container the current overload leaves alone. lineGone hides the divider for the last row.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedBookingServiceInfo;
import com.zenvonex.official.entity.PmedPhysicalComboDetailInfo;
import com.zenvonex.official.entity.PmedServiceComboInfo;
import com.zenvonex.official.entity.VaccineServiceInfo;

/**
 * 服务信息的组合Item
 */
public class ServiceItemView extends AppointLayout {
    private RelativeLayout rootLayout;
    private LinearLayout serviceContainer;
    private TextView nameText;
    private LinearLayout tagContainer;
    private View lineView;
    private Context context;


    public ServiceItemView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_service_item;
    }

    @Override
    protected void bindViews(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.rlService);
        serviceContainer = (LinearLayout) view.findViewById(R.id.llService);
        nameText = (TextView) view.findViewById(R.id.tvServiceItem);
        tagContainer = (LinearLayout) view.findViewById(R.id.llServiceItemTag);
        lineView = view.findViewById(R.id.vLine);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void setData(Object o) {

    }

    /**
     * A non-null, nonzero useAmount switches the name to the formatted name-plus-count string.
     * Non-empty serviceTags add a strip of tag chips and grow the row from 50dp to 65dp.
     */
    public void setData(PmedBookingServiceInfo pmedBookingServiceInfo, boolean itemEnable) {
        // 服务名称
        // 含有[服务次数]则次数标红
        if (null != pmedBookingServiceInfo.useAmount
                && pmedBookingServiceInfo.useAmount != 0) {
            // 服务名称 + 次数
            String content = context.getString(R.string.service_list_item_name, pmedBookingServiceInfo.serviceName, pmedBookingServiceInfo.useAmount);
            SpannableString nameStr = new SpannableString(content);
            // With itemEnable false, the text is dark and bold and the count is orange. With
            // itemEnable true, the whole string is grey and the count is not highlighted.
            if (!itemEnable) {
                nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                nameStr.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The orange span starts one character after the service name and ends one before
                // the string's end. For example, with a 4-character name in a 9-character string
                // it covers indices 5 through 7, since the end index 8 is exclusive.
                nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ea5504)), pmedBookingServiceInfo.serviceName.length() + 1, content.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_cccccc)), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // 设置文字
            nameText.setText(nameStr);
        } else {
            // Without a count, the plain name gets the same dark-and-bold or grey styling.
            SpannableString nameStr = new SpannableString(pmedBookingServiceInfo.serviceName);
            if (!itemEnable) {
                nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), 0, pmedBookingServiceInfo.serviceName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                nameStr.setSpan(new StyleSpan(Typeface.BOLD), 0, pmedBookingServiceInfo.serviceName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_cccccc)), 0, pmedBookingServiceInfo.serviceName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // 设置文字
            nameText.setText(nameStr);
        }

        // 服务 标签
        // 有则横向排列显示
        if (null != pmedBookingServiceInfo.serviceTags
                && pmedBookingServiceInfo.serviceTags.size() > 0) {
            // 变更 layout
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, 65));
            serviceContainer.setLayoutParams(layoutParams);
            tagContainer.setVisibility(View.VISIBLE);
            // Clearing first stops a reused row from stacking the tags of an earlier bind on top
            // of the new ones.
            tagContainer.removeAllViews();

            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins here and setPadding below take raw pixels, unlike the 65dp height
            // converted by dip2px, so tag spacing does not scale with screen density.
            textLayoutParams.setMargins(0, 0, 8, 0);

            for (int i = 0; i < pmedBookingServiceInfo.serviceTags.size(); i++) {
                TextView tagTextView = new TextView(context);
                tagTextView.setText(pmedBookingServiceInfo.serviceTags.get(i));
                // Tag text is 11sp. itemEnable false gives colored text on bg_service_item_tag;
                // true gives grey text on the _enable background.
                tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                if (!itemEnable) {
                    tagTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_589daf));
                    tagTextView.setBackgroundResource(R.drawable.bg_service_item_tag);
                } else {
                    tagTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_cccccc));
                    tagTextView.setBackgroundResource(R.drawable.bg_service_item_tag_enable);
                }
                tagTextView.setPadding(10, 0, 10, 1);
                tagContainer.addView(tagTextView, textLayoutParams);
            }

        } else {
            // Without tags, the row goes back to 50dp and the tag strip is hidden, undoing any
            // earlier tagged bind.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, 50));
            serviceContainer.setLayoutParams(layoutParams);
            tagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 疫苗 服务item显示
     */
    public void setData(VaccineServiceInfo vaccineServiceInfo, boolean itemEnable) {
        // 服务名称
        // 含有[服务次数]则次数标红
        if (vaccineServiceInfo.serviceType == 7 || null == vaccineServiceInfo.useAmount
                || vaccineServiceInfo.useAmount == 0) {
            // serviceType 7, a null useAmount or a zero useAmount all show the bare name. Every
            // other case formats the name together with the count.
            SpannableString nameStr = new SpannableString(vaccineServiceInfo.serviceName);
            if (!itemEnable) {
                nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), 0, vaccineServiceInfo.serviceName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                nameStr.setSpan(new StyleSpan(Typeface.BOLD), 0, vaccineServiceInfo.serviceName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_cccccc)), 0, vaccineServiceInfo.serviceName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // 设置文字
            nameText.setText(nameStr);
        } else {
            // 服务名称 + 次数
            String content = context.getString(R.string.service_list_item_vaccine_name, vaccineServiceInfo.serviceName, vaccineServiceInfo.useAmount);
            SpannableString nameStr = new SpannableString(content);
            if (!itemEnable) {
                nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                nameStr.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Unlike the booking overload, the orange span stops seven characters before the
                // end. For example, with a 4-character name in a 15-character string it covers
                // indices 5 through 7.
                nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ea5504)), vaccineServiceInfo.serviceName.length() + 1, content.length() - 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_cccccc)), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // 设置文字
            nameText.setText(nameStr);
        }

        // 疫苗没有标签
        // 恢复布局
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, 50));
        // Every vaccine bind resets the 50dp height and hides the tags, because a booking bind on
        // the same view may have grown the row and added tags.
        serviceContainer.setLayoutParams(layoutParams);
        tagContainer.setVisibility(View.GONE);
    }

    /**
     * 套餐详情
     * @param pmedPhysicalComboDetailInfo
     */
    public void setData(PmedPhysicalComboDetailInfo pmedPhysicalComboDetailInfo, boolean itemEnable) {
        // 服务名称
        SpannableString nameStr = new SpannableString(pmedPhysicalComboDetailInfo.packageName);
        // For package detail the name is colored dark or grey from itemEnable but is never bolded.
        if (!itemEnable) {
            nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), 0, nameStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            nameStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_cccccc)), 0, nameStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // 设置文字
        nameText.setText(nameStr);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, 50));
        // This overload sets rootLayout to 50dp, not serviceContainer, so a serviceContainer
        // height left by an earlier booking bind stays as it was.
        rootLayout.setLayoutParams(layoutParams);
        // 清除
        tagContainer.setVisibility(View.GONE);
    }

    /**
     *  自选医检 套餐
     * @param pmedPhysicalComboDetailInfo
     */
    public void setData(PmedPhysicalComboDetailInfo pmedPhysicalComboDetailInfo, int position) {

        // 服务名称
        SpannableString nameStr = new SpannableString(pmedPhysicalComboDetailInfo.packageName);
        // The name is always dark and bold here, with no enabled or disabled variant. Its color
        // comes from a parsed hex value rather than the color resource.
        nameStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, pmedPhysicalComboDetailInfo.packageName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        nameStr.setSpan(new StyleSpan(Typeface.BOLD), 0, pmedPhysicalComboDetailInfo.packageName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置文字
        nameText.setText(nameStr);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, 50));
        rootLayout.setLayoutParams(layoutParams);
        // 清除
        tagContainer.setVisibility(View.GONE);
    }

    /**
     * 套餐选择（栏目选择）
     * @param pmedServiceComboInfo
     */
    public void setData(PmedServiceComboInfo pmedServiceComboInfo) {

        // 服务名称
        SpannableString nameStr = new SpannableString(pmedServiceComboInfo.packageName);
        // This applies the same fixed dark, bold styling as the self-selected package overload,
        // here to a PmedServiceComboInfo package name.
        nameStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, pmedServiceComboInfo.packageName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        nameStr.setSpan(new StyleSpan(Typeface.BOLD), 0, pmedServiceComboInfo.packageName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置文字
        nameText.setText(nameStr);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, 50));
        rootLayout.setLayoutParams(layoutParams);
        // 清除
        tagContainer.setVisibility(View.GONE);

    }

    /**
     * 隐藏分割线
     */
    public void lineGone(){
        // GONE also removes the divider's space, so the last row ends flush.
        lineView.setVisibility(GONE);
    }
}
