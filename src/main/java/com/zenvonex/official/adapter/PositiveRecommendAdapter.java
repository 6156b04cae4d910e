/*
 * Fills list rows, each with a recommendation description and a container of product cards that is
 * rebuilt on every bind. The context passed in must implement PositiveRecommendListener. Each
 * product card gets a PositiveRecommendClickListener, which reads that listener from this adapter
 * to report taps.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PositiveRecommend;
import com.zenvonex.official.entity.PositiveRecommendProduct;

import java.util.List;

/**
 * 阳性推荐listview适配器
 */
public class PositiveRecommendAdapter extends BaseAdapter {

    private Context context;
    private List<PositiveRecommend> recommends;
    /**
     * Package-private so that PositiveRecommendClickListener can call it.
     */
    PositiveRecommendListener listener;

    public PositiveRecommendAdapter(Context context, List<PositiveRecommend> recommends) {
        this.context = context;
        this.recommends = recommends;
        // The cast throws ClassCastException if the context does not implement
        // PositiveRecommendListener.
        this.listener = (PositiveRecommendListener) context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView still assume a non-null list whenever
        // they are called.
        return recommends == null ? 0 : recommends.size();
    }

    @Override
    public Object getItem(int position) {
        return recommends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_suggestion_product, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.suggestion_product_title);
            holder.productContainer = (LinearLayout) convertView.findViewById(R.id.suggestion_product_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PositiveRecommend info = recommends.get(position);
        // A recycled row still holds the previous item's product views, so they must be removed
        // before adding this item's products; otherwise products would pile up.
        holder.productContainer.removeAllViews();
        // A null or empty description shows an empty string, so a recycled row does not keep the
        // old title.
        holder.titleText.setText(TextUtils.isEmpty(info.recommendDescribe) ? "" : info.recommendDescribe);
        List<PositiveRecommendProduct> products = info.positiveRecommendList;

        // positiveRecommendList must not be null. With 3 products, cards 0 and 1 get a 10dp bottom
        // margin and the last card gets none, so there is spacing only between cards.
        for (int i = 0; i < products.size(); i++) {
            final PositiveRecommendProduct item = products.get(i);
            // Inflated without a parent, so the last card, which gets no explicit params, takes
            // the container's default layout params when it is added.
            LinearLayout productView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_suggest_product_ll, null);
            TextView productTitle = (TextView) productView.findViewById(R.id.productTitle);
            TextView productDesc = (TextView) productView.findViewById(R.id.productDesc);
            ImageView productImg = (ImageView) productView.findViewById(R.id.productImg);

            ImageLoaderUtil.getInstance().displayImage(context, item.productImage, productImg);
            productTitle.setText(item.productName);
            productDesc.setText(item.detailDescribe);

            // A new listener is made on every bind and captures this product, so a tap reports the
            // product shown, not one from an earlier bind.
            productView.setOnClickListener(new PositiveRecommendClickListener(this, item));
            if (i != products.size() - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, DeviceInfo.dip2px(context, 10f));
                productView.setLayoutParams(params);
            }
            holder.productContainer.addView(productView);
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout productContainer;
        TextView titleText;
    }

    public interface PositiveRecommendListener {
        void clickToList(PositiveRecommendProduct item);

        void clickToDetail(PositiveRecommendProduct item);
    }
}
