/*
 * Lists the user's dentistry service cards and turns a choice into a booking or a card binding.
 * Loading starts in initListeners, and requestType records the last request so onSessionDone can
 * replay it after a session renewal. selectService and selectCombo, from
 * DentistryServiceSelectListener, receive choices. A cardType 0 card opens
 * AppointDentistryByCardActivity at once with a one-service copy. A cardType 1 card opens a
 * selection panel, and the positions ticked there, held in selectedIndexes, become a multi-service
 * copy when Sure is pressed. Binding validates and posts the card and password, and
 * onBindCardSuccess closes the bind panel and reloads the list.
 */
package com.zenvonex.official.ui.appointment.dentistry;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.DentistryCardInfo;
import com.zenvonex.official.entity.DentistryItemServiceInfo;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.ClearEditText;
import com.zenvonex.official.view.appointview.DentistryCardLayout;
import com.zenvonex.pavo_register.ui.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * description :齿科服务选择列表
 */

public class DentistryServiceListFragment extends BaseFragment implements View.OnClickListener,DentistryServiceSelectListener{
    private LinearLayout serviceListLayout;
    private LinearLayout selectLayout;
    private LinearLayout contentLayout;
    private Button sureButton;
    private Button cancelButton;
    private LinearLayout bindLayout;
    private ClearEditText cardEdit;
    private ClearEditText pwdEdit;
    private Button bindButton;
    private Button addButton;

    /**
     * Becomes true when a non-empty list arrives or a bind succeeds. It decides whether the add
     * button shows and whether tapping it does anything.
     */
    private boolean hasCards;
    /**
     * Set at the start of each request so onSessionDone knows which one to replay.
     */
    private RequestType requestType;

    /**
     * The card from the latest selectService call. Sure builds the multi-service copy from it.
     */
    private DentistryCardInfo selectedCard;
    /**
     * Positions of the ticked services, in tick order. Only the Cancel button empties it.
     */
    private List<Integer> selectedIndexes = new ArrayList<>();

