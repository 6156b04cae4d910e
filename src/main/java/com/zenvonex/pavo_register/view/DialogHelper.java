/*
 * Builds and shows Android alert dialogs and spinner progress dialogs in one call, and returns the
 * dialog already showing. The resource-id overloads turn each nonzero id into a string, leave null
 * for zero, and then hand off to the string versions. Those versions skip any title or button
 * whose text StringUtils reports empty. Button clicks pass through per-button forwarders to one
 * DialogClickListener, which tells the buttons apart by its which argument. Cancels pass through
 * forwarders to a DialogCancelListener. A touch outside never cancels either kind of dialog, and
 * cancelable alone decides whether back-key cancel works.
 */
package com.zenvonex.pavo_register.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.util.StringUtils;

public class DialogHelper {
	public interface DialogClickListener {
		public void onDialogClick(DialogInterface dialog, int which);
	}

	public interface DialogCancelListener {
		public void onCancel(DialogInterface dialog);
	}

	/** 显示对话框 */
	public static AlertDialog showDialog(Context context, String title, String message,
										 String positiveText, String neutralText, String negativeText, DialogClickListener listener, boolean cancelable, DialogCancelListener cancelListener) {

		AlertDialog dialog = new AlertDialog.Builder(context).create();

		// The title is trimmed before use, but the message is passed on unchanged even when it is
		// empty.
		if (!StringUtils.isEmpty(title)) {
			dialog.setTitle(title.trim());
		}
		dialog.setMessage(message);
		// A button is added only when its text is non-empty, so if all three texts are empty the
		// dialog has no buttons.
		if (!StringUtils.isEmpty(positiveText)) {
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, new PositiveButtonForwarder(listener));
		}

		if (!StringUtils.isEmpty(neutralText)) {
			dialog.setButton(AlertDialog.BUTTON_NEUTRAL, neutralText, new NeutralButtonForwarder(listener));
		}

		if (!StringUtils.isEmpty(negativeText)) {
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, new NegativeButtonForwarder(listener));
		}
		dialog.setCancelable(cancelable);
		// The forwarder is installed even when cancelListener is null; in that case it simply
		// drops the cancel event.
		dialog.setOnCancelListener(new DialogCancelForwarder(cancelListener));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	public static AlertDialog showDialog(Context context, String title, String message,
										 int txtConfirm, int txtNeutral, int txtCancel, DialogClickListener listener, boolean cancelable, DialogCancelListener cancelListener) {
		String txtConfirmStr = null;
		String txtNeutralStr = null;
		String txtCancelStr = null;
		// A zero id means no button: the string stays null and the string overload then leaves
		// that button out.
		if (txtConfirm != 0) {
			txtConfirmStr = context.getResources().getString(txtConfirm);
		}
		if (txtNeutral != 0) {
			txtNeutralStr = context.getResources().getString(txtNeutral);
		}
		if (txtCancel != 0) {
			txtCancelStr = context.getResources().getString(txtCancel);
		}
		return showDialog(context, title, message, txtConfirmStr, txtNeutralStr, txtCancelStr, listener, cancelable, cancelListener);
	}

	/** 显示滚筒状进度条 */
	public static ProgressDialog showSpinnerDialog(Context context, String title, String message,boolean cancelable, DialogCancelListener cancelListener) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (!StringUtils.isEmpty(title)) {
			dialog.setTitle(title);
		}
		if (!StringUtils.isEmpty(message)) {
			dialog.setMessage(message);
		} else {
			// With no message given, the spinner falls back to the shared waiting text resource.
			dialog.setMessage(context.getResources().getString(R.string.msg_load_waiting));
		}
		dialog.setIndeterminate(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(new SpinnerCancelForwarder(cancelListener));

		dialog.show();
		return dialog;
	}

	/** 显示等待进度条 */
	public static ProgressDialog showWaitingDialog(
			Context context, String title, String message,
			boolean cancelable,
			DialogCancelListener cancelListener) {
		// Same as showSpinnerDialog, only under another name.
		return showSpinnerDialog(context, title, message, cancelable, cancelListener);
	}

	/** 显示等待进度条 */
	public static ProgressDialog showWaitingDialog(
			Context context, int titleRId,
			int messageRId,
			boolean cancelable,
			DialogCancelListener cancelListener) {
		// A zero id leaves its string null, so the title is left out and the spinner shows the
		// default waiting message.
		String title = null, message = null;
		if (titleRId != 0)
			title = context.getResources().getString(titleRId);
		if (messageRId != 0)
			message = context.getResources().getString(messageRId);
		return showWaitingDialog(context, title, message, cancelable, cancelListener);
	}

}
