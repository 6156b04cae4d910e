/*
 * Declares callbacks that report a chosen city or hospital, each identified by an int id.
 */
package com.zenvonex.official.ui.reports.question;

public interface SelectCallback {
    /**
     * 城市选择
     */
    public void selectCity(int id);
    
    /**
     * 医院选择
     */
    public void selectHospital(int id);
}
