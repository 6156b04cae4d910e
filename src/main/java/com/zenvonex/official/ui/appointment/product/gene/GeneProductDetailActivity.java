/*
 * Loads one gene product's details from the server, shows them, lets the user share the product,
 * and lets them pick a quantity before moving to settlement. The product code comes from the
 * DentistryInfo extra and is formatted into the detail URL. The request's callback is given this
 * activity, and the public initHeader fills the screen from a ProductInfo. Inside initHeader,
 * showPrice sets priceText and copies the unit price into dentistryInfo, and share later reads
 * priceText. The fields dentistryInfo, productInfo, priceText and quantity are shared between the
 * click handlers. share and goToSettlement both dereference productInfo, so it must be set before
 * either runs.
 */
package com.zenvonex.official.ui.appointment.product.gene;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.ProductInfo;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.login.LoginActivity;
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;

public class GeneProductDetailActivity extends BaseActivity implements View.OnClickListener {
    /** **************** 控件 *********************** */
    private ImageButton backButton;
    private ImageButton shareButton;
    private ImageView comboHeaderImage;
    private TextView comboNameText;
    private TextView comboForText;
    private TextView importantText;     //  注意事项
    private TextView countText;     //  检测项数
    private LinearLayout imageContainer; //  图片容器
    private TextView salePriceText; //  销售价格（支持不同展示）
    private TextView marketPriceText;   //  市场价格（有时候为展示价格）
    private Button startButton; //  开始预约按钮

    // 预约套餐数量页面控件
    private AlertDialog quantityDialog;//  套餐数量选择页面对象
    private View quantityDialogView;   //  套餐数量选择页面View
    private TextView quantityText;     //  套餐数量
    private Button reduceButton;       //  减少套餐数量按钮
    private Button plusButton;         //  增加套餐数量按钮