    protected AlertDialog cardDialog;//充卡dialog弹框

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dentistry_service_list;
    }

    /** 申请对应请求的枚举 */
    private enum RequestType {
        GET_SERVICE_SLIT,//获取服务列表
        BIND_CARD,//绑定服务卡
    }
    @Override
    protected void initViews(View v) {
        serviceListLayout = (LinearLayout) v.findViewById(R.id.llServiceList);
        selectLayout = (LinearLayout) v.findViewById(R.id.llServiceSelect);
        contentLayout = (LinearLayout) v.findViewById(R.id.llContent);
        sureButton = (Button) v.findViewById(R.id.btnSure);
        cancelButton = (Button) v.findViewById(R.id.btnCancle);
        bindLayout = (LinearLayout) v.findViewById(R.id.llBind);
        cardEdit = (ClearEditText) v.findViewById(R.id.etCard);
        pwdEdit = (ClearEditText) v.findViewById(R.id.etPwd);
        bindButton = (Button) v.findViewById(R.id.btnBind);
        addButton = (Button) v.findViewById(R.id.btnAdd);
    }

    @Override
    protected void initData() {
        selectLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // The first list load starts here, together with its progress dialog.
        getServiceList();
    }

    /** 按上次的请求类型重新发起请求 */
    @Override
    protected void onSessionDone() {
        // bindCard rereads both input fields, so a replayed bind sends whatever is typed now.
        super.onSessionDone();
        switch (requestType) {
            case GET_SERVICE_SLIT:
                getServiceList();
                break;
            case BIND_CARD:
                bindCard();
                break;
            default:
                dismissProgressDialog();
                break;
        }
    }

    /**
     * 显示服务列表
     * @param list 数据集
     */
    private void showServiceList(ArrayList<DentistryCardInfo> list) {
        dismissProgressDialog();
        // The list is rebuilt from scratch each time, one DentistryCardLayout per card. All rows
        // share one LayoutParams with a 20-pixel bottom margin.
        serviceListLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            hasCards = true;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 20);
            for (DentistryCardInfo info : list) {
                DentistryCardLayout layout = new DentistryCardLayout(getContext());
                layout.setData(info);
                layout.setLayoutParams(lp);
                serviceListLayout.addView(layout);
            }
        } else {
            // A null or empty list calls toggleAddPanel, which opens the bind panel if it was
            // hidden and closes it if it was open.
            hasCards = false;
            toggleAddPanel();
        }
    }

    /** 获取服务列表 */
    public void getServiceList() {
        // Recorded before sending so a session renewal can replay this request.
        requestType = RequestType.GET_SERVICE_SLIT;
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(getContext()).cookie);
        RequestManager.getInstance().doRequest(Request.Method.GET, UrlProvider.getInstance().getBaseUrl().dentistryServiceListUrl, params, new ServiceListCallback(this));
    }
    /**
     * 打开齿科预约界面
     * @param info 卡信息
     */
    private void openAppointByCard(DentistryCardInfo info) {
        Intent mIntent=new Intent();
        mIntent.setClass(this.getContext(), AppointDentistryByCardActivity.class);
        // The card passed in is a trimmed copy that holds only the services to book.
        mIntent.putExtra("cardInfo", info);
        getContext().startActivity(mIntent);
    }

    @Override
    public void selectService(DentistryCardInfo info, int position) {

        selectedCard = info;
        // cardType 0 books the tapped service after checking it. cardType 1 shows the selection
        // panel with this card, and the check there only raises a toast. Any other type does
        // nothing.
        switch (info.cardType) {
            case 0:
                MobclickAgent.onEvent(this.getContext(), "chike_radio_service");//齿科多个服务下单选中一个
                // 显示预约界面
                if (checkServiceAvailable(info.servList.get(position))) {
                    openAppointByCard(buildSingleCard(info, position));
                }
                break;
            case 1:
                selectLayout.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                contentLayout.removeAllViews();
                DentistryCardLayout layout = new DentistryCardLayout(getContext());
                layout.setData(info, true, position);
                contentLayout.addView(layout);
               checkServiceAvailable(info.servList.get(position));
                break;
            default:
                break;
        }
    }

    /**
     * 检验服务是否符合条件，未过期且剩余次数大于0
     * @param info 服务详情
     */
    private boolean checkServiceAvailable(DentistryItemServiceInfo info) {
        // Expiry is checked first, so a service that is both expired and used up shows only the
        // expiry toast. A leaveTimes of zero or less fails.
        if (info.expire == 1) {
            ToastUtil.show(getContext(), R.string.dentistry_service_expire);
        } else if (info.leaveTimes <= 0){
            ToastUtil.show(getContext(), R.string.dentistry_service_leave_times_zero);
        } else {
            return true;
        }
        return false;
    }
    /** 构建单个项目详情 */
    private DentistryCardInfo buildSingleCard(DentistryCardInfo info, int position) {
        // Copies only the card id, type and payType. The service list holds just the service at
        // position.
        DentistryCardInfo single = new DentistryCardInfo();
        single.cardType = info.cardType;
        single.cardId = info.cardId;
        single.payType = info.payType;
        single.servList = new ArrayList<>();
        single.servList.add(info.servList.get(position));
        return single;
    }
    /** 构建多个项目详情 */
    private DentistryCardInfo buildMultiCard(DentistryCardInfo info, List<Integer> indexes) {
        DentistryCardInfo multiCard = new DentistryCardInfo();
        multiCard.cardType = info.cardType;
        multiCard.cardId = info.cardId;
        multiCard.payType = info.payType;
        multiCard.servList = new ArrayList<>();
        // Services follow the order they were ticked, not list order. Ticking 2 and then 0 gives
        // service 2 followed by service 0.
        for (Integer index : indexes) {
            multiCard.servList.add(info.servList.get(index));
        }
        return multiCard;
    }
    @Override
    public void selectCombo(int position, boolean isSelected) {
        // Unticking removes only the first matching entry, and unticking a position that is not
        // listed does nothing. Ticking appends without checking, so a position ticked twice is
        // stored twice.
        if (!isSelected) {
            for(int i = 0; i < selectedIndexes.size(); i++) {
                // The Integer from the list is unboxed, so positions compare by value.
                if (selectedIndexes.get(i) == position) {
                    selectedIndexes.remove(i);
                    return;
                }
            }
            return;
        }
        selectedIndexes.add(position);
    }




    /** 绑定服务卡 */
    private void bindCard() {
        // Recorded before sending so onSessionDone can replay the bind.
        requestType = RequestType.BIND_CARD;
        getProgressDialog().show();
        String cardNo = cardEdit.getText();
        String pwd = pwdEdit.getText();
        // The card number is URL-encoded into the bind URL format; the password goes in the POST
        // body.
        String url = String.format(UrlProvider.getInstance().getBaseUrl().dentistryBindCardUrl, encodeParam(cardNo));
        RequestParams params = new RequestParams<>();
        params.addParams("cardPwd", pwd);
        params.setCookie(UserManager.getAccount(getContext()).cookie);
        RequestManager.getInstance().doRequest(Request.Method.POST, url, params, new BindCardCallback(this));
    }

    /** 对URL参数进行编码 */
    private static String encodeParam(String value) {
        // URLEncoder turns spaces into '+', so "12 34" becomes "12+34". UTF-8 is a charset every
        // Java platform must support, so the checked exception is rethrown unchecked.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 绑卡成功处理*/
     void onBindCardSuccess() {
        ToastUtil.show(getContext(), R.string.service_list_bind_card_success);
        // hasCards is set before toggleAddPanel, so the add button stays visible. If the bind
        // panel is open, the toggle closes it and clears both inputs.
        hasCards = true;
        toggleAddPanel();//关闭输入框
        getServiceList();//重新获取服务卡列表
    }

    /** 显示充值提示 */
     void showPaymentTipDialog() {
        dismissProgressDialog();
        // A new dialog is built on every call, with only the right button shown.
        cardDialog = new AlertDialog.Builder(this.getContext(), R.style.Translucent_NoTitle).create();
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View dialogView = inflater.inflate(R.layout.dialog_payment, null);
        TextView content = (TextView) dialogView.findViewById(R.id.tvMsg);
        dialogView.findViewById(R.id.btnLeft).setVisibility(View.GONE);
        TextView okButton = (TextView) dialogView.findViewById(R.id.btnRight);
        okButton.setText(getString(R.string.dentistry_service_diglog_btn));
        okButton.setOnClickListener(new ServiceHideClickListener(this));
        SpannableString tip = new SpannableString(getString(R.string.dentistry_service_card_dialog_tip));
        // The underline covers characters 19 to 30 of the tip text, so it depends on that string's
        // layout.
        tip.setSpan(new UnderlineSpan(), 19, 30, 0);
        content.setText(tip);
        content.setOnClickListener(new TipClickListener(this));
        // Neither Back nor an outside touch closes the dialog. Only code, such as the button's
        // listener, can dismiss it.
        cardDialog.setCanceledOnTouchOutside(false);
        cardDialog.setCancelable(false);
        cardDialog.show();
        cardDialog.setContentView(dialogView);
        // Clearing these flags lets the dialog window take focus and the soft keyboard, which the
        // next line asks to show.
        cardDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        cardDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /** 清空输入信息 */
    private void clearInputs() {
        cardEdit.setText("");
        pwdEdit.setText("");
    }

    /** 验证卡号和密码 */
    private boolean validateBindInput() {
        String card = cardEdit.getText();
        String pwd = pwdEdit.getText();
        // The card number is checked before the password, and only the first empty field gets a
        // toast.
        if (StringUtil.isEmpty(card)) {
            ToastUtil.show(getContext(), R.string.service_list_toast_card_empty);
        } else if (StringUtil.isEmpty(pwd)) {
            ToastUtil.show(getContext(), R.string.service_list_toast_pwd_empty);
        } else {
            return true;
        }
        return false;
    }

    /** 转换绑定卡按钮和输入框 */
    private void toggleAddPanel() {
        // The add button's visibility follows hasCards, then the panel flips. From hidden, the
        // bind panel opens and the list hides. Otherwise the panel closes, the list returns and
        // the inputs are cleared. Each direction logs its own analytics event.
        if(hasCards){
            addButton.setVisibility(View.VISIBLE);
        }else{
            addButton.setVisibility(View.GONE);
        }

        if (bindLayout.getVisibility() == View.GONE) {
            MobclickAgent.onEvent(this.getContext(), "chike_add_service_btn");//齿科服务卡列表添加服务卡按钮
            addButton.setText(getString(R.string.service_list_btn_add_cancle));
            addButton.setBackgroundColor(getResources().getColor(R.color.btn_gray));
            bindLayout.setVisibility(View.VISIBLE);
            serviceListLayout.setVisibility(View.GONE);
        } else {
            MobclickAgent.onEvent(this.getContext(), "chike_add_service_calcle_btn");//齿科服务卡列表 取消绑定服务卡
            addButton.setText(getString(R.string.dentistry_service_list_add_card));
            addButton.setBackgroundColor(getResources().getColor(R.color.btn_orange));
            bindLayout.setVisibility(View.GONE);
            serviceListLayout.setVisibility(View.VISIBLE);
            clearInputs();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSure:
                MobclickAgent.onEvent(this.getContext(), "chike_multi_service_sure_btn");//齿科多个服务下单
                // Uses selectedCard and the ticked positions. With nothing ticked, only a toast
                // shows.
                if (selectedIndexes.size() > 0) {
                    DentistryCardInfo info = buildMultiCard(selectedCard, selectedIndexes);
                    openAppointByCard(info);
                } else {
                    ToastUtil.show(getContext(), R.string.dentistry_service_list_toast_select_combo);
                }
                break;
            case R.id.btnBind:
                MobclickAgent.onEvent(this.getContext(), "chike_bind_service_btn");//齿科服务卡列表绑定服务卡
                if (validateBindInput()) {
                    bindCard();
                }
                break;
            case R.id.btnAdd:
                // Without cards, the add button does nothing even when it is visible.
                if(hasCards){//是否已有服务卡
                    toggleAddPanel();//绑卡转换
                }
                break;
            case R.id.btnCancle:
                // Cancel hides the panel, restores the add button and drops the ticks, but
                // selectedCard is kept.
                selectLayout.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                selectedIndexes.clear();
                break;
            default:
                break;
        }
    }
}
