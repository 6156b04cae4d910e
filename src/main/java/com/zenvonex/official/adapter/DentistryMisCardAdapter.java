/*
 * Binds a list of dental card records into card-shaped rows: a header with the formatted card
 * number, a highlighted count of service uses, an end date, and one ServiceItemView per combo on
 * the card. Expired cards get the disabled background and grey text. Clicks go to two package
 * listeners that read this adapter's context and callback fields. Tapping a combo opens hospital
 * selection or shows an expiry toast, and the unbind button passes the card number to
 * DentistryCardView.moreOpreate.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryMisCardInfo;
import com.zenvonex.official.entity.PmedPhysicalComboDetailInfo;
import com.zenvonex.official.ui.appointment.view.DentistryCardView;
import com.zenvonex.official.view.appointview.ServiceItemView;

import java.util.List;

public class DentistryMisCardAdapter extends BaseAdapter {

    /**
     * Package-visible so the click listeners can start activities and show toasts with it.
     */
    Context context;
    /**
     * 牙卡信息
     */
    private List<DentistryMisCardInfo> cards;
    /**
     * 口腔卡共接口
     */
    DentistryCardView callback;

    public DentistryMisCardAdapter(Context context, DentistryCardView callback, List<DentistryMisCardInfo> results) {
        this.context = context;
        this.cards = results;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.view_service_mis_card_item, null);
            holder = new ViewHolder();
            holder.cardBg = (RelativeLayout) convertView.findViewById(R.id.rlCardBg);
            holder.cardName = (TextView) convertView.findViewById(R.id.tvCardName);
            holder.unbindButton = (ImageButton) convertView.findViewById(R.id.btnBindCancle);
            holder.endTime = (TextView) convertView.findViewById(R.id.tvEndTime);
            holder.totalService = (TextView) convertView.findViewById(R.id.tvTotalService);
            holder.serviceList = (LinearLayout) convertView
                    .findViewById(R.id.llService);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DentistryMisCardInfo info = cards.get(position);
        // 总服务项目
        String total = context.getString(R.string.service_list_card_all_count_txt, info.useAmount);
        SpannableString spannableString = new SpannableString(total);
        // Every span and background is set in both branches, because a recycled row would
        // otherwise keep the styling of the card it showed before.
        if (!info.expire) {
            holder.cardBg.setBackgroundResource(R.drawable.bg_card_service_top);
            holder.totalService.setBackgroundColor(ContextCompat.getColor(context, R.color.color_fff8ea));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)), 0, total.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, total.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Colours just the number: the span starts at index 4 and runs for as many characters
            // as useAmount has digits, so useAmount 12 colours indices 4 and 5 (end 6 exclusive).
            // The formatted string must place the number at index 4 for this to line up.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ea5504)), 4, (info.useAmount
                    + "").length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            holder.cardBg.setBackgroundResource(R.drawable.bg_card_service_top_disable);
            holder.totalService.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F7F7F7));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_BBBBBB)), 0, total.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.totalService.setText(spannableString);

        // 卡名称
        if (!StringUtils.isEmpty(info.cardNumber)) {
            // A non-empty number is reformatted by StringUtils.cardNumFormat; otherwise the
            // unknown text fills the same template, so the header is never blank.
            String cardNum = StringUtils.cardNumFormat(info.cardNumber);
            holder.cardName.setText(context.getString(R.string.service_list_card_tip, cardNum));
        } else {
            holder.cardName.setText(context.getString(R.string.service_list_card_tip, context.getString(R.string.unknown)));
        }
        // 过期日期
        if (!StringUtils.isEmpty(info.endDateStr)) {
            // A ready-made endDateStr wins and is shown as is; endDate is only formatted when
            // endDateStr is empty.
            holder.endTime.setText(info.endDateStr);
        } else if (!StringUtils.isEmpty(info.endDate)) {
            try {
                String endDateText = context.getString(R.string.dentistry_service_list_end_time,info.endDate);
                SpannableString endDateTextSpan = new SpannableString(endDateText);
                //从10到长度即为 实际日期
                endDateTextSpan.setSpan(new RelativeSizeSpan(0.7f), 10, endDateText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.endTime.setText(endDateTextSpan);
            } catch (Exception e) {
                // If the formatted text is shorter than 10 characters, setSpan throws, and the
                // date is left blank instead of breaking the row.
                holder.endTime.setText("");
            }
        } else {
            holder.endTime.setText("");
        }
        holder.endTime.setVisibility(View.VISIBLE);
        // list item
        holder.serviceList.removeAllViews();
        // The container is cleared first because a recycled row still holds the combo views of its
        // previous card; with a null or empty comboList it stays empty.
        if (info.comboList != null && info.comboList.size() > 0) {
            for (int j = 0; j < info.comboList.size(); j++) {
                PmedPhysicalComboDetailInfo comboInfo = info.comboList
                        .get(j);
                ServiceItemView itemView = new ServiceItemView(context);
                // setData receives expire so each item can render in the card's expired state.
                itemView.setData(comboInfo,info.expire);
                // Each item gets its own listener holding this card and combo, so a click always
                // refers to the item that was bound.
                itemView.setOnClickListener(new DentistryMisCardComboClickListener(this,info,comboInfo));
                // 最后一项不显示底部横线
                if (j == info.comboList.size() - 1) {
                    itemView.lineGone();
                }
                itemView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.serviceList.addView(itemView);
            }
        }
        // 解绑
        holder.unbindButton.setOnClickListener(new DentistryMisCardMoreClickListener(this,info));
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        public RelativeLayout cardBg;
        public TextView cardName;
        public ImageButton unbindButton;
        public TextView totalService;
        public TextView endTime;
        public LinearLayout serviceList;
    }

}
