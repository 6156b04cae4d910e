// Stand-in for MagicIndicator's IPagerIndicator: the indicator drawn under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts;

import android.view.View;

public interface IPagerIndicator {

    /** 选中的标题变为 titleView（与指示器同一坐标系） */
    void onPageSelected(View titleView);
}
