/*
 * Robolectric tests for binding an enterprise card on AppointmentServiceListActivity and for the
 * card's menu. Each test starts with bindAndOpenMenu, which binds the card through the bind form
 * and taps the first row's menu button. The menu it opens is never returned; tests reach it
 * afterwards through ShadowDialog.getLatestDialog, so nothing may open another dialog in between.
 * The password test drives ModifyCardPwdActivity through its validation messages with
 * submitExpecting. The restore test takes the confirm dialog's cancel branch and then its confirm
 * branch.
 */
package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.official.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Enterprise binding and the card's menu: an enterprise card bound on the service-card screen, and its
 * "more" menu: "restore binding" (asks first) and "change password" (ModifyCardPwdActivity with that
 * card's number, and the password rules).
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseCardTest {

    /**
     * A new Backend is made for every test, signed in during setUp and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.signIn("13900000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Resetting the toasts first means a matching message left by an earlier submit cannot satisfy
     * the wait. The final assertEquals reports the actual text if idleUntil gave up before the
     * expected toast appeared.
     */
    private static void submitExpecting(ModifyCardPwdActivity screen, String message) throws Exception {
        ShadowToast.reset();
        screen.findViewById(R.id.btnModify).performClick();
        Backend.idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Binds the enterprise card through the bind form and opens the card's "more" menu. */
    private static AppointmentServiceListActivity bindAndOpenMenu() throws Exception {
        AppointmentServiceListActivity cards = Backend.open(AppointmentServiceListActivity.class, new Intent());
        // Lets the screen's first load finish before the add button is tapped.
        Backend.settle();
        cards.findViewById(R.id.btnAdd).performClick();
        // Selecting the company option switches the form to the enterprise fields, so the company
        // code is filled in as well as the card number and password.
        cards.findViewById(R.id.rbCompany).performClick();
        ((ClearEditText) cards.findViewById(R.id.etCompanyCode)).setText("ACME");
        ((ClearEditText) cards.findViewById(R.id.etCard)).setText("E1001");
        ((ClearEditText) cards.findViewById(R.id.etPwd)).setText("123456");
        cards.findViewById(R.id.btnSure).performClick();
        // Waits for the "binding succeeded" toast, so the list holds the new card before row 0 is
        // read.
        assertTrue(Backend.idleUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));

        // The button on row 0 opens the card's menu dialog. The list activity is returned so
        // callers can follow the screens started from it.
        Backend.row(cards, R.id.lvList, 0).findViewById(R.id.btnBindCancle).performClick();
        return cards;
    }

    @Test
    public void anEnterpriseCardsPasswordChangesOnlyWithTheOldPasswordAndSixDigits() throws Exception {
        AppointmentServiceListActivity cards = bindAndOpenMenu();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tvModifyPwd).performClick();
        ModifyCardPwdActivity screen = Backend.follow(cards, ModifyCardPwdActivity.class);
        // The extra holds CORP001, the number on the bound row, not the E1001 typed into the form.
        assertEquals("CORP001", screen.getIntent().getStringExtra("cardNum"));

        EditText oldPwd = screen.findViewById(R.id.etOldPwd);
        EditText newPwd = screen.findViewById(R.id.etNewPwd);
        // Both fields are still empty, so the empty-field message is expected before any length
        // check.
        submitExpecting(screen, screen.getString(R.string.modify_card_edit_pwd_empty));
        oldPwd.setText("654321");
        // Five digits and a six-character value with a letter give the same error, so the new
        // password must be exactly six digits.
        newPwd.setText("12345");
        submitExpecting(screen, screen.getString(R.string.modify_card_new_pwd_error));
        newPwd.setText("12a456");
        submitExpecting(screen, screen.getString(R.string.modify_card_new_pwd_error));
        // The new password is valid but the old one is not the bound 123456, so the server's
        // "wrong old password" reply is shown and the screen stays open.
        newPwd.setText("246810");
        submitExpecting(screen, "原密码错误");
        assertFalse(screen.isFinishing());

        // Matches the password given when binding; success finishes the screen.
        oldPwd.setText("123456");
        submitExpecting(screen, screen.getString(R.string.change_pwd_success));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void restoringTheBindingAsksFirstAndThenReloadsTheCards() throws Exception {
        AppointmentServiceListActivity cards = bindAndOpenMenu();
        // The menu opened by bindAndOpenMenu offers "restore binding" and "change password".
        assertEquals("恢复绑定", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvReliceBind)).getText().toString());
        assertEquals("修改密码", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvModifyPwd)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReliceBind).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Restoring asks first: an AlertDialog whose tvMsg is the restore confirmation text.
        assertEquals(cards.getString(R.string.service_list_relive_dialog_msg),
                ((TextView) ask.findViewById(R.id.tvMsg)).getText().toString());
        // No toast after cancelling shows that the left button sends no request.
        ShadowToast.reset();
        ask.findViewById(R.id.btnLeft).performClick(); // 取消
        Backend.settle();
        assertEquals(0, ShadowToast.shownToastCount());

        // Cancelling closed the menu, so it is opened again from row 0 before confirming.
        Backend.row(cards, R.id.lvList, 0).findViewById(R.id.btnBindCancle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReliceBind).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnRight).performClick(); // 恢复
        assertTrue(Backend.idleUntil(() -> cards.getString(R.string.service_list_relive_bind_card_success)
                .equals(ShadowToast.getTextOfLatestToast())));
        // After a successful restore the list reloads with the physical-card tab checked.
        assertTrue(((RadioButton) cards.findViewById(R.id.rbPhysical)).isChecked());
    }
}
