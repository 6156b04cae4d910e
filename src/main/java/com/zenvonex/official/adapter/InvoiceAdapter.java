/*
 * Binds a list of invoice records, one row per order, showing the order's kind, amount, customer
 * and date, plus either an apply button or the issued invoice details depending on invoice status.
 * getView fills a holder cached in each row's tag. The adapter itself is the click listener for
 * every apply button, and it learns which order was tapped from the order number getView stores in
 * that button's tag. Tapping opens InvoiceActivity for that order.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.InvoiceItemInfo;
import com.zenvonex.official.ui.invoice.InvoiceActivity;

import java.util.ArrayList;

/**
 * One listener instance serves every row, so per-row data has to travel on the clicked view's tag.
 */
public class InvoiceAdapter extends BaseAdapter implements View.OnClickListener
{
    private LayoutInflater inflater;
    private ArrayList<InvoiceItemInfo> invoiceItems = new ArrayList<InvoiceItemInfo>();
    private Context context;

    public InvoiceAdapter(Context context, ArrayList<InvoiceItemInfo> items)
    {
        inflater = LayoutInflater.from(context);
        // The field's initial empty list is replaced by the caller's list; getCount reports zero
        // rows when that list is null.
        invoiceItems = items;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return invoiceItems == null ? 0 : invoiceItems.size();
    }


    @Override
    public Object getItem(int position)
    {
        return invoiceItems.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        InvoiceViewHolder holder = null;
        if (convertView == null)
        {
            holder = new InvoiceViewHolder();
            convertView = inflater.inflate(R.layout.listitem_invoice, null);
            holder.orderImage = (ImageView) convertView.findViewById(R.id.item_invoice_order_img);
            holder.orderTypeText = (TextView) convertView.findViewById(R.id.item_invoice_order_type);
            holder.orderStatusText = (TextView) convertView.findViewById(R.id.item_invoice_order_status);
            holder.orderNumText = (TextView) convertView.findViewById(R.id.item_invoice_order_num);
            holder.orderPriceText = (TextView) convertView.findViewById(R.id.item_invoice_order_price);
            holder.orderUserText = (TextView) convertView.findViewById(R.id.item_invoice_order_user);
            holder.orderTimeText = (TextView) convertView.findViewById(R.id.item_invoice_order_time);
            holder.requestButton = (TextView) convertView.findViewById(R.id.item_invoice_request);
            // The listener is attached once, at inflation; the order number it needs is refreshed
            // on each bind through setTag.
            holder.requestButton.setOnClickListener(this);
            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.item_invoice_info_ll);
            holder.topTypeText = (TextView) convertView.findViewById(R.id.item_invoice_top_type);
            holder.idLayout = (LinearLayout) convertView.findViewById(R.id.ll_invoice_id);
            holder.idText = (TextView) convertView.findViewById(R.id.item_invoice_id);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_invoice_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.item_invoice_address);
            holder.phoneText = (TextView) convertView.findViewById(R.id.item_invoice_phone);
            holder.nameTitleText = (TextView) convertView.findViewById(R.id.tvNameTitle);
            convertView.setTag(holder);
        }
        else
        {
            holder = (InvoiceViewHolder) convertView.getTag();
        }
        final InvoiceItemInfo info = invoiceItems.get(position);
        // Order types 1, 2 and 8 share the first icon, label and name title; 3 and 6 share a
        // second icon and label; 11 and 12 a third. Types 3, 6, 11 and 12 all use the second name
        // title.
        switch (info.orderType)
        {
            case 1:
            case 2:
            case 8:
                holder.orderImage.setImageResource(R.drawable.icon_tijian);
                holder.orderTypeText.setText(R.string.order_list_type_tijian);
                holder.nameTitleText.setText(context.getString(R.string.invoice_order_user_title_1));
                break;
            case 3:
            case 6:
                holder.orderImage.setImageResource(R.drawable.icon_chike);
                holder.orderTypeText.setText(R.string.order_list_type_chike);
                holder.nameTitleText.setText(context.getString(R.string.invoice_order_user_title_2));
                break;
            case 11:
            case 12:
                holder.orderImage.setImageResource(R.drawable.icon_watson);
                holder.orderTypeText.setText(R.string.order_list_type_Watson);
                holder.nameTitleText.setText(context.getString(R.string.invoice_order_user_title_2));
                break;
        }
        holder.orderStatusText.setText(info.invoiceStatusName);
        holder.orderNumText.setText(info.orderNum);
        // The amount is prefixed with the fullwidth currency sign U+FFE5 and appended by plain
        // string concatenation, with no number formatting.
        holder.orderPriceText.setText("\uffe5" + info.orderPayPrice);
        holder.orderUserText.setText(info.customerName);
        holder.orderTimeText.setText(info.orderCreateDate);
        // Status 1 shows only the apply button and statuses 2 and 3 only the invoice details. Each
        // branch sets both visibilities because a recycled row may come from the other state; any
        // other status changes neither.
        switch (info.invoiceStatus)
        {
            case 1:// 显示申请按钮
                holder.infoLayout.setVisibility(View.GONE);
                holder.requestButton.setVisibility(View.VISIBLE);
                // This tag is how onClick finds the order number; rows in other states keep an
                // older tag, but their button is hidden.
                holder.requestButton.setTag(info.orderNum);
                break;
            case 2:
            case 3:// 显示发票信息
                holder.requestButton.setVisibility(View.GONE);
                holder.infoLayout.setVisibility(View.VISIBLE);

                holder.topTypeText.setText(info.invoiceTitle);
                // The tax-ID row appears only when a tax ID is present.
                if (!StringUtils.isEmpty(info.taxId))
                {
                    holder.idLayout.setVisibility(View.VISIBLE);
                    holder.idText.setText(info.taxId);
                }
                else
                {
                    holder.idLayout.setVisibility(View.GONE);
                }
                holder.nameText.setText(info.InvoiceReceiver);
                holder.addressText.setText(info.invoiceAddress);
                holder.phoneText.setText(info.invoiceTel);
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public void onClick(View view)
    {
        // The id check picks out the apply button; its tag is the String order number set in
        // getView, passed to InvoiceActivity under the key orderNum.
        switch (view.getId())
        {
            case R.id.item_invoice_request:
                Intent intent = new Intent(context, InvoiceActivity.class);
                intent.putExtra("orderNum", (String) view.getTag());
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Caches every child view of a row so findViewById runs only when the row is inflated.
     */
    static class InvoiceViewHolder
    {
        ImageView orderImage;
        TextView orderTypeText;
        TextView orderStatusText;
        TextView orderNumText;
        TextView orderPriceText;
        TextView orderUserText;
        TextView orderTimeText;
        TextView requestButton;
        LinearLayout infoLayout;
        TextView topTypeText;
        LinearLayout idLayout;
        TextView idText;
        TextView nameText;
        TextView addressText;
        TextView phoneText;
        TextView nameTitleText;
    }
}
