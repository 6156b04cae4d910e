/*
 * Shows one evaluation step: a numbered title, a star bar, a grade caption, and a box of tag
 * checkboxes. setEvaluationInfo binds an info object and builds one checkbox per tag. Star changes
 * write the score back into that same object, enable the hosting activity's next button, and show
 * either a caption (3 to 5 stars) or the tags (0 to 2). Checkbox changes set isSelected on the tag
 * objects, and getEvaluationInfo later joins the selected tag ids into evaluateTags.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.EvaluationReportInfo;
import com.zenvonex.official.entity.EvaluationReportTag;
import com.zenvonex.official.ui.evaluation.EvaluationReportActivity;

/**
 * <p>EvaluationReportActivity 中的单个评估项</p>
 */
public class EvaluationReportView extends LinearLayout implements CompoundButton.OnCheckedChangeListener, XLHRatingBar.OnRatingChangeListener {

    private Context context;                // 上下文对象。
    private TextView stepTitle;             // 评估步骤标题。
    private TextView gradeTip;             // 评估等级标题。
    private XLHRatingBar ratingBar;         // 评估等级：星星。
    private LinearLayoutEx labelLayout;     // 评估问题标签。

    private EvaluationReportInfo info;            // 评估信息实体对象。
    private int score;                      // 评估得分。
    /**
     * Used as the title's number prefix, so it must be set before setEvaluationInfo.
     */
    private int questionIndex;              // 问题索引。

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    /**
     * Every constructor inflates the layout.
     */
    public EvaluationReportView(Context context) {
        super(context);
        initView(context);
    }

    public EvaluationReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EvaluationReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_evaluation_reportview, this, true);
        this.gradeTip = (TextView) view.findViewById(R.id.evaluation_grade_tip);
        this.stepTitle = (TextView) view.findViewById(R.id.evaluation_step_title);
        this.ratingBar = (XLHRatingBar) view.findViewById(R.id.evaluation_grade);
        this.labelLayout = (LinearLayoutEx) view.findViewById(R.id.evaluation_label_ll);

        // From here on a rating change calls onChange, which writes into info, so
        // setEvaluationInfo has to come before the user rates.
        this.ratingBar.setOnRatingChangeListener(this);
    }

    public void setEvaluationInfo(EvaluationReportInfo info) {
        this.info = info;

        if (!StringUtils.isEmpty(this.info.evaluateName)) {
            // For example, index 2 and the name "Service" give "2.Service".
            stepTitle.setText(questionIndex + "." + this.info.evaluateName);
        }

        if (info.allTagName != null && info.allTagName.size() > 0) {
            for (EvaluationReportTag tag : info.allTagName) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.view_evaluation_checkbox, null);
                CheckBox checkBox = (CheckBox) layout.findViewById(R.id.evaluation_label);
                // The checkbox is detached from its inflated wrapper, because a view can have only
                // one parent before being added to labelLayout.
                layout.removeView(checkBox);

                checkBox.setOnCheckedChangeListener(this);
                checkBox.setText(tag.evaluateTagName);
                // The tag object travels with the checkbox, so onCheckedChanged can update it
                // directly.
                checkBox.setTag(tag);
                this.labelLayout.addView(checkBox);
            }
        }
    }

    @Override
    public void onChange(int rate) {
        this.score = rate;
        this.info.evaluateScore = this.score;
        // 如果用户点击了任何一个星。
        if (this.score != 0) {
            if (this.context instanceof EvaluationReportActivity) {
                if (!((EvaluationReportActivity) this.context).nextButton.isEnabled()) {
                    ((EvaluationReportActivity) this.context).nextButton.setEnabled(true);
                }
            }
        }

        // Ratings of 3 and above hide the tag box and show a caption. Ratings of 0 to 2 show the
        // tags and clear the caption.
        if (rate > 2) {
            this.labelLayout.setVisibility(GONE);

            if (rate == 5) {
                this.gradeTip.setText(this.context.getString(R.string.report_evaluate_exellent));
            } else if (rate == 4) {
                this.gradeTip.setText(this.context.getString(R.string.report_evaluate_good));
            } else if (rate == 3) {
                this.gradeTip.setText(this.context.getString(R.string.report_evaluate_normal));
            }
        } else {
            this.labelLayout.setVisibility(VISIBLE);
            this.gradeTip.setText("");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setChecked(isChecked);
        ((EvaluationReportTag) buttonView.getTag()).isSelected = isChecked;
    }

    /**
     * 是否打分。
     */
    public boolean isChecked() {
        // Returns true once a nonzero score has been set through onChange.
        if (this.score == 0) {
            return false;
        }
        return true;
    }

    public EvaluationReportInfo getEvaluationInfo() {
        // Rebuilt from scratch on each call, so repeated calls don't duplicate ids. Selected ids
        // are joined with a trailing comma: tags 3 and 7 give "3,7,", and no selection gives "".
        this.info.evaluateTags = "";
        if (this.info.allTagName != null) {
            for (EvaluationReportTag tag : this.info.allTagName) {
                if (tag.isSelected) {
                    info.evaluateTags += tag.evaluateTagId + ",";
                }
            }
        }

        return this.info;
    }
}
