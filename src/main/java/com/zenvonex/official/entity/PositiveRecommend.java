/*
 * Serializable recommendation group: a description, a type string and the list of recommended
 * products.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.List;

public class PositiveRecommend implements Serializable {
    public String recommendDescribe;
    public String type;

    public List<PositiveRecommendProduct> positiveRecommendList;
}
