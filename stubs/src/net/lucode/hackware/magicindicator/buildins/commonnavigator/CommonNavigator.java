// Stand-in for MagicIndicator's CommonNavigator: a horizontally scrolling row of the adapter's titles with
// the adapter's indicator drawn over it; onPageSelected marks the title and moves the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerTitleView;

public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView scrollView;
    private final LinearLayout titleContainer;
    private final FrameLayout indicatorContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(context);
        content.addView(titleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(indicatorContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The title and indicator views are built here at once, with no data-set observer, so unlike
     * the library a later change to the adapter shows only after setAdapter is called again.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            if (title instanceof View) {
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onPageSelected(selected);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /**
     * There is no onPageScrolled, so unlike the library the titles and the indicator never follow
     * the pager while it is dragged; they only jump to the new page once it is selected.
     */
    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            titleContainer.getChildAt(i).setSelected(i == position);
        }
        if (position < 0 || position >= titleContainer.getChildCount()) {
            return;
        }
        final View title = titleContainer.getChildAt(position);
        if (indicator != null) {
            indicator.onPageSelected(title);
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(title.getLeft() - (scrollView.getWidth() - title.getWidth()) / 2, 0);
            }
        });
    }
}
