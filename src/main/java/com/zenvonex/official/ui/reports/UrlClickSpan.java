/*
 * Clickable span put over links in report advice text: a tap opens TermExplainActivity with the
 * link in the "url" extra and slides it in from the bottom. Links are drawn in a fixed colour
 * without underline.
 */
package com.zenvonex.official.ui.reports;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvonex.official.R;

class UrlClickSpan extends ClickableSpan {

    final ReportInfoCallback callback;
    final String url;

    UrlClickSpan(final ReportInfoCallback callback, final String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {

        Intent intent = new Intent(callback.act, TermExplainActivity.class);
        intent.putExtra("url", url);
        callback.act.startActivity(intent);
        // overridePendingTransition applies to the startActivity call just made, so it must follow
        // it.
        callback.act.overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#51a9e2"));
        ds.setUnderlineText(false);
    }
}
