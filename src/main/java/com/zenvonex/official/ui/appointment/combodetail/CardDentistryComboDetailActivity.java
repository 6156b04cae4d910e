/*
 * Shows a fixed dental-service detail screen for a card passed in through the launching Intent,
 * then hands that same card on to hospital selection. The base activity drives it: getLayoutId
 * supplies the layout, findViews binds the widgets, initListeners wires the start button, and
 * initData reads the "dentistry_card_info" extra and fills the page. Without a card the page gets
 * only the default title, a hidden count and the default header image. With a card it also sets
 * the price block and adds one full-width image for each distinct service picture.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryCardInfo;
import com.zenvonex.official.entity.DentistryItemServiceInfo;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 套餐详情-卡平台牙科
 */
public class CardDentistryComboDetailActivity extends BasicBaseActivity {

    /**
     * 套餐头部图片
     */
    private ImageView headerImage;
    /**
     * 套餐名称
     */
    private TextView comboNameText;

    /**
     * Bound in findViews but not touched anywhere else here, so its visibility and content come
     * only from the layout.
     */
    private LinearLayout tagLayout;
    /**
     * 项目个数
     */
    private TextView countText;

    /**
     * 套餐详情界面显示的图片
     */
    private LinearLayout imgShowLayout;

    /**
     * 价格布局
     */
    private LinearLayout priceLayout;

    /**
     * 开始预约布局
     */
    private Button startButton;

    /**
     * 存储套餐详情中的数据
     */
    private DentistryCardInfo cardInfo;

    /**
     * 显示价格的运营标题
     */
    private TextView priceTitleText;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_dentistry_combo_detail;
    }

    @Override
    protected void findViews() {
        headerImage = (ImageView) findViewById(R.id.ivComboHeader);
        comboNameText = (TextView) findViewById(R.id.tvComboName);
        tagLayout = (LinearLayout) findViewById(R.id.llTag);
        countText = (TextView) findViewById(R.id.tvCount);

        imgShowLayout = (LinearLayout) findViewById(R.id.llImgShow);
        priceTitleText = (TextView) findViewById(R.id.tvPriceTitle);
        priceLayout = (LinearLayout) findViewById(R.id.llPrice);
        startButton = (Button) findViewById(R.id.btnStart);
    }

    @Override
    protected void initListeners() {
        startButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without extras cardInfo stays null, which skips all card-specific setup below and makes
        // the start button forward a null card.
        if (getIntent().getExtras() != null) {
            cardInfo = (DentistryCardInfo) getIntent().getExtras().getSerializable("dentistry_card_info");
        }

        comboNameText.setText(getString(R.string.dentistry_service_detail_title));
        countText.setVisibility(View.GONE);
        //头部信息
        headerImage.setImageResource(R.drawable.default_combo_detail);
        //设置参数
        if (cardInfo != null) {
            //显示价格
            if (cardInfo.payType == 1) {
                // Only payType 1 shows the price block with its colored title. Any other value
                // hides it with INVISIBLE, which keeps its space in the layout.
                priceLayout.setVisibility(View.VISIBLE);
                priceTitleText.setText(getString(R.string.dentistry_service_detail_price_title));
                priceTitleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504));
            } else {
                priceLayout.setVisibility(View.INVISIBLE);
            }

            //添加图片
            if (cardInfo.servList != null) {
                LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                // The HashSet drops repeated URLs, and the check below drops empty ones, so three
                // services sharing one picture yield a single image. Set iteration order is
                // unspecified, so the images need not follow service order.
                Set<String> serviceDescImages = new HashSet<>();
                for (DentistryItemServiceInfo serviceInfo : cardInfo.servList) {
                    if (!StringUtils.isEmpty(serviceInfo.imgUrl)) {
                        serviceDescImages.add(serviceInfo.imgUrl);
                    }
                }
                Iterator<String> targetImgIterator = serviceDescImages
                        .iterator();
                while (targetImgIterator.hasNext()) {
                    // The container becomes visible only once a first URL is found, so a card with
                    // no pictures leaves it in its layout state.
                    imgShowLayout.setVisibility(View.VISIBLE);
                    ImageView targetImage = new ImageView(getApplicationContext());
                    targetImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Each URL goes through StringUtils.urlCheck before loading, with
                    // default_load_img used as the placeholder.
                    ImageLoaderUtil.getInstance().displayImage(
                            getApplicationContext(),
                            R.drawable.default_load_img,
                            StringUtils.urlCheck(targetImgIterator.next().toString()),
                            targetImage);
                    // One shared params object gives every image full width and a height that
                    // wraps its content. FIT_XY then stretches the picture to those bounds.
                    targetImage.setLayoutParams(imgParam);
                    imgShowLayout.addView(targetImage);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base activity still handles its own clicks before this
        // switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnStart:
                //开始预约
                MobclickAgent.onEvent(getApplicationContext(), "chike_appoint_start");
                // Opens SelectHospitalActivity with select_hospital_type 3 and passes the card on
                // under the same key initData read it from.
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), SelectHospitalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("select_hospital_type", 3);
                bundle.putSerializable("dentistry_card_info", cardInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
