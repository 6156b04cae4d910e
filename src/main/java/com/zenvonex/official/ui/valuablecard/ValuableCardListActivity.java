/*
 * Lists stored-value cards in one of two modes chosen by the from extra. The value 10000 browses
 * the user's own cards. Any other value lists the cards usable for a pending payment, built from
 * the SettlementShowInfo extra. Pages load by pageNo, and isRefresh decides whether a page
 * replaces or extends the list. requestType remembers which list request to repeat after paging, a
 * session refresh or a new bind. In payment mode, cards can be selected up to the amount still due
 * and are saved into AppointmentPaymentData on confirm. A card's spending records page into a
 * dialog that is built on first use.
 */
package com.zenvonex.official.ui.valuablecard;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CardRecordAdapter;
import com.zenvonex.official.adapter.ValuableCardAdapter;
import com.zenvonex.official.entity.CardRecordInfo;
import com.zenvonex.official.entity.CardRecordResult;
import com.zenvonex.official.entity.SettlementShowInfo;
import com.zenvonex.official.entity.ValuableCardInfo;
import com.zenvonex.official.entity.ValuableCardList;
import com.zenvonex.official.ui.appointment.AppointmentPaymentData;
import com.zenvonex.official.view.ListViewLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 储值卡列表界面
 */
public class ValuableCardListActivity extends BasicBaseActivity implements View.OnClickListener, CardSelectionListener {
    /**
     * 请求类型
     */
    enum RequestType {
        /**
         * 获取列表
         */
        GET_CARD_LIST,
        /**
         * 获取可用列表
         */
        GET_PAY_CARD_LIST
    }

    //绑定储值卡请求码
    private final int bindRequestCode = 1001;

    private RelativeLayout addLayout;
    private ListViewLayout cardListView;
    private ValuableCardAdapter cardAdapter;
    private Button sureButton;

    // 当前请求类型
    RequestType requestType;
    // 当前页码
    int pageNo = 1;
    // 判断是刷新还是加载更多
    boolean isRefresh = true;
    // 储值卡信息列表
    private List<ValuableCardInfo> cards;
    //来源页面类型，10000为我的储值卡
    private int from;
    //待支付价格
    private double totalPayPrice;
    //购物车商品实体类
    private SettlementShowInfo settlementInfo;

    //储值卡消费记录--model--start
    AlertDialog recordDialog;
    /**
     * Inflated once in onRecordLoaded together with recordDialog, and reused for every later
     * record query.
     */
    private View recordDialogView;
    // 消费记录列表view
    private ListViewLayout recordListView;
    // 消费记录列表数据
    private List<CardRecordInfo> recordList;
    // 消费记录列表adapter
    private CardRecordAdapter recordAdapter;
    // 当前页码
    int recordPageNo = 1;
    /**
     * When false, onRecordLoaded appends the page and ends the pull-up animation instead of
     * clearing the list and showing the dialog.
     */
    boolean isRecordMode;
    /**
     * Card id from getRecord, placed into the record URL together with recordPageNo.
     */
    private String recordKey;

    //储值卡消费记录 model--end
    @Override
    protected int getLayoutId() {
        return R.layout.activity_valuable_card_list;
    }

    @Override
    protected void findViews() {
        addLayout = (RelativeLayout) findViewById(R.id.rlAdd);
        cardListView = (ListViewLayout) findViewById(R.id.lvContent);
        sureButton = (Button) findViewById(R.id.btnSure);
    }

