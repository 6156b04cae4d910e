package com.zenvonex.pavo_register.view;

/**
 * 对话框工具：与 DialogHelper 相同的对话框、等待框，取消回调另有两个名称
 */
public class DialogUtil extends DialogHelper {

	/** 对话框取消回调 */
	public interface OnCancelListener extends DialogCancelListener {
	}

	/** 对话框取消回调（同 OnCancelListener） */
	public interface CancelCallback extends DialogCancelListener {
	}
}
