/*
 * Shows the signed-in user's reports. It fetches the report list, pages through the reports in one
 * pager, and on each page selection does one of two things: if the report has content, it builds a
 * two-page result and suggestion pager; if not, it shows a progress panel with a change log, a
 * percentage and an expected check date. A vertical swipe on the progress panel or its list
 * animates the report pager's container height between 0 and 145 dp, stepped by a background task
 * that reads and writes the shared expanded flag and layout params. The result radio buttons and
 * the result pager keep each other in step through their listeners.
 */
package com.zenvonex.official.ui.reports;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.account.AccountManager;
import com.zenvonex.official.adapter.ReportProgressAdapter;
import com.zenvonex.official.constant.ApiUrls;
import com.zenvonex.official.entity.MyReportsInfo;
import com.zenvonex.official.entity.ReportProgressInfo;
import com.zenvonex.official.http.HttpManager;
import com.zenvonex.official.http.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.DisplayUtil;
import com.zenvonex.official.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的报告
 *
 */
public class ReportsActivity extends BaseActivity implements View.OnTouchListener, RadioGroup.OnCheckedChangeListener {

    private Context activityContext = this;
    /** 多页面滚动 */
    ViewPager reportsPager;
    ReportsPagerAdapter pagerAdapter;
    /** Next free item id, so each pager adapter's fragments get their own ids. */
    private long nextItemId = 0;
    /** 已出报告标题列表 */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /** 报告进度 */
    LinearLayout progressLayout;
    ImageView progressImage;
    TextView progressText, checkTimeText;
    ListView changeLogList;
    ReportProgressAdapter progressAdapter;
    ArrayList<ReportProgressInfo> progressInfos = new ArrayList<ReportProgressInfo>();
    /**
     * Read from the stored account in setupContent and attached to every reports request.
     */
    private String cookie = "";
    /** 查询暂无记录 */
    TextView emptyText;
    ArrayList<MyReportsInfo> reports = new ArrayList<MyReportsInfo>();

    /** 请求代码 */
    private int requestCode = 1;

    /** 检查结果 */
    private RadioGroup resultRadioGroup;
    private RadioButton resultRadioButton, suggestionRadioButton;
    private TextView resultLine, suggestionLine;
    ViewPager resultPager;

    private LinearLayout pagerContainer;
    private LinearLayout.LayoutParams pagerLayoutParams;
    /**
     * Starts true and changes only when a HeightAnimTask finishes; it decides whether a swipe may
     * expand or collapse.
     */
    private boolean expanded = true;
    /**
     * Lower bound of the container height in pixels; maxHeight is filled in setupContent as 145 dp
     * converted to pixels.
     */
    private int minHeight = 0;
    private int maxHeight;

    /**
     * Called only from HeightAnimTask.doInBackground, so the sleep runs on the worker thread; an
     * interrupt is printed and the animation goes on.
     */
    private void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Obtained lazily on the first touch event and released on ACTION_UP; the Y fields hold raw
     * screen coordinates of press and release.
     */
    private VelocityTracker velocityTracker;
    private float touchDownY, touchUpY;

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Dereferences views assigned in initViews, so those must be set before this runs.
     */
    private void setupContent() {
        setPageName("我的报告");
        titleBar.setTitle(R.string.my_reports);
        titleRight.setVisibility(View.VISIBLE);
        cookie = AccountManager.getAccount(getApplicationContext()).cookie;

        // The adapter holds the activity's fragments list by reference, so clearing that list in
        // loadReports empties the pager's data too.
        pagerAdapter = new ReportsPagerAdapter(getSupportFragmentManager(), fragments);
        reportsPager.setAdapter(pagerAdapter);

        progressAdapter = new ReportProgressAdapter(activityContext, progressInfos);
        changeLogList.setAdapter(progressAdapter);

        loadReports();

        // For example, at a density of 3 this gives 435 px, the height HeightAnimTask clamps to
        // when expanding.
        maxHeight = DisplayUtil.dip2px(activityContext, 145);
        // This same params object is mutated in place by applyHeight and applyHeightProgress.
        pagerLayoutParams = (LinearLayout.LayoutParams) pagerContainer.getLayoutParams();
    }

