/*
 * Shows a dental combo's detail page in one of two modes fixed at start-up: product mode when the
 * intent carries dentistry_info, otherwise org mode built from org_info and hospital_info.
 * initListeners picks the mode and starts the detail request. showPrice and showComboDetail render
 * comboDetail into the views, and onSessionDone asks the base class for coupons using
 * comboDetail's category and the mode's code. The mode also chooses the detail URL, the share link
 * and which extras are forwarded to hospital selection.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ShareUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.HospitalProductInfo;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.entity.PmedComboDetailInfo;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;
import com.umeng.analytics.MobclickAgent;

public class ProductDentistryComboDetailActivity extends ProductBaseCouponsActivity {
	/**
	 * Set only in product mode; whether it is null decides orgMode.
	 */
	DentistryInfo dentistryInfo;
	HospitalProductInfo orgInfo;
	private OdbHospitalInfo hospitalInfo;
	/**
	 * True when no dentistry_info extra was given; the URL, price, share and extras choices below
	 * branch on it.
	 */
	boolean orgMode;
	PmedComboDetailInfo comboDetail;

	private ImageButton backButton;
	private ImageButton shareButton;
	private ImageView headerImage;

	public TextView comboNameView;
	public TextView comboCountView;

	public LinearLayout imageContainer;

	/**
	 * Formatted sale price kept from showPrice and reused as the first line of the share text.
	 */
	private String priceText;

	private TextView salePriceIntView;
	private TextView salePriceFloatView;
	private TextView priceTypeView;
	private TextView marketPriceView;
	private Button startButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_product_detistry_combo_detail;
	}

	@Override
	protected void findViews() {
		super.findViews();

		backButton = (ImageButton) findViewById(R.id.btnLeft);
		shareButton = (ImageButton) findViewById(R.id.ivShared);
		headerImage = (ImageView) findViewById(R.id.ivComboHeader);

		comboNameView = (TextView) findViewById(R.id.tvComboName);
		comboCountView = (TextView) findViewById(R.id.tvComboCount);

		imageContainer = (LinearLayout) findViewById(R.id.llImgShow);

		marketPriceView = (TextView) findViewById(R.id.tvMarketPrice);
		salePriceIntView = (TextView) findViewById(R.id.tvSalePriceInt);
		salePriceFloatView = (TextView) findViewById(R.id.tvSalePriceFloat);
		priceTypeView = (TextView) findViewById(R.id.tvSalePriceType);

        startButton = (Button) findViewById(R.id.btnStart);
	}

	@Override
	protected void initData() {
		super.initData();

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
        super.initListeners();

		// dentistry_info is read only when extras exist, while the org branch reads its two
		// objects straight from the extras.
		if(getIntent().getExtras() != null) {
            dentistryInfo = (DentistryInfo) getIntent().getSerializableExtra("dentistry_info");
		}

		if(dentistryInfo == null) {
			orgMode = true;
			orgInfo = (HospitalProductInfo) getIntent().getExtras().getSerializable("org_info");
			hospitalInfo = (OdbHospitalInfo) getIntent().getExtras().getSerializable("hospital_info");
		}

		/* 获取套餐详情URL 耗时操作 显示加载Dialog */
		getProgressDialog().show();
		// showComboDetail dismisses the dialog, and only after comboDetail is set.
		getComboDetail();
	}

    @Override
    protected void onSessionDone() {
        super.onSessionDone();

        // Requires comboDetail to be loaded already; org mode takes the code from
        // orgInfo.comboCode, product mode from dentistryInfo.productCode.
        if (orgMode) {
            getCouponsInfo(true, comboDetail.productCategory, orgInfo.comboCode);
        } else {
            getCouponsInfo(true, comboDetail.productCategory, dentistryInfo.productCode);
        }
    }

    /**
     * Loads the combo detail. Org mode formats the URL
     * with the combo code and the hospital's org code.
     */
    protected void getComboDetail(){
		String url;

		if(orgMode) {
			url = String.format(UrlManager.getInstance().getBaseUrl().hospitalComboDetailUrl,orgInfo.comboCode,hospitalInfo.orgCode);
		} else {
			url = String.format(UrlManager.getInstance().getBaseUrl().productComboDetailByCodeUrl,dentistryInfo.productCode);
		}

		// No cookie or body is set; the request carries only the URL.
		RequestParams<?> requestParams = new RequestParams<Object>();
		RequestManager.getInstance().doRequest(0, url, requestParams, new DentistryComboDetailCallback(this));
	}

	void showPrice(PmedComboDetailInfo detailInfo){
		if(detailInfo != null){
			// Product mode writes the sale price back into dentistryInfo, so the object later
			// forwarded to SelectHospitalActivity carries it.
			if(!orgMode) {
				dentistryInfo.productPrice = detailInfo.salePrice;
				/**产品价格显示逻辑*/
				if(detailInfo.productPriceType == 2){
					// Price type 2 shows the price-type label and uses the _new market price
					// format; any other value hides the label.
					priceTypeView.setVisibility(View.VISIBLE);
					marketPriceView.setText(getString(R.string.product_tijian_price_show_new, detailInfo.marketPrice));
				}else{
					priceTypeView.setVisibility(View.GONE);
					marketPriceView.setText(getString(R.string.product_tijian_price_show, detailInfo.marketPrice));
				}
			} else {
				// Org mode picks between the same two presentations from moreLines instead of
				// productPriceType.
				if(detailInfo.moreLines){
					priceTypeView.setVisibility(View.VISIBLE);
                    marketPriceView.setText(getString(R.string.product_tijian_price_show_new, detailInfo.marketPrice));
				}else{
					priceTypeView.setVisibility(View.GONE);
                    marketPriceView.setText(getString(R.string.product_tijian_price_show, detailInfo.marketPrice));
				}
			}

			priceText = getString(R.string.product_tijian_price_show_noIcon,detailInfo.salePrice);
			// The formatted sale price is split at periods: a formatted text of 199.00 puts 199 in
			// the integer view and 00 in the fraction view, so the format must produce a period.
			String[] prices = priceText.split("\\.");
			salePriceIntView.setText(prices[0]);
			salePriceFloatView.setText(prices[1]);

			// ORs the strike-through flag into the existing paint flags so other flags are kept,
			// and repeat calls change nothing further.
			marketPriceView.getPaint().setFlags(marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	final void showComboDetail() {
		if(comboDetail != null){
			LogUtils.d("productBannerImage=====>>>" + comboDetail.productBannerImage);
			int width = DeviceInfo.getScreenWidth(getApplicationContext());
			// Header height is the screen width divided by 2.5 and truncated: a 1080 px wide
			// screen gives a 1080 by 432 banner.
			LayoutParams params = new LayoutParams(width,
					(int) (width / 2.5f));
			headerImage.setLayoutParams(params);
			ImageLoaderUtil.getInstance().displayImage(getApplicationContext(), R.drawable.pic_news_default, comboDetail.productBannerImage, headerImage);
			if (StringUtils.isEmpty(comboDetail.comboName)) {
				comboNameView.setText(getString(R.string.unknown));
			} else {
				comboNameView.setText(comboDetail.comboName);
			}
			comboCountView.setText(getString(R.string.combo_detail_check_item_count, comboDetail.checkItemCount));
			// The item count text is filled in, but the view is then hidden.
			comboCountView.setVisibility(View.GONE);

			// One LayoutParams instance, full width with content height, is shared by all combo
			// images.
			LayoutParams imageParams = new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			if(comboDetail.comboImageList != null &&
					comboDetail.comboImageList.size() > 0) {
				imageContainer.setVisibility(View.VISIBLE);
				ImageView temp;
				// Each URL gets a new FIT_XY ImageView appended to the container; nothing is
				// removed first, so a second call adds the images again.
				for (String url: comboDetail.comboImageList) {
					temp = new ImageView(getApplicationContext());
					temp.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoaderUtil.getInstance().displayImage(getApplicationContext(), R.drawable.default_load_img, StringUtils.urlCheck(url), temp);
					temp.setLayoutParams(imageParams);
					imageContainer.addView(temp);
				}
			}else{
				imageContainer.setVisibility(View.GONE);
			}
			// The progress dialog is dismissed only on this non-null path.
			dismissDialog();
		}
	}

	private void shareCombo() {
		if (comboDetail == null) {
			return;
		}
		String shareUrl = "";
		// The share link uses the combo code in org mode and the product code otherwise, both with
		// the same URL pattern shareDentistryComboUrl.
		if (orgMode) {
			shareUrl = String.format(
					UrlManager.getInstance().getBaseUrl().shareDentistryComboUrl,
					comboDetail.comboCode);
		} else {
			shareUrl = String.format(
					UrlManager.getInstance().getBaseUrl().shareDentistryComboUrl,
					dentistryInfo.productCode);
		}
		// Share text is priceText, a CRLF, then each trimmed tag joined by CRLF with none after
		// the last: tags " Scaling" and "Polish " give priceText, Scaling and Polish on three
		// lines.
		StringBuffer buffer = new StringBuffer();
		buffer.append(priceText);
		buffer.append("\r\n");
		for(int i=0; i<comboDetail.comboTags.size(); i++) {
			buffer.append(comboDetail.comboTags.get(i).trim());
			// Skips the separator after the last tag.
			if(i >= comboDetail.comboTags.size() -1){
				continue;
			} else {
				buffer.append("\r\n");
			}
		}
		String comboPrice = buffer.toString();
        ShareUtils.showShare(getApplicationContext(), comboDetail.comboName, comboDetail.comboThumbnail, shareUrl, comboPrice);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.btnLeft:
				// The back button closes an open coupon panel first, as onKeyDown does in the base
				// class; only a second tap finishes.
				if (couponPanel.getVisibility() == View.VISIBLE) {
					couponPanel.setVisibility(View.GONE);
				} else {
					finish();
				}
				break;
			case R.id.ivShared:
				shareCombo();
				break;
            case R.id.btnStart:
				// Records an analytics event before leaving for hospital selection.
				MobclickAgent.onEvent(this, "dentistry_start_by_product");
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), SelectHospitalActivity.class);
				Bundle extras = new Bundle();
				// Type 11 and the combo detail go in for both modes; the mode's own objects
				// follow, mirroring the extras read in initListeners.
				extras.putInt("select_hospital_type", 11);
				extras.putSerializable("combo_detail_info", comboDetail);
				if (orgMode) {
					extras.putSerializable("org_info", orgInfo);
					extras.putSerializable("hospital_info", hospitalInfo);
				} else {
					extras.putSerializable("dentistry_info", dentistryInfo);
				}
				intent.putExtras(extras);
				startActivity(intent);
				break;
		}
	}
}
