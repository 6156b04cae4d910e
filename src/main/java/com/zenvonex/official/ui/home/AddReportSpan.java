/*
 * Clickable text span that opens AddReportActivity when tapped, building the intent from the
 * owning fragment's context field and starting it through the fragment itself.
 */
package com.zenvonex.official.ui.home;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvonex.official.ui.reports.AddReportActivity;

class AddReportSpan extends ClickableSpan {
    final MyReportsFragment fragment;

    AddReportSpan(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onClick(View widget) {
        Intent addReportIntent = new Intent(fragment.context, AddReportActivity.class);
        fragment.startActivity(addReportIntent);
    }
}
