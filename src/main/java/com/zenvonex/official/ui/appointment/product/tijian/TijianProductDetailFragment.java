/*
 * Shows the detail page of a checkup package: a header, a column of full-width images and a single
 * list of every check item. All setup runs in initListeners, which needs the ProductInfo stored
 * under productInfo in the fragment's arguments, while initData does nothing. Images come from two
 * URL lists in order, detail pages first and then item descriptions. The four check groups are
 * flattened into one list in which the first item of each group carries the group's title, and the
 * list height is set once all rows are in.
 */
package com.zenvonex.official.ui.appointment.product.tijian;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.ProductCheckItemAdapter;
import com.zenvonex.official.entity.ProductCheckItemInfo;
import com.zenvonex.official.entity.ProductInfo;
import com.zenvonex.official.ui.appointment.product.AppointProductFragment;
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.official.util.ListViewUtil;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.view.ListViewForScroolView;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检套餐的详情
 */
public class TijianProductDetailFragment extends AppointProductFragment {
    /**
     * 检查列表
     */
    private ListViewForScroolView checkList;
    /**
     * Holder for the images added in initListeners; images are appended to it one after another.
     */
    public LinearLayout imageContainer;
    private ProductCheckItemAdapter adapter;
    private List<ProductCheckItemInfo> checkItems;
    private ProductInfo productInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_tijian_combo_detail;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        checkList=(ListViewForScroolView)view.findViewById(R.id.lvCheckList);
        imageContainer=(LinearLayout)view.findViewById(R.id.llImgShow);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The arguments must hold a ProductInfo under productInfo; the parent fragment's
        // initHeader receives it first.
        productInfo = (ProductInfo) getArguments().getSerializable("productInfo");
        initHeader(productInfo);
        // One LayoutParams object, full width with a 10-pixel top gap, is shared by every image.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,10,0,0);
        // Detail page images come first, then item description images; each list is skipped when
        // null or empty.
        if(productInfo.productDetailPageList!=null&&productInfo.productDetailPageList.size()>0){
            for (String url:productInfo.productDetailPageList){
                ImageView image=new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each URL passes through StringUtil.urlCheck, and default_load_img is the
                // placeholder.
                ImageLoaderHelper.getInstance().displayImage(getContext(), R.drawable.default_load_img,StringUtil.urlCheck(url),image);
                image.setLayoutParams(params);
                imageContainer.addView(image);
            }
        }if(productInfo.itemDescribe!=null&&productInfo.itemDescribe.size()>0){
            for (String url:productInfo.itemDescribe){
                ImageView image=new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoaderHelper.getInstance().displayImage(getContext(), R.drawable.default_load_img,StringUtil.urlCheck(url),image);
                image.setLayoutParams(params);
                imageContainer.addView(image);
            }
        }
        checkItems=new ArrayList<ProductCheckItemInfo>();
        adapter=new ProductCheckItemAdapter(getContext(),checkItems);
        checkList.setAdapter(adapter);
        checkList.setDivider(null);
        // No divider is drawn; groups are separated only by the title on each group's first item.
        checkList.setDividerHeight(0);

        //显示检验项目明细
        addCheckItems(productInfo.comboDetail.ksCheck,getString(R.string.product_tijian_ks_title));
        addCheckItems(productInfo.comboDetail.sysCheck,getString(R.string.product_tijian_sys_title));
        addCheckItems(productInfo.comboDetail.yjCheck,getString(R.string.product_tijian_yj_title));
        addCheckItems(productInfo.comboDetail.qtCheck,getString(R.string.product_tijian_qt_title));
        adapter.notifyDataSetChanged();

        // Runs after notifyDataSetChanged so the height is computed with every row present.
        ListViewUtil.setListViewHeight(checkList);
    }

    /**
     * Unlike the activity's addCheckGroup, there is no null check here, so each group list must be
     * non-null; an empty one adds nothing. The first item's title field is overwritten in place on
     * the shared ProductInfo objects; for example, a three-item group gets the title only on item
     * 0.
     */
    private void addCheckItems(ArrayList<ProductCheckItemInfo> items,String title){
        for (int i=0;i<items.size();i++){
            ProductCheckItemInfo item=items.get(i);
            if(i==0){
                item.title=title;
            }
            checkItems.add(item);
        }

    }
}
