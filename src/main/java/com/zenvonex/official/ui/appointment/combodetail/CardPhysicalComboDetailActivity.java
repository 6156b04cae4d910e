/*
 * Shows a card-based physical-exam package. It reads the card's package info from the Intent,
 * fetches the full package details over the network, then fills the header, up to three crowd
 * tags, up to nine screening points and a merged check-item list. initData creates the empty lists
 * and the branch dialog, shows a progress dialog and starts the request. Network, scroll and click
 * handling are done by separate helper classes that are given this activity, and showComboDetail
 * expects comboDetailInfo to be set before it runs. After that, the two navigation bars are kept
 * in the same selected state and scroll the page to recorded section tops, and the start button
 * forwards both info objects to hospital selection.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.ListViewUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.PhysicalComboCheckItemAdapter;
import com.zenvonex.official.entity.CityBranchInfo;
import com.zenvonex.official.entity.PmedCheckItemInfo;
import com.zenvonex.official.entity.PmedComboDetailInfo;
import com.zenvonex.official.entity.PmedComboDetailTagInfo;
import com.zenvonex.official.entity.PmedPhysicalComboDetailInfo;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;
import com.zenvonex.official.ui.appointment.view.KnowledgeView;
import com.zenvonex.official.ui.webview.WebViewActivity;
import com.zenvonex.official.view.BranchDialog;
import com.zenvonex.official.view.ListViewForScroolView;
import com.zenvonex.official.view.ObserverScrollView;
import com.zenvonex.official.view.PhysicalDetailNavigationBar;
import com.zenvonex.official.view.PointTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐详情界面（卡平台体检）
 */
