/*
 * Pairs an int statue value with one IndividalQuestionPageBean survey page.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class IndividalSurveyListBean implements Serializable {

    public int statue;
    public IndividalQuestionPageBean questionPage;
}
