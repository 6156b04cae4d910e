/*
 * Builds a full-height tag filter popup, anchored top-right over HomeActivity, and runs its show
 * and dismiss cycle. The constructor inflates the layout and wires the reset and sure buttons to
 * listener classes that read the package-visible tags and adapter fields. Callers set tags with
 * setTag, then showPopupWindow binds a fresh adapter, starts the background fade through the
 * shared countDownTimer and shows the popup. backgroundAlpha(true) stops the fade and restores the
 * window.
 */
package com.zenvonex.official.view.selling;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.ProductTagGroupAdapter;
import com.zenvonex.official.entity.ProductNewTagInfo;
import com.zenvonex.official.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

//商品列表筛选主页PopupWindow
public class SellingTagPopupWindow extends PopupWindow {

    List<ProductNewTagInfo> tags;
    /**
     * Replaced on every show by bindAdapter; ResetClickListener calls notifyDataSetChanged on it.
     */
    ProductTagGroupAdapter adapter;
    HomeActivity activity;
    /**
     * The activity window's own attributes object; the timer and backgroundAlpha change its alpha
     * and push it back with setAttributes.
     */
    WindowManager.LayoutParams windowParams;
    CountDownTimer countDownTimer;
    private View contentView;
    private Context context;
    private TextView sureButton;
    private TextView resetButton;
    private ListView listView;

    public SellingTagPopupWindow(Context context, final OnTagActionListener listener) {
        super();
        this.context = context;
        // The context must be a HomeActivity, otherwise this cast throws ClassCastException.
        activity = (HomeActivity) context;
        windowParams = activity.getWindow().getAttributes();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_seletor, null);
        View viewPadding = contentView.findViewById(R.id.viewPadding);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPadding.getLayoutParams();
        // The top spacer takes the status bar height, so the content below it is pushed down by
        // that amount.
        layoutParams.height = DeviceInfo.getStatusBarHeight(context);
        viewPadding.setLayoutParams(layoutParams);
        setContentView(contentView);
        // Width is 80% of the screen width, e.g. 1080 px gives 864 px.
        setWidth((int) (DeviceInfo.getScreenWidth(context) * 0.8f));
        setHeight(activity.getWindowManager().getDefaultDisplay().getHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(R.style.selectorStyle);
        // 500 ms in total at 5 ms steps, about 100 fade ticks.
        countDownTimer = new SellingTagPopupCountDownTimer(this, 500, 5);
        resetButton = (TextView) contentView.findViewById(R.id.tvReset);
        sureButton = (TextView) contentView.findViewById(R.id.tvSure);
        listView = (ListView) contentView.findViewById(R.id.lv);
        resetButton.setOnClickListener(new ResetClickListener(this, listener));
        sureButton.setOnClickListener(new SureClickListener(this, listener));
    }

    /**
     * 设置标签
     */
    public void setTag(List<ProductNewTagInfo> tags) {
        this.tags = tags;
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow() {
        // Acts as a toggle: a second call while showing dismisses instead.
        if (!this.isShowing()) {
            // Rebinds from the current tags each time, so setTag must come first.
            bindAdapter(tags);
            LogUtils.d("StatusBarHeight====>>>" + DeviceInfo.getStatusBarHeight(context));
            backgroundAlpha(false);
            showAtLocation(contentView, Gravity.TOP | Gravity.RIGHT, 0, 0);
        } else {
            dismiss();
        }
    }


    private void bindAdapter(List<ProductNewTagInfo> list) {
        adapter = new ProductTagGroupAdapter(context, list);
        listView.setAdapter(adapter);
    }

    /**
     * 重置所有选择
     *
     * @param list 标签集合
     */
    final void resetCheckedTags(List<ProductNewTagInfo> list) {
        for (ProductNewTagInfo item : list) {
            resetCheckedTag(item);
        }
    }

    /**
     * Unchecks a checked node and stops there; an unchecked node passes the reset down to its
     * children. E.g. an unchecked group holding checked A and unchecked B with checked child C
     * ends with A and C unchecked.
     */
    private void resetCheckedTag(ProductNewTagInfo tagInfo) {
        if (tagInfo.isChecked) {
            tagInfo.isChecked = false;
        } else {
            ArrayList<ProductNewTagInfo> list = tagInfo.tagList;
            if (list != null && list.size() > 0) {
                for (ProductNewTagInfo item : list) {
                    resetCheckedTag(item);
                }
            }
        }
    }

    /**
     * 设置背景alpha值
     * 0.0~1.0,更透明。
     */
    public void backgroundAlpha(boolean isClose) {
        if (isClose) {
            // Stops a fade still in progress so a late tick cannot dim the window again after it
            // is restored.
            countDownTimer.cancel();
            windowParams.alpha = 1.0f;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(windowParams);
        } else {
            countDownTimer.start();
        }
    }

    public interface OnTagActionListener {

        void onResetClick();

        void onSureClick();
    }
}
