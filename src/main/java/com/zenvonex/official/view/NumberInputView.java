/*
 * A four-digit entry made of one EditText and four digit TextViews taken from an inflated layout.
 * Text changes in the EditText go to a NumberInputTextWatcher that is given this view. Callers
 * read the raw text with getText and check whether entry is complete with isReady. The listener
 * passed to setOnTextChangedListener is stored in a package-visible field, and this class never
 * calls it.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.official.R;

import java.util.ArrayList;
import java.util.List;

/**
* @类说明:自定义数字类型输入控件
*/

public class NumberInputView extends RelativeLayout {

    /** view */
    private View rootView;
    /** 输入框 */
    private EditText input;
    /** 第1位数字 */
    private TextView digit1;
    /** 第2位数字 */
    private TextView digit2;
    /** 第3位数字 */
    private TextView digit3;
    /** 第4位数字 */
    private TextView digit4;
    /** 输入框状态接口监听 */
    InputStateListener listener;
    /** 数字显示控件列表 */
    List<TextView> digitViews;

    public NumberInputView(Context context) {
        super(context);
        initView(context, null);
    }

    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 初始化数据
     * @param context
     * @param attrs
     */
    private void initView(Context context, AttributeSet attrs) {
    	// rootView starts null, so the layout is inflated into this view only once.
    	if (rootView == null) {
    		rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.view_number_input_view, this, true);
    		digit1 = (TextView) rootView.findViewById(R.id.tvInput1);
    		digit2 = (TextView) rootView.findViewById(R.id.tvInput2);
    		digit3 = (TextView) rootView.findViewById(R.id.tvInput3);
    		digit4 = (TextView) rootView.findViewById(R.id.tvInput4);
    		input = (EditText) rootView.findViewById(R.id.etInput);
    	}
        // The list holds digits one to four in order, and its size of 4 is the exact length
        // isReady requires.
        digitViews = new ArrayList<TextView>();
        digitViews.add(digit1);
        digitViews.add(digit2);
        digitViews.add(digit3);
        digitViews.add(digit4);
        // Each constructor call adds one watcher, and it is bound to this view.
        input.addTextChangedListener(new NumberInputTextWatcher(this));
    }
    
    /**
     * 设置输入框只能输入数字
     * 
     */
    public void setTypeNumber() {
    	// Makes the keyboard offer digits.
    	input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
    }

    /** 获取需要比较的内容 */
    public String getText() {
        return input.getText().toString();
    }

    /** 比较输入长度是否准确 */
    public boolean isReady() {
        // Only an exact length passes: "1234" has length 4 and is ready, while "123" and "12345"
        // are not.
        return (input.getText().toString().length() == digitViews.size());
    }

    /** 设置输入回调接口 */
    public void setOnTextChangedListener(InputStateListener listener) {
        this.listener = listener;
    }

    /** 输入框状态接口监听 */
    public interface InputStateListener {

    	/**
    	 * 更改按钮状态
    	 * @param ready
    	 */
        void btnEnable(boolean ready);
    }
}
