/*
 * Composite input field that inflates view_clear_edittext into itself: an optional title, a
 * leading icon, the EditText, a clear icon and a password checkbox. XML attributes set the hint,
 * the icon and the password or number mode once in initView, and the setters then change the same
 * child views directly. Text edits go to an EditTextWatcher and clear-icon taps go to a
 * ClearTextClickListener, both given this view. A TextChangeCallback can be attached through
 * setiTextChanged or setQuestionInfo. The password toggle appears only after setPwdStatus is
 * called on a view whose XML turned password mode on.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportsQuestionInfo;
import com.zenvonex.official.util.StringUtil;

/**
 * 提供一个带有清除按钮的EditText。
 * 提供输入框数字和字母监听。
 */
public class ClearEditText extends LinearLayout {
    /**
     * rootView 视图
     */
    private View rootView;

    /**
     * titleView 项目标题
     */
    private TextView titleView;
    /**
     * tagIcon 前部图片
     */
    private ImageView tagIcon;

    /**
     * inputEditText 输入框
     */
    EditText inputEditText;

    /**
     * clearIcon 清除按钮
     */
    ImageView clearIcon;
    /**
     * pwdCheckBox 密码框
     */
    private CheckBox pwdCheckBox;

    /**
     * 文本框控制器
     */
    TextWatcher textWatcher = new EditTextWatcher(ClearEditText.this);

    /**
     * textChangeListener 文本变化监听器
     */
    TextChangeCallback textChangeListener;

    /**
     * inputMethodManager 输入控制
     */
    InputMethodManager inputMethodManager;

    /**
     * 密码框
     */
    private boolean pwdMode;

    /**
     * 数字框
     */
    boolean numberMode;

    /**
     * 问题的message 封装
     */
    private ReportsQuestionInfo questionInfo;

    /**
     * 自定义输入框 clear edit text
     */
    public ClearEditText(Context context) {
        super(context);
        initView(context,null);
    }

    /**
     * ClearEditText
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setiTextChanged(TextChangeCallback textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * 加载布局并读取自定义属性
     */
    private void initView(Context context,AttributeSet attrs) {
        // This guard keeps the children from being inflated twice if initView runs again.
        if (rootView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot true, the layout's views are added as children of this
            // LinearLayout, so rootView is this view.
            rootView = inflater.inflate(R.layout.view_clear_edittext, this, true);
            titleView = (TextView) rootView.findViewById(R.id.tvTitle); // 项目标题
            tagIcon = (ImageView) rootView.findViewById(R.id.ivTag);    //前面的图片
            inputEditText = (EditText) rootView.findViewById(R.id.etInput);     //输入框
            clearIcon = (ImageView) rootView.findViewById(R.id.ivClear);    //输入框清除
            pwdCheckBox=(CheckBox) rootView.findViewById(R.id.cbPwd);   //密码框
        }
        //view的参数不为空 该方法才执行
        if (attrs != null) {
            TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
            // The indices follow the attribute order in the ClearEditText styleable: 0 hint, 1
            // password, 2 number, 3 icon. Reordering that declaration breaks these reads, and -1
            // marks a missing icon.
            int iconResId = typeArray.getResourceId(3, -1);
            pwdMode= typeArray.getBoolean(1, false);          //密码模式
            numberMode= typeArray.getBoolean(2, false);    //数字模式
            CharSequence hintText = typeArray.getText(0);      //填写做为输入框hint文本
            //iconResId不为空根据id添加第一个图片icon
            if(iconResId != -1){
                tagIcon.setVisibility(View.VISIBLE);
                tagIcon.setImageResource(iconResId);
            }
            //hint文本不为空设置为输入框文本
            if (hintText != null && !StringUtil.isEmpty(hintText.toString()))
                inputEditText.setHint(hintText);
            //密码和数字两种模式 同时出现的处理
            if(pwdMode&&numberMode){
                inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
            //单独密码模式
            if(pwdMode&&!numberMode){
                inputEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            //单独数字模式
            if(numberMode&&!pwdMode){
                inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // The TypedArray must be recycled once it has been read.
            typeArray.recycle();//释放掉 资源
        }
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // textWatcher is already set here, because field initializers run before the constructor
        // body calls initView.
        inputEditText.addTextChangedListener(textWatcher);
        clearIcon.setOnClickListener(new ClearTextClickListener(this));
    }

    /**
     * 返回输入框text，做为外部获取输入框的入口
     */
    public String getText() {
        return inputEditText.getText().toString();
    }

    /**
     * 供其他地方设置当前输入框的text,类似于EditText的setText,这时有需要更改默认方式供。
     * 在需要手动设置时调用此方法。
     */
    public void setText(String inputText) {
        inputEditText.setText(inputText);
    }

    /**
     * 供需要在oncreate失焦和获取焦点使用,获取焦点时显示输入框并且调出软键盘
     */
    public void etRequestFocus() {
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        // The keyboard is requested only after focus, since showSoftInput acts on the focused
        // field.
        inputMethodManager.showSoftInput(inputEditText, 0);
    }

    /**
     * 设置EditText 默认显示文本
     */
    public void setHint(String strText) {
        inputEditText.setHint(strText);
    }

    public void setInputType(int inputType) {
        // This replaces whatever input type the XML modes chose.
        inputEditText.setInputType(inputType);
    }

    /**
     * 设置第一个icon
     * @param id resources id
     */
    public void setIcon(int id){
        // This makes the icon visible even if the XML gave none.
        tagIcon.setVisibility(View.VISIBLE);
        tagIcon.setImageResource(id);
    }

    /**
     * 设置TitleView text
     */
    public void setTitle(String text){
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(text);
    }

    public void setQuestionInfo(ReportsQuestionInfo info, TextChangeCallback listener){
        questionInfo = info;
        //设置text change回调函数
        this.setiTextChanged(listener);
        // info must be non-null, because its questionName becomes the visible title.
        setTitle(info.questionName);
    }

    public ReportsQuestionInfo getQuestionInfo(){
        return questionInfo;
    }

    /**
     * setPwdStatus 设置密码模式
     */
    public void setPwdStatus(){
        // This does nothing unless password mode came from XML. It must run after construction,
        // and each call replaces the checkbox listener.
        if(pwdMode){
            pwdCheckBox.setVisibility(View.VISIBLE);
            pwdCheckBox.setOnCheckedChangeListener(new PasswordToggleListener(this));
        }
    }
}
