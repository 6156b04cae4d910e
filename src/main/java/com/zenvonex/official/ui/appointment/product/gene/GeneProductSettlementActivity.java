/*
 * Drives the gene-test checkout screen. It reads the ProductInfo extra, fills in the product
 * summary, seeds the shared AppointmentPaymentData total with unit price × quantity, and, when
 * coupons or value cards may apply, fetches their counts through CardAndCouponsCallback. A coupon
 * chosen in CouponsListActivity or an invoice entered in InvoiceActivity comes back through
 * onActivityResult and updates the payable amount or the invoice flag. The settlement button
 * validates the recipient fields and posts the order. GeneCompleteCallback then calls
 * onGeneOrderSuccess, which opens payment or a success screen according to needPay. requestType
 * records the last request so that onSessionIdSuccess can resend it.
 */
package com.zenvonex.official.ui.appointment.product.gene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.CardAndCouponsInfo;
import com.zenvonex.official.entity.InvoiceInfo;
import com.zenvonex.official.entity.ProductInfo;
import com.zenvonex.official.entity.ProductSettlementShow;
import com.zenvonex.official.entity.SettlementCardAndCouponsResult;
import com.zenvonex.official.entity.TijianNocardSucessResult;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.ui.appointment.AppointmentPaymentData;
import com.zenvonex.official.ui.appointment.PaymentActivity;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.coupons.CouponsListActivity;
import com.zenvonex.official.ui.invoice.InvoiceActivity;
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.appointview.AddPkgDetailView;

import org.json.JSONObject;

/**
 * 基因检测结算界面
 * 
 */
