/*
 * Binds a check-item row: a name, a background chosen by highlighted, and a meaning line joined
 * from a list of index names, with a click on the whole row wired to a knowledge or tip callback.
 * setData and setOrderData route clicks to checkItemCallback, which the one-argument constructor
 * sets. setTuijianData routes clicks to individualCallback, which the constructor taking a flag
 * sets. A row therefore has to be built with the constructor that matches the setter it is fed
 * through. highlighted persists between calls, and only the two-argument setters change it.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderComboDetailItemInfo;
import com.zenvonex.official.entity.PmedCheckItemInfo;
import com.zenvonex.official.ui.appointment.individuation.IndividalItemView;
import com.zenvonex.official.ui.appointment.view.KnowledgeView;

/**
 * Description:推荐项目布局，个性化检测项目页面
 * 
 */
public class CheckItemLayout extends AppointLayout {

    private RelativeLayout rootLayout;// 布局

    private TextView nameView;// 项目名称

    /**
     * Receives clicks from rows filled by setTuijianData; only the flag constructor sets it.
     */
    IndividalItemView individualCallback;

    /**
     * Receives clicks from rows filled by setData and setOrderData; only the one-argument
     * constructor sets it, and that constructor's context must implement KnowledgeView.
     */
    KnowledgeView checkItemCallback;

    /**
     * Chooses between the item_service_bottom drawable and a plain white background; setOrderData
     * ignores it.
     */
    private boolean highlighted;

    private ImageView introIcon;
    private TextView meanView;// 项目意义

    public CheckItemLayout(Context context) {
        super(context);
        this.checkItemCallback = (KnowledgeView) context;
    }

    /**
     * flag is never read. The context must implement IndividalItemView, and checkItemCallback
     * stays null.
     */
    public CheckItemLayout(int flag, Context context) {
        super(context);
        this.individualCallback = (IndividalItemView) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_check_item;
    }

    @Override
    protected void bindViews(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.rlItem);
        nameView = (TextView) view.findViewById(R.id.tvName);
        introIcon = (ImageView) view.findViewById(R.id.ivIntroduce);
        meanView = (TextView) view.findViewById(R.id.tvMean);
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Description:设置反选背景
     * 
     * @param data
     *            数据
     * @param bgHighlight
     *            背景色
     */
    public void setData(Object data, boolean bgHighlight) {
        highlighted = bgHighlight;
        setData(data);
    }

    /**
     * Description:检查项目数据
     * 
     * @param data
     *            项目信息
     */
    @Override
    public void setData(Object data) {
        final PmedCheckItemInfo item = (PmedCheckItemInfo) data;
        if (!StringUtils.isEmpty(item.name)) {// 套餐显示名称
            nameView.setText(item.name);
        } else {
            nameView.setText(context.getString(R.string.unknown));
        }
        // Both branches set a background, so a reused row drops the previous item's background.
        if (highlighted) {
            rootLayout.setBackgroundResource(R.drawable.item_service_bottom);
        } else {
            rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        // Only hasKnowledge 1 opens knowledge by id; any other value, including 0, shows the tip
        // with the name and clinicmeaning.
        if (item.hasKnowledge == 1) {
            rootLayout.setOnClickListener(new CheckItemKnowledgeListener(this, item));
        } else {
            rootLayout.setOnClickListener(new CheckItemTipListener(this, item));
        }
        // Joins the names with the one-character separator 、 and removes the trailing separator by
        // cutting the last character, so ["A", "B"] gives "A、B、" and then "A、B". A null or empty
        // list shows the unknown text instead.
        StringBuffer nameBuffer = new StringBuffer();
        if (item.indexs != null && item.indexs.size() > 0) {
            for (String name : item.indexs) {
                nameBuffer.append(name);
                nameBuffer.append("、");
            }
            meanView.setText(nameBuffer.substring(0, nameBuffer.length() - 1));
        } else {
            meanView.setText(context.getString(R.string.unknown));
        }
    }

    /**
     * Description:个人中心预约详单项目列表
     * 
     * @param data
     *            检查项目info
     */
    public void setOrderData(Object data) {
        // Same name and meaning logic as setData, but reading OrderComboDetailItemInfo fields; the
        // background is left as it was.
        OrderComboDetailItemInfo itemInfo = (OrderComboDetailItemInfo) data;
        if (!StringUtils.isEmpty(itemInfo.itemName)) {// 套餐显示名称
            nameView.setText(itemInfo.itemName);
        } else {
            nameView.setText(context.getString(R.string.unknown));
        }
        if (itemInfo.hasKnowledge == 1) {
            rootLayout.setOnClickListener(new OrderItemKnowledgeListener(this, itemInfo));
        } else {
            rootLayout.setOnClickListener(new OrderItemTipListener(this, itemInfo));
        }
        StringBuffer nameBuffer = new StringBuffer();
        if (itemInfo.indexs != null && itemInfo.indexs.size() > 0) {
            for (String name : itemInfo.indexs) {
                nameBuffer.append(name);
                nameBuffer.append("、");
            }
            meanView.setText(nameBuffer.subSequence(0, nameBuffer.length() - 1));
        } else {
            meanView.setText(context.getString(R.string.unknown));
        }
    }

    public void setTuijianData(Object data, boolean bgHighlight) {
        highlighted = bgHighlight;
        setTuijianData(data);
    }

    /**
     * Description:个性化检测项目数据
     * 
     * @param data
     *            项目信息
     */
    public void setTuijianData(Object data) {

        // Mirrors setData, but reads indexList instead of indexs and sends clicks to
        // individualCallback.
        final PmedCheckItemInfo item = (PmedCheckItemInfo) data;
        if (!StringUtils.isEmpty(item.name)) {// 套餐显示名称
            nameView.setText(item.name);
        } else {
            nameView.setText(context.getString(R.string.unknown));
        }
        if (highlighted) {
            rootLayout.setBackgroundResource(R.drawable.item_service_bottom);
        } else {
            rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        if (item.hasKnowledge == 1) {
            rootLayout.setOnClickListener(new IndividualKnowledgeListener(this, item));
        } else {
            rootLayout.setOnClickListener(new IndividualTipListener(this, item));
        }
        StringBuffer nameBuffer = new StringBuffer();
        if (item.indexList != null && item.indexList.size() > 0) {
            for (String name : item.indexList) {
                nameBuffer.append(name);
                nameBuffer.append("、");
            }
            meanView.setText(nameBuffer.substring(0, nameBuffer.length() - 1));
        } else {
            meanView.setText(context.getString(R.string.unknown));
        }
    }
}
