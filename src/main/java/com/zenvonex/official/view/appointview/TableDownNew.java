/*
 * Row of filter tabs above a product list, with a panel beneath it for one tag's child options.
 * setData(datas, listener) builds one equally wide TableTitleView per tag and wires every tab to a
 * single TableTitleCheckHandler. That handler works on this view's package-visible state (tagList,
 * titleViews, selectLayout, tagItems, tagAdapter, selectedTags, cityCode, selectedIndex, really)
 * to open or close the panel or to call the TableDownListener. selectedTags holds the chosen tag
 * codes, including the current city code.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.SortChildAdapter;
import com.zenvonex.official.entity.ProductNewTagInfo;
import com.zenvonex.pavo_register.entity.AreaInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 产品列表标题页控件
 */
public class TableDownNew extends AppointLayout {
    //产品筛选按钮的容器
    private LinearLayout titleLayout;
    //点击按钮展开的筛选标签视图容器
    LinearLayout selectLayout;
    //产品筛选标签数据列表
    ArrayList<ProductNewTagInfo> tagList;
    //标签列表中的各个控件
    public List<TableTitleView> titleViews;
    //标签中的第一项城市筛选按钮的城市code
    String cityCode;
    //点击按钮展开的标签列表的适配器
    SortChildAdapter tagAdapter;
    //产品筛选标签列表
    List<ProductNewTagInfo> tagItems;
    //展开标签回调接口
    TableDownListener listener;
    //当前选中的标签索引
    public int selectedIndex;
    //当前Context
    Context context;
    //真的是展开多级筛选标签
    boolean really;

    //已经选中的标签页
    Set<String> selectedTags;

    /**
     * The base constructor inflates and binds before this body runs, so the collections are
     * created only afterwards. This class's own context field hides the base one and is set here.
     */
    public TableDownNew(Context context) {
        super(context);
        this.context = context;
        selectedTags = new HashSet<String>();
        tagItems = new ArrayList<ProductNewTagInfo>();
        titleViews = new ArrayList<TableTitleView>();
    }

    public TableDownNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        selectedTags = new HashSet<String>();
        tagItems = new ArrayList<ProductNewTagInfo>();
        titleViews = new ArrayList<TableTitleView>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_table_down_new;
    }

    @Override
    protected void bindViews(View view) {
        //获取控件
        titleLayout = (LinearLayout) view.findViewById(R.id.llTableTitle);
        selectLayout = (LinearLayout) view.findViewById(R.id.llSelect);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Entry point for filling the tabs. The listener must be stored first, because setData(Object)
     * returns without doing anything while it is null.
     */
    public void setData(Object datas, TableDownListener listener) {
        this.listener = listener;
        setData(datas);
    }

    @Override
    public void setData(Object datas) {
        if (listener == null)
            return;
        tagList = (ArrayList<ProductNewTagInfo>) datas;

        titleViews.clear();
        selectedTags.clear();

        //创建标签Adapter
        tagAdapter = new SortChildAdapter(context, tagItems);
        WindowManager WM = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        //给筛选标签容器设置点击事件监听器
        selectLayout.setOnClickListener(new SelectLayoutClickListener(this));
        //给标签列表设置事件监听器，参数为列表父选项的索引
        TableSortChildListener titleSelectListener = new TableSortChildListener(this);
        tagAdapter.setOnSortChildCheckListener(titleSelectListener);
        new TableSelectionHandler(this);
        //添加产品标签选择监听器
        TableTitleCheckHandler titleCheckListener = new TableTitleCheckHandler(this);

        //移除已有标题控件，重新添加
        titleLayout.removeAllViews();
        //计算控件宽度
        int width = WM.getDefaultDisplay().getWidth() / (tagList.size());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
        //将控件添加进布局，进行展示
        for (int i = 0; i < tagList.size(); i++) {
            ProductNewTagInfo ti = tagList.get(i);
            //创建控件
            TableTitleView child = new TableTitleView(context);
            // Outside really mode each tab starts checked through setCheckedFlag, which sets the flag
            // without calling the listener.
            child.setReally(really);
            if (!really)
                child.setCheckedFlag(true);
            //添加选择监听
            child.setOnTableTitleCheckListener(titleCheckListener);

            //设置标签控件属性
            if (i != (tagList.size() - 1))
                child.setData(ti, false, i);
            else
                child.setData(ti, true, i);
            //将标签控件添加进控件列表
            titleLayout.addView(child, lp);
            titleViews.add(child);
        }
    }

    /**
     * Returns the set held by this view itself, so later changes made by setCityCode or
     * initByLocation show through to the caller.
     */
    public Set<String> getTags() {
        return selectedTags;
    }


    /**
     * 选择城市
     *
     * @param areaInfo AreaInfo
     */
    public void setCityCode(AreaInfo areaInfo) {
        // The swap happens only when a previous city code exists and the new code is non-empty and
        // different. For example, with cityCode "010" and a new tagCode "020", the set loses "010"
        // and gains "020", and tab 0 shows the new area name. Before initByLocation has set
        // cityCode, this call changes nothing.
        if (!StringUtils.isEmpty(cityCode) && !StringUtils.isEmpty(areaInfo.tagCode) && !areaInfo.tagCode.equals(cityCode)) {
            selectedTags.remove(cityCode);
            selectedTags.add(areaInfo.tagCode);
            cityCode = areaInfo.tagCode;
            titleViews.get(0).setTitle(areaInfo.areaName);
        }
    }

    /**
     * 隐藏弹出筛选条
     */
    public void tableTitleUp() {
        // In really mode every tab is unchecked. The last tab uses setCheckedFlag; the others use
        // setCheckedWithIcon, which also resets the fold icon.
        selectLayout.setVisibility(View.GONE);
        if (really) {
            for (int i = 0; i < titleViews.size(); i++) {
                TableTitleView view = titleViews.get(i);
                if (i < (titleViews.size() - 1))
                    view.setCheckedWithIcon(false);
                else
                    view.setCheckedFlag(false);
            }
        }
    }


    /**
     * 定位城市赋值
     */
    public void initByLocation(ProductNewTagInfo areaInfo) {
        // Tab 0 is treated as the city tab. This seeds cityCode, which setCityCode requires to be
        // non-empty before it will swap cities.
        titleViews.get(0).setTitle(areaInfo.tagName);
        cityCode = areaInfo.tagCode;
        selectedTags.add(areaInfo.tagCode);
        selectedTags.add("");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface TableDownListener {

        void selectCity(String cityCode);

        void scrooToTop(int index);

        void scroolToTop(boolean tp);

        void showPopupWindow();

        void filter(ProductNewTagInfo tagInfo, int type);
    }

    public interface SortChildCheckListener {
        void onSortChildCheck(ProductNewTagInfo tagInfo, int parent);
    }

    public interface TableTitleCheckListener {
        void onTableTitleCheck(boolean checked, int index);
    }

    /**
     * 筛选条件变化与列表回到顶部
     */
    public interface FilterCallback {
        void filter();

        void scroolToTop(boolean all);
    }

    /**
     * 筛选标签的选择与确定
     */
    public interface TableChildCheckListener {
        void onTableChildCheck(boolean isChecked, ProductNewTagInfo tag, int tagListPosition);

        void onTableSure(Set<String> selectedTagsSet);
    }

    public void setFilterTagNum(int count) {
        // Tab index 2 carries the filter badge, so at least three tags must have been set.
        titleViews.get(2).setFilterTagNum(count);
    }

    /**
     * Must be called before setData, because each tab copies this flag when it is created and the
     * handler reads it on every check.
     */
    public void setReally(boolean really) {
        this.really = really;
    }

}
