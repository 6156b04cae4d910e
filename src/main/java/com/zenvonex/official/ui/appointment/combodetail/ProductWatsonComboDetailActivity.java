/*
 * Shows a combo detail page for the DentistryInfo passed under "dentistry_info". initListeners
 * reads the extra and, when it is present, opens the progress dialog and requests the detail
 * without a cookie. ProductWatsonComboCallback stores comboDetail and calls initHeader and
 * updatePriceText, which fill the header, the images and the two prices. onClick routes the back,
 * share and start buttons. Share needs the loaded detail and reuses priceString as its first line.
 * Start hands dentistryInfo and comboDetail to SelectHospitalActivity without a login check.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.ShareUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.PmedComboDetailInfo;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;

/**
 * 套餐详情
 */
public class ProductWatsonComboDetailActivity extends BasicBaseActivity {

    /**
     * Count label, which initHeader always hides.
     */
    public TextView countText;
    public LinearLayout tagContainer;
    public TextView comboNameText;
    DentistryInfo dentistryInfo;
    /**
     * Set by the response callback, and null until the detail arrives.
     */
    PmedComboDetailInfo comboDetail;
    private ImageButton backButton;
    private ImageButton shareButton;
    private ImageView comboHeaderImage;
    private LinearLayout imageContainer;
    private TextView salePriceText;
    private TextView marketPriceText;
    private Button startButton;
    /**
     * Sale price text from updatePriceText, reused as the first line of the share subtitle.
     */
    String priceString;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_watson_combo_detail;
    }

    @Override
    protected void findViews() {
        backButton = (ImageButton) findViewById(R.id.btnLeft);
        shareButton = (ImageButton) findViewById(R.id.ivShared);
        comboHeaderImage = (ImageView) findViewById(R.id.ivComboHeader);
        comboNameText = (TextView) findViewById(R.id.tvComboName);
        tagContainer = (LinearLayout) findViewById(R.id.llTag);
        countText = (TextView) findViewById(R.id.tvCount);
        imageContainer = (LinearLayout) findViewById(R.id.llImgShow);
        salePriceText = (TextView) findViewById(R.id.tvSalePrice);
        marketPriceText = (TextView) findViewById(R.id.tvMarketPrice);
        startButton = (Button) findViewById(R.id.btnStart);

    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        if (getIntent().getExtras() != null) {
            dentistryInfo = (DentistryInfo) getIntent().getSerializableExtra("dentistry_info");
        }

        if (dentistryInfo != null) {
            getProgressDialog().show();
            getComboDetail();
        }
    }

    private void getComboDetail() {
        String url = String.format(UrlManager.getInstance().getBaseUrl().productComboDetailUrl, dentistryInfo.productCode);

        // No cookie is attached, so the detail is fetched the same way whether or not a user is
        // logged in.
        RequestParams params = new RequestParams<>();

        RequestManager.getInstance().doRequest(Request.Method.GET, url, params, new ProductWatsonComboCallback(this));
    }

    /*
     * 更新金额显示
     */
    void updatePriceText(PmedComboDetailInfo detailInfo) {
        // detailInfo must be non-null here. The sale price is copied into the booking info before
        // any formatting.
        dentistryInfo.productPrice = detailInfo.salePrice;
        // 显示价格数据
        if (dentistryInfo.productPriceType == 2) {
            priceString = getString(R.string.product_tijian_price_show_new, detailInfo.salePrice);
            marketPriceText.setText(getString(R.string.product_tijian_price_show_new, detailInfo
                            .marketPrice));
            SpannableString ss = new SpannableString(priceString);
            // The spans split at the last character. For a formatted text of length 6, characters
            // 0 to 4 get the first color, and character 5 gets the second color at 60% size.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ea5504")), 0, priceString.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), priceString.length() - 1,
                    priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.6f), priceString.length() - 1, priceString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            salePriceText.setText(ss);
        } else {
            priceString = getString(R.string.product_tijian_price_show, detailInfo.salePrice);
            marketPriceText.setText(getString(R.string.product_tijian_price_show, detailInfo
                    .marketPrice));
            salePriceText.setText(priceString);
        }
        // ORs the strike-through flag into the existing paint flags so the other flags stay set.
        // This applies to both price types.
        marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


    /**
     * @param detailInfo 套餐详情
     * @use 展示套餐详情数据
     */
    public void initHeader(PmedComboDetailInfo detailInfo) {
        // A null detail leaves the whole header untouched.
        if (detailInfo != null) {
            // With no thumbnail, the header keeps whatever image the layout gave it.
            if (StringUtils.isEmpty(detailInfo.comboThumbnail) == false) {
                //  从缓存中去去取图片,如果没有取到则使用本地默认图片
                ImageLoaderUtil.getInstance().displayImage(getApplicationContext(),
                        R.drawable.default_combo_detail, detailInfo.comboThumbnail, comboHeaderImage);
            }

            // An empty or null name shows the unknown string instead.
            if (StringUtils.isEmpty(detailInfo.comboName) == false) {
                comboNameText.setText(detailInfo.comboName);
            } else {
                comboNameText.setText(getString(R.string.unknown));
            }

            // 不显示数量
            countText.setVisibility(View.GONE);

            // 设置内容
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each image URL becomes a full-width ImageView stretched with FIT_XY and appended
            // after any views the container already holds. An empty or missing list hides the
            // container.
            if (detailInfo.comboImageList != null && detailInfo.comboImageList.size() > 0) {
                imageContainer.setVisibility(View.VISIBLE);
                for (String image : detailInfo.comboImageList) {
                    ImageView imgItem = new ImageView(getApplicationContext());
                    // 拉伸填满
                    imgItem.setScaleType(ImageView.ScaleType.FIT_XY);
                    // 使用网络图片
                    // 从缓存中去去取图片，如果没有取到则使用本地默认图片
                    ImageLoaderUtil.getInstance().displayImage(getApplicationContext(), R.drawable
                            .default_load_img, StringUtils.urlCheck(image), imgItem);
                    imgItem.setLayoutParams(lp);
                    imageContainer.addView(imgItem);
                }
            } else {
                imageContainer.setVisibility(View.GONE);
            }
        }
    }

    /*
     * 分享
     */
    private void shareCombo() {
        // The request that fills comboDetail is only sent once dentistryInfo is non-null, so this
        // check also guards the productCode read below.
        if (comboDetail == null) {
            return;
        }
        // The share link is watsonComboShareUrl formatted with productCode.
        String fullUrl = String.format(UrlManager.getInstance().getBaseUrl().watsonComboShareUrl, dentistryInfo.productCode);

        StringBuffer subTitle = new StringBuffer();
        subTitle.append(priceString);
        subTitle.append("\r\n");
        // The subtitle is the price line followed by each tag, trimmed and joined by CRLF with no
        // trailing break. comboTags must be non-null here.
        for (int j = 0; j < comboDetail.comboTags.size(); j++) {
            subTitle.append(comboDetail.comboTags.get(j).trim());

            if (j < comboDetail.comboTags.size() - 1) {
                subTitle.append("\r\n");
            }
        }

        ShareUtils.showShare(getApplicationContext(), comboDetail.comboName, comboDetail.comboThumbnail, fullUrl, subTitle
                .toString());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.ivShared:
                shareCombo();
                break;
            case R.id.btnStart:
                // Opens hospital selection with type 14 and the booking info. comboDetail is
                // passed as it is, so it is null if the detail has not loaded yet.
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), SelectHospitalActivity.class);
                Bundle params = new Bundle();
                params.putInt("select_hospital_type", 14);
                params.putSerializable("dentistry_info", dentistryInfo);
                params.putSerializable("combo_detail_info", comboDetail);
                intent.putExtras(params);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

}
