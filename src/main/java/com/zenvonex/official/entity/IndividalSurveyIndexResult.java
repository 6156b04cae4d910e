/*
 * Response wrapper, also Serializable, whose results list holds IndividalQuestionPageBean survey
 * pages.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.io.Serializable;
import java.util.List;

public class IndividalSurveyIndexResult extends BaseAppResult implements Serializable {
    public List<IndividalQuestionPageBean> results;
}
