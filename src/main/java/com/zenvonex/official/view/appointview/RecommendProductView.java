/*
 * Pair of cards for two recommended products. After the layout is inflated and the ten child views
 * are bound, setProduct1 and setProduct2 each fill one card on their own with image, name,
 * formatted price and purchase count, and attach a click listener that carries that product.
 * setData(Object) does nothing, so these two methods are the only way to fill the cards.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;

/**
 * 推荐项目
 */
public class RecommendProductView extends AppointLayout {

    //推荐产品1布局
    private RelativeLayout product1Layout;
    //推荐产品1图片
    private ImageView product1Image;
    //推荐产品1名称
    private TextView product1Name;
    //推荐产品1价格
    private TextView product1Price;
    //推荐产品1销量
    private TextView product1Num;

    //推荐产品2布局
    private RelativeLayout product2Layout;
    //推荐产品2图片
    private ImageView product2Image;
    //推荐产品2名称
    private TextView product2Name;
    //推荐产品2价格
    private TextView product2Price;
    //推荐产品2销量
    private TextView product2Num;

    public RecommendProductView(Context context) {
        super(context);
    }

    public RecommendProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_recommend_product;
    }

    @Override
    protected void bindViews(View view) {
        //推荐项目1
        product1Layout = (RelativeLayout) view.findViewById(R.id.rlProduct1);
        product1Image = (ImageView) view.findViewById(R.id.ivProduct1);
        product1Name = (TextView) view.findViewById(R.id.tvProductName1);
        product1Price = (TextView) view.findViewById(R.id.tvProductPrice1);
        product1Num = (TextView) view.findViewById(R.id.tvProductNum1);

        //推荐项目2
        product2Layout = (RelativeLayout) view.findViewById(R.id.rlProduct2);
        product2Image = (ImageView) view.findViewById(R.id.ivProduct2);
        product2Name = (TextView) view.findViewById(R.id.tvProductName2);
        product2Price = (TextView) view.findViewById(R.id.tvProductPrice2);
        product2Num = (TextView) view.findViewById(R.id.tvProductNum2);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void setData(Object object) {

    }

    /**
     * The image and the name are updated only when the product supplies a non-empty value.
     * Otherwise the card keeps whatever it showed before, which matters when a card is filled more
     * than once.
     */
    public void setProduct1(DentistryInfo product) {
        //关联商品图片
        if (!StringUtils.isEmpty(product.productNewImage))
            ImageLoaderUtil.getInstance().displayImage(context, R.drawable.default_load_img, product.productNewImage, product1Image);
        //关联商品名称
        if (!StringUtils.isEmpty(product.productName))
            product1Name.setText(product.productName);
        //关联商品价格
        String priceStr = context.getString(R.string.select_hospital_price, product.productPrice);
        // The first character and the last three characters of the price string are shrunk to 60%.
        // For a seven-character string the spans cover index 0 and indices 4 to 6. The formatted
        // string must be at least three characters long, or the second span's start is negative.
        SpannableString priceSpan = new SpannableString(priceStr);
        priceSpan.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new RelativeSizeSpan(0.6f), priceStr.length() - 3, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        product1Price.setText(priceSpan);
        //关联商品销量
        product1Num.setText(context.getString(R.string.service_list_buy_count, product.haveBuyNumber));
        //跳转
        product1Layout.setOnClickListener(new RecommendDentistryClickListener(this, product));
    }

    /**
     * Same steps as setProduct1, applied to the second card's views. This card's click listener is
     * a different class, built from the same two arguments.
     */
    public void setProduct2(DentistryInfo product) {
        //关联商品图片
        if (!StringUtils.isEmpty(product.productNewImage))
            ImageLoaderUtil.getInstance().displayImage(context, R.drawable.default_load_img, product.productNewImage, product2Image);
        //关联商品名称
        if (!StringUtils.isEmpty(product.productName))
            product2Name.setText(product.productName);
        //关联商品价格
        String priceStr2 = context.getString(R.string.select_hospital_price, product.productPrice);
        SpannableString priceSpan2 = new SpannableString(priceStr2);
        priceSpan2.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpan2.setSpan(new RelativeSizeSpan(0.6f), priceStr2.length() - 3, priceStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        product2Price.setText(priceSpan2);
        //关联商品销量
        product2Num.setText(context.getString(R.string.service_list_buy_count, product.haveBuyNumber));
        //跳转
        product2Layout.setOnClickListener(new RecommendDentistryTapListener(this, product));
    }

}
