/*
 * Binds ContactInfo records to rows that show name, phone, ID type and number, sex and relation,
 * and wires each row to the host screen. The Context passed in must also implement
 * ContactInfoListener, because the row, edit-area and eye-icon handlers reach the host through the
 * adapter. setPapersTypes supplies the ID-type names used for the type label and refreshes the
 * list. setFemalDisable decides whether rows with sex 1 are greyed and made unclickable. The eye
 * icon switches a row between raw values and getEncryptionStr output.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.ui.info.ContactInfoListener;

import java.util.List;

/**
 * 联系人列表
 */
public class ContactInfoAdapter extends BaseAdapter{
    /**
     * Package-visible, like host and eyeOpen, so the click listeners in this package can reach it.
     */
    Context context;
    private List<ContactInfo> contacts;
    /**
     * Stays null until setPapersTypes is called; until then getView shows a fixed default ID-type
     * label.
     */
    private List<PapersType> papersTypes;
    /**
     * When true, rows whose sex is 1 are drawn grey and lose their row and edit click handlers.
     */
    private boolean femalDisable;
    ContactInfoListener host;
    private int selectIndex = 0;
    /**
     * One flag for the whole adapter, read and flipped by every row's EyeToggleListener. True
     * means the next eye click on any row shows raw values, and it starts true.
     */
    boolean eyeOpen = true;

    public ContactInfoAdapter(Context context, List<ContactInfo> contacts){
        this.context = context;
        this.contacts = contacts;
        // The cast throws ClassCastException if the Context does not implement
        // ContactInfoListener, so only such a host can build this adapter.
        host = (ContactInfoListener) context;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Views are inflated and cached only for new rows; recycled rows reuse the holder from the
        // tag. Every step below therefore resets each text, colour and listener it touches.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_examination_info, null);
            holder = new ViewHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rlInfo);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.licenseType = (TextView) convertView.findViewById(R.id.tvLicenseType);
            holder.license = (TextView) convertView.findViewById(R.id.tvLicense);
            holder.phone = (TextView) convertView.findViewById(R.id.tvPhone);
            holder.eyeIcon = (ImageView)convertView.findViewById(R.id.ivEye);
            holder.sex = (TextView) convertView.findViewById(R.id.tvSex);
            holder.relation= (TextView)convertView.findViewById(R.id.tvType);
            holder.editLayout = (LinearLayout)convertView.findViewById(R.id.llEdit);
            holder.editIcon = (ImageView)convertView.findViewById(R.id.ivEdit);
            holder.editText = (TextView)convertView.findViewById(R.id.tvEdit);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContactInfo contactInfo = contacts.get(position);
        if (!StringUtils.isEmpty(contactInfo.name)){
            // getEncryptionStr uses mode 0 for names, 1 for phones and 2 for ID numbers;
            // EyeToggleListener uses the same modes.
            holder.name.setText(DeviceInfo.getEncryptionStr(contactInfo.name,0));
            holder.name.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the row's layout unchanged when the field is empty.
            holder.name.setVisibility(View.INVISIBLE);
        }

        if (!StringUtils.isEmpty(contactInfo.mobile)){
            holder.phone.setText(context.getString(R.string.reports_find_phone_title, DeviceInfo.getEncryptionStr(contactInfo.mobile, 1)));
            holder.phone.setVisibility(View.VISIBLE);
        }else {
            holder.phone.setVisibility(View.INVISIBLE);
        }
        if (!StringUtils.isEmpty(contactInfo.id_number)){
            holder.license.setText(DeviceInfo.getEncryptionStr(contactInfo.id_number,2));
            holder.license.setVisibility(View.VISIBLE);
        }else {
            holder.license.setVisibility(View.INVISIBLE);
        }

        // Sex 1 shows the male label and any other non-null value the female label. Null clears
        // the text, so a recycled row shows nothing.
        if (contactInfo.sex!=null) {
            if (contactInfo.sex == 1) {
                holder.sex.setText(context.getString(R.string.settlement_sex_male));
            } else {
                holder.sex.setText(context.getString(R.string.settlement_sex_female));
            }
        } else {
            holder.sex.setText("");
        }

