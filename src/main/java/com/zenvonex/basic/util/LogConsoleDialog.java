/*
 * Shows the text collected by LogUtils in a dialog with a scrollable text view, a caller-location
 * line and a search box that can be shown or hidden. onCreate inflates the layout and sizes the
 * window, and showLogConsole fills the views from LogUtils.logBuffer each time the dialog opens.
 * Searches typed into the box reach highlightKeyword through SearchKeyListener, which reads the
 * package-private fields searchInput, context and logContent. The clear button empties both
 * LogUtils' stored content and the copy on screen.
 */
package com.zenvonex.basic.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvonex.basic.R;

public class LogConsoleDialog extends Dialog implements View.OnClickListener {

    private ScrollView contentScroll;
    private TextView contentView;
    private TextView locationView;
    EditText searchInput;
    private ImageView searchButton;
    private ImageView closeButton;
    private ImageView clearButton;

    Context context;
    /**
     * Plain-text snapshot of the log shown last; highlightKeyword searches this copy rather than
     * the live buffer, so text logged after opening is only found once showLogConsole runs again.
     */
    String logContent;


    public LogConsoleDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.logStyle);

        View contentView = getLayoutInflater().inflate(R.layout.dialog_log, null);
        setContentView(contentView);

        // The display is read through an Activity, so the context given to the constructor must be
        // an Activity or this cast fails.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置宽高
        lp.width = display.getWidth() * 9 / 10;
        lp.height = display.getHeight() * 4 / 5;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

        locationView = (TextView) contentView.findViewById(R.id.tvLogLocation);
        this.contentView = (TextView) contentView.findViewById(R.id.tvLogContent);

        searchInput = (EditText) contentView.findViewById(R.id.etSearch);
        searchButton = (ImageView) contentView.findViewById(R.id.ivSearch);
        closeButton = (ImageView) contentView.findViewById(R.id.ivClose);
        clearButton = (ImageView) contentView.findViewById(R.id.ivClear);
        contentScroll = (ScrollView) contentView.findViewById(R.id.scLogContent);

        closeButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchInput.setOnKeyListener(new SearchKeyListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the location line are ignored; the search button switches the input between GONE
        // and VISIBLE and leaves an INVISIBLE input alone.
        if (id != R.id.tvLogLocation) {
            if (id == R.id.ivSearch) {
                if (searchInput.getVisibility() == View.GONE) {
                    searchInput.setVisibility(View.VISIBLE);
                } else if (searchInput.getVisibility() == View.VISIBLE) {
                    searchInput.setVisibility(View.GONE);
                }
            } else if (id == R.id.ivClose) {
                dismiss();
            } else if (id == R.id.ivClear) {
                LogUtils.clearLogContent();
                logContent = "";
                contentView.setText(logContent);
            }
        }

    }

    public void showLogConsole() {
        // show() comes first because the views are looked up in onCreate, which runs on the first
        // show; before that contentView is null and the fill would be skipped.
        this.show();
        if (contentView != null) {
            // If the buffer is null, the previous snapshot is kept and shown again.
            if (LogUtils.logBuffer != null) {
                logContent = LogUtils.logBuffer.toString();
            }
            contentScroll.scrollTo(0, 0);
            searchInput.setVisibility(View.GONE);
            contentView.setText(logContent);
            locationView.setText(context.getString(R.string.log_position, LogUtils.callerLocation));
        }
    }

    final void highlightKeyword(final String enter) {
        StringBuilder target = new StringBuilder();
        int start = 0;
        // Matches are found left to right without overlap, because each search resumes at the end
        // of the previous match; in "aaa" with the key "aa", only the first two characters are
        // marked. An empty key leaves the whole text escaped but unmarked.
        int index = enter.isEmpty() ? -1 : logContent.indexOf(enter);
        while (index >= 0) {
            target.append(toHtml(logContent.substring(start, index)));
            target.append("<font color='#99FF00'>" + " <b>" + toHtml(enter) + "</font>" + " </b>");
            start = index + enter.length();
            index = logContent.indexOf(enter, start);
        }
        target.append(toHtml(logContent.substring(start)));
        contentView.setText(Html.fromHtml(target.toString()));
    }

    private static String toHtml(String text) {
        // Escapes the text first so log content is never read as markup, then turns only "\r\n"
        // pairs into line breaks.
        return TextUtils.htmlEncode(text).replace("\r\n", "<br>");
    }

}
