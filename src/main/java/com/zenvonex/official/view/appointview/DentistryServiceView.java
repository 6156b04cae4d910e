/*
 * Renders one service of a dentistry card as a row. The caller first sets the position and whether
 * the row is selectable. setData then reads the service at that index from the card's list and
 * fills in the name, remaining count, note and end date. It greys the row when the service is
 * expired or used up, and attaches fresh click and check listeners. Both listeners read position,
 * selectable, selectBox, context and callback directly from this view, which is why those fields
 * are package-private. Taps and check changes reach the DentistryCardView callback through them.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryCardInfo;
import com.zenvonex.official.entity.DentistryItemServiceInfo;
import com.zenvonex.official.ui.appointment.view.DentistryCardView;

/**
 * 口腔套餐的选择服务view
 */
public class DentistryServiceView extends AppointLayout {

    // 服务item布局
    private RelativeLayout serviceLayout;
    // 服务选择
    CheckBox selectBox;
    // 服务名
    private TextView nameText;
    // 剩余数量
    private TextView countText;
    // 时限描述
    private TextView noteText;
    // 过期时间
    private TextView endText;
    // 分割线
    private View lineView;
    // 在服务列表中的位置
    int position;
    Context context;
    // 是否可选
    boolean selectable;
    DentistryCardView callback;

    public DentistryServiceView(Context context) {
        super(context);
        this.context = context;
        // The Context passed in must also be a DentistryCardView, or this cast throws
        // ClassCastException. Both listeners call back through this field.
        callback = (DentistryCardView)context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dentistry_service;
    }

    @Override
    protected void bindViews(View view) {
        serviceLayout = (RelativeLayout) view.findViewById(R.id.rlService);
        selectBox = (CheckBox) view.findViewById(R.id.cbSelect);
        nameText = (TextView) view.findViewById(R.id.tvServiceName);
        countText = (TextView) view.findViewById(R.id.tvServiceCount);
        noteText = (TextView) view.findViewById(R.id.tvServiceNote);
        endText = (TextView) view.findViewById(R.id.tvServiceEnd);
        lineView = view.findViewById(R.id.vLine);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 设置view数据
     * @param info 口腔卡信息
     */
    @Override
    public void setData(Object info) {

        DentistryCardInfo cardInfo = (DentistryCardInfo)info;

        // position must already be set, normally by the three-argument setData. An index outside
        // servList makes get throw IndexOutOfBoundsException. The check listener attached next
        // replaces any listener from an earlier bind.
        final DentistryItemServiceInfo serviceInfo = cardInfo.servList.get(position);

        // 选择状态监听
        selectBox.setOnCheckedChangeListener(new DentistryServiceCheckListener(this));

        if (!StringUtils.isEmpty(serviceInfo.servName)) {
            // 服务名称
            nameText.setText(serviceInfo.servName);
        } else {
            nameText.setText("");
        }

        // 服务剩余次数
        countText.setText(context.getString(R.string.dentistry_service_list_count,serviceInfo.leaveTimes));

        // 设置可用不可用
        if (serviceInfo.expire == 1 || serviceInfo.leaveTimes <= 0){
            // This is the same test the click listener uses to refuse selection, so a greyed row
            // shows a toast on tap instead of being checked.
            selectBox.setButtonDrawable(R.drawable.checkbox_dentistry_service_disable);
            countText.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            nameText.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            endText.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            noteText.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
        } else {
            selectBox.setButtonDrawable(R.drawable.checkbox_dentistry_service);

            // Only card types 0 and 1 get a count color here. Any other value leaves the count
            // text in whatever color it already had.
            switch (cardInfo.cardType){
                case 0:
                    countText.setTextColor(ContextCompat.getColor(context, R.color.color_51a9e2));
                    break;

                case 1:
                    countText.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
                    break;
            }

            nameText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            endText.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
            noteText.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        }

        // 当前可选
        if (selectable) {
            selectBox.setVisibility(VISIBLE);
        } else {
            selectBox.setVisibility(GONE);
        }

        // 服务注释
        if (!StringUtils.isEmpty(serviceInfo.note)) {
            noteText.setText(serviceInfo.note);
        } else {
            noteText.setText("");
        }

        // A non-empty endDateStr takes precedence over the string formatted from validityEnd.
        if (!StringUtils.isEmpty(serviceInfo.endDateStr)) {
            endText.setText(serviceInfo.endDateStr);
        }else {
            // 服务过期时间
            endText.setText(context.getString(R.string.dentistry_service_list_end_time, serviceInfo.validityEnd));
        }

        // 设置分割线
        if (position < cardInfo.servList.size() - 1) {
            // With three services, positions 0 and 1 show the divider and position 2 hides it.
            // INVISIBLE keeps the divider's space, so the last row keeps the same height.
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(INVISIBLE);
        }

        // 服务item的点击事件
        serviceLayout.setOnClickListener(new DentistryServiceClickListener(this,cardInfo,serviceInfo));
    }

    /**
     * 设置view数据
     * @param info 口腔卡信息
     * @param pos 服务列表的位置
     * @param isSelect 服务是否可选
     */
    public void setData(Object info, int pos, boolean isSelect) {
        // Position and selectability must be stored before delegating, because setData(Object)
        // reads both.
        this.position = pos;
        this.selectable = isSelect;
        setData(info);
    }

    public void setCheck() {
        // Checking the box fires the listener attached in setData, so the callback is told this
        // row is selected. CompoundButton fires no event if the box is already checked.
        selectBox.setChecked(true);
    }

}
