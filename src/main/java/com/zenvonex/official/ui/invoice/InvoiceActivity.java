/*
 * Collects invoice details for one order and submits them. The order number, price and reopen flag
 * come from the launching intent. The radio group switches between a personal title and one that
 * also needs a tax id. checkInput gates each submit tap, and submitInvoice posts the fields as
 * JSON with the account cookie. SaveInvoiceCallback then hides the progress dialog, clears
 * submitting and closes the screen when the save succeeds.
 */
package com.zenvonex.official.ui.invoice;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发票录入界面 
 *
 */
public class InvoiceActivity extends BasicBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	// 句柄
	Context context = this;
	
	// 控件	
	private RadioGroup invoiceTopGroup;
	private RadioButton personalRadio;
	private RadioButton otherRadio;
	private EditText invoiceTopInput;
	private RelativeLayout invoiceIdLayout;
	private EditText invoiceIdInput;
	private TextView moneyText;
	private EditText tipsInput;
	private Button nextButton;
	
	// 数据
	boolean submitting = false;
	private String orderNum = ""; // 订单编号
	private double orderPrice = 0.0; // 订单价格
	/**
	 * Sent unchanged as invoiceReopen, and stays 0 when the intent carries no value.
	 */
	private int orderReopen = 0; // 是否重开
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_invoice;
	}

	@Override
	protected void findViews() {
		invoiceTopGroup = (RadioGroup) findViewById(R.id.rgInvoiceTop);
		personalRadio = (RadioButton) findViewById(R.id.rbInvoicePersonal);
		otherRadio = (RadioButton) findViewById(R.id.rbInvoicOther);
		invoiceTopInput = (EditText) findViewById(R.id.etInvoiceTop);
		invoiceIdLayout = (RelativeLayout) findViewById(R.id.rlInvoiceId);
		invoiceIdInput = (EditText) findViewById(R.id.etInvoiceId);
		moneyText = (TextView) findViewById(R.id.tvInvoiceMoney);
		tipsInput = (EditText) findViewById(R.id.etInvoiceTips);
		nextButton = (Button) findViewById(R.id.btnInvoiceNext);
	}

	@Override
	protected void initData() {
		invoiceTopGroup.setOnCheckedChangeListener(this);
		// tipsWatcher is a field initializer, so it already exists when this runs, even though it
		// is declared at the end of the class.
		tipsInput.addTextChangedListener(tipsWatcher);
		nextButton.setOnClickListener(this);
	}

	/**
	 * 初始化控件状态
	 */
	@Override
	protected void initListeners() {
		
		titleBar.setTitle(R.string.invoice_title);
        leftButton.setVisibility(View.VISIBLE);
        
		if (getIntent() != null) {
			orderNum = getIntent().getStringExtra("orderNum");
			orderPrice = getIntent().getDoubleExtra("orderPrice", 0.0);
			// BigDecimal.valueOf uses the double's decimal string, so 12.345 rounds half up to
			// 12.35 and 8 shows as 8.00. A missing price shows 0.00 and later fails checkInput.
			BigDecimal b = BigDecimal.valueOf(orderPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
			moneyText.setText("\uffe5" + b.toString());
			orderReopen = getIntent().getIntExtra("orderReopen", 0);
		}
		
	}

	/**
	 * 发票类型切换监听
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rbInvoicePersonal:
			// Switching type clears the title. The tax id row is shown only for the other type.
			invoiceTopInput.setHint(R.string.invoice_top_title_hint_1);
			invoiceTopInput.setText("");
			invoiceIdLayout.setVisibility(View.GONE);
			break;
		case R.id.rbInvoicOther:
			invoiceTopInput.setHint(R.string.invoice_top_title_hint_2);
			invoiceTopInput.setText("");
			invoiceIdLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * 控件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnInvoiceNext:
			// checkInput validates the input. submitting blocks repeat taps until
			// SaveInvoiceCallback clears it on success or failure.
			if (checkInput()) {
				if (!submitting) {
					submitInvoice();
					submitting = true;
				}
			}
			break;
		}
	}
	
	/**
	 * 校验发票信息输入
	 */
	private boolean checkInput() {
		// Checks run in order and stop at the first failure: title first, then the tax id only
		// when the other type is checked, then a positive price. The failing input gets focus
		// where there is one.
		boolean check = false;
		String toptitle = invoiceTopInput.getText().toString().trim();
		String id = invoiceIdInput.getText().toString().trim();
		if (StringUtils.isEmpty(toptitle)) {
			ToastUtil.show(context, R.string.invoice_top_input);
			invoiceTopInput.requestFocus();
		} else if (otherRadio.isChecked()
				&& StringUtils.isEmpty(id)) {
			ToastUtil.show(context, R.string.invoice_id_input);
			invoiceIdInput.requestFocus();
		} else if (orderPrice <= 0.0) {
			ToastUtil.show(context, R.string.invoice_money_zero);
		} else {
			check = true;
		}
		return check;
	}
	
	/**
	 * 提交发票信息
	 */
	private void submitInvoice() {
		// 显示"请稍候..."
		getProgressDialog().show();
		
		// 组装请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("orderNum", orderNum);
		param.put("invoiceTitle", invoiceTopInput.getText().toString());
		param.put("taxId", invoiceIdInput.getText().toString());
		// Receiver, address and phone are always sent as empty strings.
		param.put("InvoiceReceiver", "");
		param.put("invoiceAddress", "");
		param.put("invoiceTel", "");
		
		// Any checked id other than the personal button, including none, maps to "2".
		param.put("invoiceTitleType", invoiceTopGroup.getCheckedRadioButtonId() == R.id.rbInvoicePersonal ? "1" : "2");
		// The reopen flag goes out as text; for example, 1 becomes "1".
		param.put("invoiceReopen", Integer.toString(orderReopen));
		param.put("invoiceDesc", tipsInput.getText().toString());
		
		// 请求
		LogUtils.d(">>>>>>orderNum=" + orderNum);
		RequestParams params = new RequestParams();
		// The stored account cookie carries the user session on the save request.
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		params.setJsonParams(new JSONObject(param));
		// The reply goes to SaveInvoiceCallback, which is the only place submitting is reset.
		RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager.getInstance().getBaseUrl().saveInvoiceUrl, params, new SaveInvoiceCallback(this));
	}
	
	/**
	 * 定义发票信息录入输入监听
	 */
	TextWatcher tipsWatcher = new InvoiceTipsWatcher(this);
	
}
