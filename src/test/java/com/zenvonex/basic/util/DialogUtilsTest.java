/*
 * Checks, under Robolectric, that DialogUtils.showDialog opens a showing alert with the given
 * message. The positive label goes on the right button and the negative label on the left. Each
 * press reaches the click listener as BUTTON_POSITIVE or BUTTON_NEGATIVE. A second dialog with no
 * negative label shows that the left button is then hidden.
 */
package com.zenvonex.basic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.basic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The alert most screens show (DialogUtils.showDialog): the message, the right button for
 * "positive", the left for "negative", and no left button when the screen gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void buttonsReportWhichWasPressed() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> pressed = new ArrayList<>();
        // The listener appends every `which` to one shared list, so presses on both dialogs of
        // this test are checked in the order they happened.
        AlertDialog dialog = DialogUtils.getInstance().showDialog(screen, "提示", "确定删除？", "删除", null, "取消",
                (d, which) -> pressed.add(which), true, null);
        assertTrue(dialog.isShowing());
        assertEquals("确定删除？", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        TextView left = dialog.findViewById(R.id.btnLeft);
        TextView right = dialog.findViewById(R.id.btnRight);
        assertEquals("取消", left.getText().toString());
        assertEquals("删除", right.getText().toString());
        // Right is clicked before left, so index 0 must hold the positive code and index 1 the
        // negative one; swapping the clicks would swap the expected entries.
        right.performClick();
        left.performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) pressed.get(0));
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) pressed.get(1));

        // A null negative label, with a null title here, leaves the left button GONE, and the list
        // keeps its earlier entries, so this press lands at index 2.
        AlertDialog single = DialogUtils.getInstance().showDialog(screen, null, "定位失败", "去设置", null, null,
                (d, which) -> pressed.add(which), true, null);
        assertEquals(View.GONE, single.findViewById(R.id.btnLeft).getVisibility());
        single.findViewById(R.id.btnRight).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) pressed.get(2));
    }
}
