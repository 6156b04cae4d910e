// Stand-in for MagicIndicator's ColorTransitionPagerTitleView: a tab title shown in the normal colour, or
// in the selected colour while selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerTitleView;

public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private int normalColor;
    private int selectedColor;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        applyColor();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        applyColor();
    }

    /**
     * The colour flips only when selection changes, while the library's title blends between the
     * two colours as the pager scrolls.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyColor();
    }

    private void applyColor() {
        setTextColor(isSelected() ? selectedColor : normalColor);
    }
}
