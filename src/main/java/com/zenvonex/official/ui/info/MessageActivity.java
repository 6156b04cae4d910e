/*
 * Shows the user's messages one page at a time, and loads the next page when the user pulls up at
 * the end of the list. Each outgoing request except the detail read records its kind in
 * requestState, so onSessionDone can replay it once the session is restored. Results come back
 * through getDataSuccess and handleError, which either replace the list or append to it depending
 * on isFirstPage. A long-press popup offers deletion of one message, and the title bar's right
 * button clears every message after a confirmation dialog. Opening a message leads to the matching
 * order detail screen through jumpToDetail.
 */
package com.zenvonex.official.ui.info;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.MessageAdapter;
import com.zenvonex.official.entity.MessageInfo;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.order.OrderDetailActivity;
import com.zenvonex.official.ui.order.OrderPmedDetailActivity;
import com.zenvonex.official.view.ItemMenuPopup;
import com.zenvonex.official.view.ListViewLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageActivity extends BasicBaseActivity {
    private ListView messageListView;

    /**
     * When true, a result replaces the list. When false, the result is appended and the pull-up
     * indicator is closed.
     */
    boolean isFirstPage = true;

    /**
     * The 1-based page number put into the list URL. It steps back by one when a later page comes
     * back empty or fails, so the next pull asks for the same page again.
     */
    int pageNumber = 1;

    MessageAdapter messageAdapter;

    List<MessageInfo> messages;

    ListViewLayout listLayout;

    /**
     * The kind of the last list, delete or clear request, replayed by onSessionDone.
     */
    private RequestState requestState;

    /**
     * The id that onSessionDone passes to requestDeleteMessage when the pending request is a
     * delete.
     */
    long messageId;
    int messageType;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void findViews() {
        listLayout = (ListViewLayout) findViewById(R.id.lvContent);
        messageListView = listLayout.getLvList();
    }

    @Override
    protected void initData() {
        messageListView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    @Override
    protected void initListeners() {
        // Only pull-up loading is on, so pulling down does not refresh the list.
        listLayout.setPullLoadEnabled(true);
        listLayout.setPullRefreshEnabled(false);
        listLayout.setOnRefreshListener(new MessageRefreshListener(this));

        messages = new ArrayList<MessageInfo>();
        messageAdapter = new MessageAdapter(this, messages);

        listLayout.setAdapter(messageAdapter);

        ItemMenuPopup itemMenuPopup = new ItemMenuPopup();
        List<String> items = new ArrayList<String>();
        // The popup has one item, "删除" (delete), so MessagePopupClickListener sees only index 0.
        items.add("删除");
        itemMenuPopup.init(this, messageListView, items, new MessagePopupClickListener(this));
        // The text size and paddings are given in sp and dp and converted to pixels for the
        // current screen.
        itemMenuPopup.setTextSize(itemMenuPopup.sp2px(12));
        itemMenuPopup.setTextPadding(itemMenuPopup.dp2px(30), itemMenuPopup.dp2px(8), itemMenuPopup.dp2px(30),
        itemMenuPopup.dp2px(8));
        itemMenuPopup.setIndicatorView(itemMenuPopup.getDefaultIndicatorView(itemMenuPopup.dp2px(14),
                itemMenuPopup.dp2px(10), Color.DKGRAY));
        getProgressDialog().show();
        getMessageList();
    }

    /**
     * 跳转到消息对应的订单详情页面
     */
    void jumpToDetail(MessageInfo messageInfo) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.orderNum = messageInfo.jumpParam;
        // Maps the message icon type to an order type, for example "12" to 8 and "17" to 13. Any
        // unlisted type leaves orderType at the value OrderInfo starts with, and jumpParam is
        // always copied as the order number.
        switch (messageInfo.messageIconType) {
        case "2":
            orderInfo.orderType = 1;
            break;
        case "3":
            orderInfo.orderType = 3;
            break;
        case "4":
            orderInfo.orderType = 4;
            break;
        case "12":
            orderInfo.orderType = 8;
            break;
        case "13":
            orderInfo.orderType = 9;
            break;
        case "14":
            orderInfo.orderType = 10;
            break;
        case "15":
            orderInfo.orderType = 11;
            break;
        case "17":
            orderInfo.orderType = 13;
            break;
        default:
            break;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_info", orderInfo);
        // Order type 4, which comes from icon type "4", opens the Pmed detail screen. Every other
        // type opens the general order detail.
        if(orderInfo.orderType == 4) {
            openActivity(OrderPmedDetailActivity.class, bundle); 
        } else {
            openActivity(OrderDetailActivity.class, bundle); 
        }
        
    }

    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        // Replays whichever request was pending when the session had to be renewed. With no
        // recorded state, it only closes the dialog.
        switch (requestState) {
        case GET_MESSAGE_LIST:
            getMessageList();
            break;
        case DELETE_MESSAGE:
            requestDeleteMessage(messageId);
            break;
        case CLEAR_MESSAGE:
            requestClearMessages();
            break;
        default:
            dismissDialog();
            break;
        }
    }

    /**
     * Loads message page pageNumber and marks the list request for a
     * session retry.
     */
    final void getMessageList() {
        requestState = RequestState.GET_MESSAGE_LIST;
        // The list URL is a format template with the page number substituted in. Authentication is
        // sent as the account cookie, not as an access token.
        String request = String.format(UrlManager.getInstance().getBaseUrl().messageListUrl, pageNumber);
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(this).cookie);
        RequestManager.getInstance().doRequest(Request.Method.GET, request, params,
                new MessageListCallback(this));
    }

    void requestMessageDetail(long messageId) {
        // Marking a message read leaves requestState unchanged.
        String request = String.format(UrlManager.getInstance().getBaseUrl().messageDetailUrl, messageId);
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(this).cookie);
        RequestManager.getInstance().doRequest(Request.Method.GET, request, params,
                new ReadMessageCallback(this));
    }

    void requestDeleteMessage(long messageId) {
        requestState = RequestState.DELETE_MESSAGE;
        // The message id is formatted into the delete URL template.
        String request = String.format(UrlManager.getInstance().getBaseUrl().deleteMessageUrl, messageId);
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(this).cookie);
        RequestManager.getInstance().doRequest(Request.Method.GET, request, params,
                new DeleteMessageCallback(this));
    }

    @Override
    protected void onRightClick(View v) {
        // With an empty list, a toast is shown and no confirmation dialog appears.
        if (messages.size() == 0) {
            ToastUtil.show(this.getApplicationContext(), R.string.message_toast_list_empty);
        } else {
            showClearDialog();
        }
    }

    private void showClearDialog() {
        // The dialog has no title. MessageReloadDialogListener handles the confirm button.
        DialogUtils.getInstance().showDialog(this, null, getString(R.string.message_dialog_msg),
                getString(R.string.operate_confirm), null, getString(R.string.operate_cancel),
                new MessageReloadDialogListener(this), true, null);
    }

    final void requestClearMessages() {
        // The clear URL needs no id, because it removes all messages.
        requestState = RequestState.CLEAR_MESSAGE;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(this).cookie);
        RequestManager.getInstance().doRequest(Request.Method.GET,
                UrlManager.getInstance().getBaseUrl().clearMessagesUrl, params,
                new ClearMessageCallback(this));
    }

    // 获取消息列表返回
    public void getDataSuccess(ArrayList<MessageInfo> result) {
        dismissDialog();
        // The first page replaces the list. Later pages are appended after the pull-up indicator
        // is closed.
        if (isFirstPage) {
            messages.clear();
        } else {
            listLayout.onPullUpRefreshComplete();
        }
        if (result != null) {
            messages.addAll(result);
            // An empty later page means the end has been reached. For example, if page 3 comes
            // back empty, pageNumber goes back to 2 and the end-of-list toast is shown.
            if (result.size() == 0 && !isFirstPage) {
                pageNumber--;
                ToastUtil.show(this.getApplicationContext(), R.string.pavo_msg_list_show_end);
            }
        }
        // The list is refreshed even when result is null, which leaves the first page empty.
        listLayout.notifyDataSetChanged();
    }

    void handleError(VolleyError error) {
        dismissDialog();
        ToastUtil.showNetError(this.getApplicationContext(), error);
        // A failed later page steps pageNumber back so the same page is requested again. A failed
        // first page keeps pageNumber as it is.
        if (!isFirstPage) {
            pageNumber--;
            listLayout.onPullUpRefreshComplete();
        }
    }

    /**
     * Values are recorded by getMessageList, requestDeleteMessage and requestClearMessages.
     */
    enum RequestState {
        GET_MESSAGE_LIST, DELETE_MESSAGE, CLEAR_MESSAGE;
    }
}