    @Override
    protected void initData() {
        addLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        MobclickAgent.onEvent(getApplicationContext(), "my_chengka");
        // The same list object is handed to the adapter, so later clear and addAll calls change
        // what is displayed once notifyDataSetChanged runs.
        cards = new ArrayList<>();
        cardAdapter = new ValuableCardAdapter(ValuableCardListActivity.this, cards);
        cardListView.setAdapter(cardAdapter);
        cardListView.setPullLoadEnabled(true);
        // Only pull-up paging is enabled; ListRefreshListener advances pageNo on each pull.
        cardListView.setPullRefreshEnabled(false);
        cardListView.setOnRefreshListener(new ListRefreshListener(this));
        if (getIntent() != null) {
            // Falls back to 10000, the my-cards mode, when the extra is absent.
            from = getIntent().getIntExtra("from", 10000);
            //待支付价格
            totalPayPrice = AppointmentPaymentData.getInstance().getTotalPayPrice();
            if (from != 10000) {
                // Only the payment modes read product_info; the parameter builders use it on every
                // pay-list request.
                settlementInfo = (SettlementShowInfo) getIntent().getExtras().getSerializable("product_info");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the list reloads from page one behind a progress dialog.
        pageNo = 1;
        isRefresh = true;
        getProgressDialog().show();
        if (from != 10000) {
            titleBar.setTitle(getString(R.string.valuable_card_list_title_pay));
            cardAdapter.setUsed(true);
            requestPayCardList();
        } else {
            titleBar.setTitle(getString(R.string.valuable_card_list_title_mine));
            cardAdapter.setUsed(false);
            sureButton.setVisibility(View.GONE);
            getCardList();
        }
    }

    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        // Repeats the list request that the session refresh interrupted, at the current pageNo.
        switch (requestType) {
            case GET_CARD_LIST:
                getCardList();
                break;
            case GET_PAY_CARD_LIST:
                requestPayCardList();
                break;
            default:
                dismissDialog();
                break;
        }
    }

    /**
     * 加载失败统一操作
     */
    void onLoadError(VolleyError error) {
        dismissDialog();
        ToastUtil.showNetError(getApplicationContext(), error);
        cardListView.onPullUpRefreshComplete();
        // A failed append gives back the page it advanced to, so the next pull-up asks for that
        // page again. A failed refresh leaves pageNo unchanged.
        if (!isRefresh) {
            pageNo--;
        }
    }

    /**
     * 请求储值卡列表
     */
    final void getCardList() {
        // Recorded before sending so that paging, a session refresh or a bind result repeats this
        // request.
        requestType = RequestType.GET_CARD_LIST;

        String url = String.format(UrlManager.getInstance().getBaseUrl().cardListUrl, pageNo);
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(ValuableCardListActivity.this).cookie);
        RequestManager.getInstance().doRequest(0, url, params, new CardListCallback(this));
    }

    /**
     * 储值卡列表加载成功
     */
    void onCardListLoaded(ValuableCardList response) {
        dismissDialog();
        // A refresh replaces the cards; an append keeps the existing ones and only ends the
        // pull-up animation.
        if (isRefresh) {
            cards.clear();
        } else {
            cardListView.onPullUpRefreshComplete();
        }
        // A null reply or null page list leaves the cards as they are, which after a refresh means
        // empty.
        if (response == null || response.pageRecord == null) {
        } else {
            cards.addAll(response.pageRecord);
            // 加载更多，但列表返回没有数据
            if (response.pageRecord.size() == 0 && !isRefresh) {
                pageNo--;
                ToastUtil.show(getApplicationContext(), R.string.pavo_msg_list_show_end);
            }
            // Selection is restored from AppointmentPaymentData on every load, and this covers
            // cards from earlier pages too.
            for (ValuableCardInfo card : cards) {
                if (AppointmentPaymentData.getInstance().cardIsUsed(card)) {
                    card.selected = true;
                }
            }
        }
        cardListView.notifyDataSetChanged();
    }

    /**
     * 请求可用储值卡列表
     */
    final void requestPayCardList() {
        requestType = RequestType.GET_PAY_CARD_LIST;
        String url = String.format(UrlManager.getInstance().getBaseUrl().payCardListUrl, pageNo);
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        // The body depends on from. For a value outside 10001 to 10006, buildPayParams returns
        // null and that is what is set as the JSON body.
        JSONObject jsonParams = buildPayParams();
        params.setJsonParams(jsonParams);
        RequestManager.getInstance().doRequest(1, url, params, new PayCardListCallback(this));
    }

