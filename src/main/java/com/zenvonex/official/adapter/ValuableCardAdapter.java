/*
 * Renders stored-value cards with balance, total, applicable type, end date, remaining days and
 * several status icons, and lets the user pick cards for payment when the used flag is on. A card
 * counts as unusable when its balance is zero or below or its statusType is 2, 3 or 4; such rows
 * are greyed and lose their click handlers. Usable rows get a QR-pay listener and, in selection
 * mode, a select listener. The context doubles as the CardSelectionListener callback that the
 * record and select listeners call.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ValuableCardInfo;
import com.zenvonex.official.ui.valuablecard.CardSelectionListener;

import java.util.List;

/**
 * 有价卡adapter
 */
public class ValuableCardAdapter extends BaseAdapter {

    /**
     * Package-visible so the click listeners can reach the context, callback and card list.
     */
    Context context;
    CardSelectionListener callback;
    List<ValuableCardInfo> cards;
    /**
     * Selection mode flag set through setUsed; getView reads it while binding, so rows already on
     * screen change only when the list is bound again.
     */
    private boolean used;

    /**
     * ValuableCardAdapter constructor
     *
     * @param context
     * @param results
     */
    public ValuableCardAdapter(Context context, List<ValuableCardInfo> results) {

        this.context = context;
        this.cards = results;
        // A context that does not implement CardSelectionListener makes the cast throw; the
        // exception is swallowed and callback stays null, which ValuableCardRecordClickListener
        // checks before use.
        try {
            callback = (CardSelectionListener) context;
        } catch (Exception e) {
            e.getMessage();
        }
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
                    R.layout.item_valuable_card, null);
            holder = new ViewHolder();
            holder.limitIcon = (ImageView) convertView.findViewById(R.id.ivLimit);
            holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.llCard);
            holder.usedIcon = (ImageView) convertView.findViewById(R.id.ivUsed);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.ivStatus);
            holder.surplusTitle = (TextView) convertView.findViewById(R.id.tvSurplusTitle);
            holder.surplus = (TextView) convertView.findViewById(R.id.tvSurplus);
            holder.totalTitle = (TextView) convertView.findViewById(R.id.tvTotalTitle);
            holder.total = (TextView) convertView.findViewById(R.id.tvTotal);
            holder.type = (TextView) convertView.findViewById(R.id.tvType);
            holder.dateTitle = (TextView) convertView.findViewById(R.id.tvDateTitle);
            holder.payInfo = (TextView) convertView.findViewById(R.id.tvPayInfo);
            holder.endDate = (TextView) convertView.findViewById(R.id.tvEndDate);
            holder.rest = (TextView) convertView.findViewById(R.id.tvRest);
            holder.offLineUsedIcon = (ImageView) convertView.findViewById(R.id.ivOffLineUsed);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ValuableCardInfo info = cards.get(position);
        // The check icon mirrors the selected flag, which ValuableCardSelectClickListener changes.
        if (info.selected) {
            holder.usedIcon.setImageResource(R.drawable.ic_select_filled_white);
        } else {
            holder.usedIcon.setImageResource(R.drawable.ic_select_outline_white);
        }

        String price = context.getString(R.string.select_hospital_price, info.balance);
        SpannableString spString = new SpannableString(price);
        // The first character and the last three are drawn at 60% size, and everything after the
        // first is bold. For a 7-character price, index 0 and indices 4 to 6 shrink while 1 to 6
        // are bold. The result depends on how select_hospital_price formats the balance.
        spString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new RelativeSizeSpan(0.6f), price.length() - 3, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new StyleSpan(Typeface.BOLD), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.surplus.setText(spString);
        holder.total.setText(context.getString(R.string.select_hospital_price, info.lumpSum));
        // When applicableType is empty the text is cleared.
        if (!StringUtils.isEmpty(info.applicableType)){
            holder.type.setText(info.applicableType);
        } else {
            holder.type.setText("");
        }
        // The record link gets a fresh listener on each bind, so it reports this row's cardId.
        if (info.isTransactionRecord == 1) {
            holder.payInfo.setVisibility(View.VISIBLE);
            holder.payInfo.setOnClickListener(new ValuableCardRecordClickListener(this,info));
        } else {
            holder.payInfo.setVisibility(View.GONE);
        }
        // A missing pastDate shows the valuable_card_date_none text instead of leaving the field
        // empty.
        if (!StringUtils.isEmpty(info.pastDate)) {
            holder.endDate.setText(info.pastDate);
        } else {
            holder.endDate.setText(context.getString(R.string.valuable_card_date_none));
        }
        // Zero or negative remaining days hide the text but keep its space (INVISIBLE), and the
        // text is cleared so a recycled row shows nothing.
        if (info.remainingDate <= 0) {
            holder.rest.setVisibility(View.INVISIBLE);
            holder.rest.setText("");
        } else {
            holder.rest.setVisibility(View.VISIBLE);
            String restDay = context.getString(R.string.valuable_card_resest_date, info.remainingDate);
            SpannableString span = new SpannableString(restDay);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_808080)), 0, restDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colours the day count: the span starts at index 2 and covers as many characters as
            // remainingDate has digits, so 15 days colours indices 2 and 3, with the rest staying
            // grey.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ea5504)), 2, (info.remainingDate + "").length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.rest.setText(span);
        }
        LogUtils.d("offLinePay===>>>" + info.offLinePay);
        // In selection mode the offline icon is hidden whatever offLinePay says; outside it, only
        // offLinePay 1 shows the icon.
        if (isUsed()) {//选择模式下不显示线下支付图标
            holder.offLineUsedIcon.setVisibility(View.GONE);
        } else {
            if (info.offLinePay == 1) {//有价卡可以线下支付
                holder.offLineUsedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.offLineUsedIcon.setVisibility(View.GONE);
            }
        }
        // Both branches reset the limit icon, background, listeners and text colours, since
        // recycled rows carry over whatever the previous card set.
        if (info.balance <= 0 || info.statusType == 2 || info.statusType == 3 || info.statusType == 4) {
            // 显示不可用
            if (info.limit == 1) {
                holder.limitIcon.setVisibility(View.VISIBLE);
                holder.limitIcon.setImageResource(R.drawable.card_tag_benren_gray);
            } else {
                holder.limitIcon.setVisibility(View.GONE);
            }
            holder.cardLayout.setBackgroundResource(R.drawable.valuecard_unavailable);
            // Clearing the listeners stops taps on an unusable card from selecting it or opening
            // QR pay.
            holder.cardLayout.setOnClickListener(null);
            holder.offLineUsedIcon.setSelected(false);
            holder.offLineUsedIcon.setOnClickListener(null);
            holder.usedIcon.setVisibility(View.INVISIBLE);
            holder.totalTitle.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            holder.total.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            holder.payInfo.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            holder.dateTitle.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            holder.endDate.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            holder.rest.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
        } else {
            // 显示可用
            if (info.limit == 1) {
                holder.limitIcon.setVisibility(View.VISIBLE);
                holder.limitIcon.setImageResource(R.drawable.card_tag_benren_color);
            } else {
                holder.limitIcon.setVisibility(View.GONE);
            }
            holder.totalTitle.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
            holder.total.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
            holder.payInfo.setTextColor(ContextCompat.getColor(context, R.color.color_51a9e2));
            holder.dateTitle.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
            holder.endDate.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
            holder.rest.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
            // The selected state is set together with the QR-pay listener here; the unusable
            // branch clears both.
            holder.offLineUsedIcon.setSelected(true);
            holder.offLineUsedIcon.setOnClickListener(new ValuableCardQrPayClickListener(this,info));
            holder.statusIcon.setVisibility(View.INVISIBLE);
            // The select listener is attached only in selection mode, so outside it the card
            // cannot be tapped.
            if (isUsed()) {
                holder.usedIcon.setVisibility(View.VISIBLE);
                holder.cardLayout.setOnClickListener(new ValuableCardSelectClickListener(this,info,position,holder));
            } else {
                holder.usedIcon.setVisibility(View.INVISIBLE);
                holder.cardLayout.setOnClickListener(null);
            }
            int resId = R.drawable.valuecard_available;
            holder.cardLayout.setBackgroundResource(resId);
        }
        // Runs after both branches and so decides the status icon: only statusType 3 shows it, and
        // since that type takes the unusable branch, usable rows always end with it gone.
        if (info.statusType == 3) {
            holder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isUsed() {
        return used;
    }

    /**
     * Holds the row's views; package-visible because ValuableCardSelectClickListener updates
     * usedIcon through it.
     */
    class ViewHolder {
        public ImageView limitIcon;
        public LinearLayout cardLayout;
        public ImageView usedIcon;
        /**
         * 状态图标
         */
        public ImageView statusIcon;
        public TextView surplusTitle;
        public TextView surplus;
        public TextView totalTitle;
        public TextView total;
        /**
         * 适用类型
         */
        public TextView type;
        public TextView dateTitle;
        /**
         * 交易记录
         */
        public TextView payInfo;
        /**
         * 截至日期
         */
        public TextView endDate;
        /**
         * 剩余天数
         */
        public TextView rest;
        /**
         * 是否可以线下支付
         */
        public ImageView offLineUsedIcon;
    }
}
