/*
 * Fills the list of service cards. Each row shows a background that depends on expiry, the
 * formatted card number, an end date, and one ServiceItemView per service. The delete button goes
 * to VaccineCardClickListener and each service goes to VaccineServiceClickListener. Both listeners
 * read this adapter's package-private context and listener fields.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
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
import com.zenvonex.official.entity.VaccineCardInfo;
import com.zenvonex.official.entity.VaccineServiceInfo;
import com.zenvonex.official.ui.appointment.view.DentistryCardView;
import com.zenvonex.official.view.appointview.ServiceItemView;

import java.util.List;

/**
 * 套餐查询  套餐清单
 */
public class VaccineCardAdapter extends BaseAdapter {

    /**
     * Package-private so that VaccineServiceClickListener can show toasts and dialogs and start
     * activities with it.
     */
    Context context;
    private List<VaccineCardInfo> cards;
    /**
     * Receives moreOpreate calls from the delete button through VaccineCardClickListener.
     */
    DentistryCardView listener;

    public VaccineCardAdapter(Context context, DentistryCardView listener, List<VaccineCardInfo> cards) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // cards must not be null; it is not checked here.
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_service_vaccine_card, null);
            viewHolder = new ViewHolder();
            viewHolder.background = (RelativeLayout) view.findViewById(R.id.rlCardBg);
            viewHolder.nameText = (TextView) view.findViewById(R.id.tvCardName);
            viewHolder.deleteButton = (ImageButton) view.findViewById(R.id.btnBindCancle);
            viewHolder.endTimeText = (TextView) view.findViewById(R.id.tvEndTime);
            viewHolder.serviceContainer = (LinearLayout) view.findViewById(R.id.llSerivce);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final VaccineCardInfo item = cards.get(i);

        // An expired card gets the disabled background, and the same expire flag is passed to each
        // service item below.
        if (!item.expire) {
            viewHolder.background.setBackgroundResource(R.drawable.bg_card_service_top);
        } else {
            viewHolder.background.setBackgroundResource(R.drawable.bg_card_service_top_disable);
        }

        // A missing card number is shown as the unknown string inside the same template, so the
        // row always keeps its label.
        if (!StringUtils.isEmpty(item.cardNumber)) {
            viewHolder.nameText.setText(context.getString(R.string.service_list_card_tip, StringUtils.cardNumFormat(item.cardNumber)));
        } else {
            viewHolder.nameText.setText(context.getString(R.string.service_list_card_tip, context.getString(R.string.unknown)));
        }

        // A ready-made endDateStr is shown as it is. Otherwise endDate is put into a template, and
        // the text from index 10 to the end is shrunk to 70%. For a 20-character result,
        // characters 10 to 19 are scaled. If the text is shorter than 10 characters, setSpan
        // throws, the catch clears the field, and the text is left empty.
        if (!StringUtils.isEmpty(item.endDateStr)) {
            viewHolder.endTimeText.setText(item.endDateStr);
        } else if (!StringUtils.isEmpty(item.endDate)) {
            try {
                String text = context.getString(R.string.dentistry_service_list_end_time, item.endDate);
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new RelativeSizeSpan(0.7f), 10, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.endTimeText.setText(spannableString);
            } catch (Exception e) {
                viewHolder.endTimeText.setText("");
            }
        } else {
            viewHolder.endTimeText.setText("");
        }

        // The field is made visible even when it was just cleared to empty text.
        viewHolder.endTimeText.setVisibility(View.VISIBLE);
        viewHolder.deleteButton.setOnClickListener(new VaccineCardClickListener(this, item));

        // A recycled row still holds the previous card's service views, so they are removed before
        // this card's services are added.
        viewHolder.serviceContainer.removeAllViews();
        if (item.list != null) {
            // A null list leaves the container empty.
            for (int m = 0; m < item.list.size(); m++) {
                ServiceItemView serviceItemView = new ServiceItemView(context);
                final VaccineServiceInfo serviceInfo = item.list.get(m);
                serviceItemView.setData(serviceInfo, item.expire);
                serviceItemView.setOnClickListener(new VaccineServiceClickListener(this, item, serviceInfo));

                // Only the last service item gets lineGone.
                if (m == item.list.size() - 1) {
                    serviceItemView.lineGone();
                }

                // The view is created in code and has no params from a layout file, so its width
                // is set to fill the container.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                serviceItemView.setLayoutParams(params);
                viewHolder.serviceContainer.addView(serviceItemView);
            }
        }
        return view;
    }

    class ViewHolder {
        public RelativeLayout background;
        public TextView nameText;
        public ImageButton deleteButton;
        public TextView endTimeText;
        public LinearLayout serviceContainer;
    }
}
