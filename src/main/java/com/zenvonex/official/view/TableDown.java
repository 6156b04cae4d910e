/*
 * A category picker: a row of radio-button tabs above a panel holding a list of sub-items.
 * addChilds rebuilds the tabs from the given categories, hides the panel and clears the selection.
 * Each tab gets a TabCheckedListener holding its index and the whole title list; list rows report
 * to TabItemClickListener and the panel to SelectClickListener, each given this view. While
 * selectedIndex is not -1, dispatchDraw draws an outline around the selected tab joined to a line
 * along the panel's top. items is the same list object handed to the adapter.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.ProductTagItemAdapter;
import com.zenvonex.official.entity.ProductTagInfo;
import com.zenvonex.official.entity.ProductTagItemInfo;

import java.util.ArrayList;
import java.util.List;

/**自定义分离式选项卡（底部出现） ListView
 *
 */
public class TableDown extends LinearLayout {

    // 视图
    View rootView;
    RadioGroup tabGroup;
    ListView contentList;
    LinearLayout selectLayout;

    // 选项卡按钮、监听及内容数据
    ArrayList<RadioButton> tabButtons;
    OnItemSelectListener selectListener;
    ProductTagItemAdapter adapter;
    /**
     * This is the list instance passed to ProductTagItemAdapter in initViews.
     */
    List<ProductTagItemInfo> items;

    private Paint linePaint;
    /**
     * These are recomputed on every draw and are not kept between frames.
     */
    private int topY, leftX, rightX, bottomY;

    // 当前选中的选项卡下标
    int selectedIndex = -1;

    public TableDown(Context context) {
        super(context);
        initViews();
    }

    public TableDown(Context context,  AttributeSet attrs){
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        setOrientation(VERTICAL);
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_table_down, this, true);
        // rootView is this view itself, because inflate with attachToRoot true returns the root.
        // This line therefore sets this view's own params, which a parent may later replace.
        rootView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabGroup = (RadioGroup) rootView.findViewById(R.id.rgTitle);
        contentList = (ListView) rootView.findViewById(R.id.lvContent);
        // Looking this up on this view or on rootView is the same, since they are one object.
        selectLayout = (LinearLayout) findViewById(R.id.llSelect);
        selectLayout.setOnClickListener(new SelectClickListener(this));

        // The tab list, items and adapter are created once here, and addChilds reuses them.
        tabButtons = new ArrayList<RadioButton>();
        items = new ArrayList<ProductTagItemInfo>();
        adapter = new ProductTagItemAdapter(getContext(), items);
        contentList.setAdapter(adapter);
        // 去除分割线
        contentList.setDivider(null);
        contentList.setDividerHeight(0);

        // 具体内容选项的监听;
        contentList.setOnItemClickListener(new TabItemClickListener(this));
    }

    /**
     * 向选项卡添加分类项
     * @param titles	一级菜单数据
     * @param selectListener	选中二级菜单项时的回调
     */
    public void addChilds(List<ProductTagInfo> titles, OnItemSelectListener selectListener) {
        // The titles must not be null. Clearing the old tabs also drops their listeners, and the
        // selection returns to -1 until a tab's listener changes it.
        this.selectListener = selectListener;
        tabButtons.clear();
        tabGroup.removeAllViews();
        selectLayout.setVisibility(GONE);
        selectedIndex = -1;

        for (int index = 0; index < titles.size(); index++) {
            ProductTagInfo title = titles.get(index);
            RadioButton tagItem = new RadioButton(getContext());
            tagItem.setGravity(Gravity.CENTER);
            tagItem.setText(title.tagTypeName);
            tagItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tagItem.setBackgroundColor(Color.parseColor("#ececec"));
            tagItem.setPadding(20, 20, 20, 20);
            // A transparent button drawable hides the radio circle so each tab shows only its
            // text.
            tagItem.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            tagItem.setTextColor(getResources().getColor(R.color.color_333333));
            // Managed by RadioGroup
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            // Padding and margins are raw pixels, not dp, so tab spacing varies with screen
            // density. Weight 1.0 shares the group's spare space evenly.
            params.setMargins(5, 0, 5, 0);
            tagItem.setLayoutParams(params);
            tabGroup.addView(tagItem);

            // The index here matches both the title's position and the tab's child position in
            // tabGroup; dispatchDraw relies on this through getChildAt(selectedIndex).
            tabButtons.add(index, tagItem);

            tagItem.setOnCheckedChangeListener(new TabCheckedListener(this, index, titles));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the outline below is drawn on top of them.
        canvas.save();
        super.dispatchDraw(canvas);
        canvas.restore();
        if(tabGroup.getChildCount()<=0){
            return;
        }
        if(selectedIndex!=-1){

            // On API 22 and below, this view's own top is added to both Y values; newer versions
            // use the positions as returned.
            if(DeviceInfo.getAndroidOSVersion()<=22){
                topY = selectLayout.getTop() + getTop();
                bottomY = tabGroup.getChildAt(selectedIndex).getTop() + getTop();
            }else{
                topY = selectLayout.getTop();
                bottomY = tabGroup.getChildAt(selectedIndex).getTop();
            }

            leftX = tabGroup.getChildAt(selectedIndex).getLeft();
            rightX = tabGroup.getChildAt(selectedIndex).getRight();
            // A new Paint is created on every frame, with a 3px stroke in color_e3e3e3.
            linePaint = new Paint();
            linePaint.setColor(getResources().getColor(R.color.color_e3e3e3));
            linePaint.setStrokeWidth(3);
            // Five segments are drawn. For a tab spanning x 100 to 200 in a 720px view, the panel
            // line runs 0 to 100, up the tab's left edge, across its top, down its right edge,
            // then 200 to 720.
            canvas.drawLine(0, topY, leftX, topY, linePaint);
            canvas.drawLine(leftX, topY, leftX, bottomY, linePaint);
            canvas.drawLine(leftX, bottomY, rightX, bottomY, linePaint);
            canvas.drawLine(rightX, bottomY, rightX, topY, linePaint);
            canvas.drawLine(rightX, topY, getWidth(), topY, linePaint);
        }
    }

    /**
     * This callback is stored by addChilds and receives two positions.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int pPosition, int cPosition);
    }

}
