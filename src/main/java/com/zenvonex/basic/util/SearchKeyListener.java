/*
 * Handles the Enter key in the log console's search box: on key release it hides the soft
 * keyboard, then highlights the typed text in the dialog's log snapshot or shows a not-found
 * toast.
 */
package com.zenvonex.basic.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenvonex.basic.R;

class SearchKeyListener implements View.OnKeyListener {
    final LogConsoleDialog dialog;

    SearchKeyListener(final LogConsoleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Checking ACTION_UP acts once per press, not on both the down and the up event.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager im = (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(dialog.searchInput.getWindowToken(), 0);
            String enter = dialog.searchInput.getText().toString();
            // An empty log or an empty key does nothing beyond hiding the keyboard, which also
            // keeps highlightKeyword from running on null content.
            if (StringUtils.isEmpty(dialog.logContent) || StringUtils.isEmpty(enter)) {
                return false;
            }
            if (dialog.logContent.contains(enter)) {
                dialog.highlightKeyword(enter);
            } else {
                ToastUtil.show(dialog.context, dialog.context.getResources().getString(R.string.no_contain));
            }
        }
        // Returning false leaves the event to the view's default handling.
        return false;
    }
}
