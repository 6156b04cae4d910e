/*
 * Lists home-page information entries, each with a thumbnail, title and date, and makes each row
 * open its entry through HomeInfoClickListener. Rows are recycled through a holder stored in the
 * view tag. The context field is package-visible because the click listener reads it to log the
 * event and start the activity.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HomeInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class HomeInfoAdapter extends BaseAdapter {
    Context context;

    private List<HomeInfoBean> items;

    public HomeInfoAdapter(Context context, List<HomeInfoBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never reached with it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeInfoHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_info_list, null);
            holder = new HomeInfoHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.infoIv);
            holder.title = (TextView) convertView.findViewById(R.id.infoTitle);
            holder.date = (TextView) convertView.findViewById(R.id.infoDate);
            convertView.setTag(holder);
        } else {
            holder = (HomeInfoHolder) convertView.getTag();
        }

        HomeInfoBean bean = items.get(position);
        if (bean.imgUrl != null) {
            new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.pic_1)
                    .showImageOnFail(null).cacheInMemory(false)
                    .cacheOnDisk(true).considerExifParams(true).build();
            // With a non-null URL the image is loaded through ImageLoaderUtil, which is also given
            // the default news picture resource.
            ImageLoaderUtil.getInstance().displayImage(context,
                    R.drawable.pic_news_default, bean.imgUrl, holder.image);
        } else {
            // A null URL sets the default picture directly, so a recycled row does not keep the
            // image of the entry it showed before.
            holder.image.setImageResource(R.drawable.pic_news_default);
        }

        // Null or empty title and date become empty strings, clearing text left in a recycled row.
        holder.title.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        holder.date.setText(TextUtils.isEmpty(bean.postDate) ? ""
                : bean.postDate);

        // A new listener is set on every bind so a recycled row opens the entry it now shows, not
        // the one it held before.
        convertView.setOnClickListener(new HomeInfoClickListener(this, bean));

        return convertView;
    }

    static class HomeInfoHolder {
        ImageView image;
        TextView title;
        TextView date;
    }
}
