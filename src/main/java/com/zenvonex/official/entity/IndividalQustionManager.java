/*
 * Pairs a list of IndividalQuestionBean with one question and an int questionType; the constants 0
 * through 3 name the LABEL, BUTTON, SELECT and CHECKBOX kinds.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class IndividalQustionManager {
    public static final int LABEL_QUESTION = 0;
    public static final int BUTTON_QUESTION = 1;
    public static final int SELECT_QUESTION = 2;
    public static final int CHECKBOX_QUESTION = 3;

    public ArrayList<IndividalQuestionBean> questionList;

    public int questionType;
    public IndividalQuestionBean question;
}
