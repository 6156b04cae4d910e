/*
 * Shows one recommended product from the "product_info" argument: picture, formatted price, name,
 * and a description whose "|"-separated parts become separate lines. onCreateView inflates the
 * layout once and keeps it in rootView, so later calls refill the same views. It posts a start
 * runnable to the picture view and, when a product exists, sets a click listener on the product
 * block; both get this fragment.
 */
package com.zenvonex.official.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.RecommendProductInfo;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ImageLoaderHelper;

public class ChoicenessFragment extends Fragment {

    /**
     * 内容布局
     */
    private View rootView = null;
    /**
     * 产品图
     */
    ImageView picView;
    /**
     * 产品信息
     */
    private RelativeLayout productLayout;
    /**
     * 产品的价格显示
     */
    private TextView priceText;
    /**
     * 产品的名称显示
     */
    private TextView nameText;

    /**
     * 产品的描述显示
     */
    private TextView descText;
    /**
     * 产品实体
     */
    RecommendProductInfo product;

    Handler handler = new ProductHandler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LeafLogger.error("ChoicenessFragment onCreateView >>>>> ");

        // Caching the view tree means a repeated onCreateView returns the same rootView, and the
        // view lookups run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_list, null);
            productLayout = (RelativeLayout) rootView.findViewById(R.id.rlProduct);
            picView = (ImageView) rootView.findViewById(R.id.ivPic);
            priceText = (TextView) rootView.findViewById(R.id.tvPrice);
            nameText = (TextView) rootView.findViewById(R.id.tvName);
            descText = (TextView) rootView.findViewById(R.id.tvDes);

        }

        //获取传过来的数据
        product = (RecommendProductInfo) getArguments().getSerializable("product_info");

        //产品图布局完成后执行
        picView.post(new ChoicenessStartRunnable(this));

        // With no product argument, nothing is filled in and no click listener is set, but the
        // runnable above is still posted.
        if (product != null) {

            //显示产品图
            ImageLoaderHelper.getInstance().displayImage(getContext(),
                    R.drawable.default_load_img,
                    product.picLink, picView);

            // The price is wrapped as a Double to fill the format argument of the price string
            // resource.
            priceText.setText(getString(R.string.select_hospital_add_pkg_price, Double.valueOf(product.price)));
            nameText.setText(product.name);
            StringBuffer strBuffer = new StringBuffer();
            // split takes a regular expression, so the bar is escaped; for "A|B|C" the loop builds
            // "A\r\nB\r\nC", with no break after the last part.
            String[] detailTmp = product.description.split("\\|");
            for (int i = 0; i < detailTmp.length; i++) {
                strBuffer.append(detailTmp[i]);
                if(i<detailTmp.length-1){
                    strBuffer.append("\r\n");
                }
            }
            descText.setText(strBuffer);
            productLayout.setOnClickListener(new ChoicenessClickListener(this));


        }

        return rootView;
    }

}
