/*
 * One filter tab with a title, an icon or count badge, and a right divider. A click goes through
 * TableTitleClickListener to setChecked, and refreshView then reports the checked flag and this
 * tab's position to the listener set by TableDownNew before updating the fold icon. A click
 * changes the checked flag only when both really and forceChecked are set. setCheckedFlag and
 * setCheckedWithIcon change the flag without notifying anyone.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductNewTagInfo;

/**
 * 顶部项目标签控件，点击时按情况分发给全栏目展开还是弹出项目精细筛选
 *
 */
public class TableTitleView extends AppointLayout {

    public RelativeLayout titleLayout;
    private TextView titleText;
    public TextView tagNumText;
    private TableDownNew.TableTitleCheckListener checkListener;

    private boolean checked = false;
    public boolean forceChecked;
    /**
     * Copied from TableDownNew before setData. It enables the fold and unfold icons and lets
     * clicks store the checked flag.
     */
    boolean really;

    private Context context;
    ProductNewTagInfo tagInfo;
    private boolean lastItem;
    private View rightLine;
    /**
     * Index of this tab in TableDownNew.tagList, sent with every check report.
     */
    private int position;

    public void setReally(boolean really) {
        this.really = really;
    }

    public TableTitleView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_table_title;
    }

    @Override
    protected void bindViews(View view) {
        titleLayout = (RelativeLayout) view.findViewById(R.id.rlTableTitle);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        tagNumText = (TextView) view.findViewById(R.id.tvImg);
        rightLine = view.findViewById(R.id.vRightLine);
    }

    @Override
    protected void initListeners() {
        titleLayout.setOnClickListener(new TableTitleClickListener(this));
    }

    /**
     * Used for the chosen city name, with darker bold text in place of the gray set in setData.
     */
    public void setTitle(String s) {
        this.titleText.setText(s);
        this.titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        this.titleText.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setData(Object object) {
        tagInfo = (ProductNewTagInfo) object;
        if (!StringUtils.isEmpty(tagInfo.tagName))
            titleText.setText(tagInfo.tagName);
        if (lastItem) {
            rightLine.setVisibility(View.GONE);
            tagNumText.setBackgroundResource(R.drawable.pavo_ic_filter);
        } else {
            rightLine.setVisibility(View.VISIBLE);
            tagNumText.setBackgroundResource(R.drawable.pavo_ic_new_unfold);
        }
        titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
    }

    /**
     * position and lastItem are stored first because setData(Object) reads lastItem to pick the
     * divider and the icon.
     */
    public void setData(Object object, boolean lastItem, int position) {
        this.position = position;
        this.lastItem = lastItem;
        setData(object);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheckedFlag(boolean _checked) {
        this.checked = _checked;
    }

    /**
     * 用户点击title时候赋值
     */
    public void setChecked(boolean _checked) {
        // Outside really mode, or before a click has set forceChecked, the value is ignored and
        // the stored flag is reported unchanged. Since TableDownNew starts those tabs checked,
        // each click outside really mode reports true.
        if (really && forceChecked)
            this.checked = _checked;
        refreshView();
    }

    /**
     * Changes only forceChecked, then reports the current checked flag to the listener.
     */
    public void setForceChecked(boolean _checked) {
        this.forceChecked = _checked;
        refreshView();
    }

    public void setCheckedWithIcon(boolean _checked) {
        this.checked = _checked;
        if (really) {
            if (_checked)
                tagNumText.setBackgroundResource(R.drawable.pavo_ic_new_fold);
            else
                tagNumText.setBackgroundResource(R.drawable.pavo_ic_new_unfold);
        }
    }

    public void setOnTableTitleCheckListener(TableDownNew.TableTitleCheckListener listener) {
        this.checkListener = listener;
    }

    /**
     * checkListener and tagInfo must be set before the first call. City tabs and the last tab
     * never get the fold or unfold icon here, and outside really mode no icon changes.
     */
    public void refreshView() {
        checkListener.onTableTitleCheck(checked, position);
        if (!(tagInfo.tagCode.equals("city") || tagInfo.tagParent.equals("city")) && !lastItem) {
            if (really == true) {
                if (checked)
                    tagNumText.setBackgroundResource(R.drawable.pavo_ic_new_fold);
                else
                    tagNumText.setBackgroundResource(R.drawable.pavo_ic_new_unfold);
            }
        }
    }

    public void setFilterTagNum(int count) {
        // A positive count shows the number on the badge background with bold dark title text.
        // Zero or a negative count clears the text and restores the plain filter icon and the gray
        // title.
        if (count > 0) {
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            titleText.getPaint().setFakeBoldText(true);
            tagNumText.setText(String.valueOf(count));
            tagNumText.setBackgroundResource(R.drawable.bg_tagnum_black_tv);
        } else {
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            titleText.getPaint().setFakeBoldText(false);
            tagNumText.setText("");
            tagNumText.setBackgroundResource(R.drawable.pavo_ic_filter);
        }
    }

}
