/*
 * Shows the user's service cards and lets them bind a new personal or enterprise card, switching
 * between the card list and an input panel. Cards are loaded with a GET that carries the session
 * cookie. This happens once the views are set up, again when the fragment is unhidden before any
 * result has been shown, after a session refresh, and after a successful bind or reactivation.
 * Each request passes this fragment to a separate listener object. Per-card actions open a small
 * dialog placed next to the tapped item.
 */
package com.zenvonex.official.ui.appointment;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.adapter.ServiceCardAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.PmedServiceCardInfo;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.util.DialogUtil;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.ClearEditText;
import com.zenvonex.official.view.EmptyListView;
import com.zenvonex.pavo_register.ui.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 预约体检服务界面
 *
 */


public class AppointmentServiceListFragment extends BaseFragment implements
		View.OnClickListener, CardBindingView {

	private RadioGroup bindTypeGroup;
	private RadioButton cardRadio;
	/**
	 * Holds the card number for a personal bind and the user name for an enterprise bind.
	 */
	ClearEditText cardEdit;
	// 企业编码
	ClearEditText companyCodeEdit;
	private ClearEditText pwdEdit;
	private Button sureButton;
	private LinearLayout bindLayout;
	TextView bindTipView;
	private EmptyListView listView;
	// 每次打开是否已经加载过数据，防止重复加载
	boolean loaded = false;
	/**
	 * True after a non-empty card list or a successful bind. It controls whether the add button is
	 * shown and whether it responds.
	 */
	private boolean hasCards;
	private Button addButton;

	private TextView relieveView, modifyView;
	private View dialogView;
	private ServiceCardAdapter cardAdapter;
	List<PmedServiceCardInfo> cardList;
	Dialog operateDialog;
	private AppointmentCategoryActivity categoryActivity;
	/**
	 * 个人绑定或企业绑定
	 */
	int bindType;

	/**
	 * 0个人卡 1 企业卡
	 */
	private static final int CARD_TYPE_PERSONAL = 0, CARD_TYPE_ENTERPRISE = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_appointment_service_list;
	}

	@Override
	protected void initViews(View view) {
		bindLayout = (LinearLayout) view.findViewById(R.id.llBind);
		bindTypeGroup = (RadioGroup) view.findViewById(R.id.rgBind);
		cardRadio = (RadioButton) view.findViewById(R.id.rbCard);
		bindTipView = (TextView) view.findViewById(R.id.tvBindTip);
		companyCodeEdit = (ClearEditText) view
				.findViewById(R.id.etCompanyCode);
		cardEdit = (ClearEditText) view.findViewById(R.id.etCard);
		pwdEdit = (ClearEditText) view.findViewById(R.id.etPwd);
		sureButton = (Button) view.findViewById(R.id.btnSure);
		listView = (EmptyListView) view.findViewById(R.id.lvContent);
		addButton = (Button) view.findViewById(R.id.btnAdd);
	}

	@Override
	protected void initData() {
		// Click and radio handlers are attached here, while the adapter and the first load are set
		// up in initListeners.
		bindTypeGroup
				.setOnCheckedChangeListener(new ServiceListCheckedChangeListener(this));
		sureButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		// The adapter is given this same list instance, so showCards refills it in place rather
		// than replacing it.
		cardList = new ArrayList<PmedServiceCardInfo>();
		cardAdapter = new ServiceCardAdapter(getContext(), AppointmentServiceListFragment.this,
				cardList);
		listView.setAdapter(cardAdapter);
		getProgressDialog().show();
		loadCards();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be AppointmentCategoryActivity; any other host throws
		// ClassCastException here.
		categoryActivity = (AppointmentCategoryActivity) activity;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Loads on unhide only until showCards has run. For example, if the first response has not
		// been shown yet, switching back to this tab sends another request.
		if (!loaded && !hidden) {
			getProgressDialog().show();
			loadCards();
		}
	}

	/**
	 * 加载卡列表
	 */
	private void loadCards() {
		RequestParams params = new RequestParams();
		String sessionCookie = UserManager.getAccount(getContext()).cookie;
		// Every request in this fragment sends the account's cookie in the same way.
		params.setCookie(sessionCookie);
		RequestManager.getInstance().doRequest(
				Request.Method.GET,
				UrlProvider.getInstance().getBaseUrl().cardListUrl,
				params, new ComboListResponseListener(this));
	}

	/**
	 * 显示卡列表
	 * 
	 * @param list
	 */
	final void showCards(ArrayList<PmedServiceCardInfo> list, boolean removeAll) {
		// It is marked loaded before the result is checked, so an empty or null list also counts
		// as loaded.
		loaded = true;
		if (list != null && list.size() > 0) {
			hasCards = true;
			cardList.clear();
			cardList.addAll(list);
			cardAdapter.notifyDataSetChanged();
			listView.notifyDataSetChanged();
			// The partner-hospital hint is requested only when there are cards.
			categoryActivity.showTip();
		} else {
			hasCards = false;
			// With no cards the add button is hidden and the panel flips. A closed panel opens,
			// but a panel that is already open closes and clears its inputs.
			toggleAddPanel();
		}
		
		updateEmptyState();
	}
	
	@Override
	protected void onSessionDone() {
		super.onSessionDone();
		// Reloads the cards once the base fragment reports that the session is done.
		loadCards();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSure:
			MobclickAgent.onEvent(getContext(), "tijian_bind_card_btn");
			submitBind();
			break;
		case R.id.btnAdd:
			// The add button does nothing without cards, and toggleAddPanel also hides it in that
			// case.
			if(hasCards){
				toggleAddPanel();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 切换绑定新服务卡的面板
	 */
	private void toggleAddPanel() {
		if (hasCards) {
			addButton.setVisibility(View.VISIBLE);
		} else {
			addButton.setVisibility(View.GONE);
		}
		// The visibility of bindLayout is the toggle state. GONE opens the panel, and any other
		// value closes it.
		if (bindLayout.getVisibility() == View.GONE) {
			MobclickAgent.onEvent(getContext(), "tijian_bind_card_add_btn");
			addButton
					.setText(getString(R.string.service_list_btn_add_cancle));
			addButton.setBackgroundColor(getResources().getColor(
					R.color.btn_gray));
			bindLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			// Each time the panel opens, the selection resets to the card radio button.
			cardRadio.setChecked(true);
		} else {
			MobclickAgent.onEvent(getContext(), "tijian_bind_card_cancle_btn");
			addButton.setText(getString(R.string.service_list_btn_add));
			addButton.setBackgroundColor(getResources().getColor(
					R.color.btn_orange));
			bindLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Closing clears all three inputs, so a reopened panel starts empty.
			clearBindInputs();
		}
	}

	/**
	 * 提交绑定信息
	 */
	private void submitBind() {
		if (validateBindInputs()) {
			// Any bindType other than 0 is sent as an enterprise bind. The field starts at 0, so a
			// personal bind is assumed until the radio listener changes it.
			if (bindType == CARD_TYPE_PERSONAL) {
				bindPersonalCard(cardEdit.getText().toString(), pwdEdit
						.getText().toString());
			} else {
				// The arguments are the company code, the card field used as the user name, and
				// the password.
				bindEnterpriseCard(companyCodeEdit.getText().toString(),
						cardEdit.getText().toString(), pwdEdit.getText()
								.toString());
			}
		}
	}

	/**
	 * 清空输入内容
	 */
	final void clearBindInputs() {
		cardEdit.setText("");
		companyCodeEdit.setText("");
		pwdEdit.setText("");
	}

	/**
	 * 绑定个人卡号
	 * 
	 * @param cardNo
	 * @param password
	 */
	@Override
	public void bindPersonalCard(String cardNo, String password) {
		getProgressDialog().show();
		RequestParams params = new RequestParams();
		String sessionCookie = UserManager.getAccount(getContext()).cookie;
		params.setCookie(sessionCookie);
		JSONObject object = new JSONObject();
		try {
			// A personal bind sends cardNum and password as a JSON body in a POST.
			object.put("cardNum", cardNo);
			object.put("password", password);
		} catch (Exception e) {
			e.getMessage();
		}
		params.setJsonParams(object);
		RequestManager.getInstance().doRequest(Request.Method.POST,
				UrlProvider.getInstance().getBaseUrl().bindPersonalCardUrl,
				params, new PersonalCardBindListener(this));
	}

	/**
	 * 绑定企业卡
	 * 
	 * @param orgCode
	 * @param userName
	 * @param password
	 */
	@Override
	public void bindEnterpriseCard(String orgCode, String userName,
			String password) {
		getProgressDialog().show();
		RequestParams params = new RequestParams();
		String sessionCookie = UserManager.getAccount(getContext()).cookie;
		params.setCookie(sessionCookie);
		JSONObject object = new JSONObject();
		try {
			// An enterprise bind sends the company code as platKey, along with userName and
			// password.
			object.put("platKey", orgCode);
			object.put("userName", userName);
			object.put("password", password);
		} catch (Exception e) {
			e.getMessage();
		}
		params.setJsonParams(object);
		RequestManager.getInstance().doRequest(
				Request.Method.POST,
				UrlProvider.getInstance().getBaseUrl().bindEnterpriseCardUrl,
				params, new EnterpriseCardBindListener(this));
	}

	/**
	 * 重新激活绑定的卡
	 */
	@Override
	public void reliveBindCard(String cardNo) {
		getProgressDialog().show();
		// The card number fills the format placeholder in the reactivation URL, and the request is
		// a GET with no body.
		String url = String.format(
				UrlProvider.getInstance().getBaseUrl().reliveBindUrl, cardNo);
		RequestParams params = new RequestParams();
		String sessionCookie = UserManager.getAccount(getContext()).cookie;

		params.setCookie(sessionCookie);
		RequestManager.getInstance().doRequest(Request.Method.GET, url, params,
				new CardReliveBindListener(this));
	}

	/**
	 * 显示服务卡的操作对话框
	 */
	@Override
	public void modifyPwd(String cardNum, View anchor) {
		WindowManager.LayoutParams params = null;

		// 操作对话框
		dialogView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_card_operate, null);

		relieveView = (TextView) dialogView.findViewById(R.id.tvReliceBind);
		modifyView = (TextView) dialogView.findViewById(R.id.tvModifyPwd);

		// A new view and dialog are created on every call, and they replace the ones held in the
		// fields.
		operateDialog = new Dialog(getContext(),
				R.style.Translucent_NoTitle);

		// Both action listeners are bound to this card number, so each dialog acts only on the
		// card that was tapped.
		modifyView.setOnClickListener(new ModifyCardPwdClickListener(this, cardNum));
		relieveView.setOnClickListener(new CardActionClickListener(this, cardNum));
		// 按操作按钮在屏幕上的位置显示
		int[] itemLocation = new int[2];
		// The anchor's position on screen decides where the dialog is placed.
		anchor.getLocationOnScreen(itemLocation);

		Window dialogWindow = operateDialog.getWindow();
		params = dialogWindow.getAttributes();
		// TOP|LEFT gravity makes x and y absolute pixel offsets from the top-left corner.
		dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);

		// The dialog sits 230 pixels left of the anchor and level with its top. For example, an
		// anchor at x=900 puts the dialog at x=670.
		params.x = itemLocation[0] - 230;
		params.y = itemLocation[1];

		// The dialog takes the anchor's exact width and height.
		params.width = anchor.getWidth();
		params.height = anchor.getHeight();
		dialogWindow.setAttributes(params);
		operateDialog.setContentView(dialogView);
		operateDialog.show();
	}

	/**
	 * 提示重新激活
	 */
	final void showReliveDialog(final String cardNo) {
		// The texts come from the reactivation dialog string resources, and the listener receives
		// this fragment and the card number to reactivate.
		DialogUtil.getInstance().showDialog(
				getContext(),
				null,
				getContext().getString(
						R.string.service_list_relive_dialog_msg),
				getContext().getString(
						R.string.service_list_relive_dialog_btn_right), null,
				getContext().getString(
						R.string.service_list_relive_dialog_btn_left),
				new ReliveBindDialogListener(this, cardNo), true,
				null);
	}

	/**
	 * 检查输入框内容
	 * 
	 * @return
	 */
	private boolean validateBindInputs() {
		boolean pass = false;
		String cardNum = cardEdit.getText();
		String password = pwdEdit.getText();
		// The order of checks decides which toast appears. An enterprise bind checks the company
		// code and then the user name, a personal bind checks the card number, and both then check
		// the password. For example, an enterprise bind with an empty code and an empty password
		// shows only the company-code toast.
		if (bindType == CARD_TYPE_ENTERPRISE) {
			if (StringUtil.isEmpty(companyCodeEdit.getText())) { // 公司code为空
				ToastUtil.show(getContext(),
						R.string.service_list_toast_company_code_empty);
				return pass;
			} else if (StringUtil.isEmpty(cardNum)) { // 用户名不能为空
				ToastUtil.show(getContext(), R.string.service_list_toast_user_empty);
				return pass;
			}
		} else if (StringUtil.isEmpty(cardNum)) { // 卡号不能为空
			ToastUtil.show(getContext(), R.string.service_list_toast_card_empty);
			return pass;
		}
		if (StringUtil.isEmpty(password)) { // 密码不能为空
			ToastUtil.show(getContext(), R.string.service_list_toast_pwd_empty);
			return pass;
		}
		pass = true;
		return pass;
	}

	/**绑定成功*/
	final void onBindSuccess() {
		ToastUtil.show(getContext(),
				getString(R.string.service_list_bind_card_success));
		// hasCards is set before toggling so the add button stays visible. If the panel is open,
		// the toggle closes it and clears the inputs.
		hasCards = true;
		toggleAddPanel();
		// Then reloads the card list from the server.
		loadCards();
	}

	/**重新激活成功，刷新列表*/
	final void onReliveSuccess() {
		ToastUtil.show(getContext(),
				getString(R.string.service_list_relive_bind_card_success));
		// This only reloads; the panel and the add button are left as they are.
		loadCards();
	}

}
