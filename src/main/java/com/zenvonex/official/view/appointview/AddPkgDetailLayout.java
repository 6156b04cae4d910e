/*
 * Fills a two-view row, a name TextView and a price TextView, from several kinds of settlement and
 * price data. Each setData overload picks its own name text, price text, colors and visibility
 * from one entity or from plain values. The package and upgrade overloads share companyMode, which
 * only setData(PmedSettlementPkgInfo, boolean) sets, so a later call without the flag keeps the
 * mode of the last flagged call (false before any such call). Overloads write only what they
 * touch, so colors, gravity, text size and price visibility set by one call stay in place when the
 * same row is filled again by another.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ChangeInfo;
import com.zenvonex.official.entity.IndividalCheckItemInfo;
import com.zenvonex.official.entity.OrderDetailPriceInfo;
import com.zenvonex.official.entity.PmedSettlementPkgInfo;
import com.zenvonex.official.entity.PmedSettlementUpgradeInfo;
import com.zenvonex.official.entity.PmedUpgradeRelationInfo;

/**
 * Description:加项包三级页布局
 * 
 */
public class AddPkgDetailLayout extends AppointLayout {

    private TextView nameView;// 套餐名

    private TextView priceView;// 套餐价格

    /**
     * Read by the package and upgrade overloads; stays false until the two-argument package
     * overload sets it.
     */
    private boolean companyMode; // 是否为企业模式

    public AddPkgDetailLayout(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_add_pkg_detail;
    }