    /**
     * 构建支付请求参数
     */
    private JSONObject buildPayParams() {
        JSONObject jsonParams = null;
        switch (from) {
            case 10001:
            case 10002:
                jsonParams = buildMerchandiseParams();
                break;
            case 10003:
            case 10004:
            case 10005:
            case 10006:
                jsonParams = buildProjectParams();
                break;
            default:
                break;
        }
        return jsonParams;
    }

    /**
     * 获取套餐参数
     */
    private JSONObject buildMerchandiseParams() {
        JSONObject jsonParams = new JSONObject();
        try {
            // The merchandise id comes from the combo detail for 10001 and from the product code
            // for 10002. Price, hospital, type and project id are sent in both cases.
            if (from == 10001) {
                jsonParams.put("merchandiseId", settlementInfo.getComboDetailInfo().comboId);
            } else if (from == 10002) {
                jsonParams.put("merchandiseId", settlementInfo.getProductCode());
            }
            jsonParams.put("price", settlementInfo.getPrice());
            jsonParams.put("hospitalId", settlementInfo.getOrgCode());
            jsonParams.put("merchandiseType", settlementInfo.getMerchandiseType());
            jsonParams.put("projectId", settlementInfo.getProjectId());
            if (settlementInfo.getMedUserRequest() != null) {
                // The registered-user request is serialised with fastjson and parsed back into an
                // org.json object, so it nests as an object rather than a string.
                jsonParams.put("regUserInfo", new JSONObject(JSON.toJSONString(settlementInfo.getMedUserRequest())));
            }
        } catch (Exception e) {
            // On an exception, the fields already put stay in place and that partial object is
            // still returned.
            e.printStackTrace();
        }
        return jsonParams;
    }

