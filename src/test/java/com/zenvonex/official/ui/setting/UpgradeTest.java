package com.zenvonex.official.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.zenvonex.official.R;
import com.zenvonex.official.TestBackend;
import com.zenvonex.official.storage.FileCacheManager;
import com.zenvonex.official.ui.home.AccountFragment;
import com.zenvonex.official.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Home's silent update check finds a forced release on the stand-in; declining it quits the app.
 * 设置 → 检查更新 finds a release; once installs from the app are allowed, it downloads it and starts the installer.
 * A release package already downloaded, whose MD5 begins with 0, goes to the installer as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private MineBackend backend;
    private Path data;

    /** Starts the stand-in with its catalogue and one newer release, forced or not (data.json lists none). */
    private void startWithRelease(int forceUpdate) throws Exception {
        startWithRelease(forceUpdate, "");
    }

    /** As above, the release with the MD5 of its package (empty: none). */
    private void startWithRelease(int forceUpdate, String appMd5) throws Exception {
        JSONObject catalogue = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8), Feature.OrderedField);
        catalogue.put("releases", JSON.parseArray("[{\"appVersioinCode\":99,\"appVersioinName\":\"2.0\","
                + "\"appUpdateDescription\":\"修复若干问题\",\"isForceUpdate\":" + forceUpdate + ","
                + "\"appUpdateUrl\":\"{base}/appService/file/app-2.0.apk\",\"appMd5\":\"" + appMd5 + "\"}]"));
        data = Files.createTempFile("data", ".json");
        Files.write(data, catalogue.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.data", data.toString());
        backend = new MineBackend();
        System.clearProperty("stubserver.data");
    }

    @After
    public void tearDown() throws Exception {
        // Robolectric keeps this permission from one test to the next, and FileProvider the roots it resolved
        // (in the previous test's data directory) in a static cache
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        TestBackend.forgetFileProviderRoots();
        backend.stop();
        Files.deleteIfExists(data);
    }

    @Test
    public void forcedReleaseFoundAtHomeStartQuitsWhenDeclined() throws Exception {
        startWithRelease(1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        String text = home.getString(R.string.app_find_newer_ver, "2.0", "修复若干问题");
        assertTrue("no update dialog", MineBackend.idleUntil(() -> updateDialog(text) != null));
        Dialog dialog = updateDialog(text);
        TextView cancel = dialog.findViewById(R.id.btnLeft);
        assertEquals(home.getString(R.string.quit), cancel.getText().toString());
        assertEquals(home.getString(R.string.download_now), ((TextView) dialog.findViewById(R.id.btnRight)).getText().toString());

        cancel.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void releaseFoundFromSettingsDownloadsOnceUnknownSourcesAreAllowed() throws Exception {
        startWithRelease(0);
        AccountFragment mine = MineBackend.openMineTab();
        String text = mine.getString(R.string.app_find_newer_ver, "2.0", "修复若干问题");
        // Home's own check offers it first: the user puts it off
        assertTrue(MineBackend.idleUntil(() -> updateDialog(text) != null));
        updateDialog(text).findViewById(R.id.btnLeft).performClick();

        SettingActivity settings = MineBackend.open(MineBackend.tap(mine, "rlSetting"));
        MineBackend.tap(settings, "rlUpgrade");
        assertTrue(MineBackend.idleUntil(() -> updateDialog(text) != null));
        updateDialog(text).findViewById(R.id.btnRight).performClick();
        // Android first asks the user to allow installs from this app; the user allows and comes back
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked.intent.getAction());
        shadowOf(settings.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, null);

        // the update goes on: Settings downloads the new release
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals(settings.getString(R.string.dowanloading_app), message.getText().toString());

        // the download completes and the downloaded package goes to the installer
        Intent[] install = new Intent[1];
        assertTrue("no installer started", MineBackend.idleUntil(() -> {
            Intent next = shadowOf(settings).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        }));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("temp_app.apk", install[0].getData().getLastPathSegment());
        try (ZipFile apk = new ZipFile(new File(FileCacheManager.getWriteableCachePath(settings), "temp_app.apk"))) {
            assertNotNull(apk.getEntry("AndroidManifest.xml"));
        }
    }

    @Test
    public void downloadedReleaseWhoseMd5BeginsWithZeroGoesToTheInstaller() throws Exception {
        // the package of release 2.0 as downloaded before; its entry's time makes its MD5 begin with 0
        byte[] apk = null;
        String md5 = "";
        for (long time = 1700000000000L; !md5.startsWith("0"); time += 2000) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
                manifest.setTime(time);
                zip.putNextEntry(manifest);
                zip.write(("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.zenvonex.official\""
                        + " android:versionCode=\"99\" android:versionName=\"2.0\"/>\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            apk = out.toByteArray();
            md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        }
        startWithRelease(0, md5);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        Files.write(Paths.get(FileCacheManager.getWriteableCachePath(home), "temp_app.apk"), apk);
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        String text = home.getString(R.string.app_find_newer_ver, "2.0", "修复若干问题");
        assertTrue("no update dialog", MineBackend.idleUntil(() -> updateDialog(text) != null));
        updateDialog(text).findViewById(R.id.btnRight).performClick();

        // the package matches the server's MD5: it goes to the installer, and no "download failed" shows
        String failed = home.getString(R.string.download_failed);
        Intent[] install = new Intent[1];
        assertTrue(MineBackend.idleUntil(() -> {
            for (Intent next; install[0] == null && (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
            }
            return install[0] != null || updateDialog(failed) != null;
        }));
        assertNull("download failed shown", updateDialog(failed));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("temp_app.apk", install[0].getData().getLastPathSegment());
    }

    private static Dialog updateDialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView msg = d.isShowing() ? d.findViewById(R.id.tvMsg) : null;
            if (msg != null && text.equals(msg.getText().toString())) {
                return d;
            }
        }
        return null;
    }
}