    // 预约用资料
    DentistryInfo dentistryInfo; //  套餐信息包括了产品码
     //	套餐详细信息，用于分享和结算
    ProductInfo productInfo;
    //  用来展示价格
    String priceText;
    /**
     * The click guards keep this between 1 and 99. It is reset to 1 only after settlement has been
     * started, so closing the dialog or being sent to login keeps the chosen value.
     */
    private int quantity = 1; //  套餐数量默认值

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gene_product;
    }

    @Override
    protected void initViews() {
        backButton= (ImageButton) findViewById(R.id.btnLeft);
        shareButton = (ImageButton) findViewById(R.id.ivShared);
        comboHeaderImage = (ImageView) findViewById(R.id.ivComboHeader);
        comboNameText = (TextView) findViewById(R.id.tvComboName);
        comboForText = (TextView) findViewById(R.id.tvComboFor);
        importantText = (TextView) findViewById(R.id.tvImportant);
        countText = (TextView) findViewById(R.id.tvCount);
        imageContainer = (LinearLayout) findViewById(R.id.llImgShow);
        salePriceText = (TextView) findViewById(R.id.tvSalePrice);
        marketPriceText = (TextView) findViewById(R.id.tvMarketPrice);
        startButton = (Button) findViewById(R.id.btnStart);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A progress dialog is shown before the request, and initHeader dismisses it only when it
        // receives a non-null product.
        loadProductDetail();
    }

    private void loadProductDetail() {
        //  显示加载框
        getProgressDialog().show();

        // The extra must be present, because its productCode is read on the next line.
        dentistryInfo = (DentistryInfo) getIntent().getSerializableExtra("dentistryInfo"); //  获取传进来的套餐头部信息
        requestProductDetail(dentistryInfo.productCode); //  根据头部信息的产品码，网络获取详细信息
    }

    /**
     * 获取预约产品详细信息(展示&预约&收货&分享)
     * @param productCode 产品码
     */
    private void requestProductDetail(String productCode) {
        // The product code is substituted into the geneProductDetailUrl template.
        String url = String.format(UrlProvider.getInstance().getBaseUrl().geneProductDetailUrl, productCode);
        RequestParams<ProductInfo> params = new RequestParams<ProductInfo>();
        // The callback holds this activity, so the response can be delivered back to it through
        // initHeader.
        RequestManager.getInstance().doRequest(0, url, params, new GeneProductDetailCallback(this));
    }

    public void initHeader(ProductInfo product) {

        // The progress dialog shown in loadProductDetail is dismissed only at the end of this branch,
        // so a null product leaves it showing.
        if (product != null) {
            //  产品名称
            if (!StringUtil.isEmpty(product.productName)) {
                comboNameText.setText(product.productName);
            } else {
                comboNameText.setText(getString(R.string.unknown));
            }

            //  产品适用人群
            String[] target = product.productDescribe.split("\\|");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < target.length; i++) {
                sb.append(target[i].trim());
                if (i < target.length - 1) {
                    sb.append("\r\n");
                }
            }
            comboForText.setText(sb);
            //  注意事项，基因产品不需要显示，设为不可见
            importantText.setVisibility(View.INVISIBLE);
            countText.setVisibility(View.GONE);

            comboForText.setTextColor(getResources().getColor(R.color.txt_gray));

            //  产品小图片
            if (!StringUtil.isEmpty(product.productSmallImage)) {
                //  给ImageView设置图片
                ImageLoaderHelper.getInstance().displayImage(getApplicationContext(), R.drawable.icon_default_combo, product.productSmallImage, comboHeaderImage);
            }

            //  产品详情图片
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // One LayoutParams object with a 10-pixel top margin is shared by every image view
            // added below.
            layoutParams.setMargins(0, 10, 0, 0);
            // imageContainer is not cleared here, so each call to initHeader appends another full
            // set of image views.
            if (product.productDetailPageList != null && product.productDetailPageList.size() > 0) {
                for (String url : product.productDetailPageList) {
                    ImageView view = new ImageView(getApplicationContext());
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoaderHelper.getInstance().displayImage(getApplicationContext(), R.drawable.default_load_img, StringUtil.urlCheck(url), view);
                    view.setLayoutParams(layoutParams);
                    imageContainer.addView(view);
                }
            }

            //  产品说明
            if (product.itemDescribe != null && product.itemDescribe.size() > 0) {
                for (String url : product.itemDescribe) {
                    ImageView view = new ImageView(getApplicationContext());
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoaderHelper.getInstance().displayImage(getApplicationContext(), R.drawable.default_load_img, StringUtil.urlCheck(url), view);
                    view.setLayoutParams(layoutParams);
                    imageContainer.addView(view);
                }
            }

            //  销售单价（有时是销售，有时是展示）
            showPrice(product);
            //  关闭加载框
            dismissDialog();
        }
    }

    /**
     * 显示销售价格和市场价格
     * @param product 产品详细信息
     */
    private void showPrice(ProductInfo product) {
        // The fetched unit price replaces the one that came with the intent extra.
        dentistryInfo.productPrice = product.productPrice; //  更新单价
        //  价格展示
        if (dentistryInfo.productPriceType == 2) {
            //  展示价格
            priceText = getString(R.string.product_sale_price_2, product.productPrice);
            marketPriceText.setText(getString(R.string.select_hospital_total_price_product_tijian, product.productMarketPrice));
        } else {
            //  实际价格
            priceText = getString(R.string.product_sale_price, product.productPrice);
            marketPriceText.setText(getString(R.string.select_hospital_total_price_computed, product.productMarketPrice));
        }

        SpannableString spannableString = new SpannableString(priceText);
        // The first four characters get one color and the rest get the other. For a 10-character
        // priceText, indexes 0 to 3 use the first color and 4 to 9 the second. priceText must
        // therefore be at least four characters long, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#a8a8a8")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb446")), 4, priceText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        salePriceText.setText(spannableString);

        //  市场价添加删除线
        marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void share() {
        OnekeyShare oks = new OnekeyShare();

        //  隐藏支付宝分享平台
        oks.addHiddenPlatform("Alipay");
        oks.addHiddenPlatform("AlipayMoments");

        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(productInfo.productName);
        // imageUrl是图片的网络路径
        oks.setImageUrl(productInfo.productSmallImage);
        // 构造分享内容
        String shareUrl = String.format(UrlProvider.getInstance().getBaseUrl().geneProductShareUrl, dentistryInfo.productCode);
        StringBuffer content = new StringBuffer();
        // The shared text is the price line, then the same pipe-split, trimmed description lines
        // that initHeader shows. If priceText is still null, StringBuffer appends the word "null".
        content.append(priceText);
        content.append("\r\n");
        String[] target = productInfo.productDescribe.split("\\|");
        for (int i = 0; i < target.length; i++) {
            content.append(target[i].trim());
            if (i < target.length - 1) {
                content.append("\r\n");
            }
        }
        // text是已组装了的分享内容
        oks.setText(content.toString());
        // 分享链接
        oks.setUrl(shareUrl);

        // The logging happens after the share sheet has been requested and does not change what is
        // shared.
        oks.show(GeneProductDetailActivity.this);
        LeafLogger.error("setTitle >>>>> " + productInfo.productName);
        LeafLogger.error("setImageUrl >>>>> " + productInfo.productSmallImage);
        LeafLogger.error("setUrl >>>>> " + shareUrl);
        LeafLogger.error("setText >>>>> " + content.toString());
    }

    /** 弹出“选择数量”界面 */
    private void showQuantityDialog() {
        // The dialog, its view and its listeners are built only once. Later calls reuse them, and
        // all their buttons route to this activity's onClick.
        if (quantityDialog == null) {
           quantityDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();

            LayoutInflater inflater = LayoutInflater.from(this);
            quantityDialogView = inflater.inflate(R.layout.view_select_quantity, null);

            ImageButton closeButton = (ImageButton) quantityDialogView.findViewById(R.id.btnClose);
            closeButton.setOnClickListener(this);

            quantityText = (TextView) quantityDialogView.findViewById(R.id.txtQuantity);

            reduceButton = (Button) quantityDialogView.findViewById(R.id.btnReduce);
            reduceButton.setOnClickListener(this);

            plusButton = (Button) quantityDialogView.findViewById(R.id.btnPlus);
            plusButton.setOnClickListener(this);

            Button sureButton = (Button) quantityDialogView.findViewById(R.id.btnSure);
            sureButton.setOnClickListener(this);
        }

        // The label and button states are refreshed on every open, because quantity may have
        // changed, for example after being reset to 1 by goToSettlement.
        updateQuantityText();

        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        // The content is as wide as the default display and as tall as its own content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        //  设置显示于底部
        quantityDialog.getWindow().setGravity(Gravity.BOTTOM);
        quantityDialog.show();

        // The content is set after show(), because AlertDialog installs its own layout when first
        // shown, and that would replace a view set earlier.
        quantityDialog.setContentView(quantityDialogView, params);
    }

    /** 更新界面套餐数量 */
    private void updateQuantityText() {
        quantityText.setText(String.valueOf(quantity));
        updateQuantityButtons();
    }

    /** 更新套餐后面加减按钮的背景颜色和可用否  */
    private void updateQuantityButtons() {
        // Each button is disabled at its bound: at quantity 1 the reduce button is disabled, and
        // at 99 the plus button is disabled. At 50 both are enabled.
        if (quantity <= 1) {
            reduceButton.setEnabled(false);
            reduceButton.setBackgroundResource(R.drawable.ic_reduce_disable);
        } else {
            reduceButton.setEnabled(true);
            reduceButton.setBackgroundResource(R.drawable.ic_reduce_normal);
        }

        if (quantity >= 99) {
            plusButton.setEnabled(false);
            plusButton.setBackgroundResource(R.drawable.ic_add_disable);
        } else {
            plusButton.setEnabled(true);
            plusButton.setBackgroundResource(R.drawable.ic_add_normal);
        }
    }

    /** 前往填写收货人信息 */
    private void goToSettlement() {
        //  如果没有登录
        if (!UserManager.isLogin(this)) {
            // A user who is not logged in is sent only to login. The quantity is kept, and the
            // dialog has already been hidden by onClick.
            gotoActivity(LoginActivity.class);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The chosen quantity is written into productInfo before productInfo is serialized
            // into the bundle, so the settlement screen receives it.
            productInfo.quantity = quantity;
            bundle.putSerializable("productInfo", productInfo);
            intent.putExtras(bundle);
            intent.setClass(getApplicationContext(), GeneProductSettlementActivity.class);
            startActivity(intent);

            quantity = 1; //  恢复套餐数量为1
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //	开始预约
            case R.id.btnStart:
                //  显示选择预约数量界面
                showQuantityDialog();
                break;
            //  确认预约数量
            case R.id.btnSure:
                //  隐藏选择数量界面
                quantityDialog.hide();
                //  确认预约信息，跳转到填写信息
                goToSettlement();
                break;
            //	分享
            case R.id.ivShared:
                share();
                break;
            //	左上角返回键
            case R.id.btnLeft:
                finish();
                break;
            //  关闭后数量不变
            case R.id.btnClose:
                quantityDialog.hide();
                break;
            //  减少数量
            case R.id.btnReduce:
                // This guard repeats the disabled state set by updateQuantityButtons, so quantity
                // cannot drop below 1.
                if (quantity > 1) {
                    quantity--;
                    updateQuantityText();
                }
                break;
            //  增加数量
            case R.id.btnPlus:
                // This guard caps quantity at 99, matching the limit that updateQuantityButtons
                // uses to disable the plus button.
                if (quantity < 99) {
                    quantity++;
                    updateQuantityText();
                }
                break;
        }
    }

}
