/*
 * Groups exam combos under a crowd, with the crowd's type code and display name.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * 适合母婴人群套餐或适合特种作业人群  实体bean
 */

public class PmedTijianComboListInfo {

    public ArrayList<PmedPhysicalComboDetailInfo> comboList;

    /**
     * 体检类型码（1:母婴，2:特种作业
     */
    public int crowdType;
    /**
     * Display name paired with the crowdType code.
     */
    public String crowdName;

}
