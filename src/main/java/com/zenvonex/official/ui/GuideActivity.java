/*
 * Shows a three-page swipeable onboarding guide, built by inflating the same guide layout three
 * times, with a row of indicator views inside llSchedule. initListeners builds the pages first,
 * then binds one indicator per page from llSchedule's children, then attaches GuidePagerAdapter
 * and GuidePageChangeListener to the ViewPager. selectPage moves the enabled state from the
 * previous indicator to the new one. Only the third page shows the start button, whose click goes
 * to GuideEnterClickListener.
 */
package com.zenvonex.official.ui;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BasicBaseActivity {

    LinearLayout scheduleLayout;
    ImageButton startButton;

    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    ArrayList<View> pages;
    private TextView[] indicators;
    private int currentPage = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void findViews() {
        scheduleLayout = (LinearLayout) findViewById(R.id.llSchedule);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);//viewpager对象
        // Pages must exist before initIndicators sizes its array from them and before the adapter
        // receives the list.
        initGuidePages();
        initIndicators();
        pagerAdapter = new GuidePagerAdapter(pages,GuideActivity.this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));//设置监听属性
    }

    private void initGuidePages(){
        // The pages are inflated with no parent, so the adapter can attach them to the ViewPager
        // later.
        View page1 = LayoutInflater.from(GuideActivity.this).inflate(R.layout.guide, null);
        ImageView iv1=(ImageView)page1.findViewById(R.id.ivGuide);
        View page2 = LayoutInflater.from(GuideActivity.this).inflate(R.layout.guide, null);
        ImageView iv2=(ImageView)page2.findViewById(R.id.ivGuide);
        View page3 = LayoutInflater.from(GuideActivity.this).inflate(R.layout.guide, null);
        ImageView iv3=(ImageView)page3.findViewById(R.id.ivGuide);
        startButton = (ImageButton)page3.findViewById(R.id.btnStart);
        startButton.setVisibility(View.VISIBLE);
        startButton.setOnClickListener(new GuideEnterClickListener(this));//设置监听属性
        //设置图片
        iv1.setImageResource(R.drawable.guide_one);
        iv2.setImageResource(R.drawable.guide_two);
        iv3.setImageResource(R.drawable.guide_three);

        pages = new ArrayList<View>(); // 将要分页显示的view装入数组中
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
    }

    private void initIndicators() {
        indicators = new TextView[pages.size()];

        // 循环取得小点图片
        for (int i = 0; i < pages.size(); i++) {
            // llSchedule needs at least as many children as there are pages; getChildAt returns
            // null beyond that, and selectPage would then fail on the null entry.
            indicators[i] = (TextView) scheduleLayout.getChildAt(i);
        }
    }

    void selectPage(int currentItem) {
        // Out-of-range positions and re-selecting the current page are ignored. For example,
        // moving from 0 to 2 enables indicator 2, disables indicator 0, and stores 2.
        if (currentItem < 0 || currentItem > pages.size() - 1)
            return;
        if (currentPage == currentItem)
            return;
        indicators[currentItem].setEnabled(true);
        indicators[currentPage].setEnabled(false);
        currentPage = currentItem;
    }


    /**
     * Hands back the prebuilt page views. instantiateItem returns the view itself, which is why
     * isViewFromObject can compare by identity.
     */
    class GuidePagerAdapter extends PagerAdapter {
        private List<View> pageViews;
        private Activity activity;

        public GuidePagerAdapter(List<View> views, Activity activity) {
            this.pageViews = views;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            if (pageViews != null) {
                return pageViews.size();
            } else {
                return 0;
            }
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
