/*
 * Builds the home page's recommended-product rows from HomeProductBean entries. Each row shows a
 * picture, name, description, a price split into symbol, whole part and decimals, and a
 * bought-count line whose wording depends on category. Rows are recycled through a holder saved as
 * the view's tag. A tap on the item layout goes to HomeProductClickListener, which reads the
 * package-visible context field to start the detail screen.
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

import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HomeProductBean;

import java.util.List;

/**
 * 类描 述：首页列表推荐
 */
public class HomeProductAdapter extends BaseAdapter {

    Context context;

    private List<HomeProductBean> products;

    public HomeProductAdapter(Context context, List<HomeProductBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, though getItem still expects a non-null list.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeProductHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_list_product, null);
            holder = new HomeProductHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.productListImg);
            holder.nameView = (TextView) convertView.findViewById(R.id.productListTitle);
            holder.descView = (TextView) convertView.findViewById(R.id.productListDesc);
            holder.price0View = (TextView) convertView.findViewById(R.id.productListPrice0);
            holder.price1View = (TextView) convertView.findViewById(R.id.productListPrice1);
            holder.price2View = (TextView) convertView.findViewById(R.id.productListPrice2);
            holder.orderNumView = (TextView) convertView.findViewById(R.id.productListOrderNum);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.productListItem);
            convertView.setTag(holder);
        } else {
            holder = (HomeProductHolder) convertView.getTag();
        }

        final HomeProductBean info = products.get(position);
        // Only a null link falls back to the placeholder here. Any other value, empty included, is
        // passed to ImageLoaderUtil along with the placeholder resource.
        if (info.picLink != null) {
            ImageLoaderUtil.getInstance().displayImage(context, R.drawable.pic_product_default, info.picLink, holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.pic_product_default);
        }
        holder.nameView.setText(TextUtils.isEmpty(info.name) ? "" : info.name);
        holder.descView.setText(TextUtils.isEmpty(info.description) ? "" : info.description);
        holder.nameView.setText(TextUtils.isEmpty(info.name) ? "" : info.name);
        // price must parse as a double; null or non-numeric text makes parseDouble throw and the
        // row fails to bind. The parsed number is formatted by the valuable_card_surplus string.
        String money = context.getString(R.string.valuable_card_surplus, Double.parseDouble(info.price));
        // split takes a regular expression, so the dot is escaped; an unescaped "." would match
        // every character.
        String[] mm = money.split("\\.");
        if (!TextUtils.isEmpty(money)) {
            holder.price0View.setText("¥");
            // If the text reads "199.00", price1View shows "199." and price2View shows "00". Text
            // with no '.' is shown whole in price1View and price2View is cleared.
            if(mm.length >1){
                holder.price1View.setText(mm[0] + ".");
                holder.price2View.setText(mm[1]);
            } else {
                holder.price1View.setText(money);
                holder.price2View.setText("");
            }

        }
        // Category "7" uses the gene wording for the bought count, and every other category uses
        // the plain percent string. An empty haveBuyNumber clears the line.
        if ("7".equals(info.category)) {
            holder.orderNumView.setText(TextUtils.isEmpty(info.haveBuyNumber) ? "" : context.getString(R.string.hot_product_level_percent_gene, info.haveBuyNumber));
        } else {
            holder.orderNumView.setText(TextUtils.isEmpty(info.haveBuyNumber) ? "" : context.getString(R.string.hot_product_level_percent, info.haveBuyNumber));
        }

        // The listener is replaced on each getView, so a recycled row opens the product now shown
        // in it.
        holder.itemLayout.setOnClickListener(new HomeProductClickListener(this, info));
        return convertView;
    }


    class HomeProductHolder {
        ImageView imageView;
        TextView nameView;
        TextView descView;
        TextView price0View;
        TextView price1View;
        TextView price2View;
        TextView orderNumView;
        LinearLayout itemLayout;
    }
}
