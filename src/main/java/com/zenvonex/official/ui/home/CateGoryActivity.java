/*
 * Shows a three-tab category picker whose grid is filled from a category URL, and returns the
 * tapped category's product tags to the caller. Tab taps go through onClick, which sets
 * categoryType and, for a tab other than the current one, calls selectTab to restyle the tab views
 * and loadCategory to empty the list and request that tab's data. The tags list is shared with
 * CategoryAdapter, so clearing it and notifying the adapter empties the grid at once. A grid tap
 * puts the item's productTags and the current categoryType into the result and finishes.
 */
package com.zenvonex.official.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CategoryAdapter;
import com.zenvonex.official.entity.CateGoryTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：分类页面
 *
 */
public class CateGoryActivity extends BasicBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Backing list created here and handed to CategoryAdapter in initListeners; loadCategory only
     * clears it in place and never reassigns it, so the adapter stays bound to the same list.
     */
    List<CateGoryTag> tags;

    private LinearLayout groupLayout;
    private GridView gridView;
    private LinearLayout examineLayout;
    private LinearLayout toothLayout;
    private LinearLayout geneLayout;
    private View examineLine;
    private View toothLine;
    private View geneLine;
    private TextView examineTv;
    private TextView toothTv;
    private TextView geneTv;

    /**
     * Parallel arrays indexed by tab number 0 to 2 (examine, tooth, gene); selectTab loops to
     * lineViews.length, so all three must keep the same length and order.
     */
    private View[] lineViews;
    private TextView[] tabTextViews;
    private LinearLayout[] tabLayouts;
    /**
     * Index of the highlighted tab; onClick compares against it so that tapping the current tab
     * does not reload.
     */
    private int selectedTab;

    /**
     * Category code sent back with the result; it starts at 5 to match tab 0, and onClick sets 5,
     * 0 or 6 for tabs 0, 1 and 2, the same codes loadCategory puts into the URL.
     */
    private int categoryType = 5;

    CategoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void findViews() {
        groupLayout = (LinearLayout) findViewById(R.id.categoryGroupLL);
        gridView = (GridView) findViewById(R.id.categoryGrid);
        examineLayout = (LinearLayout) findViewById(R.id.categoryExamineLL);
        toothLayout = (LinearLayout) findViewById(R.id.categoryToothLL);
        geneLayout = (LinearLayout) findViewById(R.id.categoryGeneLL);

        examineLine = findViewById(R.id.categoryExamineLine);
        toothLine = findViewById(R.id.categoryToothLine);
        geneLine = findViewById(R.id.categoryGeneLine);

        examineTv = (TextView) findViewById(R.id.categoryExamineTv);
        toothTv = (TextView) findViewById(R.id.categoryToothTv);
        geneTv = (TextView) findViewById(R.id.categoryGeneTv);

    }

    /**
     * Registers this activity as click listener for the three tab layouts and as item listener for
     * the grid; it reads the view fields, so findViews must have run first.
     */
    @Override
    protected void initData() {
        examineLayout.setOnClickListener(this);
        toothLayout.setOnClickListener(this);
        geneLayout.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Builds the tab arrays and the adapter from the views found in findViews, then highlights and
     * loads tab 0 so the first screen agrees with categoryType's starting value of 5.
     */
    @Override
    protected void initListeners() {
        tags = new ArrayList<>();
        lineViews = new View[] { examineLine, toothLine, geneLine };
        tabTextViews = new TextView[] { examineTv, toothTv, geneTv };
        tabLayouts = new LinearLayout[] { examineLayout, toothLayout, geneLayout };
        adapter = new CategoryAdapter(this, tags);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        selectTab(0);
        loadCategory(0);
    }

    /**
     * Empties the grid first so the old tab's tags vanish before the new request returns, then
     * formats categoryUrl with the tab's category code and a fixed 2; for example tab 2 formats
     * with 6 and 2, and any unknown tab number falls back to code 0. A progress dialog is shown
     * and the response goes to CateGoryTagsCallback, which is given this activity.
     */
    private void loadCategory(int tab) {
        tags.clear();
        adapter.notifyDataSetChanged();
        String url = null;
        switch (tab) {
        case 0:
            url = String.format(UrlManager.getInstance().getBaseUrl().categoryUrl, 5, 2);
            break;
        case 1:
            url = String.format(UrlManager.getInstance().getBaseUrl().categoryUrl, 0, 2);
            break;
        case 2:
            url = String.format(UrlManager.getInstance().getBaseUrl().categoryUrl, 6, 2);
            break;
        default:
            url = String.format(UrlManager.getInstance().getBaseUrl().categoryUrl, 0, 2);
            break;
        }
        getProgressDialog().show();
        RequestManager.getInstance().doRequest(0, url, new RequestParams<>(), new CateGoryTagsCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.categoryExamineLL:
            categoryType = 5;
            if (selectedTab != 0) {
                selectTab(0);
                loadCategory(0);
            }
            break;
        case R.id.categoryToothLL:
            categoryType = 0;
            if (selectedTab != 1) {
                selectTab(1);
                loadCategory(1);
            }
            break;
        case R.id.categoryGeneLL:
            categoryType = 6;
            if (selectedTab != 2) {
                selectTab(2);
                loadCategory(2);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Sets the selected state on the line, text and layout of the chosen tab and clears it on the
     * other two; it changes only selectedTab and view state, not the data.
     */
    private void selectTab(int tab) {
        selectedTab = tab;
        for (int i = 0; i < lineViews.length; i++) {
            if (i == tab) {
                lineViews[i].setSelected(true);
                tabTextViews[i].setSelected(true);
                tabLayouts[i].setSelected(true);
            } else {
                lineViews[i].setSelected(false);
                tabTextViews[i].setSelected(false);
                tabLayouts[i].setSelected(false);
            }
        }
    }

    /**
     * Returns to the caller with RESULT_FIRST_USER, putting the tapped item's productTags under
     * "tags" and the current categoryType under "categoryType". The cast relies on the adapter
     * returning CateGoryTag objects from getItemAtPosition.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CateGoryTag model = (CateGoryTag) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("tags", model.productTags);
        intent.putExtras(bundle);
        intent.putExtra("categoryType", categoryType);
        setResult(Activity.RESULT_FIRST_USER, intent);
        finish();
    }
}