    /**
     * 获取项目参数
     */
    private JSONObject buildProjectParams() {
        JSONObject jsonParams = new JSONObject();

        try {
            jsonParams.put("merchandiseId", settlementInfo.getProductCode());
            jsonParams.put("price", settlementInfo.getPrice());
            jsonParams.put("hospitalId", settlementInfo.getOrgCode());
            jsonParams.put("merchandiseType", settlementInfo.getMerchandiseType());
            // Unlike the merchandise builder, projectId here comes from the project info's
            // projectNO and is left out when there is no project info.
            if (settlementInfo.getProjectInfo() != null) {
                jsonParams.put("projectId", settlementInfo.getProjectInfo().projectNO);
            }
            if (settlementInfo.getMedUserRequest() != null) {
                jsonParams.put("regUserInfo", new JSONObject(JSON.toJSONString(settlementInfo.getMedUserRequest())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    /**
     * 保存选择列表
     */
    private void saveSelectedCards() {
        // The stored list is cleared first so that deselected cards drop out; then each selected
        // card from every loaded page is added.
        AppointmentPaymentData.getInstance().clearValuableCardList();
        for (ValuableCardInfo card : cards) {
            if (card.selected) {
                AppointmentPaymentData.getInstance().addUseCard(card);
            }
        }
        setResult(2101);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 添加储值卡
            case R.id.rlAdd:
                MobclickAgent.onEvent(getApplicationContext(), "valuable_card_add_btn");
                // onActivityResult reloads the list when this request comes back with 1002 from a
                // successful bind.
                openActivityForResult(BindValuableCardActivity.class, bindRequestCode);
                break;
            // 确认
            case R.id.btnSure:
                saveSelectedCards();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful bind reply to this screen's own bind request triggers the reload here,
        // at the current pageNo.
        if (requestCode == bindRequestCode && resultCode == 1002) {
            getProgressDialog().show();
            switch (requestType) {
                case GET_CARD_LIST:
                    getCardList();
                    break;
                case GET_PAY_CARD_LIST:
                    requestPayCardList();
                    break;
            }
        }
    }

    //------储值卡消费记录 model--start

    /**
     * 获取储值卡消费记录
     */
    @Override
    public void getRecord(String cardId) {
        // A new record query starts at page one in record mode, so onRecordLoaded clears the old
        // records and shows the dialog.
        isRecordMode = true;
        recordPageNo = 1;
        recordKey = cardId;
        getProgressDialog().show();
        requestRecordList();
    }

    final void requestRecordList() {
        // The URL template takes the card id first and the record page second.
        String url = String.format(UrlManager.getInstance().getBaseUrl().cardRecordUrl, recordKey, recordPageNo);
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(ValuableCardListActivity.this).cookie);
        RequestManager.getInstance().doRequest(0, url, params, new CardRecordCallback(this));
    }

    /**
     * 消费记录列表加载成功
     */
    void onRecordLoaded(CardRecordResult response) {
        // The dialog, its list and its adapter are built on the first reply and kept for later
        // queries, so recordList stays shared with the adapter.
        if (recordDialog == null) {
            recordDialog = new AlertDialog.Builder(ValuableCardListActivity.this, R.style.Translucent_NoTitle).create();
            recordDialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_card_record, null);
            ((ImageButton) recordDialogView.findViewById(R.id.btnClose)).setOnClickListener(new DismissClickListener(this));
            // 列表
            recordListView = (ListViewLayout) recordDialogView.findViewById(R.id.lvContent);
            recordList = new ArrayList<>();
            recordAdapter = new CardRecordAdapter(getApplicationContext(), recordList);
            recordListView.setAdapter(recordAdapter);
            recordListView.setPullLoadEnabled(true);
            recordListView.setPullRefreshEnabled(false);
            recordListView.setOnRefreshListener(new PullRefreshListener(this));
        }

        if (isRecordMode) {
            recordList.clear();
        } else {
            recordListView.onPullUpRefreshComplete();
        }
        if (response == null || response.results == null) {
        } else {
            // Only the first element of results carries the page of records.
            recordList.addAll(response.results.get(0).pageRecord);
            // 加载更多，但列表返回没有数据
            if (response.results.get(0).pageRecord.size() == 0 && !isRecordMode) {
                recordPageNo--;
                ToastUtil.show(getApplicationContext(), R.string.pavo_msg_list_show_end);
            }
            recordAdapter.notifyDataSetChanged();
            if (isRecordMode) {
                recordDialog.show();
                // The custom view is set after show, once the dialog's window has been created.
                recordDialog.setContentView(recordDialogView);
                // 判断数据高度
                int height = 0;
                // The height comes from measuring the first row repeatedly. The loop runs row
                // count plus two times but stops after index 5, so at most six heights are summed.
                // For example, three records sum five heights and ten records sum six.
                for (int i = 0; i < response.results.get(0).pageRecord.size() + 2; i++) {
                    View listItem = recordAdapter.getView(0, null, recordListView.getLvList());
                    listItem.measure(0, 0);
                    height += listItem.getMeasuredHeight();
                    if (i > 4) {
                        break;
                    }
                }
                // The window's width wraps its content and its height is set to the summed row
                // heights.
                recordDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            }
        }
        // The progress dialog closes for first pages, for appends and for a null reply alike.
        dismissDialog();
    }
    //储值卡消费记录 model--end

    //判断列表是否可以选择(根据支付价格是否被选择的储值卡支付完)
    @Override
    public boolean forPay(ValuableCardInfo card) {
        boolean isCaneSelect = true;
        // Starts from the payment total minus the coupon discount, then subtracts the balance of
        // each selected card. If nothing remains due, selection is refused with a toast. For
        // example, a total of 100 with a coupon of 20 and selected cards of 50 and 30 leaves 0, so
        // no further card may be chosen.
        double price = totalPayPrice - AppointmentPaymentData.getInstance().getCouponsDiscounted();
        for (ValuableCardInfo valuableCardInfo : cards) {
            if (valuableCardInfo.selected) {
                price -= valuableCardInfo.balance;
            }
        }
        if (price <= 0) {
            ToastUtil.show(getApplicationContext(), getString(R.string.valuable_card_pay_enough));
            isCaneSelect = false;
        }
        return isCaneSelect;
    }
}
