/*
 * Binds one selectable add-on item row (name, checkbox, price, required badge and info icon) and
 * forwards the user's choices to the hosting context, which must implement PkgAppointView. There
 * are two binding paths. The five-argument setData stores indices and flags on the row and then
 * calls setData(Object), whose PkgItemCheckedListener reads those row fields when it fires.
 * setZenvonexData binds directly and attaches PkgItemRealTimeCheckedListener with the indices it
 * was given. Both paths detach the checkbox listener before restoring the checked state and attach
 * a fresh one afterwards, so restoring state from data does not call back into the host. Tapping
 * the name toggles the checkbox through ItemToggleListener.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.AddPkgItemInfo;
import com.zenvonex.official.ui.appointment.view.PkgAppointView;

public class AddPkgItemLayout extends AppointLayout {

    private TextView nameView;// 加项名

    /**
     * Package-private so the toggle and checked listeners can read and set it.
     */
    CheckBox checkBox;// 选中框

    private TextView priceView;// 加项的价格

    private TextView requiredView;// 必选

    private ImageView tipIcon;// tip图标
    
    private boolean selectable=true; //是否可以选择

    /**
     * groupIndex and childIndex hold this row's position. The five-argument setData sets them,
     * PkgItemCheckedListener reads them when the box changes, and setZenvonexData leaves them
     * untouched.
     */
    int groupIndex;

    int childIndex;

    /**
     * When true and item.required is also true, the box is shown checked whatever item.checked
     * says, and PkgItemCheckedListener refuses to uncheck it.
     */
    boolean forceRequired;// 必选强制

    private boolean showPrice;// 是否显示价格

    PkgAppointView callback;

    public AddPkgItemLayout(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context implements PkgAppointView.
        this.callback = (PkgAppointView) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_add_pkg_item;
    }

    @Override
    protected void bindViews(View view) {
        nameView = (TextView) view.findViewById(R.id.tvItemName);
        checkBox = (CheckBox) view.findViewById(R.id.cbItem);
        priceView = (TextView) view.findViewById(R.id.tvItemPrice);
        requiredView = (TextView) view.findViewById(R.id.tvRequired);
        tipIcon = (ImageView) view.findViewById(R.id.ivItemTip);
    }

    @Override
    protected void initListeners() {
        nameView.setOnClickListener(new ItemToggleListener(this));
    }

    @Override
    public void setData(Object data) {
        final AddPkgItemInfo item = (AddPkgItemInfo) data;
        if (!StringUtils.isEmpty(item.itemName)) {// 套餐显示名称
            nameView.setText(item.itemName);
        } else {
            nameView.setText(context.getString(R.string.unknown));
        }
        // The price shows only when showPrice is set and countPriceType is not 1, so
        // countPriceType 1 hides it even when showPrice is true. companyPay replaces the amount
        // with the company-pay label.
        if (showPrice && item.countPriceType != 1) {
            priceView.setVisibility(View.VISIBLE);
            if (item.companyPay) {
                priceView.setText(context.getString(R.string.settlement_company_pay));
            } else {
                priceView.setText(context
                        .getString(R.string.select_hospital_add_pkg_price, Double.valueOf(item.salePrice)));
            }
        } else {
            priceView.setVisibility(View.GONE);
        }
        if (item.required) {// 必选项目
            requiredView.setVisibility(View.VISIBLE);
        } else {
            requiredView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(item.itemIntro)) {
            tipIcon.setVisibility(View.VISIBLE);
            tipIcon.setOnClickListener(new PkgItemTipListener(this, item));
        } else {
            tipIcon.setVisibility(View.GONE);
        }

        // Detaching first stops the setChecked calls below from firing the listener attached for a
        // previously bound item.
        checkBox.setOnCheckedChangeListener(null);
        if (forceRequired && item.required) {// 强制且必选，则默认选中
            checkBox.setChecked(true);
        } else if (item.checked) {// 加项包是否被选中
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new PkgItemCheckedListener(this,item));
    }

    /**
     * Description:加项包二级页数据
     * 
     * @param addPkgItemInfo
     *            加项项目
     * @param groupIndex
     *            父目录索引
     * @param childIndex
     *            子目录索引
     * @param is_company
     *            是否显示价格
     */
    public void setZenvonexData(final AddPkgItemInfo addPkgItemInfo, int groupIndex, int childIndex, boolean is_company) {
        if (!StringUtils.isEmpty(addPkgItemInfo.itemName)) {
            nameView.setText(addPkgItemInfo.itemName);
        } else {
            nameView.setText(context.getString(R.string.unknown));
        }
        // Unlike setData, companyPay is not consulted here, so whenever the price is visible it
        // shows the amount.
        if (is_company && addPkgItemInfo.countPriceType != 1) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(context.getString(R.string.select_hospital_add_pkg_price,
                    Double.valueOf(addPkgItemInfo.salePrice)));
        } else {
            priceView.setVisibility(View.GONE);
        }
        if (addPkgItemInfo.required) {// 必选项目
            requiredView.setVisibility(View.VISIBLE);
        } else {
            requiredView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(addPkgItemInfo.itemIntro)) {
            tipIcon.setVisibility(View.VISIBLE);
            tipIcon.setOnClickListener(new PkgItemIntroListener(this, addPkgItemInfo));
        } else {
            tipIcon.setVisibility(View.GONE);
        }

        checkBox.setOnCheckedChangeListener(null);
        if (addPkgItemInfo.checked) {// 加项包是否被选中
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(
                new PkgItemRealTimeCheckedListener(this, addPkgItemInfo, groupIndex, childIndex));
    }

    public void setData(AddPkgItemInfo addPkgItemInfo, int groupIndex, int childIndex, boolean isGroupForced,
            boolean is_company) {
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.forceRequired = isGroupForced;
        // The fields are set before setData(Object) runs, so its forced-required check and its
        // price visibility use this call's values.
        this.showPrice = is_company;
        setData(addPkgItemInfo);
    }
}
