/*
 * Builds a title bar entirely in code. initView creates the back text, centered title, right text
 * button, logo and bottom line, and initAttrs then reads label and rightText from the layout. The
 * constructors with attributes must call initView first, because initAttrs writes into the views
 * it creates. The getters return the created views for callers to configure. The title string is
 * also kept in a field, so getTitle returns the last value passed to setTitle.
 */
package com.zenvonex.basic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.R;

/**
 * 标题栏：左侧返回按钮、居中标题、右侧按钮（默认隐藏）、logo（默认隐藏）和底部分割线，视图由代码创建。
 */
public class TitleBar extends RelativeLayout {
    private TextView leftButton;
    private TextView rightButton;
    private ImageView logoView;
    private TextView titleText;
    private View lineView;
    private String title;

    public TitleBar(Context context) {
        super(context);
        initView(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initAttrs(context, attrs);
    }

    /**
     * 布局中设置的标题文字（label）和右侧按钮文字（rightText）
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // label goes through setTitle so getTitle also returns it. Absent or empty values leave
        // the defaults untouched.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        CharSequence label = typedArray.getText(R.styleable.TitleBar_label);
        if (label != null && label.length() > 0) {
            setTitle(label.toString());
        }
        CharSequence rightText = typedArray.getText(R.styleable.TitleBar_rightText);
        if (rightText != null && rightText.length() > 0) {
            // The right button starts invisible; a non-empty rightText both sets its text and
            // shows it.
            rightButton.setText(rightText);
            rightButton.setVisibility(View.VISIBLE);
        }
        typedArray.recycle();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 布局给的高为 wrap_content 时按 48dp 量：否则撑满高度和靠底的子视图会让标题栏占满可用高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the layout is kept, and any other mode is replaced by exactly 48dp.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView(Context context) {
        // Matches the 48dp height that onMeasure forces.
        setMinimumHeight(dp(48));
        setBackgroundColor(Color.WHITE);

        leftButton = new TextView(context);
        leftButton.setText("〈 返回");
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftButton.setTextColor(Color.parseColor("#333333"));
        leftButton.setGravity(Gravity.CENTER_VERTICAL);
        leftButton.setPadding(dp(12), 0, dp(12), 0);
        // MATCH_PARENT height makes the back text span the whole bar height, and gravity keeps its
        // text vertically centered.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered in the whole bar rather than between the side buttons, so it stays in the
        // middle whatever their widths are.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        rightButton = new TextView(context);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightButton.setTextColor(Color.parseColor("#333333"));
        rightButton.setGravity(Gravity.CENTER_VERTICAL);
        rightButton.setPadding(dp(12), 0, dp(12), 0);
        // INVISIBLE rather than GONE until initAttrs finds a rightText.
        rightButton.setVisibility(View.INVISIBLE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightButton, rightParams);

        logoView = new ImageView(context);
        logoView.setVisibility(View.GONE);
        LayoutParams logoParams = new LayoutParams(dp(32), dp(32));
        logoParams.addRule(ALIGN_PARENT_RIGHT);
        logoParams.addRule(CENTER_VERTICAL);
        logoParams.rightMargin = dp(12);
        addView(logoView, logoParams);

        lineView = new View(context);
        lineView.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // A height of 1 is in pixels, not dp, so the line is one pixel thick at every density.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(lineView, lineParams);
    }

    /**
     * 获取左侧按钮
     */
    public View getBtnleft() {
        return leftButton;
    }

    /**
     * 获取右侧按钮（默认不可见，设置文字后显示）
     */
    public View getBtnRight() {
        return rightButton;
    }

    /**
     * 获取logo
     */
    public ImageView getIvLogo() {
        return logoView;
    }

    /**
     * 获取标题栏文字，未设置时为 null
     */
    public String getTitle() {
        // Returns the stored field rather than reading the TextView.
        return title;
    }

    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setTitle(String title) {
        this.title = title;
        // Keeps the field and the TextView in step; a null title shows empty text.
        titleText.setText(title);
    }

    /**
     * 隐藏底部分割线
     */
    public void setLineInvisible() {
        // INVISIBLE keeps the line's 1px slot in the layout.
        lineView.setVisibility(View.INVISIBLE);
    }
}
