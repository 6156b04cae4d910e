/*
 * Lists bookable services in two tabs: mode 0 shows service card packages requested with the
 * account cookie, mode 1 shows products without a card. Tapping a tab title swaps header widths
 * and colours, the list adapter and item click listener, and fetches data only when that tab's
 * list is still empty. A TableDown filter drives new requests from the codes in selectedTagCodes
 * or productTagCodes. A bind panel opened by the add button validates card or company card input
 * and posts a bind request; responses go to callback classes given this activity.
 */
package com.zenvonex.official.ui.appointment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.account.AccountManager;
import com.zenvonex.official.adapter.DentistryAdapter;
import com.zenvonex.official.adapter.ServiceCardAdapter;
import com.zenvonex.official.config.ApiUrls;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.PmedServiceCardInfo;
import com.zenvonex.official.entity.PmedServiceComboInfo;
import com.zenvonex.official.entity.ProductTagInfo;
import com.zenvonex.official.entity.ProductTagItemInfo;
import com.zenvonex.official.http.HttpManager;
import com.zenvonex.official.http.RequestParams;
import com.zenvonex.official.ui.appointment.card.chike.AppointChikeByCardActivity;
import com.zenvonex.official.ui.appointment.card.tijian.AppoinTijianByCardActivity;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.login.LoginActivity;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.ClearEditText;
import com.zenvonex.official.view.TableDown;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AppointServiceListActivity extends BaseActivity implements OnComboClickListener,
		View.OnClickListener, TableDown.OnItemSelectListener {
	
	// 0：刷卡套餐，1：体检项目
	private int mode;

	// 列表布局
	private LinearLayout cardContainer;
	private TextView cardTitle;
	private TextView productTitle;
	private ImageButton backButton;
	ImageButton addButton;
	ListView listView;

	/**
	 * Computed in initViews with division before multiplication: on a 1080 px display cardWidth is
	 * 216*3 = 648 and productWidth 216*2 = 432 for card mode, and each header gets halfWidth 540
	 * in product mode.
	 */
	int cardWidth, productWidth, halfWidth;
	private Animation showAnimation;
	Animation hideAnimation;

	// 绑定卡布局
	LinearLayout bindLayout;
	private RadioGroup bindGroup;
	private RadioButton cardRadio;
	ClearEditText companyCodeInput, cardInput, pwdInput;
	private Button submitButton;
	/**
	 * While false the add button cannot close the bind panel; showCardServices clears it when it
	 * opens the panel for an empty first card load.
	 */
	boolean canHideBind = true;
	/**
	 * 0 means card bind and 1 company bind; it starts at 0.
	 */
	int bindType;

	// 筛选标签
	private TableDown tagFilter;
	/**
	 * Card filter groups in a fixed order, index 0 gender and index 1 sexual history; onItemSelect
	 * uses these indexes to write selectedTagCodes.
	 */
	private List<ProductTagInfo> cardTags;
	private List<ProductTagInfo> productTags;

	// 无卡项目
	ArrayList<DentistryInfo> dentistryList;
	DentistryAdapter dentistryAdapter;
	AdapterView.OnItemClickListener itemClickListener;
	// 刷卡套餐
	List<PmedServiceCardInfo> cardList;
	private ServiceCardAdapter serviceAdapter;

	/**
	 * One code per product filter group, indexed like productTags; requestProductServices sends
	 * the non-empty ones as a JSON array.
	 */
	String[] productTagCodes;
	/**
	 * Gender and history codes for card filtering, seeded with 2 and -1, the codes initTagData
	 * gives the 不限 items.
	 */
	String[] selectedTagCodes = new String[2];

	Runnable refreshRunnable;

	// Infrastructure
	InputMethodManager inputMethodManager;
	TextView emptyHint;

	/**
	 * Sets up lists, adapters, widths and tag data, lays out the headers for card mode (mode
	 * starts at 0), then shows the progress dialog and asks for card data. It uses views from
	 * findViews and runs before onCreate creates the rotate animations.
	 */
	private void initViews() {
		cardRadio.setChecked(true);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		cardList = new ArrayList<PmedServiceCardInfo>();
		serviceAdapter = new ServiceCardAdapter(this, cardList);
		refreshRunnable = new RefreshTask(this);

		dentistryList = new ArrayList<DentistryInfo>();
		dentistryAdapter = new DentistryAdapter(this, dentistryList);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		itemClickListener = new DentistryItemClickListener(this);

		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
		cardWidth = manager.getDefaultDisplay().getWidth() / 5 * 3;
		productWidth = manager.getDefaultDisplay().getWidth() / 5 * 2;
		halfWidth = manager.getDefaultDisplay().getWidth() / 2;

		cardTags = new ArrayList<ProductTagInfo>();
		productTags = new ArrayList<ProductTagInfo>();
		selectedTagCodes[0] = "2";
		selectedTagCodes[1] = "-1";
		initTagData(true);

		// Mode 0
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cardWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, 0, 0);
		cardContainer.setLayoutParams(lp);
		LinearLayout.LayoutParams lpMode0 = new LinearLayout.LayoutParams(
				productWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		lpMode0.setMargins(0, 10, 0, 0);
		productTitle.setLayoutParams(lpMode0);

		getProgressDialog().show();
		requestCardTags();
	}

	/**
	 * Fetches the card list with the account cookie; called at start, on reload and when card mode
	 * opens with no cards loaded.
	 */
	final void requestCardTags() {
		RequestParams params = new RequestParams();
		params.setCookie(AccountManager.getAccount(getApplicationContext()).cookie);
		HttpManager.getInstance().doRequest(0, ApiUrls.SERVICE_CARD_LIST, params,
				new CardTagsCallback(this));
	}

	/**
	 * Skips entries StringUtil.isEmpty accepts, and a null or empty productTagCodes posts an empty
	 * array. The caller shows the progress dialog.
	 */
	final void requestProductServices() {
		RequestParams params = new RequestParams();
		params.setCookie(AccountManager.getAccount(getApplicationContext()).cookie);
		JSONArray jsonArray = new JSONArray();
		if (productTagCodes != null && productTagCodes.length > 0) {
			for (String code : productTagCodes) {
				if (!StringUtil.isEmpty(code)) {
					jsonArray.put(code);
				}
			}
		}
		params.setJsonArrayParams(jsonArray);
		HttpManager.getInstance().doRequest(1, ApiUrls.PRODUCT_FILTER,
				params, new ProductServicesCallback(this));
	}

	/**
	 * Fills sex then history into the card filter URL and, unlike requestProductServices, shows
	 * the progress dialog itself.
	 */
	private void requestCardServices(String sex, String history) {
		getProgressDialog().show();
		String url = String.format(ApiUrls.SERVICE_CARD_FILTER, sex, history);
		RequestParams params = new RequestParams();
		params.setCookie(AccountManager.getAccount(getApplicationContext()).cookie);
		HttpManager.getInstance().doRequest(0, url, params,
				new CardServicesCallback(this));
	}

	private void requestProductList() {
		getProgressDialog().show();
		RequestParams params = new RequestParams();
		HttpManager.getInstance().doRequest(0, ApiUrls.PRODUCT_LIST, params,
				new ProductListCallback(this));
	}

	final void clearBindInputs() {
		cardInput.setText("");
		companyCodeInput.setText("");
		pwdInput.setText("");
	}

	/**
	 * Card bind sends the access token, card number and password with the login header rather than
	 * the cookie.
	 */
	private void submitCardBind() {
		getProgressDialog().show();
		RequestParams params = new RequestParams();
		params.setLoginHeader();
		params.addParams("access_token", AccountManager.getAccount(this).accessToken);
		params.addParams("card_no", cardInput.getText());
		params.addParams("card_pwd", pwdInput.getText());
		HttpManager.getInstance().doRequest(1, ApiUrls.BIND_CARD, params,
				new CardBindCallback(this));
	}

	private void submitCompanyBind() {
		getProgressDialog().show();
		// Values go straight into the URL, so each is encoded. Otherwise a '&' or space typed by
		// the user would split or break the query. The password goes in the POST body instead.
		String url = String.format(ApiUrls.BIND_COMPANY_CARD,
				encodeQueryValue(companyCodeInput.getText()),
				encodeQueryValue(cardInput.getText()));
		RequestParams params = new RequestParams();
		params.addParams("cardPwd", pwdInput.getText());
		params.setCookie(AccountManager.getAccount(getApplicationContext()).cookie);
		HttpManager.getInstance().doRequest(1, url, params,
				new CompanyBindCallback(this));
	}

	/**
	 * Returns "" for null, else the UTF-8 form encoding, so "A&B 1" becomes "A%26B+1". Java
	 * platforms must support UTF-8, so the checked exception is only rethrown unchecked.
	 */
	private static String encodeQueryValue(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A null or empty list keeps the stored tags, so returning to product mode re-attaches the
	 * previous groups; the filter is rebuilt either way.
	 */
	private void refreshProductTags(ArrayList<ProductTagInfo> tagList) {
		if (tagList != null && tagList.size() > 0) {
			productTags.clear();
			productTags.addAll(tagList);
		}
		tagFilter.addChilds(productTags, this);
	}

	/**
	 * With filter false, an empty list opens a hidden bind panel and locks it open; with filter
	 * true, an empty list shows the empty hint. Rows are swapped inside the same list the adapter
	 * was built on, so the adapter sees them.
	 */
	private void showCardServices(ArrayList<PmedServiceCardInfo> serviceList,
			boolean filter) {
		// 第一次没结果
		if (!filter && serviceList.size() == 0
				&& bindLayout.getVisibility() == View.GONE) {
			bindLayout.setVisibility(View.VISIBLE);
			addButton.startAnimation(showAnimation);
			canHideBind = false;
		}
		if (filter && serviceList.size() == 0) {
			emptyHint.setVisibility(View.VISIBLE);
		} else {
			emptyHint.setVisibility(View.GONE);
		}
		cardList.clear();
		cardList.addAll(serviceList);
		serviceAdapter.notifyDataSetChanged();
		listView.setAdapter(serviceAdapter);
		// Clears the dentistry click listener that product mode may have left on the list.
		listView.setOnItemClickListener(null);
		dismissDialog();
	}

	/**
	 * True rebuilds both card groups; false only re-attaches the existing cardTags. Each group
	 * ends with its 不限 item, so gender indexes 0, 1, 2 map to codes 1, 0, 2 and history to 1, 0,
	 * -1.
	 */
	private void initTagData(boolean isCardTag) {
		if (isCardTag) {
			cardTags.clear();
			// 共同
			ProductTagItemInfo itemBoth = new ProductTagItemInfo();
			itemBoth.tagName = "不限";
			itemBoth.tagCode = "2";

			ProductTagInfo tagGender = new ProductTagInfo();
			tagGender.tagTypeName = "性别";
			tagGender.tagList = new ArrayList<ProductTagItemInfo>();
			ProductTagItemInfo itemMale = new ProductTagItemInfo();
			itemMale.tagName = "男性";
			itemMale.tagCode = "1";
			ProductTagItemInfo itemFemale = new ProductTagItemInfo();
			itemFemale.tagName = "女性";
			itemFemale.tagCode = "0";
			tagGender.tagList.add(itemMale);
			tagGender.tagList.add(itemFemale);
			tagGender.tagList.add(itemBoth);
			cardTags.add(tagGender);

			ProductTagInfo tagHistory = new ProductTagInfo();
			tagHistory.tagTypeName = "性生活史";
			tagHistory.tagList = new ArrayList<ProductTagItemInfo>();
			ProductTagItemInfo itemActive = new ProductTagItemInfo();
			itemActive.tagName = "有性生活史";
			itemActive.tagCode = "1";
			ProductTagItemInfo itemPassive = new ProductTagItemInfo();
			itemPassive.tagName = "无性生活史";
			itemPassive.tagCode = "0";
			ProductTagItemInfo itemNone = new ProductTagItemInfo();
			itemNone.tagName = "不限";
			itemNone.tagCode = "-1";
			tagHistory.tagList.add(itemActive);
			tagHistory.tagList.add(itemPassive);
			tagHistory.tagList.add(itemNone);
			cardTags.add(tagHistory);
		}
		tagFilter.addChilds(cardTags, this);
	}

	/**
	 * Stores the package type on the account, then types 1 and 4 open AppoinTijianByCardActivity,
	 * 2 opens AppointChikeByCardActivity and any other type opens nothing.
	 */
	@Override
	public void onClickItem(PmedServiceComboInfo product, String endTime) {
		AccountManager.getAccount(getApplicationContext()).packageType = product.packagetype;
		Bundle bundle = new Bundle();
		bundle.putSerializable("org_info", product);
		bundle.putString("end_time", endTime);
		if (product.packagetype == 1
				|| product.packagetype == 4) {
			openActivity(AppoinTijianByCardActivity.class, bundle);
		} else if (product.packagetype == 2) {
			openActivity(AppointChikeByCardActivity.class, bundle);
		}
	}

	/**
	 * Example in mode 0: group 1, item 2 sets selectedTagCodes[1] to -1, then requests with the
	 * kept gender code. Mode 1 shows the dialog here because requestProductServices does not.
	 */
	@Override
	public void onItemSelect(int tagIndex, int selectedIndex) {
		switch (mode) {
		case 0:
			selectedTagCodes[tagIndex] = cardTags.get(tagIndex).tagList
					.get(selectedIndex).tagCode;
			requestCardServices(selectedTagCodes[0], selectedTagCodes[1]);
			break;

		case 1:
			productTagCodes[tagIndex] = productTags.get(tagIndex).tagList
					.get(selectedIndex).tagCode;
			getProgressDialog().show();
			requestProductServices();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		initViews();

		// A 45 degree turn about the add button's centre marks the bind panel open; fillAfter
		// keeps the pose until hideAnimation turns it back.
		showAnimation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		showAnimation.setDuration(250);
		showAnimation.setFillAfter(true);
		hideAnimation = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		hideAnimation.setDuration(250);
		hideAnimation.setFillAfter(true);
	}

	/**
	 * Drops a pending refreshRunnable so it cannot run after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清除Handler消息
		mainHandler.removeCallbacks(refreshRunnable);
	}

	@Override
	protected void onViewClick(View view) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_service_list;
	}

	@Override
	protected void findViews() {
		cardContainer = (LinearLayout) findViewById(R.id.llCard);
		backButton = (ImageButton) findViewById(R.id.ibLeft);
		cardTitle = (TextView) findViewById(R.id.tvCardTitle);
		addButton = (ImageButton) findViewById(R.id.ibAdd);
		productTitle = (TextView) findViewById(R.id.tvProduct);
		tagFilter = (TableDown) findViewById(R.id.tdTag);
		listView = (ListView) findViewById(R.id.lvContent);

		bindLayout = (LinearLayout) findViewById(R.id.llBind);
		bindGroup = (RadioGroup) findViewById(R.id.rgBind);
		cardRadio = (RadioButton) findViewById(R.id.rbCard);
		companyCodeInput = (ClearEditText) findViewById(R.id.etCompanyCode);
		cardInput = (ClearEditText) findViewById(R.id.etCard);
		pwdInput = (ClearEditText) findViewById(R.id.etPwd);
		submitButton = (Button) findViewById(R.id.btnSure);
		emptyHint = (TextView) findViewById(R.id.tvFilter);
	}

	@Override
	protected void setListeners() {
		backButton.setOnClickListener(this);
		cardTitle.setOnClickListener(this);
		addButton.setOnClickListener(this);
		productTitle.setOnClickListener(this);
		bindLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		bindGroup
				.setOnCheckedChangeListener(new BindTypeChangeListener(this));
	}

	@Override
	protected void onReload() {
		super.onReload();
		requestCardTags();
	}

	/**
	 * Without login it opens LoginActivity and stays in product mode. Otherwise the card header
	 * takes 3/5 of the width, card tags are re-attached, and cards are refetched only when none
	 * are loaded.
	 */
	private void switchToCardMode() {
		if (!AccountManager.isLogin(this)) {
			openActivity(LoginActivity.class);
			return;
		}

		mode = 0;
		// View Change
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cardWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, 0, 0);
		cardContainer.setLayoutParams(lp);
		cardContainer.setBackgroundColor(getResources().getColor(
				R.color.bg_card_appoint));
		cardTitle.setTextColor(Color.WHITE);
		cardTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		addButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.ic_arrow_white);

		LinearLayout.LayoutParams lpMode0 = new LinearLayout.LayoutParams(
				productWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		lpMode0.setMargins(0, 10, 0, 0);
		productTitle.setLayoutParams(lpMode0);
		productTitle.setTextColor(Color.BLACK);
		productTitle.setBackgroundColor(getResources().getColor(
				R.color.bg_pay_self));
		productTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		initTagData(false);
		// listView
		if (cardList.size() == 0) {
			getProgressDialog().show();
			requestCardTags();
		} else {
			listView.setAdapter(serviceAdapter);
			listView.setOnItemClickListener(null);
		}
	}

	/**
	 * Closes the bind panel, splits the width evenly, and reuses loaded products with their click
	 * listener and stored tags; with none loaded it requests the product list.
	 */
	private void switchToProductMode() {
		bindLayout.setVisibility(View.GONE);
		addButton.startAnimation(hideAnimation);

		mode = 1;
		// View Change
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(halfWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, 0, 0);
		productTitle.setLayoutParams(lp);
		productTitle.setTextColor(Color.WHITE);
		productTitle.setBackgroundColor(getResources().getColor(
				R.color.bg_card_appoint));
		productTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

		LinearLayout.LayoutParams lpMode1 = new LinearLayout.LayoutParams(
				halfWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		lpMode1.setMargins(0, 10, 0, 0);
		cardContainer.setLayoutParams(lpMode1);
		cardContainer.setBackgroundColor(getResources().getColor(
				R.color.bg_pay_self));
		cardTitle.setTextColor(Color.BLACK);
		cardTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		addButton.setVisibility(View.GONE);
		backButton.setImageResource(R.drawable.ic_arrow);
		// listView
		if (dentistryList.size() == 0) {
			requestProductList();
		} else {
			listView.setAdapter(dentistryAdapter);
			listView.setOnItemClickListener(itemClickListener);
			refreshProductTags(null);
		}
	}

	/**
	 * Checks fields in order and toasts only the first empty one: company code, card and password
	 * for bind type 1, otherwise card and password.
	 */
	private boolean validateBindInputs() {
		boolean isOK = false;
		String cardNo = cardInput.getText();
		String pwdNo = pwdInput.getText();
		if (bindType == 1) {
			if (StringUtil.isEmpty(companyCodeInput.getText())) {
				ToastUtil.show(this,
						R.string.service_list_toast_company_code_empty);
			} else if (StringUtil.isEmpty(cardNo)) {
				ToastUtil.show(this, R.string.service_list_toast_user_empty);
			} else if (StringUtil.isEmpty(pwdNo)) {
				ToastUtil.show(this, R.string.service_list_toast_pwd_empty);
			} else {
				isOK = true;
			}
		} else {
			if (StringUtil.isEmpty(cardNo)) {
				ToastUtil.show(this, R.string.service_list_toast_card_empty);
			} else if (StringUtil.isEmpty(pwdNo)) {
				ToastUtil.show(this, R.string.service_list_toast_pwd_empty);
			} else {
				isOK = true;
			}
		}
		return isOK;
	}

	/**
	 * Does nothing when the panel is hidden; otherwise hides it, turns the add button back and
	 * closes the soft keyboard through the view's window token.
	 */
	private void hideBindPanel(View view) {
		if (bindLayout.getVisibility() == View.VISIBLE) {
			bindLayout.setVisibility(View.GONE);
			addButton.startAnimation(hideAnimation);

			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * A tab title switches only when the other mode is active; each tap is logged as an analytics
	 * event.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvCardTitle:
			MobclickAgent.onEvent(this, "service_list_with_card");
			if (mode == 1) {
				switchToCardMode();
			}
			break;
		case R.id.tvProduct:
			MobclickAgent
					.onEvent(this, "service_list_without_card");
			if (mode == 0) {
				switchToProductMode();
			}
			break;

		case R.id.ibAdd:
			// Opening resets all inputs and selects card binding, so focus goes to the card number
			// field; closing is refused while canHideBind is false.
			if (bindLayout.getVisibility() == View.GONE) {
				bindLayout.setVisibility(View.VISIBLE);
				addButton.startAnimation(showAnimation);

				companyCodeInput.setText("");
				cardInput.setText("");
				pwdInput.setText("");
				cardRadio.setChecked(true);
				if (cardRadio.isChecked()) {
					cardInput.etRequestFocus();
				} else {
					companyCodeInput.etRequestFocus();
				}
			} else if (canHideBind) {
				hideBindPanel(bindLayout);
				addButton.startAnimation(hideAnimation);
			}
			break;
		case R.id.ibLeft:
			finish();
			break;

		case R.id.btnSure:
			if (validateBindInputs()) {
				// 0 posts card number and password with the access token. Anything else posts a
				// company bind, code and number in the URL and password in the body, with the cookie.
				if (bindType == 0) {
					submitCardBind();
				} else {
					submitCompanyBind();
				}
			}
			break;
		}
	}

}
