/*
 * Shows one survey-style question either as a two-radio group or as a wrapping row of check boxes,
 * and reads the user's choice back into a new answer bean. setIndividalQustion must run first. It
 * stores the manager and its question, picks the widgets by questionType and option count, and
 * preselects options from the stored answers. getUserSelect branches the same way on the same
 * manager, so it reads back the widgets that were actually shown. Box clicks go through onClick
 * for multi-choice questions and through onCheckedChanged for single-choice lists, while the info
 * icon passes the question's name and description to an OnInfoDetailClickListener.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.IndividalQuestionBean;
import com.zenvonex.official.entity.IndividalQustionManager;

import java.util.ArrayList;

public class IndividalQuestionItem extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    // 选项组
    private RadioGroup optionGroup;
    // 左选项:是
    private RadioButton leftRadio;
    // 右选项:否
    private RadioButton rightRadio;
    // 问题名称
    private TextView questionLabel;
    // 提示图标
    private ImageView infoIcon;
    /**
     * Kept from construction so setIndividalQustion can inflate one option view per answer.
     */
    private Context context;
    /**
     * Holds the generated option boxes; both listeners and getUserSelect cast each child to
     * CheckBox, so only check boxes may be added here.
     */
    private LinearLayoutEx multiOptionLayout;

    // 外部传入的数据
    private IndividalQustionManager questionManager;
    // 当前问题
    private IndividalQuestionBean currentQuestion;
    // 是
    private IndividalQuestionBean firstOption;
    // 否
    private IndividalQuestionBean secondOption;

    /**
     * 点击"问号"查看问题描述的监听器
     */
    public interface OnInfoDetailClickListener {
        /**
         * Receives empty strings in place of a null or empty name or description.
         */
        void popDetail(String title, String desc);
    }

    /**
     * Stays null until set, and while null the info icon click does nothing.
     */
    private OnInfoDetailClickListener detailListener;

    public IndividalQuestionItem(Context context) {
        super(context);
        initView(context);
    }

    public IndividalQuestionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndividalQuestionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this view as the attached parent, so the views found below become children of
     * this LinearLayout; every constructor calls this before any setter can run.
     */
    private void initView(Context context) {
        this.context = context;

        View rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_individal_question, this, true);
        questionLabel = (TextView) rootView
                .findViewById(R.id.individal_question_lable);
        optionGroup = (RadioGroup) rootView
                .findViewById(R.id.individal_question_rg);
        leftRadio = (RadioButton) rootView
                .findViewById(R.id.individal_question_rb_left);
        rightRadio = (RadioButton) rootView
                .findViewById(R.id.individal_question_rb_right);
        infoIcon = (ImageView) rootView
                .findViewById(R.id.individal_question_information);
        multiOptionLayout = (LinearLayoutEx) rootView
                .findViewById(R.id.individal_question_ll_muliti);
    }

    @Override
    public void onClick(View v) {
        // The info icon is the only non-CheckBox view that registers this listener; every other
        // click comes from an option box added in the multi-choice branch.
        switch (v.getId()) {
            case R.id.individal_question_information:
                // Both checks matter because the icon can be tapped before setIndividalQustion has
                // run or before a listener is set.
                if (null != detailListener && null != questionManager) {
                    String title = TextUtils.isEmpty(questionManager.question.questionName) ? "" : questionManager.question.questionName;
                    String desc = TextUtils.isEmpty(questionManager.question.questionDescription) ? "" : questionManager.question.questionDescription;
                    detailListener.popDetail(title, desc);
                }
                break;
            default:
                // The box has already toggled itself when the click arrives, so the code below
                // only adjusts the other boxes.
                CheckBox cb = (CheckBox) v;
                String type = (String) cb.getTag(R.id.item_type);
                // A CHECKBOX-typed option can combine with other CHECKBOX options but clears every
                // RADIO-typed one, e.g. ticking two CHECKBOX boxes while a RADIO box is on leaves
                // just the two.
                if (IndividalQuestionBean.CHECKBOX.equals(type)) {
                    for (int i = 0; i < multiOptionLayout.getChildCount(); i++) {
                        CheckBox childAt = (CheckBox) multiOptionLayout.getChildAt(i);
                        String itemType = (String) childAt.getTag(R.id.item_type);
                        if (IndividalQuestionBean.RADIO.equals(itemType)) {
                            if (childAt.isChecked()) {
                                childAt.setChecked(false);
                            }
                        }
                    }
                } else {
                    // Any other type, including a null tag, is exclusive: every box is cleared and
                    // the clicked one is forced back on, so clicking it again does not uncheck it.
                    for (int i = 0; i < multiOptionLayout.getChildCount(); i++) {
                        CheckBox childAt = (CheckBox) multiOptionLayout.getChildAt(i);
                        childAt.setChecked(false);
                    }
                    cb.setChecked(true);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Used by the single-choice list: clears every box, then restores the new state of the box
        // that changed, so that box is the only one that can stay checked.
        for (int i = 0; i < multiOptionLayout.getChildCount(); i++) {
            CheckBox childAt = (CheckBox) multiOptionLayout.getChildAt(i);
            childAt.setChecked(false);
        }
        buttonView.setChecked(isChecked);
    }

    /**
     * 点击"问号"查看问题描述的监听器
     */
    public void setOnInfoDetailClickListener(OnInfoDetailClickListener listener) {
        detailListener = listener;
    }

    /**
     * BUTTON_QUESTION gets fixed 是/否 radios and CHECKBOX_QUESTION gets multi-choice boxes.
     * LABEL_QUESTION or SELECT_QUESTION gets the radio pair for exactly two options and
     * single-choice boxes otherwise.
     */
    public void setIndividalQustion(IndividalQustionManager data) {

        questionManager = data;
        currentQuestion = questionManager.question;

        // Any type other than LABEL or SELECT lands here, but only BUTTON and CHECKBOX change the
        // widgets; any other type just sets the label and icon below.
        if (questionManager.questionType != IndividalQustionManager.LABEL_QUESTION && questionManager.questionType != IndividalQustionManager.SELECT_QUESTION) {
            if (questionManager.questionType == IndividalQustionManager.BUTTON_QUESTION) {        // 是否题
                multiOptionLayout.setVisibility(GONE);
                optionGroup.setVisibility(VISIBLE);

                // 根据不同情况，设置问题答案（有答案就选中，没有答案就不选中，默认不选中）
                currentQuestion = questionManager.question;
                leftRadio.setText("是");
                rightRadio.setText("否");
                // An answer that is not exactly 是 or 否, including null, leaves both radios
                // unchecked.
                if ("是".equals(currentQuestion.questionAnswer)) {
                    leftRadio.setChecked(true);
                } else if ("否".equals(currentQuestion.questionAnswer)) {
                    rightRadio.setChecked(true);
                }
            } else if (questionManager.questionType == IndividalQustionManager.CHECKBOX_QUESTION) {     // 多选题
                multiOptionLayout.setVisibility(VISIBLE);
                optionGroup.setVisibility(GONE);

                for (IndividalQuestionBean question : questionManager.questionList) {
                    LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_question_radiobutton, null);
                    // 单选项
                    CheckBox cb = (CheckBox) inflate.findViewById(R.id.button);
                    // The box must leave its inflated wrapper before addView, because a view that
                    // already has a parent cannot be added to another.
                    inflate.removeView(cb);
                    cb.setText(question.questionName);
                    // 根据不同情况，设置问题答案（有答案就选中，没有答案就不选中，默认不选中）
                    if ("是".equals(question.questionAnswer)) {
                        cb.setChecked(true);
                    } else {
                        cb.setChecked(false);
                    }
                    // onClick reads the ctrl-type tag to decide between exclusive and combinable
                    // options, and getUserSelect reads the plain tag as the questionCode for
                    // selectCodeList.
                    cb.setTag(R.id.item_type, question.questionCtrlType);
                    cb.setTag(question.questionCode);
                    cb.setOnClickListener(this);
                    multiOptionLayout.addView(cb);
                }
            }
        } else if (questionManager.questionList.size() == 2) {
            // Two options reuse the radio pair, labelled with the option names, with 是 and 否 as
            // fallbacks for empty names.
            multiOptionLayout.setVisibility(GONE);
            optionGroup.setVisibility(VISIBLE);

            // 根据不同情况，设置问题答案（有答案就选中，没有答案就不选中，默认不选中）
            firstOption = questionManager.questionList.get(0);
            secondOption = questionManager.questionList.get(1);

            leftRadio.setText(TextUtils.isEmpty(firstOption.questionName) ? "是" : firstOption.questionName);
            rightRadio.setText(TextUtils.isEmpty(secondOption.questionName) ? "否" : secondOption.questionName);

            // The right radio is the default. With options A and B, a null answer checks B and the
            // answer A checks A.
            if (firstOption.questionName == null || !firstOption.questionName.equals(currentQuestion.questionAnswer)) {
                rightRadio.setChecked(true);
            } else {
                leftRadio.setChecked(true);
            }
        } else {
            // Any other option count, including zero or one, gets one box per option, checked only
            // when its name equals the stored answer and tied to onCheckedChanged for single
            // choice.
            multiOptionLayout.setVisibility(VISIBLE);
            optionGroup.setVisibility(GONE);
            for (IndividalQuestionBean question : questionManager.questionList) {
                LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_question_radiobutton, null);
                CheckBox cb = (CheckBox) inflate.findViewById(R.id.button);
                inflate.removeView(cb);
                cb.setText(question.questionName);
                // 根据不同情况，设置问题答案（有答案就选中，没有答案就不选中，默认不选中）
                if (question.questionName != null && question.questionName.equals(currentQuestion.questionAnswer)) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
                cb.setOnCheckedChangeListener(this);
                multiOptionLayout.addView(cb);
            }
        }
        // Runs for every question type; an empty name shows as an empty label.
        questionLabel
                .setText(TextUtils.isEmpty(currentQuestion.questionName) ? ""
                        : currentQuestion.questionName);

        // The literal text "null" counts as a missing description, so the icon hides.
        if (TextUtils.isEmpty(currentQuestion.questionDescription)
                || "null".equals(currentQuestion.questionDescription)) {
            infoIcon.setVisibility(View.GONE);
        } else {
            infoIcon.setVisibility(View.VISIBLE);
        }
        infoIcon.setOnClickListener(this);
    }

    /**
     * Builds a fresh bean rather than editing the stored one. Its questionCtrlType is the string
     * form of questionType, and its answer comes from the widgets setIndividalQustion made visible
     * for that type.
     */
    public IndividalQuestionBean getUserSelect() {
        IndividalQuestionBean select = new IndividalQuestionBean();
        select.isRequired = currentQuestion.isRequired;
        select.questionCtrlType = questionManager.questionType + "";
        select.questionCode = currentQuestion.questionCode;
        // The answer is the checked radio's text, 是 or 否, and hasResult is false when neither
        // radio is checked.
        if (this.questionManager.questionType == IndividalQustionManager.BUTTON_QUESTION) {

            if (leftRadio.isChecked()) { // 选择了 leftRadio 选项
                select.questionName = currentQuestion.questionName;
                select.hasResult = true;
                // 取出leftRadio选中项的内容，放入返回值中
                select.questionAnswer = leftRadio.getText().toString();
            } else if (rightRadio.isChecked()) {// 选择了 rightRadio 选项
                select.questionName = currentQuestion.questionName;
                select.hasResult = true;
                // 取出rightRadio选中项的内容，放入返回值中
                select.questionAnswer = rightRadio.getText().toString();
            } else {// 都未选择
                select.questionName = currentQuestion.questionName;
                select.hasResult = false;
            }
        } else if (this.questionManager.questionType == IndividalQustionManager.CHECKBOX_QUESTION) {        // 多选
            select.questionName = currentQuestion.questionName;
            select.selectValue = new ArrayList<>();
            select.selectCodeList = new ArrayList<>();
            select.hasResult = false;
            // Collects the questionCode tag of every checked box, in child order.
            for (int i = 0; i < multiOptionLayout.getChildCount(); i++) {
                CheckBox childAt = (CheckBox) multiOptionLayout.getChildAt(i);
                if (childAt.isChecked()) {
                    select.hasResult = true;
                    select.selectCodeList.add((String) childAt.getTag());
                }
            }
            if (!select.hasResult) {        // 未选任何项时，取所有 RADIO 类型的选项
                // This branch always ends with hasResult true; if no option is RADIO-typed,
                // selectCodeList stays empty.
                select.hasResult = true;
                for (int i = 0; i < multiOptionLayout.getChildCount(); i++) {
                    CheckBox childAt = (CheckBox) multiOptionLayout.getChildAt(i);
                    String type = (String) childAt.getTag(R.id.item_type);
                    if (IndividalQuestionBean.RADIO.equals(type)) {
                        select.selectCodeList.add((String) childAt.getTag());
                    }
                }
            }
        } else {            // 单选
            select.questionName = currentQuestion.questionName;
            // Any option count other than two was shown as checkboxes, and the first checked box's
            // text is the answer.
            if (this.questionManager.questionList.size() != 2) {
                select.hasResult = false;
                // Stops at the first checked box; hasResult stays false when none is checked.
                for (int i = 0; i < multiOptionLayout.getChildCount(); i++) {
                    CheckBox childAt = (CheckBox) multiOptionLayout.getChildAt(i);
                    if (childAt.isChecked()) {
                        select.hasResult = true;
                        select.questionAnswer = childAt.getText().toString();
                        break;
                    }
                }
            } else {
                // The answer is the checked radio's label, which is either the option name or the
                // 是/否 fallback set in setIndividalQustion.
                if (leftRadio.isChecked()) { // 选择了 leftRadio 选项
                    select.questionName = currentQuestion.questionName;
                    select.hasResult = true;
                    // 取出leftRadio选中项的内容，放入返回值中
                    select.questionAnswer = leftRadio.getText().toString();
                } else if (rightRadio.isChecked()) {// 选择了 rightRadio 选项
                    select.questionName = currentQuestion.questionName;
                    select.hasResult = true;
                    // 取出rightRadio选中项的内容，放入返回值中
                    select.questionAnswer = rightRadio.getText().toString();
                } else {// 都未选择
                    select.questionName = currentQuestion.questionName;
                    select.hasResult = false;
                }
            }
        }
        return select;
    }
}
