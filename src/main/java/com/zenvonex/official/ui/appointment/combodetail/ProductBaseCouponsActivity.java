/*
 * Provides the shared coupon panel for the combo detail screens: subclasses supply the layout, and
 * this class binds the coupon views, fills a list adapter and toggles the panel from its tap
 * targets and the back key. getCouponsInfo records the product category and code it was given and
 * requests that product's coupons, attaching the login cookie when a session exists. Claiming a
 * coupon through the adapter's receive callback posts the coupon code directly when logged in.
 * Otherwise it opens login for a result, and a matching result, or any later onSessionDone once
 * that result has set the pending flag, repeats the coupon request with the stored category and
 * code.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CouponAdapter;
import com.zenvonex.official.entity.CouponsInfo;
import com.zenvonex.official.ui.coupons.ReceiveCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 预约界面获取优惠券信息
 */
public abstract class ProductBaseCouponsActivity extends
		BasicBaseActivity implements View.OnClickListener, ReceiveCallback{

	/**
	 * Request code for the login screen started from receive; onActivityResult matches results
	 * against it.
	 */
	private final int loginRequestCode = 5001;
	public final int couponRequestCode = 10001;

	public RelativeLayout couponLayout;
	public TextView couponTitleView;
	public LinearLayout couponPanel;
	public ImageButton closeButton;

	public ListView couponList;
	public CouponAdapter couponAdapter;

	public List<CouponsInfo> coupons;

    /**
     * Last category and code passed to getCouponsInfo, kept so the coupon request can be repeated
     * after login without the caller supplying them again.
     */
    private int productCategory;
    private String productCode;

    /**
     * Coupon chosen in receive; receiveCoupon sends only the code.
     */
    int selectedCouponType;
    private String selectedCouponCode;

    /**
     * Null until a matching login result arrives; once it is GET_COUPONS_INFO, onSessionDone
     * refetches coupons.
     */
    private PendingAction pendingAction;

    private static enum PendingAction {
        GET_COUPONS_INFO
    }

	@Override
	protected void findViews() {
		couponLayout = (RelativeLayout) findViewById(R.id.rlCoupon);
		couponTitleView = (TextView) findViewById(R.id.tvCoupons);
		couponPanel = (LinearLayout) findViewById(R.id.llCoupon);
		closeButton = (ImageButton) findViewById(R.id.btnClose);

		couponList = (ListView) findViewById(R.id.lvCoupon);
	}

	@Override
	protected void initData() {
		// The outer coupon row opens the panel, while the close button and a tap on the panel
		// itself close it, as handled in onClick.
		couponLayout.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		couponPanel.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
        coupons = new ArrayList<CouponsInfo>();
        // The adapter gets this activity as its ReceiveCallback, so it can call receive with the
        // chosen coupon.
        couponAdapter = new CouponAdapter(this, coupons);
        couponAdapter.setIReceiveCoupon(this);
        couponList.setAdapter(couponAdapter);
        couponList.setDivider(null);
	}

	@Override
	protected void onSessionDone() {
		super.onSessionDone();

        if (pendingAction == PendingAction.GET_COUPONS_INFO) {
            getCouponsInfo(true, productCategory, productCode);
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a login result carrying code 12001 sets the pending flag and refetches; other
		// results are ignored here.
		if (requestCode == loginRequestCode
				&& resultCode == 12001) {
			pendingAction = PendingAction.GET_COUPONS_INFO;
			getCouponsInfo(true, productCategory, productCode);
		}
	}

	/**
	 * 请求优惠券信息
	 *
	 * @param showDialog
	 *            是否显示对话框
	 */
	public void getCouponsInfo(boolean showDialog, final int productCategory, final String productCode) {
        // Stored before the request so onSessionDone and onActivityResult can repeat it with the
        // same arguments.
        this.productCategory = productCategory;
        this.productCode = productCode;

		if (showDialog) {
			getProgressDialog().show();
		}

		String url = String.format(UrlManager.getInstance().getBaseUrl().couponProductListUrl, productCategory, productCode);

		RequestParams<?> params = new RequestParams<Object>();
		// Logged-out users still get the list, just without the cookie.
		if (UserManager.isLogin(getApplicationContext())) {
			params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		}

		RequestManager.getInstance().doRequest(
				0, url,
				params, new ProductBaseCouponsCallback(this, showDialog));
	}

	@Override
	public void receive(int couponType, String couponCode) {
        // The selection is stored first because receiveCoupon takes no arguments and reads these
        // fields.
        selectedCouponType = couponType;
        selectedCouponCode = couponCode;
		if (UserManager.isLogin(getApplicationContext())) {
            // 领取优惠券称为我的
            receiveCoupon();
		} else {
			// After login only the coupon list is refetched; the stored selection is not claimed
			// automatically.
			ActivityLauncher.startLoginActivityForResult(this, loginRequestCode);
		}
	}

	/**
	 * Claims the selected coupon. It is only called once login is confirmed,
	 * so the account cookie is set without a check.
	 */
	private void receiveCoupon() {

		getProgressDialog().show();

		RequestParams<?> params = new RequestParams<Object>();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);

		// The body is a JSON object with a single couponCode field; a put failure is only logged
		// and the request is still sent.
		JSONObject entity = new JSONObject();
		try {
			entity.put("couponCode", selectedCouponCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.setJsonParams(entity);

		RequestManager.getInstance().doRequest(
				1,
				UrlManager.getInstance().getBaseUrl().couponReceiveUrl,
				params,
				new ReceiveCouponCallback(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is intercepted: while the coupon panel is open it closes the
		// panel and consumes the key instead of leaving the screen. Auto-repeat events fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (couponPanel.getVisibility() == View.VISIBLE) {
				couponPanel.setVisibility(View.GONE);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Guarded because the adapter exists only after initListeners has run.
		if (couponAdapter != null) {
			couponAdapter.dialogDismiss();
		}
	}

    @Override
    public void onClick(View v) {
        // The base handler runs for every click before the coupon cases; subclasses call this
        // method first for their own ids.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.rlCoupon:
                couponPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.llCoupon:
            case R.id.btnClose:
                couponPanel.setVisibility(View.GONE);
                break;
        }
    }
}
