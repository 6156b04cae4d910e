/*
 * One city with its list of branch name and address pairs; the only selection state is the
 * city-level selected flag, as the nested branch type carries none.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 城市及其分院列表；selected为城市的选中状态
 */
public class CityBranchInfo implements Serializable {
    private String cityName;
    private List<OrgListBean> orgList;
    /**
     * False on a new object, so no city starts out selected.
     */
    private boolean selected;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the held list itself, so adding or removing through it changes this object; it is
     * null until set.
     */
    public List<OrgListBean> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<OrgListBean> orgList) {
        this.orgList = orgList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 分院：名称与地址
     */
    public static class OrgListBean implements Serializable {
        private String orgName;
        private String orgAddress;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgAddress() {
            return orgAddress;
        }

        public void setOrgAddress(String orgAddress) {
            this.orgAddress = orgAddress;
        }
    }
}
