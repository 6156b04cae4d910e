/*
 * A custom row view that fills an inflated list-item layout from a DentistryInfo entity. All three
 * constructors funnel into initView, which inflates the layout into this view and caches the child
 * views, so setRecommendData works only on those cached references and the stored context.
 * setRecommendData loads the product image, sets the name and profile, and styles up to three
 * comma-separated tags by their text. It then splits the formatted price into integer and decimal
 * parts, shows the price-type label only for one type, and picks the buy-count wording by
 * category.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 推荐体检项目单条
 */
public class RecommendListItem extends LinearLayout {

    /**
     * Context from the constructor; setRecommendData uses it for image loading, color and drawable
     * lookups, and string formatting.
     */
    private Context context;

    private ImageView image;
    private TextView name;
    private TextView desc;
    private TextView desc1;
    private TextView desc2;
    private TextView desc3;
    private TextView price;
    private TextView priceDecimal;
    private TextView priceType;
    private TextView buyNum;
    private LinearLayout tagLayout;

    public RecommendListItem(Context context) {
        super(context);
        initView(context);
    }

    public RecommendListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecommendListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The layout is attached with this view as its root, so the returned item is this view itself,
     * and every findViewById below searches inside it.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View item = inflater.inflate(R.layout.item_dentistry_list, this, true);

        image = item.findViewById(R.id.dentistry_item_img);
        name = item.findViewById(R.id.dentistry_item_name);
        desc = item.findViewById(R.id.dentistry_item_desc2);
        desc1 = item.findViewById(R.id.dentistry_item_desc_01);
        desc2 = item.findViewById(R.id.dentistry_item_desc_02);
        desc3 = item.findViewById(R.id.dentistry_item_desc_03);
        price = item.findViewById(R.id.dentistry_item_price);
        priceDecimal = item.findViewById(R.id.dentistry_item_price_float);
        priceType = item.findViewById(R.id.dentistry_item_price_type);
        buyNum = item.findViewById(R.id.dentistry_item_num);

        tagLayout = item.findViewById(R.id.recommend_item_tag_11);
    }

    public void setRecommendData(DentistryInfo entity){

        //体检项目图片
        String img = StringUtils.urlCheck(entity.productImage);
        // Wraps the image view for the image loader; the false argument turns off the loader's
        // check of the view's actual size.
        ImageViewAware huntImg = new ImageViewAware(image, false);
        ImageLoaderUtil.getInstance().displayImage(context, R.drawable.default_load_img, img, huntImg);
        //体检项目名称
        name.setText(entity.productName);
        // 项目简介
        if (StringUtils.isEmpty(entity.productProfile)) {
            // When StringUtils.isEmpty reports the profile empty, the empty string is written back
            // into the entity itself, so the caller's object changes as well.
            entity.productProfile = "";
        }
        desc.setText(entity.productProfile);
        // Tags come as one comma-separated string, and only pieces 0 to 2 reach the desc1, desc2
        // and desc3 slots; any further pieces loop without matching a case. Slots with no tag are
        // not touched and keep their earlier text and style.
        if (!StringUtils.isEmpty(entity.productTag)) {
            // The escaped comma splits on a plain comma, and String.split drops trailing empty
            // pieces, so "男性,套餐," yields two tags.
            String[] productTag = entity.productTag.split("\\,");
            for (int i = 0; i < productTag.length; i++) {
                // Each slot is styled by its exact text: "男性" gets the man background and color,
                // "女性" the woman ones, and anything else the normal ones. For example, "女性,体检"
                // styles desc1 as woman and desc2 as normal.
                switch (i) {
                    case 0:
                        if (productTag[0].equals("男性")) {
                            desc1.setTextColor(ContextCompat.getColor(context, R.color.color_51a9e2));
                            desc1.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_man));
                        } else if (productTag[0].equals("女性")) {
                            desc1.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
                            desc1.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_woman));
                        } else {
                            desc1.setTextColor(ContextCompat.getColor(context, R.color.color_589daf));
                            desc1.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_normal));
                        }
                        desc1.setText(productTag[0]);
                        break;
                    case 1:
                        if (productTag[1].equals("男性")) {
                            desc2.setTextColor(ContextCompat.getColor(context, R.color.color_51a9e2));
                            desc2.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_man));
                        } else if (productTag[1].equals("女性")) {
                            desc2.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
                            desc2.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_woman));
                        } else {
                            desc2.setTextColor(ContextCompat.getColor(context, R.color.color_589daf));
                            desc2.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_normal));
                        }
                        desc2.setText(productTag[1]);
                        break;
                    case 2:
                        if (productTag[2].equals("男性")) {
                            desc3.setTextColor(ContextCompat.getColor(context, R.color.color_51a9e2));
                            desc3.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_man));
                        } else if (productTag[2].equals("女性")) {
                            desc3.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
                            desc3.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_woman));
                        } else {
                            desc3.setTextColor(ContextCompat.getColor(context, R.color.color_589daf));
                            desc3.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_normal));
                        }
                        desc3.setText(productTag[2]);
                        break;
                }
            }
        }

        // 项目价格
        String[] arr = context.getString(R.string.select_hospital_product_price_1,entity.productPrice).split("\\.");
        price.setText(arr[0]);
        priceDecimal.setText("." + arr[1]);
        // 根据价格类型决定是否显示价格类型标签
        if (entity.productPriceType == 2) {
            priceType.setVisibility(VISIBLE);
        } else {
            priceType.setVisibility(GONE);
        }
        // Categories 0, 6 and 7 share the gene buy-count string, and every other category uses the
        // general one; both are formatted with haveBuyNumber.
        switch (entity.productCategory) {
            case 0: // 基因检测
            case 6: // 基因检测
            case 7: // 基因检测
                buyNum.setText(context.getString(R.string.service_list_gene_buy_count, entity.haveBuyNumber));
                break;
            default:
                buyNum.setText(context.getString(R.string.service_list_buy_count, entity.haveBuyNumber));
                break;
        }

    }
}