public class CardPhysicalComboDetailActivity extends BasicBaseActivity implements
        KnowledgeView, PhysicalDetailNavigationBar.NavItemListener {

    /**
     * 套餐头部图片
     */
    private ImageView headerImage;
    /**
     * 检测项目列表
     */
    private ListViewForScroolView checkList;
    /**
     * 检测项目列表Adapter
     */
    private PhysicalComboCheckItemAdapter checkItemAdapter;
    /**
     * 检测项目列表信息
     */
    private List<PmedCheckItemInfo> checkItems;

    /**
     * 套餐详情界面显示的图片
     */
    private LinearLayout imgShowLayout;
    /**
     * 体检人群布局
     */
    private LinearLayout personLayout;
    /**
     * 套餐介绍布局
     */
    private LinearLayout packageIntroLayout;

    /**
     * 体检机构布局，用来判断高度
     */
    LinearLayout branchLayout;

    /**
     * 包含项目布局，用来判断高度
     */
    LinearLayout includeItemsLayout;

    /**
     * 专属推荐布局
     */
    private LinearLayout recommendLayout;

    /**
     * 点布局列
     */
    private LinearLayout pointOneLayout, pointTwoLayout, pointThreeLayout;

    /**
     * 重点筛查项目标题、体检人群标题
     */
    private TextView pointText, personText;

    /**
     * 分隔线
     */
    private View divider;

    /**
     * 滚动监听
     */
    private ObserverScrollView scrollView;

    /**
     * navBar and realNavBar get the same state, selection and click listener everywhere in this
     * class. Like the other fields without a modifier, they are package-private, so classes in
     * this package can reach them.
     */
    PhysicalDetailNavigationBar navBar,realNavBar;

    /**
     * 存储每个区域距离头部的位置
     */
    int section1Top, section2Top, section3Top;
    /**
     * 注意事项的top位置
     */
    private int section4Top;

    /**
     * 体检人群
     */
    private PointTextView personOne, personTwo, personThree;
    /**
     * 第一列重点筛查项目
     */
    private PointTextView pointOne, pointTwo, pointThree;
    /**
     * 第二列重点筛查项目
     */
    private PointTextView pointFour, pointFive, pointSix;
    /**
     * 第三列重点筛查项目
     */
    private PointTextView pointSeven, pointEight, pointNine;

    /**
     * 体检人群
     */
    private List<PointTextView> personViews;
    /**
     * 重点筛查项目
     */
    private List<PointTextView> pointViews;


    /**
     * 点击显示的对话框
     */
    AlertDialog tipDialog;
    /**
     * 提示框视图
     */
    private View tipView;
    /**
     * 提示框内标题文本
     */
    private TextView tipNameText;
    /**
     * 显示详情的关闭按钮
     */
    private ImageButton tipCloseButton;
    /**
     * 提示框内文本
     */
    private TextView tipContentText;


    /**
     * 套餐名称
     */
    public TextView comboNameText;
    /**
     * 项目个数
     */
    public TextView comboCountText;
    /**
     * 价格布局
     */
    private LinearLayout priceLayout;
    /**
     * 显示价格
     */
    private TextView priceText;

    /**
     * 开始预约布局
     */
    private Button startButton;


    /**
     * 存储套餐详情中的数据
     */
    private PmedPhysicalComboDetailInfo physicalComboInfo;
    /**
     * 套餐详情接口中的数据
     */
    PmedComboDetailInfo comboDetailInfo;

    /**
     * 人群标签列表
     */
    private List<PmedComboDetailTagInfo> crowdTags;
    /**
     * 标签列表
     */
    private List<PmedComboDetailTagInfo> tagInfos;
    /**
     * 市场价格
     */
    private String salePriceText;
    /**
     * 显示价格的运营标题
     */
    private TextView priceTitleText;

    /**
     * 体检机构对话框
     */
    BranchDialog branchDialog;

    /**
     * 存储体检机构数据
     */
    List<CityBranchInfo> cityBranches;

    /**
     * 注意事项区
     */
    private TextView attentionText, attentionContentText;

    /**
     * 底部分隔线
     */
    private View bottomDivider;

    /**
     * 导航条偏移位置
     */
    int navOffset = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_physical_combo_detail;
    }

    @Override
    protected void findViews() {
        headerImage = (ImageView) findViewById(R.id.ivComboHeader);
        comboNameText = (TextView) findViewById(R.id.tvComboName);
        comboCountText = (TextView) findViewById(R.id.tvComboCount);
        priceLayout = (LinearLayout) findViewById(R.id.llPrice);
        priceText = (TextView) findViewById(R.id.tvPrice);
        priceTitleText = (TextView) findViewById(R.id.tvPriceTitle);
        startButton = (Button) findViewById(R.id.btnStart);
        checkList = (ListViewForScroolView) findViewById(R.id.lvCheckList);
        imgShowLayout = (LinearLayout) findViewById(R.id.llImgShow);
        pointText = (TextView) findViewById(R.id.tvPoint);
        personText = (TextView) findViewById(R.id.tvPerson);
        divider = findViewById(R.id.divider);
        scrollView = (ObserverScrollView) findViewById(R.id.slHospital);
        navBar = (PhysicalDetailNavigationBar) findViewById(R.id.tjdNav);
        realNavBar = (PhysicalDetailNavigationBar) findViewById(R.id.tjdNavReal);
        // 体检人群
        personLayout = (LinearLayout) findViewById(R.id.llPerson);
        packageIntroLayout = (LinearLayout) findViewById(R.id.llPackageIntroduce);
        branchLayout = (LinearLayout) findViewById(R.id.llBranch);
        includeItemsLayout = (LinearLayout) findViewById(R.id.llIncludeItems);
        // 专属推荐
        recommendLayout = (LinearLayout) findViewById(R.id.llRecommned);
        // 点布局列
        pointOneLayout = (LinearLayout) findViewById(R.id.llPointOne);
        pointTwoLayout = (LinearLayout) findViewById(R.id.llPointTwo);
        pointThreeLayout = (LinearLayout) findViewById(R.id.llPointThree);
        // 体检人群的标签
        personOne = (PointTextView) findViewById(R.id.ptvPersonOne);
        personTwo = (PointTextView) findViewById(R.id.ptvPersonTwo);
        personThree = (PointTextView) findViewById(R.id.ptvPersonThree);
        // 显示重点筛查项目
        // 第一列
        pointOne = (PointTextView) findViewById(R.id.ptvPointOne);
        pointTwo = (PointTextView) findViewById(R.id.ptvPointTwo);
        pointThree = (PointTextView) findViewById(R.id.ptvPointThree);
        // 第二列
        pointFour = (PointTextView) findViewById(R.id.ptvPointFour);
        pointFive = (PointTextView) findViewById(R.id.ptvPointFive);
        pointSix = (PointTextView) findViewById(R.id.ptvPointSix);
        // 第三列
        pointSeven = (PointTextView) findViewById(R.id.ptvPointSeven);
        pointEight = (PointTextView) findViewById(R.id.ptvPointEight);
        pointNine = (PointTextView) findViewById(R.id.ptvPointNine);
        // 注意事项
        attentionText = (TextView) findViewById(R.id.tvAttention);
        attentionContentText = (TextView) findViewById(R.id.tvAttentionContent);
        bottomDivider = findViewById(R.id.viewDivider);
    }

    @Override
    protected void initListeners() {
        startButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // All lists are created before any request starts, so later add calls in showComboDetail
        // and addCheckItems work on non-null lists.
        checkItems = new ArrayList<>();
        crowdTags = new ArrayList<>();
        tagInfos = new ArrayList<>();
        pointViews = new ArrayList<>();
        personViews = new ArrayList<>();
        // navOffset is 50dp converted to pixels, e.g. 150px on a density-3 screen. navItemOncick
        // subtracts it so a section lands below the bar rather than under it.
        navOffset = DeviceInfo.dip2px(getApplicationContext(), 50);
        if (getIntent().getExtras() != null) {
            // The package info comes from the "pmed_combo_detailInfo" extra, the same key onClick
            // forwards it under.
            physicalComboInfo = (PmedPhysicalComboDetailInfo) getIntent()
                    .getSerializableExtra("pmed_combo_detailInfo");
        }
        cityBranches = new ArrayList<>();
        // 初始化对话框
        branchDialog = new BranchDialog(this,
                R.layout.dialog_branch, new int[]{R.id.ivClose,
                R.id.lvCity, R.id.lvBranch, R.id.llList,
                R.id.llEmpty});
        // Branch selections inside the dialog go to a helper listener that holds this activity.
        branchDialog.setOnBranchItemClickListener(new CardPhysicalBranchClickListener(this));
        // This progress dialog stays up until showComboDetail calls dismissDialog, so it covers
        // the whole detail load.
        getProgressDialog().show();
        getComboDetail();
    }

    /**
     * 请求套餐详情
     */
    private void getComboDetail() {
        // The detail URL template is filled with two values in order, first the package id, then
        // the card number.
        String targetUrl = String.format((UrlManager.getInstance().getBaseUrl().cardComboDetailUrl),
                physicalComboInfo.packageId, physicalComboInfo.cardNumber);
        LogUtils.e("getComboDetail targetUrl >>> "+targetUrl);
        RequestParams params = new RequestParams();
        // The session cookie is attached only for a logged-in user. Otherwise the request goes out
        // without one.
        if(UserManager.isLogin(getApplicationContext())){
            params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        }
        // The reply goes to CardPhysicalComboCallback, which holds this activity. Because
        // showComboDetail reads comboDetailInfo directly, that field must hold the parsed details
        // before it is called.
        RequestManager.getInstance().doRequest(0,
                targetUrl, params, new CardPhysicalComboCallback(this));

    }

    /**
     * 展示套餐详情数据
     */
    final void showComboDetail() {
        // initHeader does nothing for a null argument, but the lines below read comboDetailInfo
        // fields directly, so this method needs the details already loaded.
        initHeader(comboDetailInfo);
        // 初始化体检人群
        crowdTags = comboDetailInfo.comboCrowdTags;
        // 初始化重点筛查项目
        tagInfos = comboDetailInfo.tagInfoList;
        // 初始化体检人群
        personViews.add(personOne);
        personViews.add(personTwo);
        personViews.add(personThree);
        // 初始化重点筛查项目
        pointViews.add(pointOne);
        pointViews.add(pointTwo);
        pointViews.add(pointThree);
        pointViews.add(pointFour);
        pointViews.add(pointFive);
        pointViews.add(pointSix);
        pointViews.add(pointSeven);
        pointViews.add(pointEight);
        pointViews.add(pointNine);
        // 设置体检人群数据
        if (crowdTags != null && crowdTags.size() > 0) {
            showCrowdTags();
        }
        // 设置重点筛查项目数据
        if (tagInfos != null && tagInfos.size() > 0) {
            showTagInfos();
        }
        // 隐藏掉专属推荐
        recommendLayout.setVisibility(View.GONE);
        // 设置导航条状态
        navBar.setNavState(3);
        // Both bars get state 3 so they present the same set of tabs.
        realNavBar.setNavState(3);
        // 添加固定套餐总检项目
        addCheckItems(comboDetailInfo.ksCheck);
        // The four check groups are appended in a fixed order (ksCheck, sysCheck, yjCheck,
        // qtCheck), and addCheckItems marks each group's own first and last rows.
        addCheckItems(comboDetailInfo.sysCheck);
        addCheckItems(comboDetailInfo.yjCheck);
        addCheckItems(comboDetailInfo.qtCheck);
        // 加载总检项目数据
        checkItemAdapter = new PhysicalComboCheckItemAdapter(this, checkItems);
        checkList.setAdapter(checkItemAdapter);
        // 隐藏掉listview的分隔线
        checkList.setDivider(null);
        // A null divider with zero height removes the list's built-in separators between rows.
        checkList.setDividerHeight(0);
        checkItemAdapter.notifyDataSetChanged();
        // Called only after the adapter is set and notified, so it works on the complete item
        // list.
        ListViewUtil.setListViewHeight(checkList);
        // 计算各区域高度
        navBar.post(new CardPhysicalHeaderTopRunnable(this));
        branchLayout.post(new CardPhysicalTabTopRunnable(this));
        includeItemsLayout.post(new CardPhysicalSectionTopRunnable(this));
        // Resets the scroll to the top and selects tab 1, so the page opens at its first section.
        scrollView.smoothScrollTo(0, 0);
        // 将导航切换到第一个标签
        setNavSelected(1);
        dismissDialog();
        // 体检机构(设置为正常的监听)
        branchLayout.setOnClickListener(this);
        // 导航按钮
        navBar.setOnNavItemOncickListener(this);
        realNavBar.setOnNavItemOncickListener(this);
        // 滚动监听
        scrollView.setScrollViewListener(new CardPhysicalScrollListener(this));
    }

    /**
     * 设置市场价格
     */
    void setSalePrice(PmedComboDetailInfo comboDetailInfo) {
        // Only a positive salePrice shows the price block. Zero or a negative price hides it with
        // INVISIBLE, which keeps its space.
        if (comboDetailInfo.salePrice > 0) {
            salePriceText = getString(
                    R.string.appoint_tijian_by_card_sale_price,
                    this.comboDetailInfo.salePrice);
            SpannableString spannableString = new SpannableString(salePriceText);
            // Every character except the last gets the "#ea5504" color. The last one gets
            // "#808080" at 0.6 size: in a 6-character string, indices 0 to 4 take the first color
            // and index 5 is gray and smaller.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ea5504")), 0, salePriceText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), salePriceText.length() - 1, salePriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.6f), salePriceText.length() - 1, salePriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTitleText.setText(getString(R.string.appoint_tijian_by_card_sale_price_title));
            priceText.setText(spannableString);
            priceLayout.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 加载检测项目数据
     */
    void loadBranchList(boolean isShowDialog) {
        // isShowDialog decides whether a progress dialog covers this request, and the same flag is
        // passed to the callback along with this activity.
        if (isShowDialog) {
            getProgressDialog().show();
        }
        // The combo id comes from the fetched details, not the Intent, so this needs
        // comboDetailInfo loaded. The card number is added as a ready-made "?cardNumber=" query
        // part, and unlike getComboDetail no cookie is set.
        String targetUrl = String.format((UrlManager.getInstance().getBaseUrl().branchListUrl), comboDetailInfo.comboId, "?cardNumber="+physicalComboInfo.cardNumber);
        LogUtils.e("AvatargetUrl>>>" + targetUrl);
        RequestManager.getInstance().doRequest(
                0, targetUrl,
                new RequestParams(),
                new CardPhysicalBranchListCallback(this, isShowDialog));
    }

    /**
     * 显示体检机构
     */
    public void showBranch() {
        // branchDialog is built in initData, so it already exists whenever the branch click
        // reaches this.
        branchDialog.show();
    }


    /**
     * 显示检查人群列表
     */
    private void showCrowdTags() {
        personText.setVisibility(View.VISIBLE);
        personLayout.setVisibility(View.VISIBLE);
        // The loop breaks at i == 2, so at most three tags show, one for each person view. A
        // shorter list leaves the remaining views in their layout state.
        for (int i = 0; i < crowdTags.size(); i++) {
            // 使用PointTextView显示
            personViews.get(i).setImage(crowdTags.get(i).getTagIcon());
            // 显示到页面中
            personViews.get(i).setVisibility(View.VISIBLE);
            personViews.get(i).setName(crowdTags.get(i).getTagName());
            // 显示3个，退出循环
            if (i == 2) {
                break;
            }
        }
    }

    /**
     * 显示标签列表
     */
    private void showTagInfos() {
        // 显示分隔线
        if (crowdTags != null && crowdTags.size() > 0) {
            // The divider appears only when crowd tags are shown too, separating the two blocks.
            divider.setVisibility(View.VISIBLE);
        }
        // 显示重点筛查项目
        pointText.setVisibility(View.VISIBLE);
        // Both sizes bound the loop, so at most nine tags show. Indices 0, 3 and 6 reveal columns
        // one, two and three, so five tags show columns one and two with point views one to five.
        for (int i = 0; i < tagInfos.size() && i < pointViews.size(); i++) {
            // 显示对应的列
            if (i == 0) {
                pointOneLayout.setVisibility(View.VISIBLE);
            }
            if (i == 3) {
                pointTwoLayout.setVisibility(View.VISIBLE);
            }
            if (i == 6) {
                pointThreeLayout.setVisibility(View.VISIBLE);
            }
            pointViews.get(i).setVisibility(View.VISIBLE);
            pointViews.get(i).setImage(tagInfos.get(i).getTagIcon());
            pointViews.get(i).setName(tagInfos.get(i).getTagName());
            pointViews.get(i).setDetail(tagInfos.get(i).getTagIntro());
        }
    }

    /**
     * 添加检查项目的分类
     *
     * @param items
     */
    private void addCheckItems(ArrayList<PmedCheckItemInfo> items) {
        // A null group adds nothing. The first item gets isTitle and the last gets isBottom, so a
        // one-item group gets both, and the flags are set on the item objects themselves.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                PmedCheckItemInfo itemInfo = items.get(i);
                // 设置标题
                if (i == 0) {
                    itemInfo.isTitle = true;
                }
                // 设置分隔线
                if (i == items.size() - 1) {
                    // 添加底部分隔线
                    LogUtils.d("divider===>>>divider + true" + i);
                    itemInfo.isBottom = true;
                }
                checkItems.add(itemInfo);
            }
        }
    }

    /**
     * 初始化套餐头部图片
     */
    public void initHeader(PmedComboDetailInfo pmedComboDetailInfo) {
        if (pmedComboDetailInfo != null) {
            LogUtils.d("productBannerImage=====>>>" + pmedComboDetailInfo.productBannerImage);
            // 设置头部图片
            int screenWidth = DeviceInfo.getScreenWidth(getApplicationContext());
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                    screenWidth, (int) (screenWidth / 2.5f));
            headerImage.setLayoutParams(layoutParams);
            ImageLoaderUtil.getInstance().displayImage(getApplicationContext(),
                    R.drawable.pic_news_default,
                    pmedComboDetailInfo.productBannerImage,
                    headerImage);
            // A missing or empty name falls back to R.string.unknown.
            if (!StringUtils.isEmpty(pmedComboDetailInfo.comboName)) {
                comboNameText.setText(pmedComboDetailInfo.comboName);
            } else {
                comboNameText.setText(getString(R.string.unknown));
            }
            // checkItemCount is formatted into the count string even when it is zero.
            comboCountText.setText(getString(
                    R.string.combo_detail_check_item_count,
                    pmedComboDetailInfo.checkItemCount));
        }

    }

    /**
     * 显示项目名称和详情
     */
    @Override
    public void showTip(String name, String content) {
        // 从dialog中获取，然后修改文本值
        if (tipDialog == null) {
            // The dialog and its view are built only on the first call and then reused, so later
            // calls just replace the two texts.
            tipDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle)
                    .create();
            tipView = LayoutInflater.from(this).inflate(
                    R.layout.view_dialog_pmed_tip, null);
            tipNameText = (TextView) tipView.findViewById(R.id.tvName);
            tipCloseButton = (ImageButton) tipView.findViewById(R.id.ibClose);
            tipContentText = (TextView) tipView.findViewById(R.id.tvContent);
        }
        tipNameText.setText(name);
        tipContentText.setText(content);
        // The close button gets a helper listener holding this activity, which closes the dialog
        // from outside.
        tipCloseButton.setOnClickListener(new CardPhysicalHidePopupClickListener(this));
        tipDialog.show();
        // The custom view is set after show(), once the dialog has been created, so it becomes the
        // dialog's content.
        tipDialog.setContentView(tipView);
    }

    /**
     * 显示体检知识
     */
    @Override
    public void showKnowledge(long targetId) {
        // Logs an analytics event, then opens WebViewActivity with a title and the knowledge URL
        // filled in with targetId.
        MobclickAgent.onEvent(this, "physial_knowledge_by_card");
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.phy_konwledge_title));
        bundle.putString(
                "targetUrl",
                String.format(
                        UrlManager.getInstance().getBaseUrl().knowledgeUrl,
                        targetId));
        openActivity(
                WebViewActivity.class,
                bundle);
    }

    /**
     * 导航项点击，滚动到对应区域
     */
    @Override
    public void navItemOncick(int position) {
        LogUtils.e("navItemOncick >>>>> "+position);
        // Tab 1 scrolls 2dp past section1Top. Tabs 2 to 4 scroll to their section top minus
        // navOffset, e.g. section2Top 900px with navOffset 150px scrolls to 750px. Any other
        // position is ignored.
        switch (position) {
            case 1:
                scrollView.smoothScrollTo(0, section1Top + DeviceInfo.dip2px(getApplicationContext(), 2));
                break;
            case 2:
                scrollView.smoothScrollTo(0, section2Top - navOffset);
                break;
            case 3:
                scrollView.smoothScrollTo(0, section3Top - navOffset);
                break;
            case 4:
                scrollView.smoothScrollTo(0, section4Top - navOffset);
                break;
            default:
                break;
        }
    }

    /**
     * 设置导航被选中的位置
     */
    void setNavSelected(int position) {
        LogUtils.e("setNavSelected =======>>> "+position);
        // Each bar is null-checked, so selection still works if one of the two views is absent
        // from the layout.
        if(navBar!= null){
            navBar.setSelectedView(position);
        }
        if(realNavBar!= null){
            realNavBar.setSelectedView(position);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnStart:
                //开始预约
                MobclickAgent.onEvent(this, "physical_start_by_card");
                // Forwards select_hospital_type 1, the package info from the Intent and the
                // fetched details. The details are null if the button is tapped before they
                // arrive.
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), SelectHospitalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("select_hospital_type", 1);
                bundle.putSerializable("pmed_combo_detailInfo", this.physicalComboInfo);
                bundle.putSerializable("combo_detail_info", comboDetailInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // llBranch can reach this case only after showComboDetail has registered the click
            // listener on it.
            case R.id.llBranch:
                showBranch();
                break;
            default:
                break;
        }
    }

}