public class GeneProductSettlementActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 收件人姓名
	 */
	private EditText nameEdit;

	/**
	 * 收件人电话
	 */
	private EditText phoneEdit;

	/**
	 * 收件人地址
	 */
	private EditText addressEdit;

	/**
	 * 基因名称
	 */
	private TextView productNameText;

	/**
	 * 基因价格
	 */
	private TextView productPriceText;

	/**
	 * 基因数量
	 */
	private TextView productQuantityText;

	/**
	 * 基因图片
	 */
	private ImageView productImage;

	/**
	 * 支付方式
	 */
	private RelativeLayout payTypeLayout;

	/**
	 * 储值卡
	 */
	private RelativeLayout valuableCardLayout;

	/**
	 * 储值卡数量
	 */
	private TextView valuableCardCountText;

	/**
	 * 优惠券
	 */
	private RelativeLayout couponsLayout;

	/**
	 * 优惠券数量
	 */
	private TextView couponsCountText;

	/**
	 * 分割线
	 */
	private View typeDivider;

	/**
	 * 套餐详情
	 */
	private LinearLayout comboDetailLayout;

	/**
	 * 发票
	 */
	private LinearLayout invoiceLayout;

	/**
	 * 发票类型
	 */
	private TextView invoiceTypeText;

	/**
	 * 总计
	 */
	private TextView totalPriceText;

	/**
	 * 应付价格
	 */
	private TextView priceText;

	/**
	 * 结算提交按钮
	 */
	private Button settlementButton;

	/**
	 * 优惠券展示
	 */
	private AddPkgDetailView couponsView;

	/**
	 * 产品信息
	 */
	private ProductInfo productInfo;

	/**
	 * 结算所需实体类
	 */
	private ProductSettlementShow productSettlement;

	/**
	 * 发票信息
	 */
	private InvoiceInfo invoiceInfo;

	/**
	 * 优惠券请求码
	 */
	private final int couponsRequestCode = 2001;

	/**
	 * 储值卡与优惠券列表的文字
	 */
	private String cardCountLabel;
	/**
	 * Kept so that showCouponsDiscount can restore the count text when no coupon is chosen. It
	 * stays null until showCardAndCouponsInfo has run.
	 */
	private String couponCountLabel;

	/**
	 * 电子发票返回码
	 */
	private final int invoiceRequestCode = 3001;

	/** 初始化布局 */
	@Override
	protected int getLayoutId() {

		return R.layout.activity_gene_settlement;
	}

	/** 初始化控件 */
	@Override
	protected void initViews() {
		// Each id must exist in activity_gene_settlement, because these fields are used later
		// without null checks.
		nameEdit = (EditText) findViewById(R.id.etName);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		addressEdit = (EditText) findViewById(R.id.etAddress);
		productImage = (ImageView) findViewById(R.id.ivProduct);
		productNameText = (TextView) findViewById(R.id.tvProductName);
		productPriceText = (TextView) findViewById(R.id.tvProductPrice);
		productQuantityText = (TextView) findViewById(R.id.tvProductQuantity);
		payTypeLayout = (RelativeLayout) findViewById(R.id.rlPayType);
		valuableCardLayout = (RelativeLayout) findViewById(R.id.rlValuableCard);
		valuableCardCountText = (TextView) findViewById(R.id.tvValuableCardCount);
		couponsLayout = (RelativeLayout) findViewById(R.id.rlCoupons);
		couponsCountText = (TextView) findViewById(R.id.tvCouponsCount);
		typeDivider = findViewById(R.id.vTypeLine);
		comboDetailLayout = (LinearLayout) findViewById(R.id.llComboDetail);
		invoiceLayout = (LinearLayout) findViewById(R.id.llInvoice);
		invoiceTypeText = (TextView) findViewById(R.id.tvInvoiceType);
		totalPriceText = (TextView) findViewById(R.id.tvTotalPrice);
		priceText = (TextView) findViewById(R.id.tvPrice);
		settlementButton = (Button) findViewById(R.id.btnSettlement);
	}

	/** 初始化控件事件 */
	@Override
	protected void initListeners() {
		couponsLayout.setOnClickListener(this);
		invoiceLayout.setOnClickListener(this);
		settlementButton.setOnClickListener(this);
		// Only the coupon row, the invoice row and the settlement button react to clicks. The
		// value-card row has no listener.
		addressEdit.addTextChangedListener(new AddressTextWatcher(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData writes into the views and calls getProgressDialog, so it has to run after
		// super.onCreate.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// AppointmentPaymentData is a shared singleton. Clearing it here stops the total and coupon chosen
		// on this screen from carrying into a later settlement.
		AppointmentPaymentData.getInstance().clearData();

	}

	/** 重写重新读取网络方法 */
	@Override
	protected void onSessionIdSuccess() {
		super.onSessionIdSuccess();
		// Resends whichever request last set requestType. Both getCardAndCouponsInfo and
		// geneComplete set it before posting, so a code-2 reply from either callback replays that
		// same call.
		switch (requestType) {
		case GET_CARD_AND_COUPONS_INFO:
			getCardAndCouponsInfo();
			break;
		case GENE_COMPLETE:
			geneComplete();
			break;

		default:
			break;
		}
	}

	/**
	 * 界面赋值
	 * 
	 */
	private void initData() {
		// With no extras, or no productInfo extra, nothing is displayed and no request is sent.
		if (getIntent().getExtras() != null) {
			productInfo = (ProductInfo) getIntent().getExtras().getSerializable(
					"productInfo");
			
			if(productInfo != null){
				showProductInfo(productInfo);
			}
			
		}
	}
	
	/**
	 * 基因检测信息赋值
	 * @param product
	 */
	private void showProductInfo(ProductInfo product){
		// icon_default_combo is shown while productSmallImage loads, or if it fails to load.
		ImageLoaderHelper.getInstance().displayImage(getApplicationContext(),
				R.drawable.icon_default_combo, product.productSmallImage,
				productImage);
		if (!StringUtil.isEmpty(product.productName)) {
			productNameText.setText(product.productName);
		}
		productPriceText.setText(getString(
				R.string.select_hospital_total_price_computed,
				product.productPrice));
		productQuantityText.setText(getString(
				R.string.gene_product_settlement_quantity,
				product.quantity));

		// gene 应付总金额等于基因检测总金额
		AppointmentPaymentData.getInstance().setTotalPayPrice(product.productPrice * product.quantity);

		// 默认在线支付, 不使用储值卡，优惠券是否显示
		payTypeLayout.setVisibility(View.VISIBLE);
		// The value-card row is hidden whatever showValueCard says. Only the coupon row follows
		// its flag.
		valuableCardLayout.setVisibility(View.GONE);

		// 如果不显示优惠券，直接隐藏布局
		if (!product.showCoupon) {
			couponsLayout.setVisibility(View.GONE);
		}

		// 如果这两个中只显示一个，则让分割线消失
		if (product.showValueCard != product.showCoupon) {
			// The divider goes only when exactly one flag is true. For example,
			// showValueCard=false and showCoupon=true hides it, while both true or both false keep
			// it.
			typeDivider.setVisibility(View.GONE);
		}


		// 设置优惠券详情下拉布局
		couponsView = new AddPkgDetailView(getApplicationContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so the 28-unit top gap is not scaled by screen density.
		layoutParams.setMargins(0, 28, 0, 0);
		couponsView.setLayoutParams(layoutParams);
		comboDetailLayout.addView(couponsView);
		// The coupon detail row starts hidden. showCouponsDiscount shows it once a coupon is
		// chosen.
		couponsView.setVisibility(View.GONE);

		totalPriceText.setText(getString(
				R.string.select_hospital_total_price_computed,
				product.productPrice * product.quantity));
		// Example: productPrice 299.0 and quantity 2 give 598.0 for the total text, the payable
		// label and the settlement price, and the button reads settlement_pay.
		showShouldPay(product.productPrice * product.quantity);

		// 实例化结算实体类，获取优惠券的数据
		productSettlement = new ProductSettlementShow();
		productSettlement.merchandiseType = 7;
		productSettlement.price = product.productPrice * product.quantity;
		// productSettlement is what CouponsListActivity receives. Its merchandiseType is also sent
		// with the card and coupon query.
		productSettlement.productCode = product.productCode;

		if (product.showCoupon || product.showValueCard) {
			getProgressDialog().show();
			// The request is sent only when at least one of the two rows may matter. The dialog
			// shown here is closed by showCardAndCouponsInfo or by the callback's failure paths.
			getCardAndCouponsInfo();
		}
	}

	/**
	 * 显示应付金额
	 * 
	 */
	private void showShouldPay(double sumOfPrice) {
		final String priceLabel = getString(R.string.settlement_total_price,
				getString(R.string.select_hospital_total_price_computed,
						sumOfPrice));
		// The span colours the first three characters dark gray and the rest orange. The split
		// lines up with the label only if settlement_total_price begins with a three-character
		// prefix.
		SpannableString priceSpan = new SpannableString(priceLabel);
		priceSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
				0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceSpan.setSpan(
				new ForegroundColorSpan(Color.parseColor("#ffb446")), 3,
				priceLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceText.setText(priceSpan);
		// A total of zero or below, for example when a coupon covers the whole price, switches the
		// button to the "done" text. It also sets needPay to false, which sends onGeneOrderSuccess
		// to GenePaySuccessActivity instead of PaymentActivity.
		if (sumOfPrice <= 0) {
			settlementButton
					.setText(getString(R.string.gene_product_settlement_done));
			needPay = false;
		} else {
			settlementButton.setText(getString(R.string.settlement_pay));
			needPay = true;
		}
	}

	/**
	 * 获取储值卡数据和优惠券数据
	 * 
	 */
	private void getCardAndCouponsInfo() {
		// requestType is set before sending so a session retry knows which call to repeat.
		requestType = RequestType.GET_CARD_AND_COUPONS_INFO;
		RequestParams request = new RequestParams<>();

		request.setJsonParams(getCardAndCouponsParams());
		// The logged-in account's cookie goes with the request, and a code-2 or code-3 reply
		// handles an invalid session.
		request.setCookie(UserManager.getAccount(getApplicationContext()).cookie);

		RequestManager.getInstance().doRequest(1,
				UrlProvider.getInstance().getBaseUrl().cardAndCouponsInfoUrl, request,
				new CardAndCouponsCallback(this));

	}

	/**
	 * 优惠券与储值卡查询参数
	 * 
	 */
	private JSONObject getCardAndCouponsParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The query sends the product code under merchandiseId, together with the same total
			// that productSettlement.price holds.
			jsonObject.put("merchandiseId", productInfo.productCode);
			// Same unit price × quantity total that seeds AppointmentPaymentData.
			jsonObject.put("price", productInfo.productPrice
					* productInfo.quantity);
			jsonObject.put("merchandiseType", productSettlement.merchandiseType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 显示储值卡与优惠券
	 * 
	 */
	void showCardAndCouponsInfo(SettlementCardAndCouponsResult result) {
		// Only the first entry of results is read. A null result or an empty list leaves the count
		// texts unchanged, but the dialog is still dismissed.
		if (result != null && result.results.size() > 0) {
			CardAndCouponsInfo cardAndCouponsInfo = result.results.get(0);
			if (cardAndCouponsInfo != null) {

				// 储值卡数量
				if (cardAndCouponsInfo.cardConsumeRecordNums <= 0) {
					cardCountLabel = getString(R.string.settlement_count_epmty);
					valuableCardCountText.setTextColor(getResources().getColor(
							R.color.txt_gray));
				} else {
					cardCountLabel = getString(
							R.string.settlement_count_number,
							cardAndCouponsInfo.cardConsumeRecordNums);
					valuableCardCountText.setTextColor(getResources().getColor(
							R.color.txt_orange));
				}
				valuableCardCountText.setText(cardCountLabel);

				// 优惠券
				if (cardAndCouponsInfo.couponNums <= 0) {
					couponCountLabel = getString(R.string.settlement_count_epmty);
					couponsCountText.setTextColor(getResources().getColor(
							R.color.txt_gray));
				} else {
					couponCountLabel = getString(
							R.string.settlement_count_number,
							cardAndCouponsInfo.couponNums);
					couponsCountText.setTextColor(getResources().getColor(
							R.color.txt_orange));
				}
				couponsCountText.setText(couponCountLabel);
			}
		}

		dismissDialog();
	}

	/**
	 * 获取选择优惠券的额数，显示在分类后面
	 * 
	 */
	private void showCouponsDiscount() {
		// A non-null first slot in getCouponsInfos means a coupon is selected in the shared
		// payment data. The row then shows the discount instead of the count, and the payable
		// amount is taken from getShouldPay rather than recomputed here.
		if (AppointmentPaymentData.getInstance().getCouponsInfos()[0] != null) {
			couponsCountText
					.setText(getString(
							R.string.settlement_price_company,
							AppointmentPaymentData.getInstance().getCouponsDiscounted()));
			couponsView.setData(getString(R.string.account_my_coupon),
					AppointmentPaymentData.getInstance().getCouponsDiscounted());
			couponsView.setVisibility(View.VISIBLE);
		} else {
			couponsCountText.setText(couponCountLabel);
			couponsView.setVisibility(View.GONE);
		}
		// 显示应付价格
		showShouldPay(AppointmentPaymentData.getInstance().getShouldPay());
	}

	/**
	 * 基因检测结算参数
	 * 
	 */
	private JSONObject getGeneCompleteParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The recipient fields are read at send time, so a session retry also sends whatever
			// the fields currently contain.
			jsonObject.put("receiveName", nameEdit.getText().toString());
			jsonObject.put("receivePhone", phoneEdit.getText().toString());
			jsonObject.put("receiveAddress", addressEdit.getText().toString());

			jsonObject.put("productCode", productInfo.productCode);
			jsonObject.put("quantity", productInfo.quantity);

			// 如果有优惠券信息
			if (AppointmentPaymentData.getInstance().getCouponsInfo() != null) {
				// The coupon code is added only when the shared payment data holds a coupon.
				// Otherwise the key is left out.
				jsonObject.put("couponCode", AppointmentPaymentData.getInstance()
						.getCouponsInfo().couponCode);
			}

			// 如果需要发票
			if (!StringUtil.isEmpty(invoiceTypeText.getText().toString())) {
				jsonObject.put("invoiceInfo", new JSONObject(JSON.toJSONString(invoiceInfo)));
				jsonObject.put("needInvoice", 1);
			}
			else {
				jsonObject.put("needInvoice", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 校验收件人信息
	 * 
	 */
	private boolean checkInput() {
		// The checks run in order: name present, phone present, phone format, address present. The
		// first failure shows its toast and stops, and true is returned only when all four pass.
		boolean havePass = false;
		if (StringUtil.isEmpty(nameEdit.getText().toString())) {
			ToastUtil.show(getApplicationContext(),
					R.string.gene_product_settlement_name_empty);
		} else {
			// 验证电话不为空
			String phoneNum = phoneEdit.getText().toString();
			if (StringUtil.isEmpty(phoneNum)) {
				ToastUtil.show(getApplicationContext(),
						R.string.gene_product_settlement_phone_empty);

				// 验证电话是否正确
			} else if (!StringUtil.checkMobile(phoneNum)) {
				ToastUtil.show(getApplicationContext(),
						R.string.login_autocode_input_right_phone);
			} else {
				// 验证地址不为空
				if (StringUtil.isEmpty(addressEdit.getText().toString())) {
					ToastUtil.show(getApplicationContext(),
							R.string.gene_product_settlement_address_empty);

				} else {
					havePass = true;
				}
			}

		}
		return havePass;

	}

	/**
	 * 基因检测支付请求
	 * 
	 */
	private void geneComplete() {
		requestType = RequestType.GENE_COMPLETE;
		RequestParams request = new RequestParams<>();
		// The cookie comes from the current account at send time, so a retry after a new session
		// id uses the updated account data.
		request.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		request.setJsonParams(getGeneCompleteParams());
		RequestManager.getInstance().doRequest(1,
				UrlProvider.getInstance().getBaseUrl().geneCompleteUrl, request,
				new GeneCompleteCallback(this));
	}

	/**
	 * 下单成功后跳转到支付界面或支付成功界面,并在订单界面刷新列表,取消该界面
	 * 
	 */
	void onGeneOrderSuccess(TijianNocardSucessResult result) {
		// The broadcast lets open order lists refresh before this screen closes.
		sendBroadcast(new Intent("com.zenvonex.official.order.refresh"));

		Bundle bundle = new Bundle();
		OrderEntity orderEntity = new OrderEntity();
		// Payment price and order number come from the first result entry. The product name comes
		// from the local productInfo.
		orderEntity.payPrice = result.results.get(0).orderPayPrice;
		orderEntity.phone = phoneEdit.getText().toString();
		orderEntity.orderNum = result.results.get(0).orderNum;
		orderEntity.productName = productInfo.productName;
		bundle.putParcelable("order_info", orderEntity);

		// 下单成功展示实体类
		AppointSuccessShow appointSuccessShow = new AppointSuccessShow();
		appointSuccessShow.from = 4;
		// The success screen receives the recipient details as they are currently typed in the
		// fields.
		appointSuccessShow.userName = nameEdit.getText().toString();
		appointSuccessShow.userPhone = phoneEdit.getText().toString();
		appointSuccessShow.address = addressEdit.getText().toString();
		appointSuccessShow.orderNum = result.results.get(0).orderNum;
		bundle.putSerializable("appointSuccessShow", appointSuccessShow);

		// needPay is whatever the last showShouldPay call set, so a coupon applied after the first
		// display decides the destination.
		if(needPay){
			gotoActivity(PaymentActivity.class, bundle);
		}else{
			gotoActivity(GenePaySuccessActivity.class,bundle);
		}
		// Finishing leads to onDestroy, which clears AppointmentPaymentData.
		finish();
		// dismissDialog runs after finish has been requested. finish only schedules the activity's
		// teardown, so the dialog is still reachable.
		dismissDialog();
	}

	/**
	 * 跳转到电子发票详情
	 * 
	 */
	private void gotoInvoice() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// An empty InvoiceInfo is created the first time, so InvoiceActivity always receives an
		// object. The same instance is passed again until a result replaces it.
		if (invoiceInfo == null) {
			invoiceInfo = new InvoiceInfo();
		}
		bundle.putSerializable("invoiceInfo", invoiceInfo);
		intent.putExtras(bundle);
		intent.setClass(getApplicationContext(), InvoiceActivity.class);
		startActivityForResult(intent, invoiceRequestCode);

	}

	/**
	 * 活动返回
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only these request and result code pairs are acted on, so any other result, including a
		// cancelled one, leaves the invoice and coupon state unchanged.
		if (requestCode == invoiceRequestCode
				&& resultCode == 3002) {
			invoiceInfo = (InvoiceInfo) data.getExtras().getSerializable("invoiceInfo");
			invoiceTypeText.setText(getString(R.string.gene_product_settlement_product_invoice_ready));
		} else if (requestCode == couponsRequestCode
				&& resultCode == 3005) {
			// The chosen coupon is not read from the result intent. It is read from the shared
			// AppointmentPaymentData.
			showCouponsDiscount();

		}

	}

	/*** 是否需要在线支付 */
	private boolean needPay = true;

	/** 点击监听 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlCoupons:
			Bundle bundle = new Bundle();
			bundle.putSerializable("product_info", productSettlement);
			bundle.putInt("from", 10006);
			// The coupon list receives productSettlement, so it sees this screen's total and
			// product code.
			gotoActivityForResult(CouponsListActivity.class, bundle,
					couponsRequestCode);

			break;
		case R.id.llInvoice:
			gotoInvoice();
			break;
		case R.id.btnSettlement:
			// The progress dialog is shown only after validation passes. GeneCompleteCallback or
			// onGeneOrderSuccess closes it.
			if (checkInput()) {
				getProgressDialog().show();
				geneComplete();
			}
			break;
		}

	}

	/** 内置类请求类型 */
	private enum RequestType {
		/** 获取储值卡和优惠券信息 */
		GET_CARD_AND_COUPONS_INFO,
		/** 基因检测支付请求 */
		GENE_COMPLETE
	}

	/** 当前请求类型 */
	private RequestType requestType;
}
