/*
 * Lists ID document types for selection, marking the row at timeIndex with a visible icon and
 * pressed text. Touch handling is handed per row to IdTypeTouchListener, which reports the chosen
 * position and the adapter's type value to the host. The host is the context cast to
 * IdTypeSelectListener, so the adapter can only be built from a context that implements that
 * interface.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.ui.info.IdTypeSelectListener;

import java.util.List;

public class IdTypeAdapter extends BaseAdapter {
    private Context context;
    private List<PapersType> papersTypes;

    /**
     * -1 marks no row; setTimeIndex does not redraw the list, so a change shows only on the next
     * rebind.
     */
    private int timeIndex = -1;
    /**
     * Receiver of selections; package-visible so the touch listener can call it.
     */
    IdTypeSelectListener host;

    /**
     * Passed back unchanged with each selection and not used for drawing.
     */
    private int type;

    public IdTypeAdapter(Context context, List<PapersType> papersTypes) {
        this.context = context;
        host = (IdTypeSelectListener) context;
        this.papersTypes = papersTypes;
    }

    @Override
    public int getCount() {
        return  papersTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return papersTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IdTypeHolder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_idtype,null);
            holder = new IdTypeHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.llIdType);
            holder.text = (TextView) convertView.findViewById(R.id.tvIdType);
            holder.icon = (ImageView) convertView.findViewById(R.id.ivIdType);
            convertView.setTag(holder);
        } else {
            holder = (IdTypeHolder) convertView.getTag();
        }
        PapersType papersType = papersTypes.get(position);
        holder.text.setText(papersType.name);
        // Both branches set the icon and pressed state, since a recycled row may carry the marking
        // of another position.
        if(position == timeIndex){
            holder.icon.setVisibility(View.VISIBLE);
            holder.text.setPressed(true);
        }else {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.text.setPressed(false);
        }
        // A new listener on each bind ties the recycled holder to the current position.
        holder.layout.setOnTouchListener(new IdTypeTouchListener(this, holder, position));
        return convertView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimeIndex(int index) {
        timeIndex = index;
    }

    public int getTimeIndex(){
        return timeIndex;
    }

    class IdTypeHolder {
        public LinearLayout layout;
        public TextView text;
        public ImageView icon;
    }
}
