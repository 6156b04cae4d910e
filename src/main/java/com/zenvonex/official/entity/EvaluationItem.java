/*
 * One evaluation item with id, name, a type kept as text, and its selectable tags.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class EvaluationItem {

    public int evaluateId;

    public String evaluateName;

    public String evaluateType;

    public ArrayList<EvaluationTag> allTagName;
}
