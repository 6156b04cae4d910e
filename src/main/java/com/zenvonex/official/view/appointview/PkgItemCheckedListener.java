/*
 * Checkbox handler for rows bound through the five-argument setData. It keeps a forced required
 * item checked and shows a toast, and it reverts a new selection that the host's
 * checkAddPkgItem(itemId) refuses. Otherwise it stores the state on the item and reports it
 * together with the row's current flags and indices.
 */
package com.zenvonex.official.view.appointview;

import android.widget.CompoundButton;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.AddPkgItemInfo;

class PkgItemCheckedListener implements CompoundButton.OnCheckedChangeListener{
    private final AddPkgItemLayout owner;
    private final AddPkgItemInfo item; // 加项项目

    PkgItemCheckedListener(AddPkgItemLayout owner, AddPkgItemInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked && owner.forceRequired && item.required) {
            // Calling setChecked inside the handler fires this listener again with the new state.
            owner.checkBox.setChecked(true);
            ToastUtil.show(owner.context, owner.context.getString(R.string.add_pkg_required_toast));
        } else if (isChecked && !owner.callback.checkAddPkgItem(item.itemId)) {
            ToastUtil.show(owner.context, owner.context.getString(R.string.add_pkg_item_selected_already_toast, item.itemName));
            owner.checkBox.setChecked(false);
        } else {
            item.checked = isChecked;
            owner.callback.checkAddPkgItem(owner.forceRequired, owner.groupIndex, owner.childIndex, isChecked);
        }
    }
}
