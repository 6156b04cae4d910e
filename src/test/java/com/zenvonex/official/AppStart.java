package com.zenvonex.official;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.config.LocalUrl;
import com.zenvonex.basic.config.UrlManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, hosted by Robolectric as Android would start it: the manifest's application
 * (LeafApplication) and its launcher activity, then each activity that the app itself starts,
 * printing every screen's class and texts. Where a screen waits for the user (the guide's Start
 * button, the home tabs, the login that the reports tab asks for), it taps and types as a user
 * would. The app's requests go to the backend stand-in on this machine, chosen in the app's own
 * server setting. Run: see README ("Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static final String HOME = "com.zenvonex.official.ui.home.HomeActivity";
    static final String[] TAB_IDS = {"bottom_menu_home", "bottom_menu_branch", "bottom_menu_hot",
            "bottom_menu_report", "bottom_menu_account"};

    /** Activities opened so far, so that a walk can close them as the user leaves the app. */
    static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /** The class of each screen the last walk showed, in order. */
    public static final List<String> screens = new ArrayList<>();
    /** Permissions the app asked the system for while the last screen waited (the system dialog is no app screen). */
    static final List<String> asked = new ArrayList<>();

    private BackendServer server;

    /**
     * Starts the backend stand-in on this machine and chooses it as a user would: in the app's
     * server setting (UrlSettingActivity) the local environment is checked, which the app saves.
     */
    public static BackendServer chooseLocalServer(boolean print) throws Exception {
        listenToServerLog();
        BackendServer server = BackendServer.start(0);
        useLocalAddress(server.baseUrl());
        Activity setting = open(new Intent().setClassName(app(), "com.zenvonex.official.ui.UrlSettingActivity"));
        click(setting, "rbPrivate");
        click(setting, "btnShow");
        idle(200);
        if (print) {
            System.out.println("-- setting: the local environment (" + server.baseUrl() + ")");
            print(setting);
        }
        setting.finish();
        closeAll();
        return server;
    }

    /** Lines the backend stand-in printed (it "sends" SMS codes by printing them). */
    static final List<String> serverLog = new CopyOnWriteArrayList<>();

    static void listenToServerLog() {
        if (System.out instanceof ServerLogTee) {
            return;
        }
        System.setOut(new ServerLogTee(System.out));
    }

    /** Passes everything on to the console and keeps the stand-in's lines. */
    static class ServerLogTee extends PrintStream {
        private final PrintStream console;

        ServerLogTee(PrintStream console) {
            super(console, true);
            this.console = console;
        }

        @Override
        public void println(String line) {
            if (line != null && line.contains("[stub-server]")) {
                serverLog.add(line);
            }
            console.println(line);
        }
    }

    /** The user waits for the SMS code that the server sent to this mobile. */
    static String smsCode(String mobile, long millis) throws InterruptedException {
        Pattern sms = Pattern.compile("短信验证码 \\[.*\\] " + mobile + " -> (\\d+)");
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle(100);
            for (int i = serverLog.size() - 1; i >= 0; i--) {
                Matcher m = sms.matcher(serverLog.get(i));
                if (m.find()) {
                    return m.group(1);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * The user logs in on the login screen with a mobile and the SMS code sent to it; the login
     * screen's result goes back to the screen that opened it, as Android hands it on.
     */
    public static boolean logInBySms(Activity opener, Intent started, Activity login, String mobile, boolean print)
            throws InterruptedException {
        serverLog.clear();
        type(login, "etMobile", mobile);
        click(login, "tvGetPwd");
        String code = smsCode(mobile, 5000);
        if (print) {
            System.out.println("-- user: logs in with " + mobile + " and the SMS code " + code);
        }
        if (code == null) {
            return false;
        }
        type(login, "etPwd", code);
        click(login, "btnLogin");
        long end = System.currentTimeMillis() + 8000;
        while (!login.isFinishing() && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
        if (!login.isFinishing()) {
            if (print) {
                print(login);
            }
            return false;
        }
        shadowOf(opener).receiveResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        settle(1000);
        return true;
    }

    /** The user types into the input with this id (or into the text field inside it). */
    public static void type(Activity activity, String idName, String text) {
        View input = view(activity, idName);
        while (!(input instanceof EditText) && input instanceof ViewGroup) {
            View field = null;
            for (int i = 0; i < ((ViewGroup) input).getChildCount() && field == null; i++) {
                View child = ((ViewGroup) input).getChildAt(i);
                if (child instanceof EditText || child instanceof ViewGroup) {
                    field = child;
                }
            }
            input = field;
        }
        ((EditText) input).setText(text);
        idle(0);
    }

    /** The address of the local environment (AppConfig.urlType 2): system property zenvonex.local.url. */
    public static void useLocalAddress(String url) {
        System.setProperty("zenvonex.local.url", url);
        LocalUrl.localUrl = url; // the property is read once, when LocalUrl is first loaded
        UrlManager.getInstance().setChangeUrl(true); // an earlier test in this JVM may have built it with another port
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher's Intent, as the home screen sends it. */
    public static Intent launcher() {
        Context context = app();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * Starts from the given Intent and follows the screens the app opens (tapping Start on the guide),
     * printing each; returns the last one.
     */
    public static Activity walk(Intent intent, int maxScreens, boolean print) throws Exception {
        Activity current = null;
        screens.clear();
        for (int i = 0; i < maxScreens && intent != null; i++) {
            if (intent.getComponent() == null && intent.resolveActivity(app().getPackageManager()) == null) {
                System.out.println("-- started " + intent + ": no activity in the manifest takes it");
                break;
            }
            current = open(intent);
            screens.add(current.getClass().getName());
            asked.clear();
            intent = waitForNextScreen(current, 4000);
            if (print) {
                print(current);
                if (!asked.isEmpty()) {
                    System.out.println("   (the system asks the user for " + asked + ")");
                }
            }
            if (intent == null && current.getClass().getName().equals("com.zenvonex.official.ui.GuideActivity")) {
                intent = startFromGuide(current, print);
            }
        }
        return current;
    }

    /** The user swipes the guide to its last page and taps its Start button. */
    public static Intent startFromGuide(Activity guide, boolean print) throws InterruptedException {
        ViewPager pager = (ViewPager) view(guide, "viewpager");
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle(300);
        View start = view(guide, "btnStart");
        if (print) {
            System.out.println("-- user: swipes to page " + (pager.getCurrentItem() + 1) + " and taps ["
                    + start.getContentDescription() + "]");
        }
        start.performClick();
        return waitForNextScreen(guide, 2000);
    }

    /** Opens an activity for the Intent (explicit or resolved from the manifest), through onResume. */
    public static Activity open(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app().getPackageManager());
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(intent)).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Closes every activity still open, as when the user leaves the app. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                System.out.println("   (closing " + controller.get().getClass().getSimpleName() + ": " + e + ")");
            }
        }
        opened.clear();
        idle(0);
    }

    /** Lets the screen's handlers, threads and requests run until it starts another activity, or the time is up. */
    public static Intent waitForNextScreen(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        long clock = 0;
        // both the screen's delays (looper clock) and its threads and requests (real time) get the time
        while (System.currentTimeMillis() < end || clock < millis) {
            idle(100);
            clock += 100;
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                for (String permission : next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")) {
                    asked.add(permission.substring(permission.lastIndexOf('.') + 1));
                }
            } else if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs what the main looper holds, moving its clock on by the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets requests and handlers run for the given real time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
    }

    public static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    public static void click(Activity activity, String idName) {
        view(activity, idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user taps the home screen's tab; returns the fragment now shown. {@code started} gets the
     * Intent of a screen that the tap (or the fragment) opened, if any.
     */
    public static Fragment tapTab(Activity home, int tab, Intent[] started) throws InterruptedException {
        view(home, TAB_IDS[tab]).performClick();
        // what the tap shows, before answers to the requests it sent can change it
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        fragments.executePendingTransactions();
        Fragment shown = null;
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                shown = fragment;
            }
        }
        settle(300);
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        if (started != null) {
            started[0] = next;
        }
        return shown;
    }

    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        printDialogs(activity);
    }

    /** The dialogs showing over the activity. */
    static void printDialogs(Activity activity) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activityOf(dialog.getContext()) == activity) {
                System.out.println("   (dialog " + dialog.getClass().getName() + ")");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    static void printTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        StringBuilder line = new StringBuilder("  ");
        for (String text : texts) {
            if (line.length() + text.length() > 110) {
                System.out.println(line);
                line = new StringBuilder("  ");
            }
            line.append(" | ").append(text);
        }
        if (line.length() > 2) {
            System.out.println(line);
        }
    }

    public static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        } else if (view.isClickable() && view.getContentDescription() != null
                && !(view instanceof ViewGroup)) {
            texts.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
        // rows past the screen, built the way the list builds them when the user scrolls
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = Math.max(0, list.getFirstVisiblePosition() + list.getChildCount()); i < list.getAdapter().getCount(); i++) {
                collectTexts(list.getAdapter().getView(i, null, list), texts);
            }
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            for (int i = ((RecyclerView) view).getChildCount(); i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) view, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                collectTexts(holder.itemView, texts);
            }
        }
    }

    @After
    public void tearDown() {
        closeAll();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startsTheApp() throws Exception {
        server = chooseLocalServer(true);

        System.out.println("-- first launch (new install)");
        Activity home = walk(launcher(), 6, true);
        assertEquals(HOME, home.getClass().getName());
        closeAll();

        System.out.println("-- later launch");
        home = walk(launcher(), 6, true);
        assertEquals(HOME, home.getClass().getName());
        for (int tab = 0; tab < TAB_IDS.length; tab++) {
            Intent[] started = new Intent[1];
            Fragment fragment = tapTab(home, tab, started);
            if (started[0] == null) {
                System.out.println("-- tab " + tab + " -> " + fragment.getClass().getName());
                printTexts(fragment.getView());
            } else {
                Activity login = open(started[0]);
                System.out.println("-- tab " + tab + " (login first) -> " + login.getClass().getName());
                print(login);
                if (logInBySms(home, started[0], login, "13800138000", true)) {
                    fragment = tapTab(home, tab, started);
                    System.out.println("-- tab " + tab + " -> " + fragment.getClass().getName());
                    settle(1000);
                    printTexts(fragment.getView());
                    printDialogs(home);
                } else {
                    login.finish();
                    idle(0);
                }
            }
        }
        System.out.println("== the walk ends on " + home.getClass().getName() + " with its " + TAB_IDS.length + " tabs");
    }
}
