/*
 * Adds no behaviour of its own: both constructors only pass through to IndividalQuestionItem.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 个性化体检问卷中的性别、年龄题，显示与选择方式同IndividalQuestionItem
 */
public class IndividalGenderOrAgeItem extends IndividalQuestionItem {

    public IndividalGenderOrAgeItem(Context context) {
        super(context);
    }

    public IndividalGenderOrAgeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
