/*
 * Loads a combo's detail from the server and renders it as one scrolling page: header banner,
 * price, image gallery, crowd and highlight tags, the merged check-item list, branch, coupon and
 * recommendation sections. Which request, share link and booking extras are used depends on
 * fromHospital, decided once in initListeners from the launching Intent. The network callbacks and
 * layout tasks are separate classes that receive this activity, which is why many fields and
 * methods here are package-visible. The page is built after the detail request in initListeners;
 * section offsets are measured by posted tasks and read by navItemOncick to scroll between
 * sections.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.ListViewUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ShareUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.PhysicalComboCheckItemAdapter;
import com.zenvonex.official.adapter.CouponAdapter;
import com.zenvonex.official.entity.CityBranchInfo;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.HospitalProductInfo;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.entity.PmedCheckItemInfo;
import com.zenvonex.official.entity.PmedComboDetailInfo;
import com.zenvonex.official.entity.PmedComboDetailTagInfo;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;
import com.zenvonex.official.ui.appointment.view.KnowledgeView;
import com.zenvonex.official.ui.webview.WebViewActivity;
import com.zenvonex.official.view.BranchDialog;
import com.zenvonex.official.view.ListViewForScroolView;
import com.zenvonex.official.view.ObserverScrollView;
import com.zenvonex.official.view.PhysicalDetailNavigationBar;
import com.zenvonex.official.view.PointTextView;
import com.zenvonex.official.view.appointview.RecommendProductView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检套餐详情页
 */
