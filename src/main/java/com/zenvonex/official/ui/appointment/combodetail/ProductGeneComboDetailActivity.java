/*
 * Shows a gene-test combo's detail page and lets a logged-in user buy a chosen quantity. The page
 * loads only when the intent carries dentistry_info: initListeners then requests the detail by
 * product code, showPrice and showComboDetail render comboDetail, and onSessionDone asks the base
 * class for that product's coupons. The start button opens a bottom quantity dialog whose buttons
 * are routed to this activity's onClick. Quantity stays within 1 to 99, and confirming writes it
 * into comboDetail and passes price times quantity to the settlement screen. Sharing builds a link
 * from the product code and a text body from the price and combo tags.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ShareUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.login.ui.login.LoginActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.PmedComboDetailInfo;
import com.zenvonex.official.entity.SettlementShowInfo;
import com.zenvonex.official.ui.appointment.settlement.GeneProductSettlementActivity;

public class ProductGeneComboDetailActivity extends ProductBaseCouponsActivity {
	/**
	 * Must be present in the intent extras; without it no detail request is made.
	 */
	DentistryInfo dentistryInfo;
	PmedComboDetailInfo comboDetail;

	private ImageButton backButton;
	private ImageButton shareButton;
	private ImageView headerImage;

	public TextView comboNameView;
	public TextView comboCountView;

	public LinearLayout imageContainer;

	/**
	 * Items to buy, kept within 1 to 99 by the plus and minus handlers and reset to 1 after each
	 * settlement launch.
	 */
	private int quantity = 1;

	/**
	 * Formatted sale price from showPrice, reused as the first line of the share text.
	 */
	private String priceText;

	private TextView salePriceIntView;
	private TextView salePriceFloatView;
	private TextView priceTypeView;
	private TextView marketPriceView;
	private Button startButton;

	/**
	 * Built once by showQuantityDialog and then reused; the dialog's views and step buttons stay
	 * null until that first call.
	 */
	private AlertDialog quantityDialog;
	private View quantityView;
	private TextView quantityText;
	private Button reduceButton;
	private Button plusButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_product_gene_combo_detail;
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

		if(getIntent().getExtras() != null) {
			dentistryInfo = (DentistryInfo) getIntent().getSerializableExtra("dentistry_info");
		}

		/* 获取套餐详情URL 耗时操作 显示加载Dialog */
		if(dentistryInfo != null){
			// Without dentistry_info neither the dialog nor the request is started.
			getProgressDialog().show();
			getComboDetail();
		}
	}

    @Override
    protected void onSessionDone() {
        super.onSessionDone();

        // Needs both comboDetail and dentistryInfo; coupons are looked up with the detail's
        // category and the intent's product code.
        getCouponsInfo(true, comboDetail.productCategory, dentistryInfo.productCode);
    }

    /**
     * Loads the combo detail by product code.
     */
    protected void getComboDetail(){
		String url;
		// The URL takes only the product code, and no cookie is attached.
		url = String.format(UrlManager.getInstance().getBaseUrl().productComboDetailByCodeUrl, dentistryInfo.productCode);
		RequestParams<?> requestParams = new RequestParams<Object>();
		RequestManager.getInstance().doRequest(0, url,
				requestParams, new GeneComboDetailCallback(this));
	}

	void showPrice(PmedComboDetailInfo detailInfo){
		if(detailInfo != null){
			// The sale price is written back into the dentistryInfo object taken from the intent.
			dentistryInfo.productPrice = detailInfo.salePrice;
			/**产品价格显示逻辑*/
			if(detailInfo.productPriceType == 2){
				// Price type 2 shows the price-type label with the _new market price format; any
				// other value hides the label.
				priceTypeView.setVisibility(View.VISIBLE);
				marketPriceView.setText(getString(R.string.product_tijian_price_show_new, detailInfo.marketPrice));
			}else{
				priceTypeView.setVisibility(View.GONE);
				marketPriceView.setText(getString(R.string.product_tijian_price_show, detailInfo.marketPrice));
			}

			priceText = getString(R.string.product_tijian_price_show_noIcon,detailInfo.salePrice);
			// Split at periods: a formatted text of 199.00 puts 199 in the integer view and 00 in
			// the fraction view, so the format must produce a period.
			String[] prices = priceText.split("\\.");
			salePriceIntView.setText(prices[0]);
			salePriceFloatView.setText(prices[1]);

			// ORs the strike-through flag into the existing flags, keeping the others; repeat
			// calls change nothing further.
			marketPriceView.getPaint().setFlags(marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	final void showComboDetail() {
		if(comboDetail != null){
			LogUtils.d("productBannerImage=====>>>" + comboDetail.productBannerImage);
			int width = DeviceInfo.getScreenWidth(getApplicationContext());
			LayoutParams params = new LayoutParams(width,
					(int) (width / 2.5f));
			headerImage.setLayoutParams(params);
			ImageLoaderUtil.getInstance().displayImage(getApplicationContext(), R.drawable.pic_news_default,
					comboDetail.productBannerImage, headerImage);
			if (StringUtils.isEmpty(comboDetail.comboName)) {
				comboNameView.setText(getString(R.string.unknown));
			} else {
				comboNameView.setText(comboDetail.comboName);
			}
			comboCountView.setText(getString(R.string.combo_detail_check_item_count, comboDetail.checkItemCount));
			// The count text is set, but the view stays hidden.
			comboCountView.setVisibility(View.GONE);

			LayoutParams imageParams = new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			if(comboDetail.comboImageList != null &&
					comboDetail.comboImageList.size() > 0) {
				imageContainer.setVisibility(View.VISIBLE);
				ImageView temp;
				// Images are appended without clearing the container, so a second call would add
				// them again.
				for (String url: comboDetail.comboImageList) {
					temp = new ImageView(getApplicationContext());
					temp.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoaderUtil.getInstance().displayImage(getApplicationContext(),
                            R.drawable.default_load_img, StringUtils.urlCheck(url),
                            temp);
					temp.setLayoutParams(imageParams);
					imageContainer.addView(temp);
				}
			}else{
				imageContainer.setVisibility(View.GONE);
			}
			// The progress dialog is dismissed only when comboDetail is non-null.
			dismissDialog();
		}
	}

	private void shareCombo() {
		if (comboDetail == null) {
			return;
		}
		String shareUrl = "";
		// The link uses shareGeneComboUrl with the product code from the intent.
		shareUrl = String.format(
				UrlManager.getInstance().getBaseUrl().shareGeneComboUrl,
				dentistryInfo.productCode);
		// Body is priceText, a CRLF, then the trimmed tags joined by CRLF with no trailing
		// separator; tags " A" and "B " give three lines: priceText, A, B.
		StringBuffer buffer = new StringBuffer();
		buffer.append(priceText);
		buffer.append("\r\n");
		for(int i=0; i<comboDetail.comboTags.size(); i++) {
			buffer.append(comboDetail.comboTags.get(i).trim());
			if(i >= comboDetail.comboTags.size() -1){
				continue;
			} else {
				buffer.append("\r\n");
			}
		}
		String comboPrice = buffer.toString();
        ShareUtils.showShare(getApplicationContext(), comboDetail.comboName, comboDetail.comboThumbnail, shareUrl, comboPrice);
	}

	private void showQuantityDialog() {
		// The first call builds the dialog and binds its views; close, minus, plus and confirm all
		// use this activity as listener, so their clicks land in onClick below.
		if (quantityDialog == null) {
			quantityDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
			quantityView = LayoutInflater.from(this).inflate(R.layout.view_select_quantity, null);

			ImageButton close = (ImageButton) quantityView.findViewById(R.id.btnDialogClose);
			close.setOnClickListener(this);

			quantityText = (TextView) quantityView.findViewById(R.id.txtQuantity);

			reduceButton = (Button) quantityView.findViewById(R.id.btnReduce);
			reduceButton.setOnClickListener(this);
			plusButton = (Button) quantityView.findViewById(R.id.btnPlus);
			plusButton.setOnClickListener(this);

			Button sureButton = (Button) quantityView.findViewById(R.id.btnSure);
			sureButton.setOnClickListener(this);
		}

		// Runs on every show so the number and button states match quantity, which goToSettlement
		// may have reset to 1.
		refreshQuantity();

		// The dialog spans the display width and sits at the bottom of the window.
		int windowWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(windowWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		quantityDialog.getWindow().setGravity(Gravity.BOTTOM);
		quantityDialog.show();
		// Content is set after show() because AlertDialog installs its own layout when first
		// shown, which would replace an earlier setContentView.
		quantityDialog.setContentView(quantityView, params);
	}

	private void refreshQuantity() {
		quantityText.setText(String.valueOf(quantity));
		updateQuantityButtons();
	}

	private void updateQuantityButtons() {
		// Minus is disabled at 1 and plus at 99, each with matching artwork; onClick also checks
		// these bounds.
		if (quantity <= 1) {
			reduceButton.setEnabled(false);
			reduceButton.setBackgroundResource(R.drawable.ic_reduce_disable);
		} else {
			reduceButton.setEnabled(true);
			reduceButton.setBackgroundResource(R.drawable.ic_reduce_normal);
		}

		if (quantity >= 99) {
			plusButton.setEnabled(false);
			plusButton.setBackgroundResource(R.drawable.ic_add_disable);
		} else {
			plusButton.setEnabled(true);
			plusButton.setBackgroundResource(R.drawable.ic_add_normal);
		}
	}

	private void goToSettlement() {
		// Logged-out users are sent to login with no result handling, so they confirm again
		// afterwards; quantity is kept in that case.
		if(!UserManager.isLogin(this)) {
			openActivity(LoginActivity.class);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();

			// Quantity is stored on comboDetail, and the price is salePrice times quantity: a
			// salePrice of 199 with quantity 3 gives 597.
			comboDetail.quantity = quantity;
			SettlementShowInfo settlementShowInfo = new SettlementShowInfo();
			// Type 12 is set, and comboCode goes in as the product code.
			settlementShowInfo.setSelectHospitalType(12);
			settlementShowInfo.setComboDetailInfo(comboDetail);
			settlementShowInfo.setPrice(comboDetail.salePrice * comboDetail.quantity);
			settlementShowInfo.setProductCode(comboDetail.comboCode);
			bundle.putSerializable("settlement_show_info", settlementShowInfo);

			intent.putExtras(bundle);
			intent.setClass(getApplicationContext(), GeneProductSettlementActivity.class);
			startActivity(intent);

			// Reset only after the settlement screen is launched, so the next dialog starts at 1.
			quantity = 1;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.btnLeft:
				// An open coupon panel is closed first; only a second tap finishes the activity.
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
				showQuantityDialog();
				break;

			case R.id.btnDialogClose:
				if (quantityDialog != null && quantityDialog.isShowing()) {
					// dismiss() detaches the window; the dialog object is still reused by
					// showQuantityDialog.
					quantityDialog.dismiss();
				}
				break;

			case R.id.btnReduce:
				// The bound is checked here as well, so quantity cannot leave 1 to 99 through
				// these handlers.
				if (quantity > 1) {
					quantity--;
					refreshQuantity();
				}
				break;

			case R.id.btnPlus:
				if (quantity < 99) {
					quantity++;
					refreshQuantity();
				}
				break;

			case R.id.btnSure:
				if (quantityDialog != null && quantityDialog.isShowing()) {
					quantityDialog.dismiss();
				}
				// Settlement is attempted after the dialog closes; goToSettlement decides between
				// login and the settlement screen.
				goToSettlement();
				break;

		}
	}
}
