/*
 * Binds a list of branch organisations to list rows that show each one's name and address.
 * Inflated rows are reused through a holder stored in the view's tag. setData swaps in a new list
 * and asks the list view to redraw.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.CityBranchInfo;

import java.util.List;

/**
 * 分院适配器
 */
public class BranchAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, because getCount, getItem and getView call it directly; setData replaces
     * the reference and does not copy it.
     */
    private List<CityBranchInfo.OrgListBean> orgs;

    public BranchAdapter(Context context, List<CityBranchInfo.OrgListBean> orgs) {
        this.context = context;
        this.orgs = orgs;
    }

    @Override
    public int getCount() {
        return orgs.size();
    }

    @Override
    public Object getItem(int i) {
        return orgs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so after setData the same id can belong to a different
        // branch.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available, so a new one is inflated and its holder
        // is tagged onto it; recycled rows skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_branch_branch, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) view.findViewById(R.id.tvName);
            viewHolder.addressText = (TextView) view.findViewById(R.id.tvAddress);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameText.setText(orgs.get(i).getOrgName());
        viewHolder.addressText.setText(orgs.get(i).getOrgAddress());
        return view;
    }

    public void setData(List<CityBranchInfo.OrgListBean> orgs){
        this.orgs = orgs;
        // Makes the list view call getCount and getView again for the new list.
        notifyDataSetChanged();
    }
    
    static class ViewHolder {
        private TextView nameText;
        private TextView addressText;
    }
}
