/*
 * Builds and shows Android dialogs: a custom two-button message dialog, plain, single- and
 * multi-choice lists, date and time pickers, a spinner progress dialog and a custom-view dialog.
 * Callers reach one shared instance through getInstance and pass the callback interfaces declared
 * at the end of the class. Each dialog gets a small package-private listener that holds the
 * callback and forwards events to it, dropping them when the callback is null. Overloads taking
 * resource ids resolve them to strings or arrays and delegate. Only the two-button dialog stores
 * itself in the shared dialog field, which its button listeners read back when clicked.
 */
package com.zenvonex.basic.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenvonex.basic.R;

import java.util.Calendar;

/**
 * 对话框工具类
 * 
 */
public class DialogUtils
{
    /**
     * Created lazily on the first getInstance call and then returned to every caller.
     */
    private static DialogUtils instance = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private DialogUtils()
    {

    }

    public static DialogUtils getInstance()
    {
        if (instance == null)
        {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (AlertDialog.class)
            {
                if (instance == null)
                {
                    instance = new DialogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the dialog most recently built by either string showDialog overload;
     * NegativeButtonListener and PositiveButtonListener read this field at click time and pass it
     * to DialogClickCallback, so a later showDialog call changes which dialog they report.
     */
    protected AlertDialog dialog;

    /**
     * 显示对话框。
     * 
     * @param msg
     *                对话题文本
     * @param strPos
     *                第一个按钮文本
     * @param strNeu
     *                第二个按钮文本
     * @param strNeg
     *                第三个按钮文本
     * @param callback
     *                回调接口
     * @param cancelable
     *                是否允许取消
     * @param context
     * @return
     */
    public AlertDialog showDialog(Context context, String title, String msg, String strPos, String strNeu, String strNeg,
            DialogClickCallback callback, boolean cancelable, CancelCallback cancelCallBack)
    {
        // Two-button layout. The btnLeft view shows strNeg and reports BUTTON_NEGATIVE.
        // The btnRight view shows strPos and reports BUTTON_POSITIVE. strNeu is accepted
        // but never displayed.
        dialog = new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
        // Inflated with a null parent because the view is attached to the dialog window later,
        // through setContentView after show.
        View view = LayoutInflater.from(context).inflate(R.layout.basic_view_dialog_payment, null);
        TextView tvTitle = ((TextView) view.findViewById(R.id.tvTitle));
        TextView tvMessage = ((TextView) view.findViewById(R.id.tvMsg));
        tvMessage.setText(msg);
        TextView btnLeft = ((TextView) view.findViewById(R.id.btnLeft));
        TextView btnRight = ((TextView) view.findViewById(R.id.btnRight));
        // When StringUtils.isEmpty reports the title empty, the title view is removed from layout
        // with GONE; otherwise it shows the trimmed text, so "  Notice " displays as "Notice".
        if (!StringUtils.isEmpty(title))
        {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title.trim());
        }
        else
        {
            tvTitle.setVisibility(View.GONE);
        }
        // An empty strNeg removes the left view with GONE, leaving only the right view in the
        // layout.
        if (!StringUtils.isEmpty(strNeg))
        {
            btnLeft.setText(strNeg);
            btnLeft.setOnClickListener(new NegativeButtonListener(this, callback));
        }
        else
        {
            btnLeft.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(strNeu))
        {
            // 中间按钮一般不使用
        }
        // Unlike the left view, the right view is not hidden when strPos is empty; it simply
        // receives no text or listener here.
        if (!StringUtils.isEmpty(strPos))
        {
            btnRight.setText(strPos);
            btnRight.setOnClickListener(new PositiveButtonListener(this, callback));
        }
        dialog.setCancelable(cancelable);
        // A cancel, such as the back key while cancelable is true, reaches cancelCallBack through
        // this listener; the next line keeps outside touches from cancelling.
        dialog.setOnCancelListener(new CustomViewCancelListener(this, cancelCallBack));
        dialog.setCanceledOnTouchOutside(false);

        // setContentView must come after show: AlertDialog installs its own layout when first
        // shown, which would overwrite a view set before that.
        dialog.show();
        dialog.setContentView(view);
        // Clearing these flags lets views inside the custom layout take focus and use the soft
        // keyboard; the next line asks for the keyboard to show when the window gains focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return dialog;
    }

    /**
     * 显示对话框。
     * 
     * @param msg
     *                对话题文本
     * @param strPos
     *                第一个按钮文本
     * @param strNeu
     *                第二个按钮文本
     * @param strNeg
     *                第三个按钮文本
     * @param callback
     *                回调接口
     * @param cancelable
     *                是否允许取消
     * @param context
     * @return
     */
    public AlertDialog showDialog(Context context, String title, String msg, String strPos, String strNeu, String strNeg,
            int rightColor, int leftColor, DialogClickCallback callback, boolean cancelable, CancelCallback cancelCallBack)
    {
        // Same flow as the overload above, with optional text colours for the two views.
        dialog = new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
        View view = LayoutInflater.from(context).inflate(R.layout.basic_view_dialog_payment, null);
        TextView tvTitle = ((TextView) view.findViewById(R.id.tvTitle));
        TextView tvMessage = ((TextView) view.findViewById(R.id.tvMsg));
        tvMessage.setText(msg);
        TextView btnLeft = ((TextView) view.findViewById(R.id.btnLeft));
        TextView btnRight = ((TextView) view.findViewById(R.id.btnRight));
        if (!StringUtils.isEmpty(title))
        {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title.trim());
        }
        else
        {
            tvTitle.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(strNeg))
        {
            btnLeft.setText(strNeg);
            // -1 keeps the layout's own colour; any other value must be a colour resource id,
            // because it is resolved through ContextCompat.getColor.
            if(leftColor != -1){
                btnLeft.setTextColor(ContextCompat.getColor(context,leftColor));
            }
            btnLeft.setOnClickListener(new NegativeButtonListener(this, callback));
        }
        else
        {
            btnLeft.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(strNeu))
        {
            // 中间按钮一般不使用
        }
        if (!StringUtils.isEmpty(strPos))
        {
            btnRight.setText(strPos);
            if(rightColor != -1){
                btnRight.setTextColor(ContextCompat.getColor(context,rightColor));
            }
            btnRight.setOnClickListener(new PositiveButtonListener(this, callback));
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new CustomViewCancelListener(this, cancelCallBack));
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return dialog;
    }

    /**
     * 显示对话框。
     * 
     * @param msg
     *                对话题文本
     * @param strPos
     *                第一个按钮文本
     * @param strNeu
     *                第二个按钮文本
     * @param strNeg
     *                第三个按钮文本
     * @param callback
     *                回调接口
     * @param cancelable
     *                是否允许取消
     * @param context
     * @return
     */
    public AlertDialog showDialog(Context context, String title, String msg, int strPos, int strNeu, int strNeg,
            DialogClickCallback callback, boolean cancelable, CancelCallback cancelCallBack)
    {
        // Resource id 0 is never a valid resource, so it is mapped to null instead of being looked
        // up; for example strNeu = 0 passes null on.
        return showDialog(context, title, msg, (strPos == 0 ? null : context.getResources().getString(strPos)),
                (strNeu == 0 ? null : context.getResources().getString(strNeu)),
                (strNeg == 0 ? null : context.getResources().getString(strNeg)), callback, cancelable, cancelCallBack);
    }

    public AlertDialog showChoiceListDialog(Context context, int titleId, CharSequence[] items, int checkedItem, String strPos,
            DialogClickCallback callBack, SingleChoiceCallback singleChoiceCallback)
    {
        // THEME_HOLO_LIGHT is given to the builder as the dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

        if (titleId != 0)
        {
            builder.setTitle(context.getResources().getString(titleId));
        }

        // setItems shows a plain list; tapping an item goes to a ChoiceClickListener built with
        // both callbacks, and the framework then dismisses the dialog.
        builder.setItems(items, new ChoiceClickListener(this, callBack, singleChoiceCallback));

        // The positive button is added only when strPos has text; without it the list shows no
        // button.
        if (!StringUtils.isEmpty(strPos))
        {
            builder.setPositiveButton(strPos, new SingleChoicePositiveListener(this, callBack));
        }
        AlertDialog tempDialog = builder.create();
        // getWindow is usable right after create and before show, so the transparent background is
        // in place from first display.
        tempDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tempDialog.setCanceledOnTouchOutside(false);
        tempDialog.show();
        return tempDialog;
    }

    public AlertDialog showChoiceListDialog(Context context, int titleId, int itemsId, int checkedItem, String strPos,
            DialogClickCallback clickCallBack, SingleChoiceCallback singleChoiceCallback, boolean cancelable)
    {
        // Loads the array resource as CharSequence items, which keeps any styled text, and
        // delegates to the array overload.
        CharSequence[] items = context.getResources().getTextArray(itemsId);
        return showChoiceListDialog(context, titleId, items, checkedItem, strPos, clickCallBack, singleChoiceCallback);
    }

    /**
     * 显示单选对话框
     * 
     * @param context
     * @param title
     * @param items
     * @param checkedItem
     *                默认选中
     * @param clickCallBack
     * @param singleChoiceCallback
     * @return
     */
    public AlertDialog showSingleChoiceDialog(Context context, String title, CharSequence[] items, int checkedItem,
            String strPos, DialogClickCallback clickCallBack, SingleChoiceCallback singleChoiceCallback)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

        if (!StringUtils.isEmpty(title))
        {
            builder.setTitle(title.trim());
        }
        // checkedItem is selected when the dialog opens, with -1 selecting nothing; unlike
        // setItems, a tap here does not close the dialog, so strPos supplies the way to confirm.
        builder.setSingleChoiceItems(items, checkedItem, new ChoiceClickListener(this, clickCallBack, singleChoiceCallback));
        if (!StringUtils.isEmpty(strPos))
        {
            builder.setPositiveButton(strPos, new SingleChoicePositiveListener(this, clickCallBack));
        }
        AlertDialog tempDialog = builder.create();
        tempDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tempDialog.setCanceledOnTouchOutside(false);
        tempDialog.show();
        return tempDialog;
    }

    /**
     * 显示单选对话框
     * 
     * @param context
     * @param title
     * @param itemsId
     * @param checkedItem
     * @param clickCallBack
     * @param cancelable
     * @param singleChoiceCallback
     * @return
     */
    public AlertDialog showSingleChoiceDialog(Context context, String title, int itemsId, int checkedItem,
            String strPos, DialogClickCallback clickCallBack, SingleChoiceCallback singleChoiceCallback,
            boolean cancelable)
    {
        CharSequence[] items = context.getResources().getTextArray(itemsId);
        return showSingleChoiceDialog(context, title, items, checkedItem, strPos, clickCallBack, singleChoiceCallback);
    }

    /**
     * 显示多选对话框
     * 
     * @param context
     * @param title
     * @param clickCallBack
     * @param cancelable
     * @param checkedItems
     *                一个布尔值数组，表示每个项的状态，已检查或者未检查
     * @return
     */
    public AlertDialog showMultiChoiceDialog(Context context, String title, CharSequence[] items, boolean[] checkedItems,
            String strPos, DialogClickCallback clickCallBack, MultiChoiceCallback multiChoiceCallback, boolean cancelable)
    {
        // A null item array returns null without building a dialog, so callers must handle a null
        // result.
        if (items == null)
        {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

        if (!StringUtils.isEmpty(title))
        {
            builder.setTitle(title.trim());
        }

        // checkedItems gives each item's initial state and must match items in length; the
        // framework writes each toggle back into this array, and null starts every item unchecked.
        builder.setMultiChoiceItems(items, checkedItems, new MultiChoiceListener(this, multiChoiceCallback));
        // Here the positive button is added without checking strPos.
        builder.setPositiveButton(strPos, new MultiChoicePositiveListener(this, clickCallBack));

        AlertDialog tempDialog = builder.create();
        tempDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tempDialog.setCanceledOnTouchOutside(false);
        tempDialog.show();
        return tempDialog;
    }

    /**
     * 显示多选对话框
     * 
     * @param context
     * @param title
     * @param itemsId
     * @param checkedItems
     * @param clickCallBack
     * @param cancelable
     * @param multiChoiceCallback
     * @return
     */
    public AlertDialog showMultiChoiceDialog(Context context, String title, int itemsId, boolean[] checkedItems,
            String strPos, DialogClickCallback clickCallBack, MultiChoiceCallback multiChoiceCallback, boolean cancelable)
    {
        // Resolves the array resource to CharSequence items and delegates to the array overload
        // with every other argument unchanged.
        CharSequence[] items = context.getResources().getTextArray(itemsId);
        return showMultiChoiceDialog(context, title, items, checkedItems, strPos, clickCallBack, multiChoiceCallback,
                cancelable);
    }

    /**
     * 显示日期选择对话框
     * 
     * @param context
     * @param title
     * @param dateCallback
     * @param cancelable
     * @return
     */
    public DatePickerDialog showDatePickerDialog(Context context, String title, DateSetCallback dateCallback,
            boolean cancelable)
    {
        // The picker opens on today's date from a default Calendar; Calendar.MONTH is zero-based,
        // as DatePickerDialog expects, so January is passed as 0.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
                new DateSetListener(this, dateCallback), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        if (!StringUtils.isEmpty(title))
        {
            datePickerDialog.setTitle(title.trim());
        }
        datePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        datePickerDialog.setCanceledOnTouchOutside(false);
        datePickerDialog.show();
        return datePickerDialog;
    }

    /**
     * 显示时间选择对话框
     * 
     * @param context
     * @param title
     * @param timeCallback
     * @param cancelable
     * @return
     */
    public TimePickerDialog showTimePickerDialog(Context context, String title, TimeSetCallback timeCallback,
            boolean cancelable)
    {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int mintue = calendar.get(Calendar.MINUTE);
        // The last argument true selects a 24-hour display, so a current time of 3 pm opens at
        // 15:00.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
                new TimeSetListener(this, timeCallback), hour, mintue, true);
        if (!StringUtils.isEmpty(title))
        {
            timePickerDialog.setTitle(title.trim());
        }
        timePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.setCanceledOnTouchOutside(false);
        timePickerDialog.show();
        return timePickerDialog;
    }

    /**
     * 显示进度条对话框
     * 
     * @param context
     * @param msg
     * @param cancelCallBack
     * @return
     */
    public ProgressDialog showSpinnerDialog(Context context, String title, String msg, boolean cancelable,
            final CancelCallback cancelCallBack)
    {
        // This local variable hides the shared dialog field, so a spinner dialog never changes
        // what the two-button listeners report.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (!StringUtils.isEmpty(title))
        {
            dialog.setTitle(title);
        }
        // Without a message the default waiting string resource is shown, so the spinner always
        // has text.
        if (!StringUtils.isEmpty(msg))
        {
            dialog.setMessage(msg);
        }
        else
        {
            dialog.setMessage(context.getResources().getString(R.string.basic_msg_load_waiting));
        }
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        // cancelable governs whether the back key cancels this dialog and triggers cancelCallBack.
        // Touches outside never do.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new SpinnerCancelListener(this, cancelCallBack));
        dialog.show();
        return dialog;
    }

    /**
     * 自定义View对话框。
     * 
     * @param context
     * @param view
     * @param cancelCallBack
     * @return
     */
    public AlertDialog showCustomViewDialog(Context context, View view, boolean cancelable, final CancelCallback cancelCallBack)
    {
        // Built with the context's default theme, unlike the other builders here; setView places
        // the caller's view inside the standard alert frame before show.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new CustomViewCancelListener(this, cancelCallBack));

        dialog.setView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 等待对话框
     * 
     * @param context
     * @param titleId
     * @param msgId
     * @param cancelCallBack
     * @return
     */
    public ProgressDialog showWaitingDialog(Context context, int titleId, int msgId, boolean cancelable, final CancelCallback cancelCallBack)
    {
        // Id 0 is passed on as null instead of being looked up; other ids are resolved to strings
        // and showSpinnerDialog does the rest.
        return showSpinnerDialog(context, (titleId == 0 ? null : context.getResources().getString(titleId)),
                (msgId == 0 ? null : context.getResources().getString(msgId)), cancelable, cancelCallBack);
    }

    /**
     * 弹出用户信息对话框
     * 
     * @param context
     * @param forceUpdate
     * @param message
     * @param callback
     * @return
     */
    public AlertDialog showUserInfoDialog(Context context, boolean forceUpdate, String message, DialogClickCallback callback)
    {
        // The left-button string goes into the strPos slot, so it appears on the right view and
        // reports BUTTON_POSITIVE, while the right-button string goes into strNeg and shows on the
        // left view reporting BUTTON_NEGATIVE. forceUpdate true passes an empty strNeg, which
        // hides the left view and leaves one button. The dialog is cancelable with no cancel
        // callback.
        return showDialog(context, context.getString(R.string.basic_userinfo_dialog_title), message,
                context.getString(R.string.basic_userinfo_dialog_left_btn), "",
                (forceUpdate == true) ? "" : context.getString(R.string.basic_userinfo_dialog_right_btn), callback, true, null);
    }

    // ===============================================================
    // 定义回调方法
    // ===============================================================
    public interface CancelCallback
    {
        /**
         * @param dialog
         */
        void onCancel(DialogInterface dialog);
    }

    /**
     * which is BUTTON_POSITIVE or BUTTON_NEGATIVE from the two-button dialog, or the value the
     * framework passes for buttons added through the builder.
     */
    public interface DialogClickCallback
    {
        /**
         * @param dialog
         *                and which
         */
        void onDialogClick(DialogInterface dialog, int which);
    }

    /**
     * which is the zero-based index of the tapped item.
     */
    public interface SingleChoiceCallback
    {
        /**
         * @param dialog
         *                and which
         */
        void onSingleChoiceClick(DialogInterface dialog, int which);
    }

    /**
     * isChecked is the item's state after the toggle.
     */
    public interface MultiChoiceCallback
    {
        /**
         * @param dialog
         *                and which
         */
        void onMultiChoiceClick(DialogInterface dialog, int which, boolean isChecked);
    }

    /**
     * monthOfYear is zero-based, as DatePickerDialog supplies it.
     */
    public interface DateSetCallback
    {
        /**
         * @param DatePicker
         *                view, int year, int monthOfYear, int dayOfMonth
         */
        void onDateSet(DatePicker view,int year, int monthOfYear, int dayOfMonth);
    }
    
    /**
     * hourOfDay runs from 0 to 23 whatever display mode the picker uses.
     */
    public interface TimeSetCallback
    {
        /**
         * @param TimePicker
         *                view, int hourOfDay, int minute
         */
        void onTimeSet(TimePicker view,int hourOfDay, int minute);
    }
}
