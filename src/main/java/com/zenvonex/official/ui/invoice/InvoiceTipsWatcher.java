/*
 * Text watcher for the invoice remarks field; all three callbacks are empty, so it never changes
 * the input.
 */
package com.zenvonex.official.ui.invoice;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 发票备注输入监听（InvoiceActivity.tipsWatcher）。
 * 备注不做限制：提交时InvoiceActivity原样读取输入框内容作为invoiceDesc，这里不改动输入。
 */
class InvoiceTipsWatcher implements TextWatcher {

	final InvoiceActivity activity;

	InvoiceTipsWatcher(InvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