    /**
     * Empties both lists before the request, so pages from an earlier load are gone while the new
     * response is awaited.
     */
    private void loadReports() {

        reports.clear();
        fragments.clear();
        getProgressDialog().show();

        RequestParams requestParams = new RequestParams();
        requestParams.setCookie(cookie);

        // Request id 0 goes to the reports endpoint; handling of the response is left to
        // ReportsCallback, which receives this activity.
        HttpManager.getInstance().doRequest(0, ApiUrls.MY_REPORTS, requestParams, new ReportsCallback(this));
    }

    /**
     * Units of 1000 give pixels per second; the value is made absolute, so the direction comes
     * only from canExpand and canCollapse.
     */
    private int getScrollVelocity() {
        velocityTracker.computeCurrentVelocity(1000);
        return Math.abs((int) velocityTracker.getYVelocity());
    }

    private void releaseVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * An upward drag has its release above its press because screen Y grows downward; for example,
     * a press at 800 and a release at 700 gives -100, which allows a collapse if expanded.
     */
    private boolean canCollapse() {
        return touchUpY - touchDownY < 0 && expanded;
    }

    /**
     * A downward drag (release Y greater than press Y) may expand only while collapsed.
     */
    private boolean canExpand() {
        return touchUpY - touchDownY > 0 && !expanded;
    }

    private boolean shouldExpand() {
        // The distance is tested first, so the velocity is only computed for short drags. The
        // threshold is 30 dp of travel, or 200 px/s measured on the Y axis.
        return touchUpY - touchDownY > DisplayUtil.dip2px(activityContext, 30) || getScrollVelocity() > 200;
    }

    /**
     * Mirror of shouldExpand: at least 30 dp of upward travel, or a fast flick in either
     * direction.
     */
    private boolean shouldCollapse() {
        return touchDownY - touchUpY > DisplayUtil.dip2px(activityContext, 30) || getScrollVelocity() > 200;
    }

    /**
     * A positive step of 50 px grows the height; collapsePanel passes -50 to shrink it.
     */
    private void expandPanel() {
        new HeightAnimTask().execute(50);
    }

    private void collapsePanel() {
        new HeightAnimTask().execute(-50);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reports;
    }

    @Override
    protected void initViews() {

        emptyText = (TextView) findViewById(R.id.my_reports_empty);
        pagerContainer = (LinearLayout) findViewById(R.id.my_reports_vp_ll);
        reportsPager = (ViewPager) findViewById(R.id.my_reports_vp);
        // Keeps up to three pages on each side of the current one alive.
        reportsPager.setOffscreenPageLimit(3);
        reportsPager.setPageMargin(DisplayUtil.dip2px(activityContext, 20));
        progressLayout = (LinearLayout) findViewById(R.id.my_reports_progress_ll);
        progressImage = (ImageView) findViewById(R.id.my_reports_progress_img);
        progressText = (TextView) findViewById(R.id.my_reports_progress);
        checkTimeText = (TextView) findViewById(R.id.my_reports_check_time);
        changeLogList = (ListView) findViewById(R.id.my_reports_listview);
        resultRadioGroup = (RadioGroup) findViewById(R.id.my_reports_result_rg);
        resultRadioButton = (RadioButton) findViewById(R.id.my_reports_result_rb);
        suggestionRadioButton = (RadioButton) findViewById(R.id.my_reports_suggestion_rb);
        resultLine = (TextView) findViewById(R.id.my_reports_result_line);
        suggestionLine = (TextView) findViewById(R.id.my_reports_suggestion_line);
        resultPager = (ViewPager) findViewById(R.id.my_reports_result_vp);
    }