        // Only a relation equal to the benren string gets that style and label; an empty, null or
        // other relation shows the friend label.
        if (!StringUtils.isEmpty(contactInfo.relation) &&
                contactInfo.relation.equals(context.getString(R.string.examination_info_type_benren))){
            holder.relation.setBackgroundResource(R.drawable.bg_relation_benren);
            holder.relation.setText(context.getString(R.string.examination_info_type_benren));
        }else {
            holder.relation.setBackgroundResource(R.drawable.bg_relation_other);
            holder.relation.setText(context.getString(R.string.examination_info_type_friend));
        }

        // With no type list, every row shows the same default label; once the list is set, the
        // name is looked up from id_type.
        if(null != papersTypes && papersTypes.size()>0) {
            holder.licenseType.setText(context.getString(R.string.settlement_license, getIdTypeName(contactInfo.id_type)));
        } else {
            holder.licenseType.setText(context.getString(R.string.other_info_idtype_1));
        }

        // A row is disabled only when femalDisable is set and the contact's sex is exactly 1.
        if(isFemalDisable() && contactInfo.sex != null && contactInfo.sex.intValue() == 1){
            // 灰色字体
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));  // 姓名
            holder.sex.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));  // 性别
            holder.phone.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));  // 电话
            holder.licenseType.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));  // 证件类型
            holder.license.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));  // 证件号码
            holder.editText.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));  // 编辑

            holder.editIcon.setImageResource(R.drawable.ic_edit_disable);  // 编辑图片

            // Clearing the handlers matters for recycled views, which may still carry listeners
            // from an enabled row.
            holder.container.setOnClickListener(null);  // 不能点击编辑
            holder.editLayout.setOnClickListener(null);
        } else {
            // 黑色字体
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.color_333333));  // 姓名
            holder.sex.setTextColor(ContextCompat.getColor(context, R.color.color_333333));  // 性别
            holder.phone.setTextColor(ContextCompat.getColor(context, R.color.color_999999));  // 电话
            holder.licenseType.setTextColor(ContextCompat.getColor(context, R.color.color_999999));  // 证件类型
            holder.license.setTextColor(ContextCompat.getColor(context, R.color.color_999999));  // 证件号码
            holder.editText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));  // 编辑

            holder.editIcon.setImageResource(R.drawable.ic_edit_s);  // 编辑图片

            // 能点击编辑
            holder.container.setOnClickListener(new ContactChangeListener(this, contactInfo));
            holder.editLayout.setOnClickListener(new ContactEditListener(this, contactInfo, position));
        }

        // Attached to every row, disabled or not; the holder lets the listener rewrite this row's
        // texts in place.
        holder.eyeIcon.setOnClickListener(new EyeToggleListener(this, holder, contactInfo));

        return convertView;
    }

    public int getSelect_index() {
        return selectIndex;
    }

    class ViewHolder{
        public RelativeLayout container;
        public TextView name;
        public TextView licenseType;
        public TextView license;
        public TextView phone;
        public ImageView eyeIcon;
        public TextView sex;
        public TextView relation;
        public LinearLayout editLayout;
        public ImageView editIcon;
        public TextView editText;
    }

    /**
     * Returns the name of the first PapersType whose value equals the id, or the none label if
     * none matches. For example, id 2 with types of value 1 and 2 returns the second entry's name.
     * It is only called when papersTypes is non-empty.
     */
    private String getIdTypeName(int value){
        for(PapersType ppType: papersTypes){
            if(ppType.value == value){
                return ppType.name;
            }
        }
        return context.getString(R.string.other_info_idtype_none);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ContactInfo contactInfo = contacts.get(position);
        // Calling equals on the resource string keeps a null relation from throwing. The framework
        // treats -1 as its ignore type, so that row's view is not recycled.
        if (context.getString(R.string.examination_info_type_benren).equals(contactInfo.relation)){
            return -1;
        }else {
            return 0;
        }
    }

    public void setPapersTypes(List<PapersType> papersTypes) {
        this.papersTypes = papersTypes;
        // Refreshing switches the ID-type labels from the default to the looked-up names.
        this.notifyDataSetChanged();
    }

    public void setFemalDisable(boolean femalDisable) {
        // Does not refresh the list; the change shows only when rows are next drawn.
        this.femalDisable = femalDisable;
    }

    public boolean isFemalDisable() {
        return femalDisable;
    }
}
