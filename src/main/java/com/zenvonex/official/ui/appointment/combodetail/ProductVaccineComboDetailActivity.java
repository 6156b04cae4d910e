/*
 * Shows a vaccine combo's detail page for the DentistryInfo passed under "dentistry_info".
 * initListeners reads that extra and, when it is present, opens the progress dialog and starts a
 * GET for the detail. ProductVaccineComboCallback then fills comboDetail and calls showComboDetail
 * and updatePriceText on this activity. The back, share and start buttons are wired in initData
 * and dispatched in onClick. Share needs the loaded detail, and start needs a logged-in user
 * before it opens settlement.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.ShareUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.login.ui.login.LoginActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.PmedComboDetailInfo;
import com.zenvonex.official.entity.SettlementShowInfo;
import com.zenvonex.official.ui.appointment.settlement.VaccineProductSettlementActivity;

/**
 * 疫苗套餐详情
 */
public class ProductVaccineComboDetailActivity extends BasicBaseActivity {

    /**
     * Booking info from the intent. The response callback writes its productName, and
     * updatePriceText writes its productPrice.
     */
    DentistryInfo dentistryInfo;
    /**
     * Filled by the response callback. shareCombo and goToSettlement check it for null before
     * using it.
     */
    PmedComboDetailInfo comboDetail;
    // 返回
    private ImageButton backButton;
    // 分享
    private ImageButton shareButton;
    // 当前页面的头部图
    private ImageView comboHeaderImage;
    // 当前页面的标题
    private TextView comboNameText;
    // 当前页面的详情图布局
    private LinearLayout imageContainer;
    // 优惠价整数部分
    private TextView salePriceIntText;
    // 优惠价小数部分
    private TextView salePriceFloatText;
    // 开始预约
    private Button startButton;
    /**
     * Formatted sale price from updatePriceText, reused as the first line of the share subtitle.
     */
    private String priceString;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_vaccine_combo_detail;
    }

    @Override
    protected void findViews() {
        backButton = (ImageButton) findViewById(R.id.btnLeft);
        shareButton = (ImageButton) findViewById(R.id.ivShared);
        comboHeaderImage = (ImageView) findViewById(R.id.ivComboHeader);
        comboNameText = (TextView) findViewById(R.id.tvComboName);
        imageContainer = (LinearLayout) findViewById(R.id.llImgShow);
        salePriceIntText = (TextView) findViewById(R.id.tvSalePriceInt);
        salePriceFloatText = (TextView) findViewById(R.id.tvSalePriceFloat);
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
        // Without the extra, dentistryInfo stays null and no request is sent.
        if (getIntent().getExtras() != null) {
            dentistryInfo = (DentistryInfo) getIntent().getSerializableExtra("dentistry_info");
        }

        if (dentistryInfo != null) {
            getProgressDialog().show();
            getComboDetail();
        }
    }

    /**
     * Builds the detail URL by formatting productComboDetailUrl with productCode. The session
     * cookie is attached only when a user is logged in; otherwise the request goes without it. The
     * callback closes the progress dialog opened by initListeners.
     */
    private void getComboDetail() {
        String url = String.format(UrlManager.getInstance().getBaseUrl().productComboDetailUrl, dentistryInfo.productCode);

        RequestParams params = new RequestParams<>();
        if (UserManager.isLogin(getApplicationContext())) {
            params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        }

        RequestManager.getInstance().doRequest(Request.Method.GET, url, params, new ProductVaccineComboCallback(this));
    }

    /*
     * 更新金额显示
     */
    void updatePriceText(PmedComboDetailInfo detailInfo) {
        // A null detail leaves the price views and productPrice unchanged.
        if (detailInfo != null) {
            dentistryInfo.productPrice = detailInfo.salePrice;
            priceString = getString(R.string.product_tijian_price_show_noIcon, detailInfo.salePrice);
            // split takes a regular expression, so the dot is escaped. If the formatted text were
            // 128.00, the integer view would show 128 and the decimal view 00. The text must
            // contain a dot, or str[1] throws.
            String[] str = priceString.split("\\.");
            salePriceIntText.setText(str[0]);
            salePriceFloatText.setText(str[1]);
        }
    }

    /*
     * 显示数据
     */
    final void showComboDetail() {
        //  从缓存中去去取图片,如果没有取到则使用本地默认图片
        ImageLoaderUtil.getInstance().displayImage(getApplicationContext(), R.drawable.pic_news_default,
                comboDetail.productBannerImage, comboHeaderImage);
        comboNameText.setText(comboDetail.comboName);

        // 设置内容
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Needs comboDetail to be set first. Each URL in comboImageList becomes a full-width
        // ImageView stretched with FIT_XY, appended after any views the container already holds.
        if (comboDetail.comboImageList != null && comboDetail.comboImageList.size() > 0) {
            imageContainer.setVisibility(View.VISIBLE);
            for (String image : comboDetail.comboImageList) {
                ImageView imgItem = new ImageView(getApplicationContext());
                // 拉伸填满
                imgItem.setScaleType(ImageView.ScaleType.FIT_XY);
                // 使用网络图片
                // 从缓存中去去取图片，如果没有取到则使用本地默认图片
                ImageLoaderUtil.getInstance().displayImage(getApplicationContext(), R.drawable
                            .default_load_img,
                        StringUtils.urlCheck(image), imgItem);
                imgItem.setLayoutParams(lp);
                imageContainer.addView(imgItem);
            }
        } else {
            // An empty or missing list hides the whole image area.
            imageContainer.setVisibility(View.GONE);
        }
    }

    /*
     * 分享
     */
    private void shareCombo() {
        // Sharing before the detail has loaded does nothing.
        if (comboDetail == null || dentistryInfo == null) {
            return;
        }
        String fullUrl = String.format(UrlManager.getInstance().getBaseUrl().vaccineComboShareUrl, dentistryInfo.productCode);

        StringBuffer subTitle = new StringBuffer();
        subTitle.append(priceString);
        subTitle.append("\r\n");
        // The subtitle is the price line followed by each tag, trimmed and joined by CRLF with no
        // trailing break. For example, price 128.00 with tags " A " and "B" gives 128.00, A and B
        // on three lines. comboTags must be non-null here.
        for (int j = 0; j < comboDetail.comboTags.size(); j++) {
            subTitle.append(comboDetail.comboTags.get(j).trim());

            if (j < comboDetail.comboTags.size() - 1) {
                subTitle.append("\r\n");
            }
        }

        ShareUtils.showShare(getApplicationContext(), comboDetail.comboName, comboDetail.comboThumbnail, fullUrl, subTitle
                .toString());
    }

    /*
     * 跳转到结算
     */
    private void goToSettlement() {
        // A logged-out user is sent to login and has to tap start again afterwards. A logged-in
        // user whose detail has not loaded gets no response.
        if (!UserManager.isLogin(this)) {
            openActivity(LoginActivity.class);
        } else if (comboDetail != null) {
            Intent intent = new Intent();
            Bundle params = new Bundle();
            SettlementShowInfo info = new SettlementShowInfo();
            // The settlement screen receives type 13 together with the full detail and its sale
            // price, under the key settlement_show_info.
            info.setSelectHospitalType(13);
            info.setComboDetailInfo(comboDetail);
            info.setPrice(comboDetail.salePrice);
            params.putSerializable("settlement_show_info", info);
            intent.putExtras(params);
            intent.setClass(getApplicationContext(), VaccineProductSettlementActivity.class);
            startActivity(intent);
        }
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
                goToSettlement();
                break;
            default:
                break;
        }
    }

}