public class ProductPhysicalComboDetailActivity extends ProductBaseCouponsActivity implements 
                            KnowledgeView,PhysicalDetailNavigationBar.NavItemListener{

    /**
     * Product entry used when the page is opened for a hospital combo; its comboCode builds the
     * detail, branch and coupon requests.
     */
    HospitalProductInfo orgInfo; // 产品详情页产品信息
    private OdbHospitalInfo hospitalInfo; // 产品详情页院区信息
    /**
     * True when no dentistry_info extra was supplied; it selects URLs, share link and booking
     * extras throughout the class.
     */
    boolean fromHospital; // 判断是从那个页面进入的详情页
    /**
     * Detail response; showComboDetail, shareCombo, onSessionDone and the booking intent all read
     * it, so they need it set first.
     */
    PmedComboDetailInfo comboDetail;
    public TextView comboNameText;
    public TextView comboCountText;
    private ImageButton backButton; // 返回按钮
    private ImageButton shareButton; // 分享按钮
    private ImageView headerImage; // 头部图片
    /** 价格信息 */
    private TextView salePriceIntText; // 特价价格整数部分
    private TextView salePriceFloatText; // 特价价格小数部分
    /**
     * Formatted sale price kept after showPrice so shareCombo can put it on the first line of the
     * shared text.
     */
    private String salePriceText; // 特价价格总字符串（用于分享）
    private TextView marketPriceText; // 原价 优惠
    private TextView salePriceTypeText; //特殊套餐
    private List<PmedCheckItemInfo> checkItems;
    private ListViewForScroolView checkListView;
    private PhysicalComboCheckItemAdapter checkItemAdapter;
    private Button startButton; // 立即预约按钮
    private LinearLayout imageContainer; // 图片展示部分
    private LinearLayout packageIntroLayout;//套餐详情布局
    //适合人群
    private LinearLayout personLayout;//适合人群
    private PointTextView personTextOne;//体检详情 适合人群
    private PointTextView personTextTwo;//体检详情 适合人群
    private PointTextView personTextThree;//体检详情 适合人群
    LinearLayout branchLayout; // 支持院区部分
    LinearLayout includeItemsLayout; // 包含项目部分
    LinearLayout recommendLayout; // 推荐体检项目部分
    private LinearLayout pointOneLayout;//亮点一
    private LinearLayout pointTwoLayout;//亮点二
    private LinearLayout pointThreeLayout;//亮点三
    private RecommendProductView recommendProduct1; // 推荐体检项目第一组
    private RecommendProductView recommendProduct2; // 推荐体检项目第二组
    /** 亮点标题 */
    private TextView pointText;
    private TextView personText;
    private TextView attentionText; //注意事项
    private TextView attentionContentText; //注意事项详情描述
    private PointTextView pointTextOne;
    private PointTextView pointTextTwo;
    private PointTextView pointTextThree;
    private PointTextView pointTextFour;
    private PointTextView pointTextFive;
    private PointTextView pointTextSix;
    private PointTextView pointTextSeven;
    private PointTextView pointTextEight;
    private PointTextView pointTextNine;
    private View dividerView;
    private View bottomDividerView;
    /**
     * Crowd tags from the detail; showCrowdTags shows at most the first three.
     */
    private List<PmedComboDetailTagInfo> crowdTags;
    /**
     * Highlight tags from the detail; showTagInfos shows at most nine, one per pointTexts view.
     */
    private List<PmedComboDetailTagInfo> tagInfos;
    private ObserverScrollView scrollView;
    PhysicalDetailNavigationBar navBar;//导航栏
    PhysicalDetailNavigationBar navBarReal;//导航栏
    /**
     * Filled in showComboDetail with the nine highlight views, in display order, so index i shows
     * tag i.
     */
    private List<PointTextView> pointTexts;
    /**
     * Filled in showComboDetail with the three crowd views, so showCrowdTags can index them by tag
     * position.
     */
    private List<PointTextView> personTexts;
    private LocationInfo locationInfo;
    /**
     * The four section offsets are vertical scroll positions written by the posted layout tasks
     * and read by navItemOncick.
     */
    int sectionOffsetOne; //第一组项目离顶部偏移量
    int sectionOffsetTwo;//第二组项目离顶部偏移量
    int sectionOffsetThree;//第三组项目离顶部偏移量
    int sectionOffsetFour; //第四组项目离顶部偏移量
    int comboType; //套餐类型
    BranchDialog branchDialog;
    List<CityBranchInfo> cityBranches;
    /**
     * Height of the sticky nav bar in pixels (50dp), subtracted from sections two to four so their
     * tops are not hidden under the bar.
     */
    int navOffset = 0; //导航ui栏的偏移量
    /**
     * Product passed by the launching Intent; when it is null the page runs in hospital mode.
     */
    DentistryInfo dentistryInfo; //产品信息
    
    /**
     * Created lazily on the first showTip call and reused, together with tipView and its child
     * views.
     */
    AlertDialog tipDialog; //套餐详情中小泡泡提示
    private View tipView;
    private TextView tipTitleText;
    private ImageButton tipCloseButton;
    private TextView tipContentText;
    
    /**
     * This message code makes handleMessage re-post the section position tasks.
     */
    private static final int UPDATE_SECTION_TOP = 10001; //刷新各区域位置
    
    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen; findViews expects every id it looks up to exist in it.
        return R.layout.activity_product_physical_combo_detail;
    }

    @Override
    protected void findViews() {
        // The parent lookup runs first so the base class's coupon views exist before this class
        // uses them.
        super.findViews();
        backButton = (ImageButton) this.findViewById(R.id.btnLeft);
        shareButton = (ImageButton) this.findViewById(R.id.ivShared);
        headerImage = (ImageView) this.findViewById(R.id.ivComboHeader);
        comboNameText = (TextView) this.findViewById(R.id.tvComboName);
        comboCountText = (TextView) this.findViewById(R.id.tvComboCount);
        marketPriceText = (TextView) this.findViewById(R.id.tvMarketPrice);
        salePriceIntText = (TextView) this.findViewById(R.id.tvSalePriceInt);
        salePriceFloatText = (TextView) this.findViewById(R.id.tvSalePriceFloat);
        salePriceTypeText =  (TextView) this.findViewById(R.id.tvSalePriceType);
        startButton = (Button) this.findViewById(R.id.btnStart);
        checkListView = (ListViewForScroolView) this.findViewById(R.id.lvCheckList);
        imageContainer = (LinearLayout) this.findViewById(R.id.llImgShow);
        recommendProduct1 = (RecommendProductView) this.findViewById(R.id.rpvProduct1);
        recommendProduct2 = (RecommendProductView) this.findViewById(R.id.rpvProduct2);
        pointText = (TextView) this.findViewById(R.id.tvPoint);
        personText = (TextView) this.findViewById(R.id.tvPerson);
        dividerView = this.findViewById(R.id.divider);
        scrollView = (ObserverScrollView) this.findViewById(R.id.slHospital);
        navBar =	(PhysicalDetailNavigationBar)this.findViewById(R.id.tjdNav);
         navBarReal = (PhysicalDetailNavigationBar)this.findViewById(R.id.tjdNavReal);
        personLayout = (LinearLayout) this.findViewById(R.id.llPerson);
        packageIntroLayout = (LinearLayout) this.findViewById(R.id.llPackageIntroduce);
        branchLayout = (LinearLayout) this.findViewById(R.id.llBranch);
        includeItemsLayout = (LinearLayout) this.findViewById(R.id.llIncludeItems);
        recommendLayout = (LinearLayout) this.findViewById(R.id.llRecommned);
        //亮点区域
        pointOneLayout = (LinearLayout) this.findViewById(R.id.llPointOne);
        pointTwoLayout = (LinearLayout) this.findViewById(R.id.llPointTwo);
        pointThreeLayout = (LinearLayout) this.findViewById(R.id.llPointThree);
        //适合人群
        personTextOne = (PointTextView) this.findViewById(R.id.ptvPersonOne);
        personTextTwo = (PointTextView) this.findViewById(R.id.ptvPersonTwo);
        personTextThree = (PointTextView) this.findViewById(R.id.ptvPersonThree);
        //亮点
        pointTextOne = (PointTextView) this.findViewById(R.id.ptvPointOne);
        pointTextTwo = (PointTextView) this.findViewById(R.id.ptvPointTwo);
        pointTextThree = (PointTextView) this.findViewById(R.id.ptvPointThree);
        pointTextFour = (PointTextView) this.findViewById(R.id.ptvPointFour);
        pointTextFive = (PointTextView) this.findViewById(R.id.ptvPointFive);
        pointTextSix = (PointTextView) this.findViewById(R.id.ptvPointSix);
        pointTextSeven = (PointTextView) this.findViewById(R.id.ptvPointSeven);
        pointTextEight = (PointTextView) this.findViewById(R.id.ptvPointEight);
        pointTextNine = (PointTextView) this.findViewById(R.id.ptvPointNine);
        //注意事项
        attentionText = (TextView) this.findViewById(R.id.tvAttention);
        attentionContentText = (TextView) this.findViewById(R.id.tvAttentionContent);
        bottomDividerView = this.findViewById(R.id.viewDivider);
    }

    @Override
    protected void initData() {
        // Registers this activity as the click handler for back, share and book; onClick
        // dispatches on the view id.
        super.initData();
        
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Captured once here; requestRecommendList falls back to a fixed city code if it is null.
        locationInfo = LocationService.getInstance().getLocationInfo();
        checkItems = new ArrayList<PmedCheckItemInfo>();
        crowdTags = new ArrayList<PmedComboDetailTagInfo>();
        tagInfos = new ArrayList<PmedComboDetailTagInfo>();
        pointTexts = new ArrayList<PointTextView>();
        personTexts = new ArrayList<PointTextView>();
        // Converts 50dp to pixels for the current screen, e.g. 150px at a density of 3.
        navOffset = DeviceInfo.dip2px(getApplicationContext(), 50);
        if(getIntent().getExtras()!=null){
            dentistryInfo = (DentistryInfo) getIntent().getSerializableExtra("dentistry_info");
        }
       
        // With no dentistry_info, the org_info and hospital_info extras are read instead and all
        // later requests use their codes.
        if(dentistryInfo==null){
            //体检套餐
            fromHospital = true;
            orgInfo = (HospitalProductInfo) getIntent().getExtras().getSerializable("org_info");
            hospitalInfo = (OdbHospitalInfo) getIntent().getExtras().getSerializable("hospital_info");
        }
        
        cityBranches = new ArrayList<CityBranchInfo>();

        // 代金券
        coupons = new ArrayList<>();
        couponAdapter = new CouponAdapter(this, coupons);
        couponAdapter.setIReceiveCoupon(this);
        couponList.setAdapter(couponAdapter);
        couponList.setDivider(null);

        // 院区弹框
        branchDialog = new BranchDialog(this, R.layout.dialog_branch, new int[] { R.id.ivClose, R.id.lvCity,
                R.id.lvBranch, R.id.llList, R.id.llEmpty });
        // Branch taps in the dialog go to a listener that holds a reference to this activity.
        branchDialog.setOnBranchItemClickListener(new PhysicalBranchItemClickListener(this));

        // The progress dialog stays up until showComboDetail calls dismissDialog.
        getProgressDialog().show();
        getComboDetail();
    }

    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        // Needs comboDetail already loaded, since its productCategory goes into the coupon query
        // alongside the product or combo code.
        if(!fromHospital)
          getCouponsInfo(true, comboDetail.productCategory, dentistryInfo.productCode);
        else
            getCouponsInfo(true, comboDetail.productCategory, orgInfo.comboCode);//查询可用优惠券
    }
    
    /**
     * 请求套餐详情
     */
    private void getComboDetail(){
        // Hospital mode formats the combo code and the hospital's orgCode into the URL; product
        // mode formats only the product code.
        String targetUrl = "";
        if (fromHospital)
            targetUrl = String.format(UrlManager.getInstance().getBaseUrl().hospitalComboDetailUrl, orgInfo.comboCode,
                    hospitalInfo.orgCode);
        else
            targetUrl = String.format(UrlManager.getInstance().getBaseUrl().productComboDetailByCodeUrl, dentistryInfo.productCode);
            
        LogUtils.e("getComboDetail targetUrl >>> "+targetUrl);
        RequestParams params = new RequestParams();
        // The login cookie is attached only for a signed-in user, so anonymous users still get the
        // detail without account data.
        if (UserManager.isLogin(getApplicationContext())) {
            params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        }
        // The response goes to PhysicalComboDetailCallback, which holds a reference to this
        // activity.
        RequestManager.getInstance().doRequest(0, targetUrl, params,
                new PhysicalComboDetailCallback(this));
    }

    /**
     * 显示套餐详情
     */
    final void showComboDetail() {
        // Renders the header first, then images, tag sections, check items, and finally measures
        // section positions once the views are filled.
        initHeader(comboDetail);

        // One LayoutParams instance is shared by every gallery image: full width, height wrapping
        // the loaded picture.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (comboDetail.comboImageList != null && comboDetail.comboImageList.size() > 0) {
            imageContainer.setVisibility(View.VISIBLE);
            for (String url : comboDetail.comboImageList) {
                ImageView image = new ImageView(this.getApplicationContext());
                image.setScaleType(ScaleType.FIT_XY);
                // Each URL is passed through StringUtils.urlCheck; the default image is shown
                // until loading finishes.
                ImageLoaderUtil.getInstance().displayImage(getApplicationContext(),
                        R.drawable.default_load_img, StringUtils.urlCheck(url), image);

                image.setLayoutParams(params);
                imageContainer.addView(image);
            }
        } else {
            imageContainer.setVisibility(View.GONE);
        }
        //套餐类型6和14不显示套餐介绍、院区、注意事项和推荐部分
        if (comboType==6 ||comboType ==14) {
            navBar.setVisibility(View.GONE);
            packageIntroLayout.setVisibility(View.GONE);
            branchLayout.setVisibility(View.GONE);
            attentionText.setVisibility(View.GONE);
            attentionContentText.setVisibility(View.GONE);
            bottomDividerView.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
        }else{
            crowdTags = comboDetail.comboCrowdTags;
            tagInfos = comboDetail.tagInfoList;
            //设置适合人群
            personTexts.add(personTextOne);
            personTexts.add(personTextTwo);
            personTexts.add(personTextThree);
            //设置亮点
            pointTexts.add(pointTextOne);
            pointTexts.add(pointTextTwo);
            pointTexts.add(pointTextThree);
            pointTexts.add(pointTextFour);
            pointTexts.add(pointTextFive);
            pointTexts.add(pointTextSix);
            pointTexts.add(pointTextSeven);
            pointTexts.add(pointTextEight);
            pointTexts.add(pointTextNine);
            if(crowdTags!=null && crowdTags.size() > 0){
                showCrowdTags();
            }
            if(tagInfos!=null && tagInfos.size() > 0){
                showTagInfos();
            }
            
            //判断是从那个页面进入的详情页
            if (fromHospital) {
                recommendLayout.setVisibility(View.GONE);
                navBar.setNavState(3);
                navBarReal.setNavState(3);
            } 
        }
        // The four check groups are appended in this fixed order, each marking its own first item
        // as title and last as bottom.
        addCheckItems(comboDetail.ksCheck);
        addCheckItems(comboDetail.sysCheck);
        addCheckItems(comboDetail.yjCheck);
        addCheckItems(comboDetail.qtCheck);
        checkItemAdapter = new PhysicalComboCheckItemAdapter(this, checkItems);
        checkListView.setAdapter(checkItemAdapter);
        checkListView.setDivider(null);
        checkListView.setDividerHeight(0);
        checkItemAdapter.notifyDataSetChanged();
        // Height is set from the measured rows so the list, nested in the scroll view, shows every
        // item instead of scrolling itself.
        ListViewUtil.setListViewHeight(checkListView);

        // 计算各区域位置
        navBar.post(new UpdateNavBarTopTaskAlt(this));
        branchLayout.post(new UpdateBranchTopTaskAlt(this));
        includeItemsLayout.post(new UpdateIncludeItemsTopTaskAlt(this));
        
        // Resets the page to the top and marks nav item 1 as selected to match.
        scrollView.smoothScrollTo(0, 0);
        setNavSelected(1);
        dismissDialog();
        // Only type 5 gets the branch tap, nav-bar clicks and scroll tracking; for other types the
        // nav bars and branch row do not respond.
        if(comboType==5){
            branchLayout.setOnClickListener(this);
                navBar.setOnNavItemOncickListener(this);
                navBarReal.setOnNavItemOncickListener(this);
            scrollView.setScrollViewListener(new PhysicalScrollListener(this));
        }
    }

    /**
     * Requires dentistryInfo, so it only works in product mode; a missing location uses the fixed
     * fallback city code.
     */
    final void requestRecommendList() {
        String url = "";
        url = String.format(UrlManager.getInstance().getBaseUrl().productRecommendListUrl, locationInfo == null ? "0010"
                : locationInfo.cityCode, dentistryInfo.productCode);
        RequestManager.getInstance().doRequest(0, url, new RequestParams(),
                new RecommendListCallback(this));
    }

    /**
     * 显示价格信息
     * @param combo
     */
    void showPrice(PmedComboDetailInfo combo) {
        // A null combo leaves all price views untouched.
        if (combo != null) {
            if (!fromHospital) {
                // In product mode the sale price is copied into dentistryInfo, which is then
                // passed on to the booking screen by onClick.
                dentistryInfo.productPrice = combo.salePrice;
                // Price type 2 (product mode) or moreLines (hospital mode) shows the special-price
                // label and the alternate market-price text.
                if(combo.productPriceType == 2){//特殊套餐
                    salePriceTypeText.setVisibility(View.VISIBLE);
                    marketPriceText.setText(getString(R.string.product_tijian_price_show_new,
                            combo.marketPrice));
                }else{
                    salePriceTypeText.setVisibility(View.GONE);
                    marketPriceText.setText(getString(R.string.product_tijian_price_show,
                            combo.marketPrice));
                }
            } else {
                // 判断价格是否分布
                if (combo.moreLines) {
                    salePriceTypeText.setVisibility(View.VISIBLE);
                    marketPriceText.setText(getString(R.string.product_tijian_price_show_new,
                            combo.marketPrice));
                } else {
                    salePriceTypeText.setVisibility(View.GONE);
                    marketPriceText.setText(getString(R.string.product_tijian_price_show,
                            combo.marketPrice));
                }
            }

            // The formatted price is split at the first dot; the format must give a decimal point,
            // e.g. 199.00 becomes 199 and 00, else salePrices[1] throws.
            salePriceText = getString(R.string.product_tijian_price_show_noIcon, combo.salePrice);
            String[] salePrices = salePriceText.split("\\.");
            salePriceIntText.setText(salePrices[0]);
            salePriceFloatText.setText(salePrices[1]);
            // ORs the strike-through flag into the existing paint flags so the other flags stay
            // set.
            marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
        }
    }

    /**
     * 院区弹框
     * @param isShow 是否显示加载框
     */
    void requestCityBranchList(boolean isShow) {
        // isShow controls whether a progress dialog is shown; the same flag is handed to the
        // callback.
        if (isShow)
            getProgressDialog().show();
        String targetUrl = "";
        // Both modes use the same URL with an empty second argument; only the code formatted into
        // the first one differs.
        if (fromHospital)
            targetUrl = String.format(UrlManager.getInstance().getBaseUrl().comboBranchCityUrl, orgInfo.comboCode, "");
        else
            targetUrl = String.format(UrlManager.getInstance().getBaseUrl().comboBranchCityUrl, dentistryInfo.productCode, "");
        LogUtils.e("AvatargetUrl>>>"+targetUrl);
        RequestManager.getInstance().doRequest(0, targetUrl, new RequestParams(),
                new CityBranchListCallback(this, isShow));
    }

    /**
     * 显示院区弹出框
     *
     */
    public void showBranch() {
        // Shows the dialog as already configured; the branch data comes from
        // requestCityBranchList's callback.
        branchDialog.show();
    }
    
    /**
     * 显示适合人群
     */
    private void showCrowdTags() {
        personText.setVisibility(View.VISIBLE);
        personLayout.setVisibility(View.VISIBLE);
        // Stops after index 2, so at most three crowd tags appear even when more are returned,
        // matching the three views.
        for (int i = 0; i < crowdTags.size(); i++) {
            personTexts.get(i).setImage(crowdTags.get(i).getTagIcon());
            personTexts.get(i).setVisibility(View.VISIBLE);
            personTexts.get(i).setName(crowdTags.get(i).getTagName());
            if(i == 2){
                break;//只取前三个数据
            }
        }
    }

    /**
     * 显示套餐亮点
     */
    private void showTagInfos() {
        // The divider between crowd and highlight sections appears only when crowd tags exist as
        // well.
        if(crowdTags!=null && crowdTags.size()>0){
            dividerView.setVisibility(View.VISIBLE);
        }
        pointText.setVisibility(View.VISIBLE);
        //最多显示九个亮点
        for (int i = 0; i < tagInfos.size() && i < pointTexts.size(); i++) {
            if(i==0){
                pointOneLayout.setVisibility(View.VISIBLE);
            }
            if(i==3){
                pointTwoLayout.setVisibility(View.VISIBLE);
            }
            if(i==6){
                pointThreeLayout.setVisibility(View.VISIBLE);
            }
            pointTexts.get(i).setVisibility(View.VISIBLE);
            pointTexts.get(i).setImage(tagInfos.get(i).getTagIcon());
            pointTexts.get(i).setName(tagInfos.get(i).getTagName());
            pointTexts.get(i).setDetail(tagInfos.get(i).getTagIntro());
        }
    }

    /**
     * 包含项目
     */
    private void addCheckItems(ArrayList<PmedCheckItemInfo> list) {
        // A null group is skipped. A one-item group gets both isTitle and isBottom set on that
        // item.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                PmedCheckItemInfo info = list.get(i);
                if(i==0){
                    // These flags are written onto the response objects themselves before they are
                    // added to the shared checkItems list.
                    info.isTitle = true;
                }
                if (i == list.size() - 1) {
                    LogUtils.d("divider===>>>divider + true" + i);
                    info.isBottom=true;
                }
                checkItems.add(info);
            }
        }
    }

    /**
     * 加载体检项目推荐
     * @param list
     */
    public void setRecommendList(ArrayList<DentistryInfo> list) {
        // Fewer than four items leaves the recommendation block in its current state, since the
        // two views each show exactly two products.
        if (list != null && list.size() >= 4) {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendProduct1.setProduct1(list.get(0));
            recommendProduct1.setProduct2(list.get(1));
            recommendProduct2.setProduct1(list.get(2));
            recommendProduct2.setProduct2(list.get(3));
        }
        // 计算推荐区域位置
        recommendLayout.post(new UpdateRecommendTopTask(this));
    }

    /**
     * 初始化套餐详情的头部部分
     */
    public void initHeader(PmedComboDetailInfo pmedComboDetailInfo) {
        // A null detail leaves the header unchanged.
        if (pmedComboDetailInfo != null) {
            LogUtils.d("productBannerImage=====>>>"+pmedComboDetailInfo.productBannerImage);
            int width = DeviceInfo.getScreenWidth(this.getApplicationContext());
            // Banner height is width divided by 2.5, e.g. a 1080px screen gives a 432px-high
            // image.
            LayoutParams params = new LayoutParams(width, (int) (width / 2.5f));
            headerImage.setLayoutParams(params);
            ImageLoaderUtil.getInstance().displayImage(this.getApplicationContext(), R.drawable.pic_news_default,
                    pmedComboDetailInfo.productBannerImage, headerImage);

            // Falls back to the "unknown" string when the name is null or empty.
            if (!StringUtils.isEmpty(pmedComboDetailInfo.comboName)) {
                comboNameText.setText(pmedComboDetailInfo.comboName);
            } else {
                comboNameText.setText(this.getString(R.string.unknown));
            }
            comboCountText.setText(this.getString(R.string.combo_detail_check_item_count,
                    pmedComboDetailInfo.checkItemCount));
        }
    }
    
    /**
     * 显示提示框
     */
	@Override
    public void showTip(String title,String content){
        // Dialog and views are built only once; later calls only replace the title and content.
        if(tipDialog == null) {
            tipDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();

            tipView  =LayoutInflater.from(this).inflate(R.layout.view_dialog_pmed_tip, null);
            tipTitleText = (TextView)tipView.findViewById(R.id.tvName);
            tipCloseButton =(ImageButton)tipView.findViewById(R.id.ibClose);
            tipContentText = (TextView)tipView.findViewById(R.id.tvContent);
        }
        tipTitleText.setText(title);
        tipContentText.setText(content);
        // A new close listener is set on each call, replacing the previous one.
        tipCloseButton.setOnClickListener(new HideBubbleClickListener(this));
        tipDialog.show();
        // The content view is set after show(), so the custom layout replaces the dialog's default
        // content once it is displayed.
        tipDialog.setContentView(tipView);
    }
    
    /**
     * 体检详情知识页面
     */
	@Override
	public void showKnowledge(long cid) {
		// Records an analytics event, then opens the knowledge page in WebViewActivity with the
		// cid formatted into the URL.
		MobclickAgent.onEvent(this, "physial_knowledge_by_product");
	    Bundle bundle1 = new Bundle();
	    bundle1.putString("title", this.getString(R.string.phy_konwledge_title));
        bundle1.putString("targetUrl", String.format(UrlManager.getInstance().getBaseUrl().physicalKnowledgeUrl, cid));
        openActivity(WebViewActivity.class, bundle1);
	}

	@Override
	public void navItemOncick(int navpos) {
		LogUtils.e("navItemOncick >>>>> "+navpos);
		// Item 1 scrolls to the first section plus 2dp; items 2 to 4 scroll to their section minus
		// navOffset so the sticky bar does not cover the heading. Other values do nothing.
		switch (navpos) {
			case 1:
				scrollView.smoothScrollTo(0, sectionOffsetOne+DeviceInfo.dip2px(getApplicationContext(), 2f));
				break;
			case 2:
				scrollView.smoothScrollTo(0, sectionOffsetTwo - navOffset);
				break;
			case 3:
				scrollView.smoothScrollTo(0, sectionOffsetThree - navOffset);
				break;
			case 4:
				scrollView.smoothScrollTo(0, sectionOffsetFour - navOffset);
				break;
			default:
				break;
		}
	}
    
	 /**
     * 设置导航栏哪一栏被选中
     * @param navPos
     */
    void setNavSelected(int navPos){
        // Both the in-page and the sticky nav bar get the same selection, and either may be null.
        LogUtils.e("setNavSelected =======>>> " + navPos);
        if(navBar != null) {
            navBar.setSelectedView(navPos);
        }
        if(navBarReal != null) {
            navBarReal.setSelectedView(navPos);
        }
    }
    
    /**
     * 分享到第三方
     */
    private void shareCombo() {
        // The share link uses the combo code in hospital mode and the product code otherwise.
        String targetUrl = "";
        if (fromHospital) {
            targetUrl = String.format(UrlManager.getInstance().getBaseUrl().sharePhysicalComboUrl, comboDetail.comboCode);
        } else {
            targetUrl = String.format(UrlManager.getInstance().getBaseUrl().sharePhysicalComboUrl, dentistryInfo.productCode);
        }
        // Text is the sale price line followed by each trimmed tag, all separated by CRLF with no
        // trailing break; it depends on showPrice having set salePriceText.
        StringBuffer tagString = new StringBuffer();
        tagString.append(salePriceText).append("\r\n");
        for (int i = 0; i < comboDetail.comboTags.size(); i++) {
            tagString.append(comboDetail.comboTags.get(i).trim());
            if (i < comboDetail.comboTags.size() - 1) {
                tagString.append("\r\n");
            }
        }
        ShareUtils.showShare(getApplicationContext(), comboDetail.comboName, comboDetail.comboThumbnail, targetUrl,
                tagString.toString());
    }
    
    @Override
    public void onClick(View v) {
        // The parent handles its own ids first; the ids below are this screen's.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btnLeft:
            // Back first closes an open coupon panel and only finishes the activity when the panel
            // is already hidden.
            if (couponPanel.getVisibility() == View.VISIBLE) {
                couponPanel.setVisibility(View.GONE);
            } else {
                finish();
            }
            break;
        case R.id.ivShared:
            shareCombo();
            break;
        case R.id.btnStart:
            Intent intent = new Intent();
            intent.setClass(this.getApplicationContext(), SelectHospitalActivity.class);
            Bundle bundle = new Bundle();
            // The booking screen gets the selection type, the full detail, and either the hospital
            // pair or the product, matching the mode used to load the page.
            bundle.putInt("select_hospital_type", 10);
            bundle.putSerializable("combo_detail_info", comboDetail);
            if (fromHospital) {
                MobclickAgent.onEvent(this, "hospital_appoint_start");
                bundle.putSerializable("org_info", orgInfo);
                bundle.putSerializable("hospital_info", hospitalInfo);
            }else {
                MobclickAgent.onEvent(this, "physical_start_by_product");
                bundle.putSerializable("dentistry_info", dentistryInfo);
            }
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        // Only reachable for combo type 5, the only case where showComboDetail registers this
        // click.
        case R.id.llBranch:
            showBranch();
            break;
        }
    }
    
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Re-measures all four section tops with the non-Alt task variants; the recommendation
            // one is skipped if its layout is null.
            case UPDATE_SECTION_TOP:
                navBar.post(new UpdateNavBarTopTask(this));
                branchLayout.post(new UpdateBranchTopTask(this));
                includeItemsLayout.post(new UpdateIncludeItemsTopTask(this));
                if(recommendLayout!=null)
                    recommendLayout.post(new UpdateRecommendTopSimpleTask(this));
                break;
            default:
                break;
        }
    }
}
