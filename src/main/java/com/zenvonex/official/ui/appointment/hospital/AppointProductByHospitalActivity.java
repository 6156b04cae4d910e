/*
 * Walks the user through booking one health-check combo at one hospital in two steps: first the
 * combo's details and price, then a calendar of bookable dates. The hospital and combo come from
 * intent extras. A GET for the combo details is answered by ProductDetailCallback, which stores
 * productInfo, shows the detail fragment and fills the check-item list. The start button posts a
 * calendar request whose CalendarCallback fills regDateDegrees, swaps in the date fragment and
 * advances step. The step counter drives the bottom bar, the title and what the back key does, and
 * the callbacks read and write this activity's package-visible fields directly.
 */
package com.zenvonex.official.ui.appointment.hospital;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.adapter.ProductComboDetailAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.HospitalProductInfo;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.entity.ProductCheckItemInfo;
import com.zenvonex.official.entity.ProductInfo;
import com.zenvonex.official.entity.ProductItemForAdapter;
import com.zenvonex.official.entity.ProductSettlementShow;
import com.zenvonex.official.entity.RegdateDegree;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.appointment.KnowledgeActivity;
import com.zenvonex.official.ui.appointment.product.tijian.TijianProductDetailFragment;
import com.zenvonex.official.ui.appointment.product.tijian.TijianProductSettlementActivity;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.login.LoginActivity;
import com.zenvonex.official.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class AppointProductByHospitalActivity extends BaseActivity implements View.OnClickListener, HospitalComboCallback {

    /**
     * Screen state: 1 shows the combo detail with the start button and 2 shows the date calendar.
     * The back key lowers it, and at 0 it hands the key to the default handling.
     */
    private int step = 1;

    private LinearLayout bottomLayout;
    private LinearLayout priceLayout;
    private TextView salePriceText;
    private TextView marketPriceText;
    private Button startButton;
    private LinearLayout comboDetailLayout;
    private ListView detailListView;
    private HospitalProductInfo hospitalProduct;
    /**
     * hospitalInfo and productInfo are package-visible so the response callbacks in this package
     * can use them. productInfo stays null until ProductDetailCallback sets it, and
     * populateCheckItems and appointSettlement both dereference it.
     */
    OdbHospitalInfo hospitalInfo;
    ProductInfo productInfo;

    TijianProductDetailFragment detailFragment;
    HospitalDateSelectFragment dateSelectFragment;
    private List<ProductItemForAdapter> detailItems;
    private ProductComboDetailAdapter detailAdapter;
    /**
     * Created empty in initFromIntent, then filled by CalendarCallback with only the free dates
     * and passed to the date fragment as a parcelable list.
     */
    ArrayList<RegdateDegree> regDateDegrees;

    private TextView tipNameText;
    private TextView tipContentText;
    private ImageButton tipCloseButton;
    /**
     * Created on the first showTip and reused afterwards; HideTipClickListener hides it through
     * this package-visible field.
     */
    AlertDialog tipDialog;
    private View tipView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint_product_by_hospital;
    }

    @Override
    protected void initViews() {
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        priceLayout = (LinearLayout) findViewById(R.id.llPrice);
        salePriceText = (TextView) findViewById(R.id.tvSalePrice);
        marketPriceText = (TextView) findViewById(R.id.tvMarketPrice);
        startButton = (Button) findViewById(R.id.btnStart);

        comboDetailLayout = (LinearLayout) findViewById(R.id.llComboDetail);
        detailListView = (ListView) findViewById(R.id.lvDetail);
    }

    @Override
    protected void initListeners() {
        startButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFromIntent writes to the price views, so those views must already have been looked
        // up by initViews when it runs.
        this.initFromIntent();
    }

    /**
     * Both extras must be present. If either is missing, no fragment is created and no request is
     * sent, so detailFragment and dateSelectFragment stay null.
     */
    private void initFromIntent() {
        hospitalProduct = (HospitalProductInfo) this.getIntent().getExtras().getSerializable("org_info");
        hospitalInfo = (OdbHospitalInfo) this.getIntent().getExtras().getSerializable("hospital_info");
        regDateDegrees = new ArrayList<RegdateDegree>();
        if (hospitalInfo != null && hospitalProduct != null) {
            detailFragment = new TijianProductDetailFragment();
            dateSelectFragment = new HospitalDateSelectFragment();
            priceLayout.setVisibility(View.VISIBLE);
            // 售价
            String partOne = getString(R.string.product_sale_price, hospitalProduct.comboSalePrice);
            // 市场价
            marketPriceText.setText(getString(R.string.select_hospital_total_price_computed, hospitalProduct.comboMarketPrice));
            SpannableString spannableString = new SpannableString(partOne);
            // The first four characters of the formatted sale price get one color and the rest
            // another, so the formatted string must be at least four characters long.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#a8a8a8")), 0, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb446")), 4, partOne.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            salePriceText.setText(spannableString);
            // 中间横线
            marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The progress dialog opened here is closed by populateCheckItems on success, or by
            // ProductDetailCallback on any failure path.
            this.getProgressDialog().show();
            this.requestComboDetail(hospitalInfo.orgCode, hospitalProduct.comboCode);
        }
    }

    private void requestComboDetail(String hospital, String productCode) {
        // Fills the detail URL template with the org code and then the combo code; the GET carries
        // no parameters.
        String path = String.format(UrlProvider.getInstance().getBaseUrl().hospitalProductDetailUrl, hospital, productCode);
        RequestManager.getInstance().doRequest(
                Request.Method.GET,
                path,
                new RequestParams<Object>(),
                new ProductDetailCallback(this));
    }

    /**
     * Runs only after ProductDetailCallback has set productInfo. It rebuilds the list and adapter
     * from scratch, so a repeated call replaces the sections rather than appending to them.
     */
    final void populateCheckItems() {
        detailItems = new ArrayList<ProductItemForAdapter>();
        detailAdapter = new ProductComboDetailAdapter(this, detailItems);
        detailListView.setAdapter(detailAdapter);
        detailListView.setDivider(null);
        detailListView.setDividerHeight(10);

        // Sections appear in this fixed order, and addCheckItemSection skips any null or empty
        // group. For example, a combo with only two non-empty groups shows two headed sections.
        this.addCheckItemSection(productInfo.comboDetail.ksCheck, getString(R.string.product_tijian_ks_title));
        this.addCheckItemSection(productInfo.comboDetail.sysCheck, getString(R.string.product_tijian_sys_title));
        this.addCheckItemSection(productInfo.comboDetail.yjCheck, getString(R.string.product_tijian_yj_title));
        this.addCheckItemSection(productInfo.comboDetail.qtCheck, getString(R.string.product_tijian_qt_title));
        detailAdapter.notifyDataSetChanged();

        this.dismissDialog();
    }

    private void addCheckItemSection(ArrayList<ProductCheckItemInfo> items, String header) {
        if (items != null && items.size() > 0) {
            ProductItemForAdapter item = new ProductItemForAdapter();
            item.itemsCheck = items;
            item.title = header;
            detailItems.add(item);
        }
    }

    /**
     * Asks for bookable dates starting today for this org and combo, sending the logged-in
     * account's cookie. The reply goes to CalendarCallback, which closes the progress dialog shown
     * here.
     */
    private void requestCalendar() {
        this.getProgressDialog().show();
        RequestParams<Object> params = new RequestParams<Object>();
        params.setCookie(UserManager.getAccount(this.getApplicationContext()).cookie);
        JSONObject json = new JSONObject();
        // A failed put is only printed, and the request is still sent with whatever fields were
        // added.
        try {
            json.put("orgCode", hospitalInfo.orgCode);
            json.put("productCode", hospitalProduct.comboCode);
            json.put("startDate", StringUtil.ConverToString(Calendar.getInstance().getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.setJsonParams(json);
        RequestManager.getInstance().doRequest(Request.Method.POST, UrlProvider.getInstance().getBaseUrl().productCalendarUrl, params,
                new CalendarCallback(this));
    }

    /**
     * Swaps fragments in the llFramgent container after closing the combo-detail overlay. A target
     * that is not yet added is added, otherwise it is shown. from may be null on the first
     * display; hasDestroy true removes from (used when backing out of the date step), while false
     * only hides it so it can be shown again.
     */
    public void switchContent(Fragment from, Fragment to, boolean hasDestroy) {
        if (comboDetailLayout.getVisibility() == View.VISIBLE) {
            comboDetailLayout.setVisibility(View.GONE);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            transaction.add(R.id.llFramgent, to);
        } else {
            transaction.show(to);
        }
        if (hasDestroy && from != null) {
            transaction.remove(from);
        } else if (!hasDestroy && from != null) {
            transaction.hide(from);
        }
        // commit() schedules the transaction, so the fragment change happens after this method
        // returns rather than inside it.
        transaction.commit();
    }

    /**
     * Called by CalendarCallback once the date fragment is swapped in: step goes from 1 to 2,
     * which hides the bottom bar and switches the title.
     */
    final void nextStep() {
        this.step++;
        this.updateStepView();
    }

    private void updateStepView() {
        // Step values other than 1 and 2 leave the views as they are.
        switch (this.step) {
            case 1:
                this.bottomLayout.setVisibility(View.VISIBLE);
                this.startButton.setText(getString(R.string.select_hospital_btn_start));
                this.titleBar.setTitle(getString(R.string.combo_detail_title));
                break;
            case 2:
                this.bottomLayout.setVisibility(View.GONE);
                this.titleBar.setTitle(getString(R.string.select_hospital_title));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first back event of a press is handled, so holding the key does not step back
        // repeatedly.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Example: on the date screen step is 2, and back makes it 1, removes the date
            // fragment, shows the detail fragment and restores the bottom bar. A second back makes
            // it 0 and passes the key on. Every other path returns true, consuming the key.
            this.step--;
            switch (this.step) {
                case 0:
                    return super.onKeyDown(keyCode, event);
                case 1:
                    this.switchContent(dateSelectFragment, detailFragment, true);
                    break;
                default:
                    break;
            }
            this.updateStepView();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void getAddpackgeList(String hospital, String productCode, String pkgCode) {}

    @Override
    public void checkAddPkgItem(boolean pcsMerged, int regTimeId, int couponId, boolean isToShow) {}

    @Override
    public void showComboDetail(int bottomMargin, int totalHeight) {
        // Toggles the overlay. When opening, it fills its parent with its top edge pushed down by
        // bottomMargin pixels, and the FrameLayout params require the parent to be a FrameLayout.
        if (comboDetailLayout.getVisibility() == View.VISIBLE) {
            comboDetailLayout.setVisibility(View.GONE);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, bottomMargin, 0, 0);
            comboDetailLayout.setLayoutParams(params);
            comboDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hospitalDetail(Object item) {}

    @Override
    public void showTip(String name, String content) {
        // The dialog and its view are built once; later calls reuse them and only replace the two
        // texts.
        if (tipDialog == null) {
            tipDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
            tipView = LayoutInflater.from(this).inflate(R.layout.view_dialog_pmed_tip, null);
            tipNameText = (TextView) tipView.findViewById(R.id.tvName);
            tipCloseButton = (ImageButton) tipView.findViewById(R.id.ibClose);
            tipContentText = (TextView) tipView.findViewById(R.id.tvContent);
        }
        tipNameText.setText(name);
        tipContentText.setText(content);
        // A new listener is set on each call. It hides the dialog rather than dismissing it, so
        // the cached dialog can be shown again.
        tipCloseButton.setOnClickListener(new HideTipClickListener(this));
        tipDialog.show();
        // The view is set after show() because an AlertDialog installs its own content when it is
        // first shown, which would replace a view set earlier.
        tipDialog.setContentView(tipView);
    }

    @Override
    public void showKnowledge(long treeId) {
        // Puts the tree id into the knowledge URL template, and KnowledgeActivity receives the
        // result under the target_url key.
        String targetUrl = String.format(UrlProvider.getInstance().getBaseUrl().knowledgeUrl, treeId);
        Bundle bundle = new Bundle();
        bundle.putString("target_url", targetUrl);
        this.gotoActivity(KnowledgeActivity.class, bundle);
    }

    @Override
    public void checkUpgradeItem(int indexGroup, int indexChild, boolean check) {}

    @Override
    public void getDateByHospital(String productCode, String hospitalCode) {}

    @Override
    public void appointSettlement(String productCode, String hospitalCode) {}

    @Override
    public void appointSettlement(String orgCode, String orgName, String timeStr, long timeSpanId) {}

    /**
     * Without a login it only opens the login screen, so the chosen date is not kept. Otherwise it
     * packs hospital, combo, sale price, date and time span into a ProductSettlementShow for the
     * settlement screen. It reads the coupon and value-card flags from productInfo, which must
     * therefore already be loaded.
     */
    public void appointSettlement(String dateStr, long timeSpanId) {
        if (!UserManager.isLogin(this)) {
            this.gotoActivity(LoginActivity.class);
        } else {
            ProductSettlementShow productItem = new ProductSettlementShow();
            productItem.orgCode = hospitalInfo.orgCode;
            productItem.orgName = hospitalInfo.orgName;
            productItem.regDate = dateStr;
            productItem.productCode = hospitalProduct.comboCode;
            productItem.productName = hospitalProduct.comboName;
            productItem.price = hospitalProduct.comboSalePrice;
            productItem.timeSpanId = timeSpanId;
            productItem.merchandiseType = 4;
            productItem.showCoupon = productInfo.showCoupon;
            productItem.showValueCard = productInfo.showValueCard;
            Bundle bundle = new Bundle();
            bundle.putSerializable("settlement_info", productItem);
            this.gotoActivity(TijianProductSettlementActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Records an analytics event, then starts the calendar request that leads to the date
            // step.
            case R.id.btnStart:
                MobclickAgent.onEvent(this.getApplicationContext(), "hospital_appoint_start");
                this.requestCalendar();
                break;
        }
    }

}
