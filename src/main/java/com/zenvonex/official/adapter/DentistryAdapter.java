/*
 * Binds DentistryInfo items into product rows, image banner rows and one grey filler row that pads
 * a short list to the visible height. setData merges a page into the shared data list. It first
 * drops the old filler, then adds a new filler when fewer than oneScreenCount items remain. When a
 * page holds a single no-data item, every position shows a no-data or no-network placeholder
 * instead. Call setOneScreenCount, setAvailableHeight and setIsPhy before setData and rendering,
 * because both read them.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.home.SellingFragment;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class DentistryAdapter extends BaseListAdapter<DentistryInfo> {
    
    /**
     * When true, the filler height subtracts getCount()-3 product rows instead of getCount()-1.
     */
    private boolean          isPhy               = false;
    /**
     * Package-visible so BannerClickListener can switch its pager for product codes "1" and "2".
     */
    SellingFragment          sellingFragment;
    /**
     * Item count that fills one screen. setData pads with a filler only below this count and
     * strips old fillers only at or below it. If it stays 0, no filler is ever added.
     */
    private int              oneScreenCount;
    /**
     * Set by setData when the incoming page is a single no-data item. While set, getView ignores
     * the list and returns a placeholder for every position.
     */
    private boolean          showNoData;
    /**
     * 1 selects item_no_data_layout; any other value selects item_no_net_layout.
     */
    private int              noDataType;
    /**
     * Pixel height taken from the no-data item and applied to the placeholder row.
     */
    private int              noDataHeight;
    /**
     * Pixel height the list can show; the filler row is stretched over whatever part of it the
     * product rows leave.
     */
    private int              availableHeight;
    /**
     * Reused scratch list, so fillers are collected during the scan and removed afterwards rather
     * than while iterating data.
     */
    private List<DentistryInfo> itemsToRemove =new ArrayList<>();

    public DentistryAdapter(Context context, ArrayList<DentistryInfo> items,
            SellingFragment sellingFragment) {
        super(context, items);
        this.sellingFragment = sellingFragment;
    }

    /**
     * Example with oneScreenCount 5: a first page of 3 products is below 5, so one filler is
     * appended, giving 4 items. A second page of 4 without clearing first drops that filler (4 <=
     * 5), then appends to 7 items, which is not below 5, so no filler is added. mList must not be
     * null because its size is read.
     */
    public void setData(List<DentistryInfo> mList, boolean isClear, int noDataType) {
        if (isClear) {
            clearAll();
        }
    
        // A filler is added only when fewer than oneScreenCount items are present, so a longer
        // list cannot hold one and the scan is skipped.
        if (data.size() <= oneScreenCount){
            itemsToRemove.clear();
            for (int i=0; i<data.size(); i++){
                LogUtils.d("111mList.get(i)===>>"+i);
                // Fillers are the items with no product code and the isEmpty flag set, as
                // createEmptyList builds them.
                if (StringUtils.isEmpty(data.get(i).productCode)&&data.get(i).isEmpty){
                    LogUtils.d("222mList.get(i)===>>"+i);
                    itemsToRemove.add(data.get(i));
                }
            }
            data.removeAll(itemsToRemove);
        }

        addALL(mList);
        this.noDataType = noDataType;
        showNoData = false;
        // The no-data marker comes as a page of exactly one item. addALL has already appended it,
        // but showNoData makes getView show the placeholder instead.
        if (mList.size() == 1 && mList.get(0).getNoData()) {
            
            showNoData = mList.get(0).getNoData();
            noDataHeight = mList.get(0).getHeight();
        } else if (data.size() < oneScreenCount) {
            LogUtils.d("111mList.size()===>>"+data.size());
            addALL(createEmptyList());
            LogUtils.d("222mList.size()===>>"+data.size());
        }

        notifyDataSetChanged();
    }

    /**
     * Builds the one-item filler list. Category 888 makes DentistryItemClickListener ignore taps,
     * empty position 0 makes getView show the no-more-data footer, and isEmpty marks it for
     * removal by the next setData. It is treated as a filler only if productCode is empty, and
     * this method does not set productCode.
     */
    public List<DentistryInfo> createEmptyList(){
        List<DentistryInfo> emptyData = new ArrayList<>();
        DentistryInfo emptyItem = new DentistryInfo();
        emptyItem.productCategory=888;
        emptyItem.setEmptyPosition(0);
        emptyItem.setEmpty(true);
        emptyData.add(emptyItem);
        return emptyData;
    }

    @Override
    public int getViewTypeCount() {
        // Two recyclable layouts: 0 for product and filler rows, 1 for banner rows.
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        
        // An empty code without the filler flag is a banner row (type 1), unless the item is
        // flagged isNoData. That case returns -1, for which getView's switches take the default
        // branch and bind nothing.
        if (StringUtils.isEmpty(data.get(position).productCode)&&!data.get(position).isEmpty){
            if (data.get(position).isNoData || data.get(position).isEmpty){
                return -1;
            }else {
                return 1;
            }

        }else if (!StringUtils.isEmpty(data.get(position).productCode)){
            // Codes "1" to "3" are banner images handled by BannerClickListener; any other code is
            // an ordinary product row.
            if (data.get(position).productCode.equals("1")||data.get(position).productCode.equals("2")||data.get(position).productCode.equals("3")){

                return 1;

            }else {
                return 0;
            }

        }else {
            // Reached only by fillers (empty code with isEmpty set). They use the product layout
            // so getView can size and grey them.
            return 0;
        }

    }
    
    /**
     *<p>Title: 个检banner 头部</p>
     */
    static class IndividViewHolder {
        /**
         * Its size is set on every bind, because empty-code and coded banners use different aspect
         * ratios.
         */
        ImageView image;
    }

    /**
     *<p>Title: 套餐列表项</p>
     */
    static class DentistryViewHolder {
        /**
         * Its layout params and background are reset on each bind, since the same view may be
         * reused for a product row or for the filler.
         */
        LinearLayout rootLayout;
        LinearLayout contentLayout;
        /**
         * Shown only inside a filler row whose empty position is 0.
         */
        LinearLayout noMoreDataLayout;
        ImageView    image;
        TextView     price;
        TextView     priceFloat;
        TextView     priceType;
        TextView     buyCount;
        TextView     name;
        TextView     desc;
        TextView     desc2;
        /**
         * Filled from the first three comma-separated values of productTag.
         */
        TextView     desc01;
        TextView     desc02;
        TextView     desc03;
        View         divider;
    }

    /**
     * Reuse relies on ListView handing back only views of the same item type, so the tag cast in
     * the recycle branch matches the holder created for that type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        int type = getItemViewType(position);
        View rootView = convertView;
        // In this mode every position gets a freshly inflated placeholder; convertView is not
        // reused.
        if (showNoData ) {

            LogUtils.d("222availableHeight===>>"+availableHeight);
            if(noDataType==1){
                rootView = inflater.inflate(R.layout.item_no_data_layout, null);
                // The placeholder takes the height carried by the no-data item, not a size from
                // the layout file.
                AbsListView.LayoutParams d = new AbsListView.LayoutParams(
                        LayoutParams.MATCH_PARENT, noDataHeight);
                LogUtils.d("333availableHeight===>>"+noDataHeight);
                
                RelativeLayout rootView2 = rootView.findViewById(R.id.rl_root_view);
                rootView2.setLayoutParams(d);
            }else{
                rootView = inflater.inflate(R.layout.item_no_net_layout, null);
                AbsListView.LayoutParams d = new AbsListView.LayoutParams(
                        LayoutParams.MATCH_PARENT, noDataHeight);
                LogUtils.d("555availableHeight===>>"+noDataHeight);
                RelativeLayout rootView2 = rootView.findViewById(R.id.rl_root_view);
                rootView2.setLayoutParams(d);
            }
            return rootView;
        } else {

            DentistryViewHolder mHolder = null;
            IndividViewHolder indivHolder = null;

            // A new view and holder are built only when no view is offered for recycling.
            if (convertView == null && !(convertView instanceof LinearLayout)) {

                switch (type) {
                    case 0:
                        mHolder = new DentistryViewHolder();
                        rootView = inflater
                                .inflate(R.layout.item_dentistry_list, null);
                        mHolder.rootLayout = (LinearLayout) rootView.findViewById(R.id.root_ll);
                        mHolder.noMoreDataLayout = (LinearLayout) rootView.findViewById(R.id.llNoMoreData);
                        mHolder.contentLayout = (LinearLayout) rootView.findViewById(R.id.llContent);
                        mHolder.divider = rootView.findViewById(R.id.viewDivider);
                        mHolder.image = (ImageView) rootView
                                .findViewById(R.id.dentistry_item_img);
                        mHolder.price = (TextView) rootView
                                .findViewById(R.id.dentistry_item_price);
                        mHolder.priceFloat = (TextView) rootView.findViewById(R.id.dentistry_item_price_float);
                        mHolder.priceType= (TextView) rootView
                                .findViewById(R.id.dentistry_item_price_type);
                        mHolder.buyCount = (TextView) rootView
                                .findViewById(R.id.dentistry_item_num);
                        mHolder.name = (TextView) rootView
                                .findViewById(R.id.dentistry_item_name);
                        mHolder.desc = (TextView) rootView
                                .findViewById(R.id.dentistry_item_desc);
                        mHolder.desc2 = (TextView) rootView
                                .findViewById(R.id.dentistry_item_desc2);
                        mHolder.desc01 = (TextView) rootView
                                .findViewById(R.id.dentistry_item_desc_01);
                        mHolder.desc02 = (TextView) rootView
                                .findViewById(R.id.dentistry_item_desc_02);
                        mHolder.desc03 = (TextView) rootView
                                .findViewById(R.id.dentistry_item_desc_03);

                        rootView.setTag(mHolder);
                        break;
                    case 1:
                        indivHolder = new IndividViewHolder();
                        rootView = inflater.inflate(
                                R.layout.item_dentistry_list_indiv, null);
                        indivHolder.image = (ImageView) rootView
                                .findViewById(R.id.ivIndivid);
                        rootView.setTag(indivHolder);
                        break;
                    default:
                        break;
                }

            } else {
                // A recycled view of the same type already carries the matching holder in its tag.
                switch (type) {
                    case 0:

                        mHolder = (DentistryViewHolder) rootView.getTag();
                        break;
                    case 1:
                        indivHolder = (IndividViewHolder) rootView.getTag();
                        break;
                    default:
                        break;
                }

            }

            switch (type) {
                case 0:
                    final DentistryInfo one = getItem(position);
                    String url = StringUtils.urlCheck(one.productImage);
                    // With false, Universal Image Loader sizes the decode from the view's layout
                    // parameters and does not read its measured size.
                    ImageViewAware mGridAware = new ImageViewAware(mHolder.image, false);
                    ImageLoaderUtil.getInstance().displayImage(context, R.drawable.default_load_img, url, mGridAware);
                    String priceString = context.getString(R.string.select_hospital_product_price_1, one.productPrice);
                    // split takes a regex, so the dot is escaped. The formatted price must contain
                    // a decimal point because index 1 is read unconditionally. For example,
                    // "128.50" puts "128" in price and ".50" in priceFloat.
                    String[] priceList = priceString.split("\\.");
                    mHolder.price.setText(priceList[0]);//价格，小数位数不同，字号不同
                    mHolder.priceFloat.setText("." + priceList[1]);

                    // Both branches set visibility, so a recycled row never keeps the label from
                    // its previous item.
                    if(one.productPriceType == 2){
                        mHolder.priceType.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.priceType.setVisibility(View.GONE);
                    }
                    // Categories 13 and 7 format the count with service_list_gene_buy_count; every
                    // other category uses service_list_buy_count.
                    switch (one.productCategory) {
                        case 13:
                        case 7:
                            mHolder.buyCount.setText(context.getString(R.string.service_list_gene_buy_count, one.haveBuyNumber));
                            break;
                        default:
                            mHolder.buyCount.setText(context.getString(R.string.service_list_buy_count, one.haveBuyNumber));
                            break;
                    }
                    mHolder.name.setText(one.productName);
                    // An empty value is rewritten on the item itself as "" before it reaches
                    // setText.
                    if (StringUtils.isEmpty(one.suitableCroud)) {
                        one.suitableCroud = "";
                    }
                    mHolder.desc.setText(one.suitableCroud);
                    // desc stays hidden. The three tag views are hidden first so that a recycled
                    // row shows no tags left from its previous item.
                    mHolder.desc.setVisibility(View.GONE);
                    mHolder.desc01.setVisibility(View.GONE);
                    mHolder.desc02.setVisibility(View.GONE);
                    mHolder.desc03.setVisibility(View.GONE);

                    //产品标签
                    if(!StringUtils.isEmpty(one.productTag)){
                        // Only the first three tags are shown; further entries fall to the default
                        // case. Each tag is coloured as man, woman or normal by comparing it with
                        // the sex_man and sex_woman strings. For example, "a,b" shows desc01 and
                        // desc02 and leaves desc03 hidden.
                        String[] str = one.productTag.split(",");
                        LogUtils.d("str====>>>"+one.productTag+"======>>>"+str.length);
                        for (int i = 0; i < str.length; i++) {
                            switch (i){
                                case 0 :
                                    mHolder.desc01.setVisibility(View.VISIBLE);
                                    if(str[0].equals(context.getResources().getString(R.string.sex_man))){
                                        mHolder.desc01.setTextColor(ContextCompat.getColor(context,R.color.color_51a9e2));
                                        mHolder.desc01.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_man));
                                    }else if(str[0].equals(context.getResources().getString(R.string.sex_woman))){
                                        mHolder.desc01.setTextColor(ContextCompat.getColor(context,R.color.color_ea5504));
                                        mHolder.desc01.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_woman));
                                    }else{
                                        mHolder.desc01.setTextColor(ContextCompat.getColor(context,R.color.color_589daf));
                                        mHolder.desc01.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_normal));
                                    }
                                    mHolder.desc01.setText(str[0]);
                                    break;
                                case 1 :
                                    mHolder.desc02.setVisibility(View.VISIBLE);
                                    if(str[1].equals(context.getResources().getString(R.string.sex_man))){
                                        mHolder.desc02.setTextColor(ContextCompat.getColor(context,R.color.color_51a9e2));
                                        mHolder.desc02.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_man));
                                    }else if(str[1].equals(context.getResources().getString(R.string.sex_woman))){
                                        mHolder.desc02.setTextColor(ContextCompat.getColor(context,R.color.color_ea5504));
                                        mHolder.desc02.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_woman));
                                    }else{
                                        mHolder.desc02.setTextColor(ContextCompat.getColor(context,R.color.color_589daf));
                                        mHolder.desc02.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_normal));
                                    }
                                    mHolder.desc02.setText(str[1]);
                                    break;

                                case 2 :
                                    mHolder.desc03.setVisibility(View.VISIBLE);
                                    if(str[2].equals(context.getResources().getString(R.string.sex_man))){
                                        mHolder.desc03.setTextColor(ContextCompat.getColor(context,R.color.color_51a9e2));
                                        mHolder.desc03.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_man));
                                    }else if(str[2].equals(context.getResources().getString(R.string.sex_woman))){
                                        mHolder.desc03.setTextColor(ContextCompat.getColor(context,R.color.color_ea5504));
                                        mHolder.desc03.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_woman));
                                    }else{
                                        mHolder.desc03.setTextColor(ContextCompat.getColor(context,R.color.color_589daf));
                                        mHolder.desc03.setBackground(context.getResources().getDrawable(R.drawable.bg_item_dentistry_list_text_normal));
                                    }
                                    mHolder.desc03.setText(str[2]);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }

                    LogUtils.d("PRODUCT==>>>>>>>"+position);
                    if(StringUtils.isEmpty(one.productProfile)){

                        one.productProfile = "";

                    }
                    mHolder.desc2.setText(one.productProfile);

                    // Within type 0, an empty code means a filler row, which is stretched over the
                    // space below the product rows.
                    if(StringUtils.isEmpty(one.productCode)){

                        AbsListView.LayoutParams d;

                        // Each product row is 71 + 72.5 = 143.5 dp. The filler gets
                        // availableHeight minus the rows counted by getCount()-3 (isPhy) or
                        // getCount()-1, but never less than 40 dp. Assume 143.5 dp is 287 px and
                        // 40 dp is 80 px, with availableHeight 1000 and isPhy off. Three items
                        // give 1000 - 287*2 = 426 px, four give 139 px, and five give -148, so 80
                        // px.
                        if(isPhy){
                            if((availableHeight-DeviceInfo.dip2px(context,71f+72.5f)*(getCount()-3))<DeviceInfo.dip2px(context,40f)){
                                d = new AbsListView.LayoutParams(
                                        LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context,40f));
                            }else{
                                d = new AbsListView.LayoutParams(
                                        LayoutParams.MATCH_PARENT, availableHeight-DeviceInfo.dip2px(context,71f+72.5f)*(getCount()-3));
                            }

                        }else{
                            if((availableHeight-DeviceInfo.dip2px(context,71f+72.5f)*(getCount()-1))<DeviceInfo.dip2px(context,40f)){
                                d = new AbsListView.LayoutParams(
                                        LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context,40f));
                            }else{
                                d = new AbsListView.LayoutParams(
                                        LayoutParams.MATCH_PARENT, availableHeight-DeviceInfo.dip2px(context,71f+72.5f)*(getCount()-1));
                            }

                        }
                        // Params are replaced on every bind because a recycled view may last have
                        // been the other kind of type-0 row.
                        LinearLayout rootView2 = rootView.findViewById(R.id.root_ll);
                        rootView2.setLayoutParams(d);

                        // The grey background plus invisible content and divider keeps the
                        // filler's space without drawing a product.
                        mHolder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
                        mHolder.contentLayout.setVisibility(View.INVISIBLE);
                        mHolder.divider.setVisibility(View.INVISIBLE);

                        // Fillers from createEmptyList carry empty position 0, so they show the
                        // no-more-data footer.
                        if(one.getEmptyPosition() == 0 ) {
                            mHolder.noMoreDataLayout.setVisibility(View.VISIBLE);
                        }else {
                            mHolder.noMoreDataLayout.setVisibility(View.GONE);
                        }

                    }else{
                        // Product rows get the fixed 143.5 dp height that the filler calculation
                        // above assumes.
                        AbsListView.LayoutParams d = new AbsListView.LayoutParams(
                                LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context,71f+72.5f));
                        LinearLayout rootView2 = rootView.findViewById(R.id.root_ll);
                        rootView2.setLayoutParams(d);
                        mHolder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                        mHolder.contentLayout.setVisibility(View.VISIBLE);
                        mHolder.divider.setVisibility(View.VISIBLE);

                        mHolder.noMoreDataLayout.setVisibility(View.GONE);
                    }

                    // position+2 <= size means a next item exists. When the next item is a banner
                    // row (empty code, not a filler), this row's divider is hidden; otherwise a
                    // product row shows it. The last row keeps the visibility set above.
                    if(position+2<=data.size()){
                        if (StringUtils.isEmpty(data.get(position + 1).productCode) && !data.get(position + 1).isEmpty) {

                            LogUtils.d("position==>>>>>>>"+position);
                            mHolder.divider.setVisibility(View.INVISIBLE);

                        }else if(!TextUtils.isEmpty(one.productCode)){
                                mHolder.divider.setVisibility(View.VISIBLE);
                        }
                    }

                    // Fillers still get a listener, which returns early for category 888; only
                    // isNoData items are given none.
                    if(!one.isNoData)
                    mHolder.rootLayout.setOnClickListener(new DentistryItemClickListener(this,one));

                    break;
                case 1:

                    LogUtils.d("INDIV==>>>>>>>"+position);

                    // The cast requires the image's parent in item_dentistry_list_indiv to be a
                    // LinearLayout. Empty-code banners use the local banner_gexinhua at screen
                    // width / 4.5; coded banners load productImage at width / 3. On a 1080 px wide
                    // screen that is 240 or 360 px high.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)indivHolder.image.getLayoutParams();
                    layoutParams.width = DeviceInfo.getScreenWidth(context);

                    if (StringUtils.isEmpty(data.get(position).productCode)) {

                        layoutParams.height = (int)(DeviceInfo.getScreenWidth(context)/4.5f);
                        indivHolder.image.setLayoutParams(layoutParams);
                        indivHolder.image.setImageResource(R.drawable.banner_gexinhua);

                    } else {

                        layoutParams.height = (int)(DeviceInfo.getScreenWidth(context)/3f);
                        indivHolder.image.setLayoutParams(layoutParams);

                        ImageLoaderUtil.getInstance().displayImage(context,
                                R.drawable.default_load_img,
                                getItem(position).productImage, indivHolder.image);
                    }
                    // The listener stores the position, not the item, so the item is read again at
                    // click time.
                    indivHolder.image.setOnClickListener(new BannerClickListener(this,position));
                    break;
                default:
                    break;
            }
            return rootView;
        }
    }

    /**
     * Call before setData; this value decides both filler removal and padding.
     */
    public void setOneScreenCount(int oneScreenCount) {
        this.oneScreenCount = oneScreenCount;
    }

    /**
     * Pixels; read only when a filler row is bound.
     */
    public void setAvailableHeight(int availableHeight) {
        this.availableHeight = availableHeight;
    }

    public void setIsPhy(boolean isPhy) {
        this.isPhy = isPhy;
    }
}
