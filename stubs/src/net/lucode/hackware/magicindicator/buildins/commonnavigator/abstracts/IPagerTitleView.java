// Stand-in for MagicIndicator's IPagerTitleView: one tab title; CommonNavigator marks the current one with
// View.setSelected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts;

public interface IPagerTitleView {
}
