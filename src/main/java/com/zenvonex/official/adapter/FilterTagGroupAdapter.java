/*
 * Lists tag groups, each with a name and a SpreadGridView of its tags backed by a
 * ProductTagAdapter. In spreadMode 5, a group with more than three tags becomes collapsible.
 * getView then registers its position, a dedicated adapter and a collapsed state in three parallel
 * lists, and FilterExpandListener uses the same index to switch between three tags and all. Each
 * collapsible group's full tag list also goes into the static sharedGroups, which
 * ProductTagCheckListener uses to find the whole group of a clicked tag.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductNewTagInfo;
import com.zenvonex.official.view.SpreadGridView;

import java.util.ArrayList;
import java.util.List;

public class FilterTagGroupAdapter extends BaseAdapter {

    private Context context;
    /**
     * Package-visible so FilterExpandListener can read a group's full tag list.
     */
    List<ProductNewTagInfo> tagGroups;
    private List<ProductNewTagInfo> tags;
    private ProductTagAdapter adapter;
    private int spreadMode=-1;
    /**
     * These three lists run in parallel: entry k of adapters and of expandedStates belongs to the
     * group at entry k of expandedPositions.
     */
    List<ProductTagAdapter> adapters;
    List<Integer> expandedPositions;
    List<Boolean> expandedStates;
    /**
     * Static and public, so it outlives any one adapter and is shared by all instances; nothing in
     * this class clears it, and contains keeps the same list from being added twice.
     */
    public  static List<List<ProductNewTagInfo>> sharedGroups = new ArrayList<List<ProductNewTagInfo>>();

    public FilterTagGroupAdapter(Context context, List<ProductNewTagInfo> list,int spreadMode) {

        this.context = context;
        this.tagGroups = list;
        this.spreadMode = spreadMode;
        tags = new ArrayList<ProductNewTagInfo>();
        adapters = new ArrayList<ProductTagAdapter>();
        expandedPositions = new ArrayList<Integer>();
        expandedStates = new ArrayList<Boolean>();

    }

    @Override
    public int getCount() {
        return tagGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return tagGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {

        ViewHolder holder = null;

        if (v==null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_filter_tag,null);
            holder = new ViewHolder();
            holder.nameView = (TextView) v.findViewById(R.id.tvName);
            holder.gridView = (SpreadGridView) v.findViewById(R.id.gvTag);
            holder.toggleIcon = (ImageView) v.findViewById(R.id.ivOpenOrClose);
            v.setTag(holder);
        }else {
            holder = (ViewHolder) v.getTag();
        }
        holder.nameView.setText(""+tagGroups.get(i).tagName);

        // Groups with three or fewer tags, or any spreadMode other than 5, take the else branch
        // and show every tag with no toggle.
        if(tagGroups.get(i).tagList.size()>3 && this.spreadMode==5)  //分类下规格大于3时走合并逻辑
        {
            holder.toggleIcon.setVisibility(View.VISIBLE);
            // The first render of a collapsible group registers its position; later renders find
            // it already there.
            if (expandedPositions.contains(i))
            {}
            else
            {
                expandedPositions.add(i);
            }

            List<ProductNewTagInfo>  temTagList = new ArrayList<ProductNewTagInfo>();
            for(int k=0;k<3;k++)
            {
                temTagList.add(tagGroups.get(i).tagList.get(k));
            }
            // The adapter is added in the same call that registered the position, so its index
            // matches. A group drawn again skips this step and keeps its adapter and state.
            if (adapters.size()<expandedPositions.size())
            {
                // The grid starts from a new list of the first three tags, so setData later
                // rewrites this list and not the group's own tagList.
                ProductTagAdapter tagAdapter = new ProductTagAdapter(context,temTagList);
                if (sharedGroups.contains(tagGroups.get(i).tagList))
                {

                }
                else
                {
                    sharedGroups.add(tagGroups.get(i).tagList);
                }
                adapters.add(tagAdapter);
            }
            if (expandedStates.size()<expandedPositions.size())
            {
                expandedStates.add(false);
            }
            // Binds the group's stored adapter and sets the arrow from its saved state, so an
            // expanded group stays expanded when redrawn.
            for (int k=0 ;k<expandedPositions.size();k++)
            {
                if (i==expandedPositions.get(k))
                {
                    holder.gridView.setAdapter(adapters.get(k));
                    if (expandedStates.get(k))
                        holder.toggleIcon.setImageResource(R.drawable.ic_arrow_gray_up);
                    else
                        holder.toggleIcon.setImageResource(R.drawable.ic_arrow_gray_down);
                }
            }
            // A checked tag beyond the first three forces the group open. For example, a group of
            // five with its fifth tag checked shows all five tags and the up arrow on every
            // render, even after a collapse.
            for(int q=3;q<tagGroups.get(i).tagList.size();q++) {
                if (tagGroups.get(i).tagList.get(q).isChecked)//分类下有选中的规格时全部展开
                {
                    int temIndex = -1;
                    for (int k = 0; k < expandedPositions.size(); k++) {
                        if (i == expandedPositions.get(k)) {
                            temIndex = k;
                        }
                    }
                    holder.toggleIcon.setImageResource(R.drawable.ic_arrow_gray_up);
                    adapters.get(temIndex).setData(tagGroups.get(i).tagList);
                    expandedStates.set(temIndex,true);
                }
            }
        }
        else
        {
            holder.toggleIcon.setVisibility(View.GONE);
            // Wraps the group's own tagList, so checks in this grid change the group's items
            // directly; a new adapter is made on every render.
            adapter = new ProductTagAdapter(context,tagGroups.get(i).tagList);
            holder.gridView.setAdapter(adapter);
        }
        // Attached for every group. For a non-collapsible group the icon is hidden and the
        // position is not registered, so the listener does nothing.
        holder.toggleIcon.setOnClickListener(new FilterExpandListener(this, i, holder));
        return v;
    }

    static class ViewHolder{
        public TextView nameView;
        public SpreadGridView gridView;
        public ImageView toggleIcon;
    }

}
