/*
 * Shows the signed-in user's bound service cards in four tabs and, when none exist, a form for
 * binding a personal or enterprise card. initListeners creates the four backing lists and their
 * adapters, then calls getServiceList. The fetched CardServiceListInfo goes to handleServiceList,
 * which picks currentTab, refills the visible list through refreshServiceList and switches between
 * the list and the bind form in updateVisibility. A successful bind or relive sets a one-shot flag
 * and fetches the list again, so the chosen tab survives the reload. Each request first records a
 * ServiceAction with its arguments in fields, which lets onSessionDone issue the same request
 * again.
 */
package com.zenvonex.official.ui.appointment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.basic.view.TabIndicatorNumeral;
import com.zenvonex.login.auth.VerifyCodeRequest;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.DentistryMisCardAdapter;
import com.zenvonex.official.adapter.DentistryServiceAdapter;
import com.zenvonex.official.adapter.ServiceCardAdapter;
import com.zenvonex.official.adapter.VaccineCardAdapter;
import com.zenvonex.official.entity.BindCardInfo;
import com.zenvonex.official.entity.CardServiceListInfo;
import com.zenvonex.official.entity.DentistryCardInfo;
import com.zenvonex.official.entity.DentistryItemServiceInfo;
import com.zenvonex.official.entity.DentistryMisCardInfo;
import com.zenvonex.official.entity.DentistrySerivceInfo;
import com.zenvonex.official.entity.PmedServiceCardInfo;
import com.zenvonex.official.entity.VaccineCardInfo;
import com.zenvonex.official.storage.SplashManager;
import com.zenvonex.official.ui.appointment.combodetail.CardDentistryComboDetailActivity;
import com.zenvonex.official.ui.appointment.view.DentistryCardView;
import com.zenvonex.official.view.EmptyListView;
import com.zenvonex.official.view.appointview.DentistryCardLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppointmentServiceListActivity extends BasicBaseActivity implements View.OnClickListener, DentistryCardView {

    /**
     * Records which request was issued last; onSessionDone switches on it to repeat that request
     * with the arguments stored in cardNum, password and platKey.
     */
    enum ServiceAction {
        GET_SERVICE_LIST,
        RELIVE_BIND_CARD,
        BIND_PERSONAL_CARD,
        BIND_ENTERPRISE_CARD
    }

    // ------------------------------ tag start ------------------------------
    // 套餐切换
    private RadioGroup serviceTagGroup;
    // 套餐切换指示器
    private TabIndicatorNumeral serviceTagIndicator;

    // 卡服务列表内容容器
    private RelativeLayout contentLayout;
    // 卡服务列表
    private EmptyListView listView;
    // 固定在底部的添加
    private Button addButton;

    // 体检卡套餐列表适配器
    private ServiceCardAdapter serviceCardAdapter;
    // 牙科卡套餐列表适配器
    private DentistryServiceAdapter dentistryServiceAdapter;
    // 疫苗套餐列表适配器
    private VaccineCardAdapter vaccineCardAdapter;
    // 沃神卡套餐
    private DentistryMisCardAdapter dentistryMisCardAdapter;

    // 除无卡时其他套餐选择显示的当前选项
    int currentTab = -1;

    // 之前的tab选择
    private int fromTab = -1;

    // 是否是绑卡成功后的刷新
    private boolean bindSuccess;
    // 是否是恢复绑定成功
    private boolean reliveSuccess;

    // 绑卡区域
    private LinearLayout bindLayout;
    // 绑卡类型 个人卡｜企业用户
    private RadioGroup bindTypeGroup;
    // 个人卡｜企业用户输入提示
    TextView bindTipText;
    // 绑定卡类型指示器
    TabIndicatorNumeral bindTabIndicator;
    // 公司标识输入
    ClearEditText companyCodeEdit;
    // 卡号输入
    ClearEditText cardNumEdit;
    // 密码输入
    private ClearEditText pwdEdit;
    // 绑定提交按钮
    private Button sureButton;

    // 个人卡 企业卡类型
    int bindType;

    // 验证码
    RelativeLayout verifyLayout;
    ClearEditText verifyEdit;
    ImageView verifyImage;
    /**
     * Filled by handleMessage when an M_INT_CAPTCHA message arrives after a captcha image loads,
     * and sent only with personal-card binds; resetBindInputs does not clear it.
     */
    private String captchaId;

    // 恢复绑定
    private TextView reliveBindText;
    // 修改密码
    private TextView modifyPwdText;
    // 操作弹層view
    private View operateDialogView;
    // 操作弹層
    Dialog operateDialog;

    // message int 绑定验证码
    private static final int M_INT_CAPTCHA = 2;

    // 绑定卡 返回平台company code
    private String platKey;
    // 绑定卡号 / 企业用户名
    String cardNum;
    // 绑定卡 密码
    private String password;

    // 体检
    List<PmedServiceCardInfo> physicalList;
    // 牙科
    List<DentistrySerivceInfo> dentistryList;
    // 沃神卡
    List<DentistryMisCardInfo> watsonList;
    // 疫苗
    List<VaccineCardInfo> vaccineList;

    // 选择牙科作为服务套餐时选中的备选套餐
    private DentistryCardInfo selectedDentistryCard;
    /**
     * Positions in selectedDentistryCard.servList ticked in the selection panel, kept in the order
     * they were ticked; cleared when the panel is confirmed or cancelled.
     */
    private List<Integer> selectedComboIndexes;
    /**
     * Overlay panel shown only for dentistry cards of cardType 1, holding a DentistryCardLayout in
     * dentistryContainer.
     */
    private LinearLayout dentistrySelectLayout;
    private LinearLayout dentistryContainer;
    private Button dentistrySureButton;

    private Button cancelButton;

    // 疫苗卡服务列表底部文案
    private View vaccineFootView;

    // 绑定企业卡 用户名行的topline
    View companyLineView;

    // 获取套餐列表成功后 是否有套餐
    private boolean hasServices;
    // 当前套餐
    private CardServiceListInfo serviceListInfo;

    /**
     * One-time guide overlay; updateVisibility shows it and a tap on it hides it again.
     */
    private RelativeLayout tipLayout;  //试用新功能提示
    // ------------------------ tag end ------------------------
    
    private ServiceAction currentAction;
    
    /**
     * Only M_INT_CAPTCHA is handled here, after the base class has seen the message; its obj is
     * expected to be the captcha id String.
     */
    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        case M_INT_CAPTCHA:
            captchaId = (String) message.obj;
            break;
        default:
            break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_service_list;
    }

    @Override
    protected void findViews() {
        serviceTagGroup = (RadioGroup) findViewById(R.id.rgServiceTag);
        serviceTagIndicator = (TabIndicatorNumeral) findViewById(R.id.tabTag);

        contentLayout = (RelativeLayout) findViewById(R.id.rlContent);
        listView = (EmptyListView) findViewById(R.id.lvContent);
        addButton = (Button) findViewById(R.id.btnAdd);

        bindLayout = (LinearLayout) findViewById(R.id.llBind);
        bindTabIndicator = (TabIndicatorNumeral) findViewById(R.id.tabBind);
        bindTypeGroup = (RadioGroup) findViewById(R.id.rgBind);
        bindTipText = (TextView) findViewById(R.id.tvBindTip);
        companyCodeEdit = (ClearEditText) findViewById(R.id.etCompanyCode);
        cardNumEdit = (ClearEditText) findViewById(R.id.etCard);
        pwdEdit = (ClearEditText) findViewById(R.id.etPwd);
        sureButton = (Button) findViewById(R.id.btnSure);

        verifyLayout = (RelativeLayout) findViewById(R.id.rlAutocodeVerify);
        verifyEdit = (ClearEditText) findViewById(R.id.etVerify);
        verifyImage = (ImageView) findViewById(R.id.ivVerifyImg);

        dentistrySelectLayout = (LinearLayout) findViewById(R.id.llServiceSelect);
        dentistryContainer = (LinearLayout) findViewById(R.id.llDentistry);
        dentistrySureButton = (Button) findViewById(R.id.btnDentistrySure);
        cancelButton = (Button) findViewById(R.id.btnCancle);

        companyLineView = findViewById(R.id.viewCompanyLine);

        // Inflated with no parent so that the same view can be added to and removed from the list
        // footer as tabs change.
        vaccineFootView = LayoutInflater.from(this).inflate(R.layout.item_vaccine_service_foot, null);

        tipLayout = (RelativeLayout) findViewById(R.id.rlTip);
    }

    @Override
    protected void initData() {
        // Tab and bind-type changes go to dedicated listener classes, while button taps all come
        // to onClick and are told apart by view id.
        serviceTagGroup.setOnCheckedChangeListener(new ServiceTypeCheckListener(this));
        addButton.setOnClickListener(this);

        tipLayout.setOnClickListener(this);

        bindTypeGroup.setOnCheckedChangeListener(new BindTypeCheckListener(this));
        sureButton.setOnClickListener(this);

        verifyImage.setOnClickListener(this);

        dentistrySelectLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        dentistrySureButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Each list instance is created once and shared with its adapter; refreshServiceList
        // clears and refills these same objects, so the adapters never need new lists.
        physicalList = new ArrayList<PmedServiceCardInfo>();
        serviceCardAdapter = new ServiceCardAdapter(this, this, physicalList);

        dentistryList = new ArrayList<DentistrySerivceInfo>();
        dentistryServiceAdapter = new DentistryServiceAdapter(this, dentistryList);

        vaccineList = new ArrayList<VaccineCardInfo>();
        vaccineCardAdapter = new VaccineCardAdapter(this, this, vaccineList);

        watsonList = new ArrayList<DentistryMisCardInfo>();
        dentistryMisCardAdapter = new DentistryMisCardAdapter(this, this, watsonList);

        listView.setEmptyImage(ContextCompat.getDrawable(
                getApplicationContext(), R.drawable.pic_empty_list));

        titleBar.setLineInvisible();

        selectedComboIndexes = new ArrayList<Integer>();

        // An optional "from" extra preselects a tab; -1 means none, and handleServiceList uses it
        // once and then resets it.
        if (getIntent().getExtras()!=null) {
            fromTab = getIntent().getExtras().getInt("from", -1);
        }
        
        // The progress dialog opened here is closed by dismissDialog at the end of
        // handleServiceList.
        getProgressDialog().show();
        getServiceList();
    }

    @Override
    protected void onLeftClick(View view) {
        // currentTab stays -1 until a non-empty list or a bind success has picked a tab, so with
        // no cards this branch never runs and back leaves the screen.
        if (bindLayout.getVisibility() != View.GONE && currentTab != -1) {
            bindLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            refreshServiceList();
            resetBindInputs();
        } else {
            finish();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not auto-repeats; the finish branch still falls
        // through to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (bindLayout.getVisibility() != View.GONE && currentTab != -1) {
                bindLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                refreshServiceList();
                resetBindInputs();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRightClick(View view) {
        // currentItem is chosen from currentTab: 1 sends 0, 2 sends 13, 3 sends 11, and 0 or -1
        // send 5; the activity then finishes.
        Intent intent = new Intent();
        intent.setAction("com.zenvonex.official.selling");
        switch (currentTab) {
        case 1:
            intent.putExtra("currentItem", 0);
            break;
        case 2:
            intent.putExtra("currentItem", 13);
            break;
        case 3:
            intent.putExtra("currentItem", 11);
            break;
        default :
            intent.putExtra("currentItem", 5);
            break;
        }
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onSessionDone() {
        
        // Repeats the last recorded request; the bind calls reuse the stored fields, and a
        // personal bind again reads the current captcha text.
        switch (currentAction) {
        case GET_SERVICE_LIST:
            getServiceList();
            break;
        case RELIVE_BIND_CARD:
            reliveBindCard();
            break;
        case BIND_PERSONAL_CARD:
            bindPersonalCard(cardNum, password);
            break;
        case BIND_ENTERPRISE_CARD:
            bindEnterpriseCard(platKey, cardNum, password);
            break;
        default :
            dismissDialog();
            break;
        }
    }
    
    /**
     * 获取套餐列表
     */
    public void getServiceList() {
        // The action is recorded before sending so a session renewal can repeat this call.
        currentAction = ServiceAction.GET_SERVICE_LIST;
        RequestParams<String> params = new RequestParams<String>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(0,
                UrlManager.getInstance().getBaseUrl().cardServiceListUrl,
                params, new ServiceListResponseListener(this));
    }

    /**
     * Receives the fetched card list; this becomes serviceListInfo, which refreshServiceList reads
     * for every tab switch.
     */
    void handleServiceList(CardServiceListInfo info) {
        serviceListInfo = info;
        // Services count as absent only when all four groups are null or empty; the dental group
        // counts as present if either misComboList or dentalComboList has entries.
        if (!(info.medCardInfoList != null && info.medCardInfoList.size() != 0) &&
                !(info.dentalInfo != null &&
                ((info.dentalInfo.misComboList != null &&
                info.dentalInfo.misComboList.size() != 0) ||
                (info.dentalInfo.dentalComboList != null &&
                info.dentalInfo.dentalComboList.size() != 0))) &&
                !(info.wastonInfo != null && info.wastonInfo.size() != 0) &&
                !(info.combinerList != null && info.combinerList.size() != 0)) {
            hasServices = false;
        } else {
            hasServices = true;

            // After a bind or relive the tab set beforehand is kept and the flag consumed;
            // otherwise a pending fromTab wins once, then the first non-empty group in the order
            // medical 0, dental 1, combinerList 2, otherwise 3.
            if (bindSuccess) {
                // 绑卡后勾选到相应产品作为标签
                bindSuccess = false;
            } else if (reliveSuccess) {
                // 恢复绑定成功后
                reliveSuccess = false;
            } else if (fromTab != -1) {
                currentTab = fromTab;
                fromTab = -1;
            } else {
                // 打开时默认tab为体检 存在顺序为： 体检->牙科->疫苗->沃神
                if (info.medCardInfoList != null && info.medCardInfoList.size() > 0) {
                    currentTab = 0;
                } else if (info.dentalInfo != null
                        && ((info.dentalInfo.dentalComboList != null && info.dentalInfo.dentalComboList.size() > 0)
                        || (info.dentalInfo.misComboList != null && info.dentalInfo.misComboList.size() > 0))) {
                    currentTab = 1;
                } else if (info.combinerList != null && info.combinerList.size() > 0) {
                    currentTab = 2;
                } else {
                    currentTab = 3;
                }
            }
            // Any currentTab other than 1, 2 or 3 checks the physical-exam button.
            switch (currentTab) {
            case 1:
                serviceTagGroup.check(R.id.rbDentistry);
                break;
            case 2:
                serviceTagGroup.check(R.id.rbVaccine);
                break;
            case 3:
                serviceTagGroup.check(R.id.rbWatson);
                break;
            default:
                serviceTagGroup.check(R.id.rbPhysical);
                break;
            }
            // The list is refilled explicitly here rather than left to the checked-change
            // listener.
            refreshServiceList();
        }

        // Runs in both branches so an empty result shows the bind form, and the progress dialog is
        // always closed.
        updateVisibility();
        dismissDialog();
    }

    // 更新页面元素展示
    private void updateVisibility() {

        // The guide tip is shown only when SplashManager reports it pending, and saveAppointGuide
        // is called right after showing it.
        if (hasServices) {
            contentLayout.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.GONE);
            if (SplashManager.getInstance().getAppointGuide(getApplicationContext())){
                tipLayout.setVisibility(View.VISIBLE);
                SplashManager.getInstance().saveAppointGuide(getApplicationContext());
            }
        } else {
            contentLayout.setVisibility(View.GONE);
            bindLayout.setVisibility(View.VISIBLE);
        }
    }

    // 根据当前tab 刷新套餐列表
    final void refreshServiceList() {

        // Guards calls made before any list has arrived, such as a back press after a bind set
        // currentTab.
        if (serviceListInfo == null) {
            LogUtils.e("卡服务列表数据为null >>>>>> ");
            return;
        }

        serviceTagIndicator.setCurrentPosition(currentTab);

        switch (currentTab) {
        case 0:
            physicalList.clear();
            if (serviceListInfo.medCardInfoList != null) {
                physicalList.addAll(serviceListInfo.medCardInfoList);
            }
            listView.setAdapter(serviceCardAdapter);
            serviceCardAdapter.notifyDataSetChanged();

            listView.removeFootView(vaccineFootView);
            break;
        case 1:
            // Flattens both dental groups into one list: misComboList entries come first as
            // serviceType 1, then dentalComboList entries as serviceType 0. For example, two mis
            // cards and three combos give five rows whose first two are type 1.
            dentistryList.clear();
            if (serviceListInfo.dentalInfo != null) {
                if (serviceListInfo.dentalInfo.misComboList != null) {
                    for (DentistryMisCardInfo misCardInfo : serviceListInfo.dentalInfo.misComboList) {
                        DentistrySerivceInfo info = new DentistrySerivceInfo();
                        info.serviceType = 1;
                        info.dentistryMisCardInfo = misCardInfo;
                        dentistryList.add(info);
                    }
                }

                if (serviceListInfo.dentalInfo.dentalComboList != null) {
                    for (DentistryCardInfo dentistryCardInfo : serviceListInfo.dentalInfo.dentalComboList) {
                        DentistrySerivceInfo info = new DentistrySerivceInfo();
                        info.serviceType = 0;
                        info.dentistryCardInfo = dentistryCardInfo;
                        dentistryList.add(info);
                    }
                }
            }
            listView.setAdapter(dentistryServiceAdapter);
            dentistryServiceAdapter.notifyDataSetChanged();

            listView.removeFootView(vaccineFootView);
            break;
        case 2:
            vaccineList.clear();
            if (serviceListInfo.combinerList != null) {
                vaccineList.addAll(serviceListInfo.combinerList);
            }
            listView.setAdapter(vaccineCardAdapter);
            vaccineCardAdapter.notifyDataSetChanged();

            // 疫苗列表添加FootView 显示下方提示
            if (listView.getFootCount() == 0) {
                listView.addFootView(vaccineFootView);
            }
            break;
        case 3:
            watsonList.clear();
            if (serviceListInfo.wastonInfo != null) {
                watsonList.addAll(serviceListInfo.wastonInfo);
            }
            listView.setAdapter(dentistryMisCardAdapter);
            dentistryMisCardAdapter.notifyDataSetChanged();

            listView.removeFootView(vaccineFootView);
            break;
        default:
            break;
        }
        listView.notifyDataSetChanged();
    }

    /**************************************-------beginning--------**************************************************/
    /*
     * 以下为绑卡操作
     */

    /**
     * 恢复绑定企业用户卡
     */
    @Override
    public void reliveBindCard() {
        currentAction = ServiceAction.RELIVE_BIND_CARD;
        String url = String.format(UrlManager.getInstance().getBaseUrl().reliveBindCardUrl, cardNum);
        RequestParams<String> params = new RequestParams<String>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(0, url, params, new ReliveBindCardResponseListener(this));
    }

    /**
     * 企业绑卡列表更多操作 恢复绑定/修改密码
     * @param cardNo 卡号
     * @param anchor 弹层定位的view
     */
    @Override
    public void moreOpreate(String cardNo, View anchor) {
        cardNum = cardNo;
        operateDialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_card_operate, null);
        reliveBindText = (TextView) operateDialogView.findViewById(R.id.tvReliceBind);
        modifyPwdText = (TextView) operateDialogView.findViewById(R.id.tvModifyPwd);
        operateDialog = new Dialog(this, R.style.Translucent_NoTitle);
        
        modifyPwdText.setOnClickListener(new ModifyCardPwdClickListener(this));
        reliveBindText.setOnClickListener(new ReliveBindCardClickListener(this));

        int location[] = new int[2];
        anchor.getLocationOnScreen(location);

        Window dialogWindow = operateDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        lp.x = location[0] - DeviceInfo.dip2px(getApplicationContext(), 93.0F);
        lp.y = location[1];

        lp.width = anchor.getWidth();
        lp.height = anchor.getHeight();
        dialogWindow.setAttributes(lp);
        operateDialog.setContentView(operateDialogView);
        operateDialog.show();
    }

    /**
     * 套餐列表选择套餐
     */
    @Override
    public void selectDentistryService(DentistryCardInfo dentistryCardInfo, int cardSelectIndex) {
        selectedDentistryCard = dentistryCardInfo;
        if (checkServiceAvailable(dentistryCardInfo.servList.get(cardSelectIndex))) {
            switch (dentistryCardInfo.cardType) {
            case 1:
                dentistrySelectLayout.setVisibility(View.VISIBLE);
                dentistryContainer.removeAllViews();
                DentistryCardLayout dentistryCardLayout = new DentistryCardLayout(this);
                dentistryCardLayout.setData(dentistryCardInfo, true, cardSelectIndex);
                dentistryContainer.addView(dentistryCardLayout);
                break;
            case 0:
                openComboDetail(buildSingleServiceCard(dentistryCardInfo, cardSelectIndex));
            default:
                break;
            }
        }
    }

    /**
     * Deselecting removes only the first matching index and returns. Selecting adds without
     * checking for duplicates, so ticking the same index twice would list that service twice in
     * the built card. The Integer read from the list is unboxed before comparison, so values are
     * compared, not references.
     */
    @Override
    public void selectDentistryCombo(int cardIndex, boolean select) {
        if (!select) {
            for (int i = 0; i < selectedComboIndexes.size(); i++) {
                if (selectedComboIndexes.get(i) == cardIndex) {
                    selectedComboIndexes.remove(i);
                    break;
                }
            }
            return;
        }
        selectedComboIndexes.add(cardIndex);
    }

    /**
     * 根据是否过期 剩余次数检查服务卡是否可用
     * @param servInfo 服务卡信息
     * @return true 可用, false 不可用
     */
    private boolean checkServiceAvailable(DentistryItemServiceInfo servInfo) {
        boolean valid = false;
        if (servInfo.expire == 1) {
            ToastUtil.show(getApplicationContext(), R.string.dentistry_service_expire);
        } else if (servInfo.leaveTimes <= 0) {
            ToastUtil.show(getApplicationContext(), R.string.dentistry_service_leave_times_zero);
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 根据单个服务构建单一服务卡
     */
    private DentistryCardInfo buildSingleServiceCard(DentistryCardInfo sourceCard, int selectIndex) {
        DentistryCardInfo card = new DentistryCardInfo();
        card.cardType = sourceCard.cardType;
        card.cardId = sourceCard.cardId;
        card.payType = sourceCard.payType;
        card.servList = new ArrayList<DentistryItemServiceInfo>();
        card.servList.add(sourceCard.servList.get(selectIndex));
        return card;
    }

    /**
     * 套餐选择面板选中套餐后 构建服务卡
     */
    private DentistryCardInfo buildSelectedServicesCard(DentistryCardInfo sourceCard, List<Integer> selectIndexes) {
        DentistryCardInfo card = new DentistryCardInfo();
        card.cardType = sourceCard.cardType;
        card.cardId = sourceCard.cardId;
        card.payType = sourceCard.payType;
        card.servList = new ArrayList<DentistryItemServiceInfo>();
        for (Integer integer : selectIndexes) {
            card.servList.add(sourceCard.servList.get(integer));
        }
        return card;
    }

    /**
     * The card travels as the "dentistry_card_info" extra, so DentistryCardInfo must be
     * Serializable or Parcelable for this putExtra overload to compile.
     */
    private void openComboDetail(DentistryCardInfo card) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), CardDentistryComboDetailActivity.class);
        intent.putExtra("dentistry_card_info", card);
        startActivity(intent);
    }

    /**
     * 重置输入数据
     */
    final void resetBindInputs() {
        cardNumEdit.setText("");
        companyCodeEdit.setText("");
        pwdEdit.setText("");
        if (verifyImage != null) {
            verifyImage.setImageBitmap(null);
        }
        verifyLayout.setVisibility(View.GONE);
    }

    /**
     * 提交绑定信息
     */
    private void submitBind() {
        if (checkBindInput()) {
            getProgressDialog().show();
            if (bindType == 0) {
                bindPersonalCard(cardNumEdit.getText().toString(), pwdEdit.getText().toString());
            } else {
                bindEnterpriseCard(
                        companyCodeEdit.getText().toString(),
                        cardNumEdit.getText().toString(),
                        pwdEdit.getText().toString());
            }
        }
    }

    /**
     * 绑定个人卡
     */
    @Override
    public void bindPersonalCard(String cardNum, String password) {
        currentAction = ServiceAction.BIND_PERSONAL_CARD;
        this.cardNum = cardNum;
        this.password = password;
        RequestParams<JSONObject> params = new RequestParams<JSONObject>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        JSONObject json = new JSONObject();
        try {
            json.put("cardNum", cardNum);
            json.put("password", password);
            json.put("captchaId", captchaId);
            json.put("captchaValue", verifyEdit.getText().toString());
        } catch (Exception e) {
            e.getMessage();
        }
        params.setJsonParams(json);
        RequestManager.getInstance().doRequest(1,
                UrlManager.getInstance().getBaseUrl().bindPersonalCardUrl, params, new BindPersonalCardCallback(this));
    }

    /**
     * 绑定企业卡
     */
    @Override
    public void bindEnterpriseCard(String platKey, String userName, String password) {
        currentAction = ServiceAction.BIND_ENTERPRISE_CARD;
        this.platKey = platKey;
        this.cardNum = userName;
        this.password = password;
        RequestParams<JSONObject> params = new RequestParams<JSONObject>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        JSONObject json = new JSONObject();
        try {
            json.put("platKey", platKey);
            json.put("userName", userName);
            json.put("password", password);
        } catch (Exception e) {
            e.getMessage();
        }
        params.setJsonParams(json);
        RequestManager.getInstance().doRequest(1,
                UrlManager.getInstance().getBaseUrl().bindEnterpriseCardUrl, params, new BindEnterpriseCardCallback(this));
    }

    /**
     * 绑卡成功回调
     */
    void onBindCardSuccess(BindCardInfo bindCardInfo) {
        ToastUtil.show(getApplicationContext(), getString(R.string.service_list_bind_card_success));
        bindSuccess = true;
        hasServices = true;
        switch (bindCardInfo.serviceType) {
        case 5:
            currentTab = 1;
            break;
        case 6:
            currentTab = 2;
            break;
        case 7:
            currentTab = 2;
            break;
        default:
            currentTab = 0;
            break;
        }
        updateVisibility();
        getServiceList();
    }

    /**
     * 显示恢复绑定确认弹窗
     */
    final void showReliveDialog() {
        DialogUtils.getInstance().showDialog(this,
                null,
                getString(R.string.service_list_relive_dialog_msg),
                getString(R.string.service_list_relive_dialog_btn_right),
                null,
                getString(R.string.service_list_relive_dialog_btn_left),
                new ReliveBindCardDialogListener(this), true, null);
    }

    /**
     * 恢复绑定成功
     */
    final void onReliveBindSuccess() {
        ToastUtil.show(getApplicationContext(), getString(R.string.service_list_relive_bind_card_success));
        reliveSuccess = true;
        getServiceList();
    }

    /**
     * 检查用户绑卡时输入
     * @return true 输入内容完整
     */
    private boolean checkBindInput() {
        boolean valid = false;
        String cardNum = cardNumEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        if (bindType == 1) {
            if (StringUtils.isEmpty(companyCodeEdit.getText())) {
                ToastUtil.show(getApplicationContext(), R.string.service_list_toast_company_code_empty);
                return valid;
            }

            if (StringUtils.isEmpty(cardNum)) {
                ToastUtil.show(getApplicationContext(), R.string.service_list_toast_user_empty);
                return valid;
            }
        } else {
            if (StringUtils.isEmpty(cardNum)) {
                ToastUtil.show(getApplicationContext(), R.string.service_list_toast_card_empty);
                return valid;
            }
        }

        if (StringUtils.isEmpty(pwd)) {
            ToastUtil.show(getApplicationContext(), R.string.service_list_toast_pwd_empty);
        } else {
            valid = true;
        }

        return valid;
    }

    /**************************************-------ending--------**************************************************/
    /*
     * 以下为button onClick
     */

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // Requests a new captcha image; its id returns through handler as an M_INT_CAPTCHA message
        // to handleMessage.
        case R.id.ivVerifyImg:
            VerifyCodeRequest.getInstance().getImgVerify(this, handler, verifyImage, verifyLayout, M_INT_CAPTCHA);
            break;

        case R.id.btnSure:
            if (checkBindInput()) {
                submitBind();
            }
            break;

        // Shows the bind form without touching currentTab, so back or the title's left button can
        // return to the list.
        case R.id.btnAdd:
            contentLayout.setVisibility(View.GONE);
            bindLayout.setVisibility(View.VISIBLE);
            break;

        case R.id.btnDentistrySure:
            // At least one service must be ticked. The card is built from selectedDentistryCard,
            // and the indexes are cleared after opening so the next panel starts empty.
            if (selectedComboIndexes.size() > 0) {
                openComboDetail(buildSelectedServicesCard(selectedDentistryCard, selectedComboIndexes));
                dentistrySelectLayout.setVisibility(View.GONE);
                selectedComboIndexes.clear();
            } else {
                ToastUtil.show(getApplicationContext(), R.string.dentistry_service_list_toast_select_combo);
            }
            break;

        case R.id.btnCancle:
            dentistrySelectLayout.setVisibility(View.GONE);
            selectedComboIndexes.clear();

            break;
        case R.id.rlTip:
            tipLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

}