    @Override
    protected void initListeners() {

        reportsPager.setOnPageChangeListener(new ReportPageChangeListener());
        resultRadioGroup.setOnCheckedChangeListener(this);
        resultPager.setOnPageChangeListener(new ResultPageChangeListener());
        // Both the panel and its list observe touches, so a swipe starting on either can resize
        // the pager container.
        progressLayout.setOnTouchListener(this);
        changeLogList.setOnTouchListener(this);
    }

    @Override
    protected void onBindCardClick(View v) {
        // Uses requestCode 1 so onActivityResult can recognise the return from BindCardActivity.
        launchForResult(BindCardActivity.class, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads reports only after a successful bind; a cancelled bind changes nothing.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            loadReports();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.my_reports_result_rb:
                // The index guard stops this listener and ResultPageChangeListener from driving
                // each other again when one changes the other.
                if (resultPager.getCurrentItem() != 0) {
                    resultPager.setCurrentItem(0);
                }
                resultLine.setBackgroundColor(getResources().getColor(R.color.line_orange));
                suggestionLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case R.id.my_reports_suggestion_rb:
                if (resultPager.getCurrentItem() != 1) {
                    resultPager.setCurrentItem(1);
                }
                resultLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                suggestionLine.setBackgroundColor(getResources().getColor(R.color.line_orange));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event, including ACTION_DOWN, is fed to the tracker so the velocity covers the
        // whole gesture.
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                touchUpY = event.getRawY();
                if (canExpand()) {
                    if (shouldExpand()) {
                        expandPanel();
                    }
                } else if (canCollapse()) {
                    if (shouldCollapse()) {
                        collapsePanel();
                    }
                }
                // Released on every ACTION_UP, so the next ACTION_DOWN obtains a fresh tracker.
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view, so the list still scrolls normally.
        return false;
    }

    /**
     * Pager adapter over a fixed fragment list; each instance reserves its own range of item ids.
     */
    class ReportsPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList = null;
        private long idBase;

        public ReportsPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
            // Reserves ids idBase to idBase+size-1, using the list size at construction.
            // FragmentPagerAdapter tags fragments by item id, so a later adapter gets new
            // fragments instead of reusing ones cached under the same ids.
            idBase = nextItemId;
            nextItemId += fragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            return idBase + position;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentList.get(arg0);
        }
    }

    public class ReportPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Uses the page position as an index into reports, so the pager's pages must be in the
         * same order as reports.
         */
        @Override
        public void onPageSelected(int arg0) {
            // Each newly selected report starts on the result tab.
            resultRadioButton.setChecked(true);
            // Non-null content marks a finished report; otherwise the progress panel is shown.
            if (reports.get(arg0).reportContent != null) {
                progressLayout.setVisibility(View.GONE);
                ReportInfoLeftFragment reportInfoLeftFragment = new ReportInfoLeftFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("report_result", reports.get(arg0).reportContent.reportDetailDTOs);
                reportInfoLeftFragment.setArguments(bundle1);

                ReportInfoRightFragment reportInfoRightFragment = new ReportInfoRightFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("report_suggestion", reports.get(arg0).reportContent.checkAdviceDTO);
                reportInfoRightFragment.setArguments(bundle2);

                ArrayList<Fragment> fragments = new ArrayList<Fragment>();
                fragments.add(reportInfoLeftFragment);
                fragments.add(reportInfoRightFragment);
                // A new adapter is built on every selection; its fresh id range keeps the previous
                // report's fragments from being shown again.
                ReportsPagerAdapter pagerAdapter = new ReportsPagerAdapter(getSupportFragmentManager(), fragments);
                resultPager.setAdapter(pagerAdapter);
                // A limit of 2 keeps both tabs alive, so switching tabs does not recreate them.
                resultPager.setOffscreenPageLimit(fragments.size());
            } else {
                progressLayout.setVisibility(View.VISIBLE);
                // Refills the same list instance the adapter holds, so notifyDataSetChanged is
                // enough to redraw it.
                progressInfos.clear();
                if (reports.get(arg0).reportChangeLog != null) {
                    progressInfos.addAll(reports.get(arg0).reportChangeLog);
                }
                progressAdapter.notifyDataSetChanged();

                // The change-log length maps to progress: 1 entry gives 25%, 2 give 50%, 3 give
                // 75%, and 4 or more give 100%. An empty log leaves the image and text from the
                // previously shown report.
                if (progressInfos.size() == 1) {
                    progressImage.setImageResource(R.drawable.icon_pb_25);
                    progressText.setText(getString(R.string.my_reports_progress) + "25%");
                } else if (progressInfos.size() == 2) {
                    progressImage.setImageResource(R.drawable.icon_pb_50);
                    progressText.setText(getString(R.string.my_reports_progress) + "50%");
                } else if (progressInfos.size() == 3) {
                    progressImage.setImageResource(R.drawable.icon_pb_75);
                    progressText.setText(getString(R.string.my_reports_progress) + "75%");
                } else if (progressInfos.size() >= 4) {
                    progressImage.setImageResource(R.drawable.icon_pb_100);
                    progressText.setText(getString(R.string.my_reports_progress) + "100%");
                }

                if (reports.get(arg0).regDate != null) {
                    // Only the text before the first space of regDate is parsed as a date.
                    Date time = StringUtil.stringToDate(reports.get(arg0).regDate.split(" ")[0]);
                    // nine days after the registration date
                    time.setTime(time.getTime() + 777600000L);
                    // The shifted date is rendered as yyyy-MM-dd and then rewritten into the
                    // Chinese year-month-day pattern for display.
                    checkTimeText.setText(StringUtil.StringPattern(StringUtil.ConverToString(time), "yyyy-MM-dd",
                            "yyyy年MM月dd日"));
                }
            }
        }
    }

    /**
     * Moves the radio selection to match a swipe of the result pager; page 0 is results and page 1
     * is suggestions.
     */
    public class ResultPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

            switch (arg0) {
                case 0:
                    resultRadioButton.setChecked(true);
                    break;
                case 1:
                    suggestionRadioButton.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Animates the container height off the UI thread; the parameter is the signed step in pixels,
     * and each intermediate height is published back to the UI thread.
     */
    class HeightAnimTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            int tmpHeight = pagerLayoutParams.height;
            while (true) {
                // With a 435 px maximum and a step of 50 starting at 0, the heights 50 through 400
                // are published. The next step, 450, is clamped to 435, ends the loop unpublished,
                // and is applied in onPostExecute.
                tmpHeight += params[0];
                if (tmpHeight > maxHeight) {
                    tmpHeight = maxHeight;
                    break;
                } else if (tmpHeight < minHeight) {
                    tmpHeight = minHeight;
                    break;
                }
                publishProgress(tmpHeight);
                pause(20);
            }
            // The direction of the step, not the final height, decides the new state, so a panel
            // already at its bound still flips the flag.
            if (params[0] > 0) {
                expanded = true;
            } else {
                expanded = false;
            }
            return tmpHeight;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Runs on the UI thread, so the layout change is allowed here.
            applyHeightProgress(progress);
        }

        @Override
        protected void onPostExecute(Integer result) {
            applyHeight(result);
        }
    }

    /**
     * Reassigning the params with setLayoutParams makes the container lay out again at the new
     * height.
     */
    protected void applyHeight(Integer result) {
        pagerLayoutParams.height = result;
        pagerContainer.setLayoutParams(pagerLayoutParams);
    }

    protected void applyHeightProgress(Integer[] progress) {
        pagerLayoutParams.height = progress[0];
        pagerContainer.setLayoutParams(pagerLayoutParams);
    }
}
