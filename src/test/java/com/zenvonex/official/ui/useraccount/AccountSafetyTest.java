/*
 * Drives the account-safety screens under Robolectric against the backend that MineBackend runs,
 * with each test signing in its own mobile number. Screens are reached by tapping the same rows a
 * user taps (Mine tab, Settings, then Account safety). Form fields are typed, and a finished child
 * screen's result is handed back to the safety screen by hand. The tests check that the safety
 * grade rises as a username and password are set, and that malformed input is refused with a toast
 * before any request goes out. They also check that a mobile change needs the SMS code sent to the
 * new number and is refused for a number already in use, and that an expired token signs the user
 * out.
 */
package com.zenvonex.official.ui.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.info.ChangePhoneActivity;
import com.zenvonex.official.ui.info.ChangeUserNameActivity;
import com.zenvonex.official.ui.setting.MineBackend;
import com.zenvonex.official.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Account safety and its screens: set the username, set/change the password, change the mobile. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest {

    /**
     * JUnit 4 builds a new test-class instance for each test method, so each test gets its own
     * backend, and tearDown stops it.
     */
    private final MineBackend backend = new MineBackend();

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so no test's backend outlives it.
        backend.stop();
    }

    /** Mine tab > Settings > Account safety, as the user gets there. */
    private static AccountSafetyActivity openSafety() throws Exception {
        // Going through the rows a user taps means the Intents under test are the ones the app
        // builds, not hand-made copies.
        SettingActivity settings = MineBackend.open(MineBackend.tap(MineBackend.openMineTab(), "rlSetting"));
        return MineBackend.open(MineBackend.tap(settings, "rlSafe"));
    }

    private static String grade(AccountSafetyActivity safety) {
        return ((TextView) safety.findViewById(R.id.account_safety_grade)).getText().toString();
    }

    /** Passes what the finished screen returned back to the screen that started it for a result. */
    private static void returnResult(Activity from, Intent started, Activity finished) {
        // The result is copied over through the shadow's receiveResult. The assertion first proves
        // the child called finish, so a screen that stayed open cannot pass as having returned a
        // result.
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * Sets the text directly on the EditText, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void gradeRisesAsTheUsernameAndPasswordAreSet() throws Exception {
        backend.signIn("13800138010");
        AccountSafetyActivity safety = openSafety();
        assertEquals("中", grade(safety)); // only the mobile is bound

        // The Intent the row started is kept so the child's result can be matched back to it in
        // returnResult.
        Intent toName = MineBackend.tap(safety, "account_safety_username_ll");
        Activity name = MineBackend.open(toName);
        type(name, R.id.change_user_name, "tester01");
        MineBackend.tap(name, "change_user_name_next");
        // Saving goes through a request, so the looper runs until the screen finishes instead of
        // asserting right after the tap.
        MineBackend.idleUntil(name::isFinishing);
        returnResult(safety, toName, name);
        assertEquals("tester01", ((TextView) safety.findViewById(R.id.account_safety_username)).getText().toString());
        // Setting only the username leaves the grade at "中"; the password set below is what moves
        // it to "高".
        assertEquals("中", grade(safety));

        Intent toPwd = MineBackend.tap(safety, "account_safety_pwd_ll");
        assertFalse(toPwd.getBooleanExtra("isHasOldPwd", true)); // no password yet: set one
        Activity pwd = MineBackend.open(toPwd);
        type(pwd, R.id.change_pwd_new, "abc123");
        type(pwd, R.id.change_pwd_new_rep, "abc123");
        MineBackend.tap(pwd, "change_pwd_next");
        MineBackend.idleUntil(pwd::isFinishing);
        returnResult(safety, toPwd, pwd);
        assertEquals("高", grade(safety));

        // the server keeps both: the screen opened again grades the same, and the name can't change again
        AccountSafetyActivity again = openSafety();
        assertEquals("高", grade(again));
        // A null Intent means the tap started nothing, which is how the refused second edit shows
        // up here.
        assertEquals(null, MineBackend.tap(again, "account_safety_username_ll"));
        assertEquals("用户名只能修改一次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputRulesAreCheckedBeforeAnyRequest() throws Exception {
        backend.signIn("13800138011");
        Activity pwd = MineBackend.open(new Intent(RuntimeEnvironment.getApplication(), ChangePwdActivity.class)
                .putExtra("isHasOldPwd", true));
        // Each row holds the old password, the new one, the repeat and the expected toast. The
        // rows follow the order of the checks, and each row clears the previous row's fault so the
        // next rule is the first to fail. For example, a 5-character old password gets the rule
        // toast, while "123456" gets past it to the check on the new password.
        String[][] cases = {
                {"", "", "", pwd.getString(R.string.change_pwd_old)},
                {"12345", "", "", pwd.getString(R.string.change_pwd_rule)},
                {"123456", "abc", "", pwd.getString(R.string.change_pwd_rule)},
                {"123456", "abc中文123", "", pwd.getString(R.string.change_pwd_cannot_chinese)},
                {"123456", "abc123", "", pwd.getString(R.string.change_pwd_new_rep)},
                {"123456", "abc123", "abc124", pwd.getString(R.string.change_pwd_new_different)},
        };
        // The same screen is reused for every case, and each case overwrites all three fields so
        // nothing carries over.
        for (String[] c : cases) {
            type(pwd, R.id.change_pwd_old, c[0]);
            type(pwd, R.id.change_pwd_new, c[1]);
            type(pwd, R.id.change_pwd_new_rep, c[2]);
            MineBackend.tap(pwd, "change_pwd_next");
            // Read right after the tap with no looper run, so these toasts must come from checks
            // the screen makes synchronously.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        Activity name = MineBackend.open(new Intent(RuntimeEnvironment.getApplication(), ChangeUserNameActivity.class));
        // This name is refused on the screen itself, with the valid-username toast.
        type(name, R.id.change_user_name, "sample_01");
        MineBackend.tap(name, "change_user_name_next");
        assertEquals(name.getString(R.string.change_username_input_right_username), ShadowToast.getTextOfLatestToast());

        Activity phone = MineBackend.open(new Intent(RuntimeEnvironment.getApplication(), ChangePhoneActivity.class));
        // This 11-digit value is refused before any code request is made.
        type(phone, R.id.change_phone_mobile, "12345678901");
        MineBackend.tap(phone, "change_phone_get_autocode");
        assertEquals(phone.getString(R.string.login_autocode_input_right_phone), ShadowToast.getTextOfLatestToast());
        type(phone, R.id.change_phone_mobile, "13900000011");
        // This code is refused on the screen, with the code-error toast, before the change
        // request.
        type(phone, R.id.change_phone_pwd, "12ab");
        MineBackend.tap(phone, "change_phone_next");
        assertEquals(phone.getString(R.string.change_phone_autocode_error_toast), ShadowToast.getTextOfLatestToast());

        // No request matching the password, username, mobile-change or SMS-code paths was made, so
        // every refusal above happened on the device.
        assertFalse(backend.requested("change/") || backend.requested("set/password") || backend.requested("token/auth/code"));

        // the server's own answer: a wrong old password
        type(pwd, R.id.change_pwd_old, "654321");
        type(pwd, R.id.change_pwd_new, "abc123");
        type(pwd, R.id.change_pwd_new_rep, "abc123");
        MineBackend.tap(pwd, "change_pwd_next");
        // This time the form passes every local rule, so the request goes out and the server's
        // refusal comes back as a toast. idleUntil's result is asserted because the reply is
        // asynchronous.
        assertTrue(MineBackend.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refusal from the server keeps the screen open for another try.
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void mobileChangesWithTheSmsCodeSentToTheNewNumber() throws Exception {
        // Signed in first, this number's account holds the number that the later change tries to
        // claim.
        backend.signIn("13800138012");
        backend.signIn("13800138013"); // another user holds this number
        AccountSafetyActivity safety = openSafety();
        Intent toPhone = MineBackend.tap(safety, "account_safety_phone_ll");
        Activity phone = MineBackend.open(toPhone);

        type(phone, R.id.change_phone_mobile, "13800138012");
        MineBackend.tap(phone, "change_phone_get_autocode");
        // The code is read from the backend's log once the request reaches it. The wait is needed
        // because requesting the code is asynchronous.
        MineBackend.idleUntil(() -> backend.loggedSmsCode("13800138012") != null);
        type(phone, R.id.change_phone_pwd, backend.loggedSmsCode("13800138012"));
        MineBackend.tap(phone, "change_phone_next");
        // Waiting shows only that the request was sent; settle then lets the reply be delivered
        // before the screen's state is checked.
        MineBackend.idleUntil(() -> backend.requested("change/mobile"));
        MineBackend.settle();
        assertFalse(phone.isFinishing()); // "in use" notice
        // The notice is a dialog, so its texts are gathered from its view tree to find the message
        // wherever the layout puts it.
        assertTrue(textsOfLatestDialog().contains(phone.getString(R.string.change_phone_msg)));

        // A new screen is built from the same Intent, since the first one is still showing its
        // notice.
        phone = MineBackend.open(toPhone);
        type(phone, R.id.change_phone_mobile, "13900000012");
        MineBackend.tap(phone, "change_phone_get_autocode");
        MineBackend.idleUntil(() -> backend.loggedSmsCode("13900000012") != null);
        type(phone, R.id.change_phone_pwd, backend.loggedSmsCode("13900000012"));
        MineBackend.tap(phone, "change_phone_next");
        assertTrue(MineBackend.idleUntil(phone::isFinishing));
        // The new number comes back in the result's "mobile" extra and is also written into the
        // stored account.
        assertEquals("13900000012", shadowOf(phone).getResultIntent().getStringExtra("mobile"));
        assertEquals("13900000012", UserManager.getAccount(phone).mobile);
    }

    private static List<String> textsOfLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<String> texts = new ArrayList<>();
        // The decor view holds whatever layout the dialog set, so walking it reaches every text
        // shown.
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first walk: a TextView (Buttons included, since they extend it) adds its text and is
     * not descended into, a ViewGroup visits its children in order, and any other view adds
     * nothing.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void anExpiredTokenSendsTheUserToLogin() throws Exception {
        UserAccount account = backend.signIn("13800138014");
        // Only the kept account's token is changed, and the test relies on the backend refusing it
        // on the safety screen's first request.
        account.accessToken = "expired";
        AccountSafetyActivity safety = openSafety();

        assertEquals(safety.getString(R.string.basic_msg_token_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLogin(safety));
        // The login screen is started by an Intent with the "login" action, and it is looked for
        // on the application's list of started activities.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("login", login.getAction());
    }
}
