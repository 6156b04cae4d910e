/*
 * Actions the card appointment screen exposes: fetching add-on packages, settlement, dates by
 * hospital, detail and knowledge views, and checking add-on or upgrade items.
 */
package com.zenvonex.official.ui.appointment.card;

public interface AppointCardView {
    void getAddpackgeList(String channelCode, String upgradeCode, String productCode);

    void appointSettlement(String appointData, String code);

    void getDateByHospital(String hospitalCode, String items);

    /**
     * Overload of appointSettlement that also carries the hospital code and cmsChannelId.
     */
    void appointSettlement(String parsData, String code, String hospitalCode, long cmsChannelId);

    void showTip(String title, String content);

    void showComboDetail(int dentistryId, int upgradeId);

    void hospitalDetail(Object id);

    void showKnowledge(long cmsChannelId);

    void checkAddPkgItem(boolean isChecked, int datePkgId, int position, boolean isCardSalesProduct);

    void checkUpgradeItem(int dentistryId, int upgradeId, boolean isChecked);
}
