/*
 * Position callbacks the city and hospital list fragments hand to their adapters.
 */
package com.zenvonex.official.ui.reports.question;

/**
 * 选择城市医院监听器
 */
public interface SelectListener {
    void selectCity(int position);
    void selectHospital(int position);
}
