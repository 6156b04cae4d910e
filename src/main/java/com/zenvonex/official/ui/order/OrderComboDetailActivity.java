/*
 * Shows the check items of an ordered package by requesting them from the server and showing
 * grouped items through a list adapter, and also implements KnowledgeView's tip dialog and
 * knowledge-page requests. initListeners reads the channel, product id and appointment id extras
 * and binds the adapter to the items list. It then loads with the appointment id when otherChannel
 * is 1, or with the product id otherwise. onSessionDone repeats that same load. The response is
 * handed to OrderComboDetailCallback. addCheckItems appends titled groups to the list the adapter
 * shows.
 */
package com.zenvonex.official.ui.order;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.OrderComboDetailAdapter;
import com.zenvonex.official.entity.OrderComboDetailItemInfo;
import com.zenvonex.official.entity.OrderItemForAdapter;
import com.zenvonex.official.ui.appointment.view.KnowledgeView;
import com.zenvonex.official.ui.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderComboDetailActivity extends BasicBaseActivity implements KnowledgeView {

    OrderComboDetailAdapter adapter;

    /**
     * The same list the adapter was built with; groups are appended through addCheckItems.
     */
    List<OrderItemForAdapter> items;

    private ListView checkListView;

    /**
     * 1 makes appointmentId the key for loading; any other value, including 0 that getInt returns
     * when the extra is missing, makes productId the key.
     */
    private int otherChannel;
    private String productId;

    private String appointmentId;

    AlertDialog tipDialog;

    private ImageButton closeButton;

    private TextView nameText;

    private TextView contentText;

    private View tipView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_combo_detail;
    }

    @Override
    protected void findViews() {
        checkListView = (ListView) findViewById(R.id.lvCheckList);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

        otherChannel = getIntent().getExtras().getInt("otherChannel");
        productId = getIntent().getExtras().getString("productId");
        // Read under the key "appoinmentId" exactly as written here, so the launching code must
        // use this same spelling.
        appointmentId = getIntent().getExtras().getString("appoinmentId");

        items = new ArrayList<OrderItemForAdapter>();
        adapter = new OrderComboDetailAdapter(OrderComboDetailActivity.this, items);
        checkListView.setAdapter(adapter);
        // A null divider together with height 0 removes the separators between rows.
        checkListView.setDivider(null);
        checkListView.setDividerHeight(0);
        if (otherChannel == 1) {
            loadCheckList(appointmentId);
        } else {
            loadCheckList(productId);
        }
    }

    /**
     * Null or empty groups are skipped, so no title is added without items; each accepted call
     * adds one entry in call order.
     */
    void addCheckItems(ArrayList<OrderComboDetailItemInfo> itemsCheck, String title) {
        if (itemsCheck != null && itemsCheck.size() > 0) {
            OrderItemForAdapter item = new OrderItemForAdapter();
            item.itemsCheck = itemsCheck;
            item.title = title;
            items.add(item);
        }
    }

    /**
     * 登录后更新列表
     */
    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        // Uses the same id choice as initListeners so the list is reloaded with the new session's
        // cookie after login.
        loadCheckList(otherChannel == 1 ? appointmentId : productId);
    }

    /**
     * 加载检查项目列表
     */
    private void loadCheckList(String productId) {

        getProgressDialog().show();
        String url = String.format(UrlManager.getInstance().getBaseUrl().orderComboDetailUrl, productId, "otherChannel=" + otherChannel);
        RequestParams params = new RequestParams();
        // The stored account's cookie goes with the request so the server can identify the
        // logged-in user.
        params.setCookie(UserManager.getAccount(OrderComboDetailActivity.this).cookie);

        RequestManager.getInstance().doRequest(
                0,
                url,
                params,
                new OrderComboDetailCallback(OrderComboDetailActivity.this));
    }

    /**
     * 弹出提示框
     */
    @Override
    public void showTip(String name, String content) {
        // The first call creates the dialog and inflates its view once; later calls reuse these
        // and only change the text.
        if (tipDialog == null) {
            tipDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
            tipView = LayoutInflater.from(this).inflate(R.layout.view_dialog_pmed_tip, null);
            nameText = (TextView) tipView.findViewById(R.id.tvName);
            closeButton = (ImageButton) tipView.findViewById(R.id.ibClose);
            contentText = (TextView) tipView.findViewById(R.id.tvContent);
        }
        nameText.setText(name);
        contentText.setText(content);

        // A new listener is set on every call, replacing the previous one.
        closeButton.setOnClickListener(new ComboDetailHideTipClickListener(this));
        tipDialog.show();
        // The content view is set after show() on every call, so the custom layout replaces the
        // dialog's default content.
        tipDialog.setContentView(tipView);
    }

    @Override
    public void showKnowledge(long id) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.phy_konwledge_title));
        // The knowledge id is formatted into knowledgeUrl, and the page opens in WebViewActivity
        // with a fixed title from resources.
        bundle.putString("targetUrl", String.format(UrlManager.getInstance().getBaseUrl().knowledgeUrl, id));
        openActivity(WebViewActivity.class, bundle);
    }
}
