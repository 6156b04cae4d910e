/*
 * Renders coupons as ListView rows, each showing the discount value, usage conditions, validity
 * dates, remaining days, a status badge and an optional category link. getView recycles rows
 * through ViewHolder, so it sets visibility, listeners and images on every call, since a reused
 * row still holds the previous coupon's settings. Two mode flags set from outside add controls:
 * used turns on single selection tracked in selectedIndex, and receivable shows a claim button.
 * The category pop-up lives in package-private fields that ApplyTypeClickListener fills on first
 * use and dialogDismiss closes.
 */
package com.zenvonex.official.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CouponsInfo;
import com.zenvonex.official.ui.coupons.ReceiveCallback;

import java.util.List;

/**
 * 优惠券adapter
 */
public class CouponAdapter extends BaseAdapter {
    /**
     * Backing list read directly by getCount, getItem and getView; the caller's list is held as
     * given, so changes to it show once the list is redrawn.
     */
    private List<CouponsInfo> coupons;

    /**
     * Views of the shared category pop-up; they stay null until ApplyTypeClickListener first
     * builds the dialog and are reused for every later coupon.
     */
    ImageButton closeButton;
    ListView typeList;
    LinearLayout typeLayout;
    View dialogView;
    AlertDialog productTypeDialog;

    /**
     * Category link text built once in the constructor and set on every active row that has
     * categories.
     */
    private SpannableString applyTypeText;
    /**
     * Position of the selected coupon, or -1 when none is selected; getView draws the filled check
     * mark only on this row.
     */
    int selectedIndex = -1;

    Context context;

    /**
     * Selection mode, set by setUsed; rows with statusType 1 or 5 become tappable only while it is
     * true.
     */
    private boolean used;
    /**
     * Claim mode; setIReceiveCoupon turns it on while storing the callback.
     */
    private boolean receivable;
    ReceiveCallback receiveListener;

