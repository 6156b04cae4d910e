/*
 * Checkbox handler for rows bound through setZenvonexData. A selection that the host's
 * checkAddPkgItem(itemId) refuses is reverted with a toast; every other change is stored in
 * item.checked and sent to addPkgRealTime with the stored indices.
 */
package com.zenvonex.official.view.appointview;

import android.widget.CompoundButton;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.AddPkgItemInfo;

/**
 * Checkbox listener for setZenvonexData rows. It does not enforce required items, and the indices are
 * fixed when it is built.
 */
class PkgItemRealTimeCheckedListener implements CompoundButton.OnCheckedChangeListener{
    private final AddPkgItemLayout owner;
    private final AddPkgItemInfo item; // 加项项目
    private final int groupIndex;  // 父目录
    private final int childIndex;  // 子目录

    PkgItemRealTimeCheckedListener(AddPkgItemLayout owner, AddPkgItemInfo item, int groupIndex, int childIndex) {
        this.owner = owner;
        this.item = item;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !owner.callback.checkAddPkgItem(item.itemId)) {
            ToastUtil.show(owner.context, owner.context.getString(R.string.add_pkg_item_selected_already_toast, item.itemName));
            // Reverting fires this listener again with isChecked false, which takes the else
            // branch, sets item.checked to false and reports an unchecked state to addPkgRealTime.
            owner.checkBox.setChecked(false);
        } else {
            item.checked = isChecked;
            owner.callback.addPkgRealTime(groupIndex, childIndex, isChecked);
        }
    }
}