    @Override
    protected void bindViews(View view) {
        // Both views must exist in view_add_pkg_detail under these ids, because every overload
        // writes to them without null checks.
        nameView = (TextView) view.findViewById(R.id.tvName);
        priceView = (TextView) view.findViewById(R.id.tvPrice);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void setData(Object data) {
    }

    /**
     * Description:设置企业模式下显示
     * 
     * @param pkgInfo
     *            套餐信息
     * @param is_company
     *            是否为企业模式
     */
    public void setData(PmedSettlementPkgInfo pkgInfo, boolean is_company) {
        // Stored before delegating, because the one-argument overload reads companyMode to choose
        // between the company display and the charge-type display.
        companyMode = is_company;
        setData(pkgInfo);
    }

    /**
     * Description:设置选择客户加项包三级页布局
     * 
     * @param pkgInfo
     *            套餐数据
     */
    public void setData(PmedSettlementPkgInfo pkgInfo) {
        if (!StringUtils.isEmpty(pkgInfo.packageName)) {// 套餐显示名称
            nameView.setText(pkgInfo.packageName);
        } else {
            nameView.setText(context.getString(R.string.unknown));
        }
        // The clamp is written back into the caller's pkgInfo, so the entity itself holds 0.0
        // afterwards; for example, salePrice -12.5 becomes 0.0, which in company mode hides the
        // price.
        if (pkgInfo.salePrice < 0.0) {// 售价小于0时按0处理
            pkgInfo.salePrice = 0.00;
        }
        if (companyMode) {
            // After the clamp, 0.0 is the only non-positive value that can reach this test;
            // INVISIBLE rather than GONE keeps the row's layout space.
            if (pkgInfo.salePrice <= 0.0) {// 价格为0时不显示价格
                priceView.setVisibility(View.INVISIBLE);
            } else {
                // Set back to VISIBLE because an earlier call on this row may have hidden it.
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(context.getString(
                        R.string.settlement_price_company,
                        Double.valueOf(pkgInfo.salePrice)));
            }
        } else {
            // This branch does not touch visibility, so the view keeps whatever an earlier call
            // set. For chargeType 0 the clamped price is formatted, so a salePrice of -3.0 is
            // passed to the format as 0.0.
            switch (pkgInfo.chargeType) {// 0：自付,1:企业付,2:已经支付
            case 0:
                priceView.setText(context.getString(
                        R.string.select_hospital_price,
                        Double.valueOf(pkgInfo.salePrice)));
                break;
            case 1:
                priceView.setText(context
                        .getString(R.string.settlement_company_pay));
                break;
            case 2:
                priceView.setText(context
                        .getString(R.string.settlement_pay_already));
                break;
            // Any other chargeType leaves the previous price text in place.
            default:
                break;
            }
        }
    }
    
    /**
     * Same flow as the package overload, applied to addItemSalePrice and chargeType. A negative
     * price is written back into upgradeInfo as 0.0, and companyMode is whatever the last flagged
     * package call left.
     */
    public void setData(PmedSettlementUpgradeInfo upgradeInfo){
        if (!StringUtils.isEmpty(upgradeInfo.addItemCode)) {// 套餐显示名称
            nameView.setText(upgradeInfo.addItemName);
        } else {
            nameView.setText(context.getString(R.string.unknown));
        }
        if (upgradeInfo.addItemSalePrice < 0.0) {// 售价小于0时按0处理
            upgradeInfo.addItemSalePrice = 0.00;
        }
        if (companyMode) {
            if (upgradeInfo.addItemSalePrice <= 0.0) {// 价格为0时不显示价格
                priceView.setVisibility(View.INVISIBLE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(context.getString(
                        R.string.settlement_price_company,
                        Double.valueOf(upgradeInfo.addItemSalePrice)));
            }
        } else {
            switch (upgradeInfo.chargeType) {// 0：自付,1:企业付,2:已经支付
            case 0:
                priceView.setText(context.getString(
                        R.string.select_hospital_price,
                        Double.valueOf(upgradeInfo.addItemSalePrice)));
                break;
            case 1:
                priceView.setText(context
                        .getString(R.string.settlement_company_pay));
                break;
            case 2:
                priceView.setText(context
                        .getString(R.string.settlement_pay_already));
                break;
            default:
                break;
            }
        }
    }

    /**
     * Wraps the item name, or the unknown text, in the settlement_chaninfo_name format. The price
     * is always shown, even when itemSalePrice is zero or negative, because nothing clamps it here
     * and companyMode is not read.
     */
    public void setData(ChangeInfo changeInfo) {
        if (!StringUtils.isEmpty(changeInfo.itemName)) {
            nameView.setText(context.getString(
                    R.string.settlement_chaninfo_name, changeInfo.itemName));
        } else {
            nameView.setText(context.getString(
                    R.string.settlement_chaninfo_name,
                    context.getString(R.string.unknown)));
        }
        priceView.setVisibility(View.VISIBLE);
        priceView.setText(context.getString(
                R.string.settlement_price_company,
                Double.valueOf(changeInfo.itemSalePrice)));
    }

    /**
     * Description:确认详单价格界面
     */
    public void setData(OrderDetailPriceInfo priceInfo) {
        // Both views turn grey here; a reused row keeps this color until an overload that sets
        // colors is called.
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_808080));
        priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_808080));
        if (!StringUtils.isEmpty(priceInfo.paymentName)) {// 显示名称
            nameView.setText(priceInfo.paymentName);
        } else {
            nameView.setText(context.getString(R.string.data_none));
        }
        priceView.setVisibility(View.VISIBLE);
        // payPrice is a String and is shown as given, with no number formatting; an empty value
        // falls back to data_none, as the name does.
        if (!StringUtils.isEmpty(priceInfo.payPrice)) {
            priceView.setText(priceInfo.payPrice);
        } else {
            priceView.setText(context.getString(R.string.data_none));
        }
    }

    /**
     * Description:显示支付总价
     * 
     * @param totalPrice
     *            价格
     */
    public void setData(double totalPrice) {
        // Shows a totals row: a fixed label and the price formatted from totalPrice at 16sp.
        nameView.setText(context.getString(R.string.select_hospital_total));
        // Right gravity and the larger text size stay on the row after later calls, since no other
        // overload resets them.
        nameView.setGravity(Gravity.RIGHT);
        priceView.setVisibility(View.VISIBLE);
        priceView
                .setText(context
                        .getString(
                                R.string.select_hospital_total_price_computed,
                                Double.valueOf(totalPrice)));
        priceView.setTextSize(16.0f);
    }

    /**
     * Description:显示名称与价格
     * 
     * @param companyPayTag
     *            显示名称
     * @param totalPrice
     *            价格
     */
    public void setData(String companyPayTag, double totalPrice) {
        // Colors are set explicitly, replacing the grey left by the price-detail or relation
        // overloads if this row was used for those before.
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ea5504));
        nameView.setText(companyPayTag);
        priceView.setText(context.getString(R.string.settlement_price_company,
                Double.valueOf(totalPrice)));
    }

    /**
     * Description:显示加项价格详情
     * 
     * @param addPkgItemInfo
     *            加项项目信息
     */
    public void setData(IndividalCheckItemInfo addPkgItemInfo) {
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ea5504));
        // itemName is shown as it is; unlike most overloads here, there is no fallback for an
        // empty name.
        nameView.setText(addPkgItemInfo.itemName);
        // Uses the same total-price format as setData(double) but keeps the row's current text
        // size and gravity.
        priceView
                .setText(context
                        .getString(
                                R.string.select_hospital_total_price_computed,
                                Double.valueOf(addPkgItemInfo.itemSalePrice)));
    }

    /**
     * Description:升项项目（依托）
     * 
     * @param upgradeRelationInfo
     *            升项项目
     */
    public void setData(PmedUpgradeRelationInfo upgradeRelationInfo) {
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_808080));
        priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_808080));
        // The name is embedded in the select_hospital_upgrade_relation_item format, and salesPrice
        // is shown without clamping.
        nameView.setText(context.getString(
                R.string.select_hospital_upgrade_relation_item,
                upgradeRelationInfo.checkItemName));
        priceView.setText(context
                .getString(R.string.select_hospital_total_price_computed,
                        Double.valueOf(upgradeRelationInfo.salesPrice)));
    }

    /**
     * The price view shows a status text rather than an amount. Only chargeType 2 selects the
     * status_2 text; every other value, including 0 and negatives, shows status_1.
     */
    public void setCardDentistryData(String itemName, int chargeType) {
        nameView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        priceView.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
        nameView.setText(itemName);
        if (chargeType == 2) {
            priceView.setText(context.getString(R.string.dentistry_settlement_pay_status_2));
        } else {
            priceView.setText(context.getString(R.string.dentistry_settlement_pay_status_1));
        }
    }
}
