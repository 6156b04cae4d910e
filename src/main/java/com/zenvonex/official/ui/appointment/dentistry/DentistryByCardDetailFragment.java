/*
 * Shows the detail page for one dentistry card: it reads the card passed in the fragment
 * arguments, fills the shared header from the parent product fragment, and then adds one
 * full-width image below it for each distinct non-empty image URL found among the card's services.
 */
package com.zenvonex.official.ui.appointment.dentistry;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryCardInfo;
import com.zenvonex.official.entity.DentistryItemServiceInfo;
import com.zenvonex.official.ui.appointment.product.AppointProductFragment;
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.official.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

public class DentistryByCardDetailFragment extends AppointProductFragment {
    public LinearLayout imageContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_chike_combo_detail;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        imageContainer = (LinearLayout) v.findViewById(R.id.llImgShow);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        Bundle bundle = getArguments();
        // Requires the fragment to have been created with arguments that hold a DentistryCardInfo
        // under "cardInfo"; without a bundle, getSerializable cannot be called.
        DentistryCardInfo cardInfo = (DentistryCardInfo) bundle.getSerializable("cardInfo");
        initHeader(cardInfo);

        // set params
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so each image gets a 10px top gap whatever the screen
        // density.
        params.setMargins(0, 10, 0, 0);

        // distinct image urls of all services
        Set<String> images = new HashSet<>();
        for (DentistryItemServiceInfo serviceInfo : cardInfo.servList) {
            if (!StringUtil.isEmpty(serviceInfo.imgUrl)) {
                images.add(serviceInfo.imgUrl);
            }
        }

        // The single params object is reused by every ImageView, so changing it affects all the
        // images at once.
        for (String url : images) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaderHelper.getInstance().displayImage(
                    getContext(),
                    R.drawable.default_load_img,
                    StringUtil.urlCheck(url.toString()),
                    iv);

            // add view
            iv.setLayoutParams(params);
            imageContainer.addView(iv);
        }
    }
}
