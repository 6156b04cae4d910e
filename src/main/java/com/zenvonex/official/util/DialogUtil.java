/*
 * Exposes the basic module's DialogUtils singleton and its two callback interfaces under this
 * package.
 */
package com.zenvonex.official.util;

import com.zenvonex.basic.util.DialogUtils;

/**
 * 对话框工具，与basic的DialogUtils为同一工具（单例与回调接口）
 */
public class DialogUtil {

	public static DialogUtils getInstance() {
		return DialogUtils.getInstance();
	}

	public interface DialogClickCallback extends DialogUtils.DialogClickCallback {
	}

	public interface CancelCallback extends DialogUtils.CancelCallback {
	}
}
