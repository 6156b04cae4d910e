/*
 * Builds a title TextView, a weighted EditText and a clear ImageView into one horizontal row, all
 * created in code. Framework attributes from the container's AttributeSet are read through a
 * sorted id array and applied to the inner EditText. The row listens to the EditText's text and
 * focus changes, and both feed updateClearIcon. The clear icon's click empties the text, which in
 * turn fires the text callback. Getters and setters forward to the inner EditText.
 */
package com.zenvonex.basic.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 带标题和清除按钮的输入框：左侧标题（setTitle 后显示），中间输入框，有内容且获得焦点时右侧显示清除按钮。
 * 布局中的 android:hint、inputType、maxLength、textSize、textColor、text、singleLine 作用于输入框。
 * 文本变化时回调 TextChangedListener。
 */
public class ClearEditText extends LinearLayout implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Ids of the framework attributes read for the inner EditText, sorted in the static block
     * before any use.
     */
    private static final int[] INPUT_ATTRS;

    static {
        INPUT_ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text,
                android.R.attr.hint, android.R.attr.singleLine, android.R.attr.maxLength, android.R.attr.inputType};
        // obtainStyledAttributes 要求属性 id 升序
        Arrays.sort(INPUT_ATTRS);
    }

    private TextView titleView;
    private EditText inputEditText;
    private ImageView clearIcon;
    private TextChangedListener textChangedListener;

    public ClearEditText(Context context) {
        super(context);
        initView(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Converts dp to pixels and truncates: 8dp at density 1.33 gives 10.64, which becomes 10px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The TypedArray holds values in the order of the requested array, so an attribute's position
     * in the sorted INPUT_ATTRS is its index there.
     */
    private static int indexOf(int attr) {
        return Arrays.binarySearch(INPUT_ATTRS, attr);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setPadding(0, 0, dp(8), 0);
        titleView.setVisibility(View.GONE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        inputEditText = new EditText(context);
        inputEditText.setBackgroundColor(Color.TRANSPARENT);
        inputEditText.setSingleLine(true);
        inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        inputEditText.setPadding(0, dp(8), 0, dp(8));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, INPUT_ATTRS);
            // textSize is read back in pixels, so it is applied with COMPLEX_UNIT_PX instead of
            // the sp default set above.
            if (a.hasValue(indexOf(android.R.attr.textSize)))
                inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(indexOf(android.R.attr.textSize), 0));
            ColorStateList color = a.getColorStateList(indexOf(android.R.attr.textColor));
            if (color != null)
                inputEditText.setTextColor(color);
            CharSequence hint = a.getText(indexOf(android.R.attr.hint));
            if (hint != null)
                inputEditText.setHint(hint);
            if (a.hasValue(indexOf(android.R.attr.inputType)))
                inputEditText.setInputType(a.getInt(indexOf(android.R.attr.inputType), 0));
            // setSingleLine replaces the transformation method, which would undo the password
            // masking a password inputType set just above. The previous method is saved and put
            // back.
            if (a.hasValue(indexOf(android.R.attr.singleLine))) {
                TransformationMethod method = inputEditText.getTransformationMethod();
                inputEditText.setSingleLine(a.getBoolean(indexOf(android.R.attr.singleLine), true));
                if (method instanceof PasswordTransformationMethod)
                    inputEditText.setTransformationMethod(method);
            }
            // Replaces every input filter with a single length limit.
            if (a.hasValue(indexOf(android.R.attr.maxLength)))
                inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(a.getInt(indexOf(android.R.attr.maxLength), 0))});
            // Applied after the length filter, so initial text longer than maxLength is cut to
            // that length.
            CharSequence text = a.getText(indexOf(android.R.attr.text));
            if (text != null)
                inputEditText.setText(text);
            // After recycle the TypedArray goes back to the framework and must not be read again.
            a.recycle();
        }
        // Width 0 with weight 1 lets the input take all the space left between the title and the
        // clear icon.
        addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        clearIcon = new ImageView(context);
        clearIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearIcon.setContentDescription("清除");
        clearIcon.setVisibility(View.GONE);
        addView(clearIcon, new LayoutParams(dp(24), dp(24)));

        inputEditText.addTextChangedListener(this);
        inputEditText.setOnFocusChangeListener(this);
        clearIcon.setOnClickListener(this);
    }

    public void setiTextChanged(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

    /**
     * 输入框的文字
     */
    public String getText() {
        return inputEditText.getText().toString();
    }

    public Editable getEditable() {
        return inputEditText.getText();
    }

    public void setText(String text) {
        inputEditText.setText(text);
    }

    public void setHint(String hint) {
        inputEditText.setHint(hint);
    }

    public void setInputType(int inputType) {
        inputEditText.setInputType(inputType);
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        inputEditText.setEllipsize(where);
    }

    /**
     * 显示左侧标题
     */
    public void setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    /**
     * Focus requested on this container goes straight to the inner EditText.
     */
    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return inputEditText.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * 获取焦点并弹出软键盘
     */
    public void etRequestFocus() {
        // Restores focusability in case it was turned off, takes focus, then asks the input method
        // to show the keyboard if that service is available.
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(inputEditText, 0);
    }

    private void updateClearIcon() {
        // Shown only while the field both has focus and is non-empty, so an unfocused field with
        // text shows no icon.
        clearIcon.setVisibility(inputEditText.hasFocus() && inputEditText.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Emptying the text fires afterTextChanged, which hides the icon and reports false to the
        // listener.
        inputEditText.setText("");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateClearIcon();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for user edits and setText calls alike, and whitespace-only content still counts as
        // text.
        updateClearIcon();
        if (textChangedListener != null)
            textChangedListener.textChanged(s.length() > 0);
    }
}
