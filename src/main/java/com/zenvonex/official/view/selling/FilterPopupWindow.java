/*
 * A right-aligned side panel popup that lists tag groups. showPopupWindow builds its list adapter
 * from the second entry of the tag list and starts dimming the activity window, and calling it
 * while showing dismisses instead. The reset and confirm buttons go to TagResetClickListener and
 * TagSureClickListener, together with the caller's PopupActionListener. Tags must be set through
 * setTag before the first show. The dimming runs in a PopupCountDownTimer that reads this popup's
 * windowParams and activity, and backgroundAlpha(true) cancels it and restores full opacity.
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
import com.zenvonex.official.adapter.FilterTagGroupAdapter;
import com.zenvonex.official.entity.ProductNewTagInfo;
import com.zenvonex.official.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: FilterPopupWindow.java
 * @Description: 筛选popu
 */

public class FilterPopupWindow extends PopupWindow {

    private Context context;
    private View contentView;
    FilterTagGroupAdapter adapter;
    List<ProductNewTagInfo> tags;
    private ListView listView;
    private TextView resetButton, sureButton;
    WindowManager.LayoutParams windowParams;
    HomeActivity activity;
    CountDownTimer countDownTimer;
    /**
     * -1 until setType is called; it is passed to FilterTagGroupAdapter each time the popup is
     * shown.
     */
    private int selectedType = -1;

    public FilterPopupWindow(Context context,PopupActionListener listener) {
        super(context);
        this.context = context;
        // The context must be a HomeActivity or the cast throws ClassCastException. windowParams
        // is the activity window's attribute object, which the timer and backgroundAlpha edit and
        // write back.
        activity = (HomeActivity) context;
        windowParams = activity.getWindow().getAttributes();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_seletor, null);
        View paddingView = contentView.findViewById(R.id.viewPadding);
        RelativeLayout.LayoutParams paddingParams = (RelativeLayout.LayoutParams)paddingView.getLayoutParams();
        // The top padding view is sized to the status bar height, so the content begins below the
        // bar while the popup, with clipping off, spans the full display height from the top.
        paddingParams.height = DeviceInfo.getStatusBarHeight(context);
        paddingView.setLayoutParams(paddingParams);
        setContentView(contentView);
        // Width is 80% of the screen width, for example 864 px on a 1080 px wide screen.
        setWidth((int) (DeviceInfo.getScreenWidth(context) * 0.8f));
        LogUtils.e("111height====>>>"+activity.getWindowManager().getDefaultDisplay().getHeight());
        LogUtils.e("222height====>>>"+DeviceInfo.getAllScreenHeight(activity));
        LogUtils.e("333height====>>>"+DeviceInfo.getScreenHeight(activity));
        // Height comes from the display height the window manager reports; the three logged
        // heights are only printed.
        setHeight(activity.getWindowManager().getDefaultDisplay().getHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        // A background drawable lets a PopupWindow dismiss on outside touches and the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(R.style.selectorStyle);// 添加动画
        // Runs 500 ms with a 5 ms tick, darkening the window a little on each tick.
        countDownTimer = new PopupCountDownTimer(this,500,5);
        resetButton = (TextView)contentView.findViewById(R.id.tvReset);
        sureButton = (TextView)contentView.findViewById(R.id.tvSure);
        listView = (ListView)contentView.findViewById(R.id.lv);
        resetButton.setOnClickListener(new TagResetClickListener(this,listener));
        sureButton.setOnClickListener(new TagSureClickListener(this,listener));
    }

    public void setTag(List<ProductNewTagInfo> tagList){
        tags = tagList;
    }

    public void showPopupWindow() {
        if (!isShowing()) {
            // Rebuilt on every show, so changes to tags or selectedType since the last show take
            // effect.
            initListAdapter(tags);
            LogUtils.d("StatusBarHeight====>>>"+DeviceInfo.getStatusBarHeight(context));
            backgroundAlpha(false);
            showAtLocation(contentView, Gravity.RIGHT | Gravity.TOP, 0, 0);
        } else {
            dismiss();
        }
    }

    private void initListAdapter(List<ProductNewTagInfo> tagList){
        // Only the group at index 1 is listed, so tags with fewer than two groups throws
        // IndexOutOfBoundsException.
        adapter = new FilterTagGroupAdapter(context,tagList.get(1).tagList,selectedType);
        listView.setAdapter(adapter);
    }

    public void setType(int type){
        selectedType = type;
    }

    final void clearCheckedList(List<ProductNewTagInfo> all){
        for(ProductNewTagInfo one:all){
            clearChecked(one);
        }
    }

    /**
     * Depth-first search: a checked node is unchecked and its children are left as they are, while
     * an unchecked node is searched into. So a checked child under a checked parent stays checked.
     */
    private void clearChecked(ProductNewTagInfo one){
        if(one.isChecked){
            one.isChecked = false;
        }else{
            ArrayList<ProductNewTagInfo> child = one.tagList;
            if(child!=null&&child.size()>0){
                for(ProductNewTagInfo t:child) {
                    clearChecked(t);
                }
            }
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param isDismiss true 恢复完全不透明，false 开始渐变变暗
     */
    public void backgroundAlpha(final boolean isDismiss) {
        if (isDismiss) {//不透明
            // Cancelling first stops pending ticks from darkening the window again after it is
            // reset to full opacity.
            countDownTimer.cancel();
            windowParams.alpha = 1.0f;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(windowParams);
        } else {
            countDownTimer.start();
        }
    }

    public interface PopupActionListener{

        void onResetClick();

        void onSureClick();
    }
}