    public CouponAdapter(Context context, List<CouponsInfo> coupons) {
        this.context = context;
        this.coupons = coupons;
        // The link part is colored from the first 查 to the end of the string, so the resource text
        // has to contain that character.
        String applyTypeString = context.getResources().getString(R.string.coupons_apply_type_click);
        int index = applyTypeString.indexOf("查");
        applyTypeText = new SpannableString(applyTypeString);
        applyTypeText.setSpan(new ForegroundColorSpan(Color.parseColor("#51a9e2")), index,
                applyTypeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        public LinearLayout couponLayout;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ImageView couponIcon;
        public TextView symbolText;
        public TextView breaksText;
        public TextView scaleText;
        public TextView conditionsText;
        public TextView applyText;
        public TextView applyTypeText;
        public TextView endDateText;
        public ImageView overdueIcon;
        public ImageView overdueIcon2;
        public TextView useNowText;
        public TextView restText;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // stored as the tag; otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_coupons2, null);

            holder = new ViewHolder();

            holder.couponLayout = (LinearLayout) convertView
                    .findViewById(R.id.llCoupons);
            holder.leftPanel=(RelativeLayout)convertView.findViewById(R.id.rlCouponsLeft);
            holder.rightPanel=(RelativeLayout)convertView.findViewById(R.id.rlCouponsRight);
            holder.couponIcon = (ImageView) convertView
                    .findViewById(R.id.ivCoupons);
            holder.symbolText = (TextView) convertView
                    .findViewById(R.id.tvSymbol);
            holder.breaksText = (TextView) convertView
                    .findViewById(R.id.tvBreaks);
            holder.scaleText = (TextView) convertView
                    .findViewById(R.id.tvScale);
            holder.conditionsText = (TextView) convertView
                    .findViewById(R.id.tvConditions);
            holder.applyText = (TextView) convertView
                    .findViewById(R.id.tvApply);
            holder.applyTypeText = (TextView) convertView
                    .findViewById(R.id.tvApplyType);
            holder.endDateText = (TextView) convertView
                    .findViewById(R.id.tvEndDate);
            holder.restText = (TextView) convertView
                    .findViewById(R.id.tvRest);
            holder.overdueIcon = (ImageView) convertView
                    .findViewById(R.id.ivOverdue);
            holder.useNowText = (TextView) convertView
                    .findViewById(R.id.tvUseNow);
            holder.overdueIcon2 = (ImageView) convertView
                    .findViewById(R.id.ivOverdue2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CouponsInfo info = coupons.get(position);
        // Both unit markers are hidden first so a recycled row shows only the one its type needs:
        // type 1 shows the symbol with the amount, type 2 the scale marker with the discount.
        holder.symbolText.setVisibility(View.GONE);
        holder.scaleText.setVisibility(View.GONE);
        if (info.couponType == 1) {
            holder.symbolText.setVisibility(View.VISIBLE);
            holder.breaksText.setTextSize(27);
            holder.breaksText.setText(context.getString(R.string.coupons_surplus,
                    info.discountedPrice) + "");
            holder.conditionsText.setText(context.getString(
                    R.string.coupons_list_conditions,
                    info.reliefStandard));

        } else if (info.couponType == 2) {
            holder.scaleText.setVisibility(View.VISIBLE);
            holder.breaksText.setTextSize(30);
            holder.breaksText.setText(info.discounted + "");
            holder.conditionsText.setText(context.getString(
                    R.string.coupons_list_conditions_use,
                    info.reliefStandard));
        }
        //已过期、已使用
        if(info.statusType==2||info.statusType==3||info.statusType==4){
            // Grayed card with no remaining-days text; the category text, if any, gets no click
            // handler.
            holder.leftPanel.setBackgroundResource(R.drawable.couponbg_l_overdue);
            holder.rightPanel.setBackgroundResource(R.drawable.couponbg_r_overdue);
            holder.restText.setVisibility(View.INVISIBLE);
            holder.applyTypeText.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            //适用品类不可点击
            holder.applyTypeText.setOnClickListener(null);
            if(info.productMap!=null&&info.productMap.size()>0){
                holder.applyTypeText.setText(context.getResources().getString(R.string.coupons_apply_type_unClick));
            }else{
                holder.applyTypeText.setText("");
            }
        }
        else {
            // Active coupons: the left panel color follows the coupon type, orange for 1 and blue
            // for 2.
            if (info.couponType == 1) {
                holder.leftPanel.setBackgroundResource(R.drawable.couponbg_l_normal_orange);
            } else if (info.couponType == 2) {
                holder.leftPanel.setBackgroundResource(R.drawable.couponbg_l_normal_blue);
            }
            holder.rightPanel.setBackgroundResource(R.drawable.couponbg_r_normal);
            holder.applyTypeText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            //适用品类有内容可以点击
            if(info.productMap!=null&&info.productMap.size()>0){
                holder.applyTypeText.setText(applyTypeText);
                holder.applyTypeText.setOnClickListener(new ApplyTypeClickListener(this,info));
                //适用品类没有内容不可点击
            }else{
                holder.applyTypeText.setText("");
                holder.applyTypeText.setOnClickListener(null);
            }
            if((!StringUtils.isEmpty(info.startDate)) &&(!StringUtils.isEmpty(info.endDate))){

                // With both dates present, a negative day count hides the remaining-days text.
                if (info.remainingDate < 0) {
                    holder.restText.setVisibility(View.INVISIBLE);
                    holder.restText.setText("");
                } else {
                    holder.restText.setVisibility(View.VISIBLE);
                    SpannableStringBuilder resetDateText = new SpannableStringBuilder(
                            context.getString(R.string.valuable_card_resest_date, info.remainingDate));
                    String resetDateCount = String.valueOf(info.remainingDate);
                    // The highlight starts at offset 2 and covers as many characters as the day
                    // count has digits, so 15 days colors offsets 2 and 3; this relies on the
                    // formatted string placing the number right after its first two characters.
                    resetDateText.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#ea5504")),
                            2, resetDateCount.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.restText.setText(resetDateText);
                }
            }
            else{
                // Without both dates the remaining-days text is shown whatever the sign of
                // remainingDate.
                holder.restText.setVisibility(View.VISIBLE);
                SpannableStringBuilder resetDateText = new SpannableStringBuilder(
                        context.getString(R.string.valuable_card_resest_date, info.remainingDate));
                String resetDateCount = String.valueOf(info.remainingDate);
                resetDateText.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#ea5504")),
                        2, resetDateCount.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.restText.setText(resetDateText);
            }

        }
        // In selection mode only status 1 and 5 coupons show the check icon and take taps; every
        // other row has its listener cleared so a recycled row cannot keep an old one.
        if (isUsed()) {
            //statusType=5:新增券
            if(info.statusType==1||info.statusType==5){
                holder.couponIcon.setVisibility(View.VISIBLE);
                holder.couponLayout.setOnClickListener(new ToggleSelectClickListener(this,position));

            }
            else {
                holder.couponLayout.setOnClickListener(null);
                holder.couponIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.couponIcon.setVisibility(View.INVISIBLE);
            holder.couponLayout.setOnClickListener(null);
        }

        //能优惠券并可点击
        if(isReceive() && info.statusType != 6){
            // The claim button shows in claim mode for every status except 6, and its listener
            // gets both the position and the coupon.
            holder.useNowText.setVisibility(View.VISIBLE);
            holder.useNowText.setOnClickListener(new ReceiveCouponClickListener(this,position,info));
        }
        else{
            holder.useNowText.setVisibility(View.GONE);
            holder.useNowText.setOnClickListener(null);
        }

        // overdueIcon的逻辑
        switch (info.statusType) {
        case 2:// 使用过
            holder.overdueIcon.setVisibility(View.VISIBLE);
            holder.overdueIcon2.setVisibility(View.INVISIBLE);
            holder.overdueIcon.setBackgroundResource(R.drawable.pic_uesd);
            break;
        case 3:// 已过期
            holder.overdueIcon.setVisibility(View.VISIBLE);
            holder.overdueIcon2.setVisibility(View.INVISIBLE);
            holder.overdueIcon.setBackgroundResource(R.drawable.pic_expired_gray);
            break;
        case 5:// 新增券
            holder.overdueIcon2.setVisibility(View.VISIBLE);
            holder.overdueIcon.setVisibility(View.INVISIBLE);
            holder.overdueIcon2.setBackgroundResource(R.drawable.tag_new);
            break;
        case 6:// 已领取
            holder.overdueIcon.setBackgroundResource(R.drawable.pic_received);
            holder.overdueIcon.setVisibility(View.VISIBLE);
            holder.overdueIcon2.setVisibility(View.INVISIBLE);
            break;
        // Any other status, including 1 and 4, shows no badge; each branch sets both icons so no
        // badge survives row recycling.
        default:
            holder.overdueIcon.setVisibility(View.INVISIBLE);
            holder.overdueIcon2.setVisibility(View.INVISIBLE);
            break;
        }

        // The check image is chosen again on every call, so moving the highlight takes a change to
        // selectedIndex followed by a redraw.
        if(selectedIndex==position){

            holder.couponIcon.setImageResource(R.drawable.ic_select_filled_color);
        }else{
            holder.couponIcon.setImageResource(R.drawable.ic_select_outline_gray);
        }

        if(!StringUtils.isEmpty(info.applicableType)){
            holder.applyText.setText(info.applicableType);
        }else{
            holder.applyText.setText("");
        }

        // Dates keep only the part before the first space with hyphens turned into dots, so a
        // yyyy-MM-dd HH:mm:ss value shows as yyyy.MM.dd; a missing date keeps the data_none text.
        String startDate = context.getString(R.string.data_none);
        String endDate = context.getString(R.string.data_none);
        if (!StringUtils.isEmpty(info.startDate)) {
            startDate = info.startDate.split(" ")[0].replaceAll("-", ".");
        }
        if (!StringUtils.isEmpty(info.endDate)) {
            endDate = info.endDate.split(" ")[0].replaceAll("-", ".");
        }

        // The validity line is hidden unless both dates are present.
        if(TextUtils.isEmpty(info.startDate)||TextUtils.isEmpty(info.endDate)){
            holder.endDateText.setVisibility(View.INVISIBLE);
        }else{
            holder.endDateText.setVisibility(View.VISIBLE);
            holder.endDateText.setText(context.getString(
                    R.string.coupons_list_end_date_new, startDate,
                    endDate));
        }

        return convertView;
    }



    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isReceive() {
        return receivable;
    }

    public void setReceive(boolean receive) {
        this.receivable = receive;
    }

    /**
     * Storing a callback also switches on claim mode, so rows drawn after this call show the claim
     * button.
     */
    public void setIReceiveCoupon(ReceiveCallback callback){
        this.receiveListener = callback;
        setReceive(true);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only stores the index; rows change when the list next redraws them.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Does nothing before the pop-up has first been created.
     */
    public void dialogDismiss() {
        if (productTypeDialog != null) {
            productTypeDialog.dismiss();
        }
    }
}
