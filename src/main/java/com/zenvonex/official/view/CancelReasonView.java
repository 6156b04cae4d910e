/*
 * Shows a reason-picking panel with a main title, a subtitle, a list of reasons, a close icon and
 * a confirm button. Callers fill it through setChoiceData, which swaps the contents of the list
 * that the adapter shares and then resizes the list to its rows, capped at 220dp. Tapping a row
 * keeps at most one reason checked, and the confirm button is enabled only while some reason is
 * checked. The close icon calls CancelListener.justCancel, and confirm passes the checked reason,
 * or null, to ConfirmListener.confirmToCommit.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CancelReasonAdapter;
import com.zenvonex.official.entity.CancelReason;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>选择原因弹出框</p>
 */
public class CancelReasonView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView choiceListView;
    private TextView totalTitleView;
    private TextView secondTitleView;
    private ImageView closeView;
    private Button confirmButton;

    /**
     * The view and the adapter hold this same list instance, so it is only ever changed in place
     * and never replaced.
     */
    private List<CancelReason> reasons;
    private CancelReasonAdapter adapter;
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;
    private Context context;

    /**
     * The argument is whatever getSelectedItem returns at the moment confirm is tapped, so it can
     * be null.
     */
    public interface ConfirmListener {
        void confirmToCommit(Object obj);
    }

    public interface CancelListener {
        void justCancel();
    }

    public CancelReasonView(Context context) {
        super(context);
        initView(context);
    }

    public CancelReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CancelReasonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is attached to this view (attachToRoot true), so each child lookup below
        // searches this view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cancel_reason, this, true);
        closeView = (ImageView) view.findViewById(R.id.iv_cancel);
        totalTitleView = (TextView) view.findViewById(R.id.tv_title1);
        secondTitleView = (TextView) view.findViewById(R.id.tv_title2);
        choiceListView = (ListView) view.findViewById(R.id.rg_choice);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        // Confirm starts disabled and is enabled only by onItemClick once a reason is checked.
        confirmButton.setEnabled(false);

        reasons = new ArrayList<>();
        adapter = new CancelReasonAdapter(this.context, reasons);
        choiceListView.setAdapter(adapter);

        closeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        choiceListView.setOnItemClickListener(this);
    }


    /**
     * @title 设置总标题。
     */
    public void setTotalTile(String title) {
        if (totalTitleView != null) {
            totalTitleView.setText(title);
        }
    }

    /**
     * @title 设置二级标题。
     */
    public void setSecondTile(String title) {
        if (secondTitleView != null) {
            secondTitleView.setText(title);
        }
    }

    /**
     * @title 设置具体原因数据。
     */
    public void setChoiceData(List<CancelReason> data) {
        // Clearing and refilling keeps the adapter's list reference valid. The data argument must
        // be non-null, because addAll throws on null.
        reasons.clear();
        reasons.addAll(data);
        // The list is refreshed before setHeight runs, so the height is measured against the new
        // rows.
        adapter.notifyDataSetChanged();
        setHeight();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }


    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public CancelReasonAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取选中的项。
     */
    public CancelReason getSelectedItem() {
        // Returns the first checked reason in list order. After a row tap that is the only checked
        // one.
        for (CancelReason cancelReason : reasons) {
            if (cancelReason.isChecked) {
                return cancelReason;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                if (cancelListener != null) {
                    cancelListener.justCancel();
                }
                break;

            case R.id.btn_confirm:
                if (confirmListener != null) {
                    confirmListener.confirmToCommit(getSelectedItem());
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row that is already checked changes nothing, so a tap can never clear the
        // selection. Only the button state is recomputed.
        CancelReason reason = reasons.get(position);
        if (reason != null && !reason.isChecked) {
            // All flags are cleared before the tapped one is set, which keeps the selection to a
            // single item.
            for (CancelReason reason1 : reasons) {
                reason1.isChecked = false;
            }

            reason.isChecked = true;
            adapter.notifyDataSetChanged();
        }

        if (checkNoSelect()) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Returns true when no reason is checked, which is also the result for an empty list.
     */
    public boolean checkNoSelect() {

        for (CancelReason reason : reasons) {
            if (reason.isChecked) {
                return false;
            }
        }
        return true;
    }

    /**
     * 按子项总高度设置listview高度，最多220dp
     */
    public void setHeight() {
        int totalHeight = 0;

        // Each row is built fresh with a null convertView and measured with 0,0, meaning
        // unspecified width and height, so each row reports its natural height.
        for(int i = 0 , len = adapter.getCount() ; i < len ; i++){
            View listItem = adapter.getView(i,null,choiceListView);
            listItem.measure(0,0);//计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight();//统计所有子项的总高度
        }
        // Caps the height at 220dp. For example, at density 3.0 the cap is 660px, so rows
        // totalling 900px are cut to 660px and the list scrolls.
        if (totalHeight >= dip2px(context, 220)) {
            totalHeight = dip2px(context, 220);
        }
        // This cast requires the list's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) choiceListView.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = totalHeight;
        //设置listview的高度
        choiceListView.setLayoutParams(params);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 220dp at density
        // 1.5 gives 330.5, which becomes 330.
        return (int) (dpValue * scale + 0.5f);
    }
}
