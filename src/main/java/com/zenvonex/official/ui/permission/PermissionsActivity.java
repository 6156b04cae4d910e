/*
 * Runs a permission check that callers start through the static startActivityForResult, which
 * stores the permission names as an intent extra. On a resume that follows creation, it grants
 * only when the fine-location app-op is not ignored and none of the requested permissions is
 * denied, finishing with result 1000. Otherwise it shows a dialog offering the settings page or
 * refusal, and refusal ends with result 1001 through PermissionDialogListener. The created flag
 * decides whether a resume runs that check, and onRequestPermissionsResult clears it after a
 * denial.
 */
package com.zenvonex.official.ui.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.R;

public class PermissionsActivity extends AppCompatActivity {

    private PermissionChecker permissionChecker;

    /**
     * True when the next onResume should run the check; when false, that resume only sets it back
     * to true.
     */
    private boolean created;

    public static void startActivityForResult(Activity activity, int requestCode, String... permission) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra("com.example.permission.extra_permission", permission);

        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, getRequestedPermissions would have nothing to check, so a start that
        // did not go through startActivityForResult fails at once.
        if (null == getIntent() || !getIntent().hasExtra("com.example.permission.extra_permission")) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        setContentView(R.layout.activity_permissions);
        permissionChecker = new PermissionChecker(this);
        created = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (created) {
            String[] permissions = getRequestedPermissions();

            // The location app-op is checked for this app's uid on top of the runtime permissions,
            // so an ignored op leads to the settings dialog even when every permission is granted.
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOp(AppOpsManager.OPSTR_FINE_LOCATION, Process.myUid(),
                    getPackageName());

            if (mode != AppOpsManager.MODE_IGNORED && !permissionChecker.lacksPermissions(permissions)) {
                finishGranted();
            } else {
                showSettingsDialog();
            }
        } else {
            created = true;
        }
    }

    private String[] getRequestedPermissions() {
        return getIntent().getStringArrayExtra("com.example.permission.extra_permission");
    }

    private void finishGranted() {
        setResult(1000);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 with no denied entry counts as granted; an empty grantResults array
        // passes allGranted.
        if (requestCode == 0 && allGranted(grantResults)) {
            created = true;
            finishGranted();
        } else {
            // Clearing created makes the next onResume skip its check, so the dialog shown here
            // stays up; the resume after that, for example on return from settings, checks again.
            created = false;
            showSettingsDialog();
        }
    }

    private boolean allGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    private void showSettingsDialog() {
        DialogUtils.getInstance().showDialog(
                this, null, getString(R.string.permission_dialog_msg),
                getString(R.string.permission_dialog_btn_setting),
                null,
                getString(R.string.permission_dialog_btn_refuse),
                new PermissionDialogListener(this),
                false, null);
    }

    final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
