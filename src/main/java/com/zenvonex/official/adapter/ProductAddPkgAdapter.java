/*
 * Shows one card per AddPkgInfo add-on package, each with a name, a detail line, an optional
 * package price and a row of AddPkgItemLayout children, one per item. Rows are recycled through a
 * view holder, while the child item views are cleared and rebuilt on each bind. Binding also
 * writes the package's countPriceType onto every one of its items before those children are
 * created.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.AddPkgInfo;
import com.zenvonex.official.entity.AddPkgItemInfo;
import com.zenvonex.official.view.appointview.AddPkgItemLayout;

import java.util.List;

public class ProductAddPkgAdapter extends BaseAdapter{

    private Context context;
    private List<AddPkgInfo> packages;

    public ProductAddPkgAdapter(Context context, List<AddPkgInfo> packages){
        this.context = context;
        this.packages = packages;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddPkgViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_pkg, null);
            viewHolder = new AddPkgViewHolder();
            viewHolder.root = (RelativeLayout)convertView.findViewById(R.id.rlBgAddPkg);
            viewHolder.titleLayout = (LinearLayout)convertView.findViewById(R.id.llPkgTitle);
            viewHolder.pkgNameView = (TextView)convertView.findViewById(R.id.tvPkgName);
            viewHolder.pkgPriceView = (TextView)convertView.findViewById(R.id.tvPkgPrice);
            viewHolder.selectView = (TextView)convertView.findViewById(R.id.tvSelect);
            viewHolder.itemsLayout = (LinearLayout)convertView.findViewById(R.id.llItem);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (AddPkgViewHolder)convertView.getTag();
        }

        // Layout params are replaced on every bind, giving each card a top margin of
        // DeviceInfo.dip2px(context, 10) and full width.
        RelativeLayout.LayoutParams rlp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.setMargins(0, DeviceInfo.dip2px(context, 10), 0, 0);
        viewHolder.root.setLayoutParams(rlp);
        // The title strip is always hidden in this adapter.
        viewHolder.titleLayout.setVisibility(View.GONE);
        final AddPkgInfo pkgInfo = packages.get(position);

        if(!StringUtils.isEmpty(pkgInfo.addPackageName)){
            viewHolder.pkgNameView.setText(pkgInfo.addPackageName);
        }else{
            viewHolder.pkgNameView.setText(context.getString(R.string.unknown));
        }

        // An empty detail clears the text instead of leaving a recycled row's value.
        if(!StringUtils.isEmpty(pkgInfo.addPackageDetail)){
            viewHolder.selectView.setText(pkgInfo.addPackageDetail);
        }else{
            viewHolder.selectView.setText("");
        }

        // This runs before the child views are created, so each item later passed to
        // setZenvonexData already carries the package's countPriceType. It changes the item
        // objects held in the list, and items must be non-null.
        for(AddPkgItemInfo item : pkgInfo.items){
            item.countPriceType = pkgInfo.countPriceType;
        }

        // Only countPriceType 1 shows the package-level sale price; any other value hides it with
        // GONE.
        if(pkgInfo.countPriceType == 1){
            viewHolder.pkgPriceView.setText(context.getString(R.string.select_hospital_add_pkg_price, pkgInfo.addPackageSalePrice));
            viewHolder.pkgPriceView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.pkgPriceView.setVisibility(View.GONE);
        }
        // Removing old children first keeps a recycled card from showing the previous package's
        // items.
        viewHolder.itemsLayout.removeAllViews();
        for(int i =0 ;i< pkgInfo.items.size();i++) {
            AddPkgItemInfo item = pkgInfo.items.get(i);
            AddPkgItemLayout view = new AddPkgItemLayout(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Each child gets the list position, its own index and a flag that is true only when
            // chargeType is 0; the third item of package 2 receives (item, 2, 2, chargeType == 0).
            view.setZenvonexData(item, position, i, pkgInfo.chargeType == 0);
            viewHolder.itemsLayout.addView(view);
        }

        return convertView;
    }

    class AddPkgViewHolder{
        public RelativeLayout root;
        public LinearLayout titleLayout;
        public TextView pkgNameView;
        public TextView pkgPriceView;
        public TextView selectView;
        public LinearLayout itemsLayout;
    }
}
