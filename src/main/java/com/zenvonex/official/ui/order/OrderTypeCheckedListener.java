/*
 * Switches the order list fragment between order types when a radio button is checked. Each known
 * button calls toggleOrderTypeLayer(true), sets the title from that type's string resource, and
 * then loads the matching list with true.
 */
package com.zenvonex.official.ui.order;

import android.widget.RadioGroup;

import com.zenvonex.official.R;

class OrderTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final OrderListFragment fragment;

    OrderTypeCheckedListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Four ids are handled, all orders plus three specific kinds. Any other checked id leaves
        // the title, layer and list unchanged.
        switch (checkedId) {
            case R.id.rbTypeAll:
                fragment.toggleOrderTypeLayer(true);
                fragment.tvTitle.setText(fragment.getString(R.string.order_list_title));
                // For every type, the title is set before its list load is started.
                fragment.loadAllOrders(true);
                break;
            case R.id.rbTypePavo:
                fragment.toggleOrderTypeLayer(true);
                fragment.tvTitle.setText(fragment.getString(R.string.order_list_type2_guahao));
                fragment.getPavoOrderList(true);
                break;
            case R.id.rbTypePhysical:
                fragment.toggleOrderTypeLayer(true);
                fragment.tvTitle.setText(fragment.getString(R.string.order_list_title_tijian));
                fragment.getPhysicalOrderList(true);
                break;
            case R.id.rbTypeDentistry:
                fragment.toggleOrderTypeLayer(true);
                fragment.tvTitle.setText(fragment.getString(R.string.order_list_title_chike));
                fragment.getDentalOrderList(true);
                break;
            default:
                break;
        }
    }
}
