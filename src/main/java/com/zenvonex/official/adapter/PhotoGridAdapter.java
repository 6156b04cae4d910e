/*
 * Feeds a SpreadGridView with thumbnails of picked LocalMedia items. Glide loads each from its
 * compressed path when compressed, otherwise from its original path. The last item is the add slot
 * and shows add_picture when its media isNull(). Images are bound only while the grid is not
 * expanded.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvonex.official.R;
import com.zenvonex.official.view.SpreadGridView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter{
    private List<LocalMedia> medias ;
    private Context context;

    public PhotoGridAdapter (Context context,List<LocalMedia> medias){
        this.context=context;
        this.medias=medias;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no rows.
        return medias == null ? 0 : medias.size();
    }

    @Override
    public Object getItem(int position) {
        return medias.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridViewHolder gridViewHolder ;
        if (view == null){
            view=LayoutInflater.from(context).inflate(R.layout.item_photo_gallery,null);
            gridViewHolder = new GridViewHolder();
            gridViewHolder.image = (ImageView)view.findViewById(R.id.photo);
            view.setTag(gridViewHolder);
        }else {
            gridViewHolder =(GridViewHolder)view.getTag();
        }
        // The parent must be a SpreadGridView because of this cast. While expanded, the view is
        // returned as inflated or recycled, with no image loaded.
        if (!((SpreadGridView)viewGroup).expanded){
            LocalMedia media =medias.get(i);
            // Only the last position can be the add placeholder; earlier positions always load a
            // picture.
            if (i == medias.size()-1){
                if (media.isNull()){
                    gridViewHolder.image.setImageResource(R.drawable.add_picture);
                }else{
                    if (media.isCompressed() )
                        Glide.with(context).asBitmap().load(media.getCompressPath()).into(gridViewHolder.image);
                    else
                        Glide.with(context).asBitmap().load(media.getPath()).into(gridViewHolder.image);
                }

            }else {
                if (media.isCompressed() )
                    Glide.with(context).asBitmap().load(media.getCompressPath()).into(gridViewHolder.image);
                else
                    Glide.with(context).asBitmap().load(media.getPath()).into(gridViewHolder.image);
            }
        }
        return view;
    }

    class GridViewHolder{
        ImageView image;
    }
}
