/*
 * Shows one recommended product taken from the "product_info" argument: picture, formatted price,
 * name and description. onCreateView inflates the product layout only on the first call and reuses
 * rootView and its views afterward. On every call it refills them from the arguments and sets a
 * click listener that receives this fragment.
 */
package com.zenvonex.official.ui.home;

import android.os.Bundle;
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
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.official.util.LeafLogger;

public class DentistryFragment extends Fragment {

    /**
     * 内容布局
     */
    private View rootView = null;
    /**
     * 产品图
     */
    private ImageView picView;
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


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LeafLogger.error("ChoicenessFragment onCreateView >>>>> ");

        // The layout is inflated with a null parent, so its root layout parameters are not
        // resolved against the container; later calls skip this block and reuse the cached views.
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


        // Without a product argument, no image is loaded and no click listener is set, so the
        // views keep whatever they showed before.
        if (product != null) {

            //显示产品图
            ImageLoaderHelper.getInstance().displayImage(getContext(),
                    R.drawable.default_load_img,
                    product.picLink, picView);

            priceText.setText(getString(R.string.select_hospital_add_pkg_price, Double.valueOf(product.price)));
            nameText.setText(product.name);
            // The description is set as given, so any "|" characters in it appear as they are.
            descText.setText(product.description);
            productLayout.setOnClickListener(new DentistryClickListener(this));

        }




        return rootView;
    }



}
