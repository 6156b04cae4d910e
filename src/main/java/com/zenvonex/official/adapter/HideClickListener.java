/*
 * Closes the product type dialog when clicked. It reaches the dialog through the host listener's
 * adapter and calls hide(), not dismiss().
 */
package com.zenvonex.official.adapter;

import android.view.View;

/** 
 * @描述 关闭对话框事件
 */
class HideClickListener implements View.OnClickListener {
    final ApplyTypeClickListener host;

    HideClickListener(ApplyTypeClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
      // 隐藏dialog
      host.adapter.productTypeDialog.hide();
    }
  }
