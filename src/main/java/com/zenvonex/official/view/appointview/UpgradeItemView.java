/*
 * Row for one optional upgrade item: a checkbox with the item name, its price, a tip button, and a
 * nested list of related items. setData builds the row from a PmedUpgradeGroupInfo. The host
 * context, cast to the appointment UpgradeItemView interface, receives checkbox changes with the
 * row's group and child index, and also receives tip requests.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedUpgradeGroupInfo;
import com.zenvonex.official.entity.PmedUpgradeRelationInfo;

/**
 * 升级item，带明细的
 *
 */
public class UpgradeItemView extends AppointLayout {

    //Item的CheckBox
    private CheckBox checkBox;
    //Item的价格
    private TextView priceText;
    //关联item的布局
    LinearLayout relationLayout;
    //提示按钮
    private ImageButton tipButton;

    /**
     * The constructor's context cast to this interface; UpgradeCheckedListener and
     * TipClickListener call it.
     */
    com.zenvonex.official.ui.appointment.view.UpgradeItemView listener;

    int groupIndex;
    int childIndex;

    /**
     * context must implement ui.appointment.view.UpgradeItemView, or the cast throws ClassCastException.
     */
    public UpgradeItemView(Context context) {
        super(context);
        this.listener = (com.zenvonex.official.ui.appointment.view.UpgradeItemView) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_upgrade_item;
    }

    @Override
    protected void bindViews(View view) {
        checkBox = (CheckBox) view.findViewById(R.id.rbItem);
        priceText = (TextView) view.findViewById(R.id.tvItemPrice);
        relationLayout = (LinearLayout) view.findViewById(R.id.llRelation);
        tipButton = (ImageButton) view.findViewById(R.id.ibTip);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void setData(Object object) {
        final PmedUpgradeGroupInfo groupInfo = (PmedUpgradeGroupInfo) object;
        // An empty name is shown as the unknown label rather than left blank.
        if (!StringUtils.isEmpty(groupInfo.checkItemName))
            checkBox.setText(groupInfo.checkItemName);
        else
            checkBox.setText(context.getString(R.string.unknown));
        priceText.setText(context.getString(R.string.select_hospital_add_pkg_price, groupInfo.salesPrice));
        //如果为预选，checkBox默认做选中状态，设置关联子项为显示状态
        if (groupInfo.checked) {
            checkBox.setChecked(true);
            relationLayout.setVisibility(View.VISIBLE);
        } else {
            checkBox.setChecked(false);
            relationLayout.setVisibility(View.GONE);
        }
        //生成关联实体逻辑
        relationLayout.removeAllViews();
        if (groupInfo.relationItems != null && groupInfo.relationItems.size() > 0) {
            for (PmedUpgradeRelationInfo upgradeRelationInfo : groupInfo.relationItems) {
                AddPkgDetailLayout relationView = new AddPkgDetailLayout(context);
                relationView.setData(upgradeRelationInfo);
                relationLayout.addView(relationView);
            }
        } else {
            //没有relateItems则关联实体布局隐藏
            relationLayout.setVisibility(View.GONE);
        }
        if (groupInfo.checked)
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);
        // The listener is attached after the checked state is applied, so that state is not
        // reported through the listener created here.
        checkBox.setOnCheckedChangeListener(new UpgradeCheckedListener(this, groupInfo));
        if (!StringUtils.isEmpty(groupInfo.clinicmeaning)) {
            tipButton.setOnClickListener(new TipClickListener(this, groupInfo));
            tipButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space, so the row layout does not shift.
            tipButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The indices are stored before setData so that the checked listener reports this row's
     * position.
     */
    public void setData(Object datas, int groupIndex, int childIndex) {
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        setData(datas);
    }
}
