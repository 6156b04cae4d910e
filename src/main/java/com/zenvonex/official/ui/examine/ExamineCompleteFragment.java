/*
 * Collects a star rating and optional comment after all check items are done and checks them in
 * validateInput. submitEvaluation fills in a default comment for 3 to 5 stars and hands both to
 * the host's hospitalSatisfactionDegree. initListeners passes this fragment to a rating listener
 * and a click listener; validateInput and submitEvaluation are package-visible.
 */
package com.zenvonex.official.ui.examine;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.zenvonex.basic.ui.BaseFragment;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

public class ExamineCompleteFragment extends BaseFragment {

    private RatingBar   ratingBar;

    EditText    commentEdit;

    private Button      submitButton;

    private ExamineActivity activity = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not an ExamineActivity the cast fails and activity stays null.
            activity = (ExamineActivity) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_examine_complete;
    }

    @Override
    protected void findViews(View view) {
        ratingBar = (RatingBar) view.findViewById(R.id.evaluate_ratingbar);
        commentEdit = (EditText) view.findViewById(R.id.evaluate_edit);
        submitButton = (Button) view.findViewById(R.id.evaluate_submit);
    }

    @Override
    protected void initListeners() {
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        submitButton.setOnClickListener(new CompleteClickListener(this));
    }

    @Override
    protected void initData() {

    }

    /**
     * Checks the evaluation before it is sent:
     * 1. a rating must be given
     * 2. a rating of 2 or less needs a comment
     * 3. the comment may have at most 200 characters
     * @return whether the evaluation may be sent
     */
    final boolean validateInput(){
        // Checks run in order and only the first failure is toasted, e.g. 0 stars with a
        // 300-character comment reports only the missing rating. 2 stars with an empty comment
        // fails the second check. 4 stars with 201 characters fails the third.
        boolean isPass = false;
        String edtStr = commentEdit.getText().toString();
        if(ratingBar.getRating() == 0){
            ToastUtil.show(getContext(), "\u8bf7\u4e3a\u6211\u4eec\u8bc4\u4e2a\u661f\u5427");
        }else if(ratingBar.getRating() <= 2 && StringUtils.isEmpty(edtStr)){
            ToastUtil.show(getContext(), "\u6b22\u8fce\u60a8\u63d0\u51fa\u5b9d\u8d35\u610f\u89c1\uff0c\u6211\u4eec\u52a1\u5fc5\u52aa\u529b\u6539\u6b63");
        }else if(!StringUtils.isEmpty(edtStr) && edtStr.length() > 200){
            ToastUtil.show(getContext(), "\u8bc4\u8bba\u5b57\u6570\u4e0d\u80fd\u8d85\u8fc7200\u5b57");
        }else{
            isPass = true;
        }
        return isPass;
    }

    final void submitEvaluation(){
        // The cast drops any fraction, so 3.5 stars is sent as 3.
        int starLeve = (int) ratingBar.getRating();
        String edtStr = commentEdit.getText().toString();
        // An empty comment gets a default text for good ratings
        switch (starLeve) {
            case 3:
                if(StringUtils.isEmpty(edtStr)){
                    edtStr = "\u670d\u52a1\u633a\u597d\uff0c\u7ee7\u7eed\u52aa\u529b";
                }
                break;
            case 4:
                if(StringUtils.isEmpty(edtStr)){
                    edtStr = "\u8fd8\u6709\u6539\u8fdb\u7a7a\u95f4";
                }
                break;
            case 5:
                if(StringUtils.isEmpty(edtStr)){
                    edtStr = "\u4f53\u68c0\u670d\u52a1\u68d2\u68d2\u54d2~";
                }
                break;
        }
        // Sends through the host activity, which shows the progress dialog and remembers the
        // values for a resend.
        activity.hospitalSatisfactionDegree(starLeve,edtStr);
    }
}
