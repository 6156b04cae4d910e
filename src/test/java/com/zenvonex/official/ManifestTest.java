/*
 * Reads every activity that the manifest declares and loads its class, naming an alias by its
 * target, collecting the names that don't load. It then resolves an explicit intent for the bank's
 * pay return screen, which resolves only if the manifest declares it.
 */
package com.zenvonex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest declares only activities the build holds, and the CCB pay return screen the bank app comes back to. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void declaredActivitiesLoadAndTheBankReturnsToItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> missing = new ArrayList<>();
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            String name = a.targetActivity != null ? a.targetActivity : a.name; // an alias names its activity
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                missing.add(name);
            }
        }
        // Comparing against an empty list makes a failure show every missing name at once.
        assertEquals(new ArrayList<String>(), missing);
        Intent back = new Intent().setClassName(app, "com.symetor.ccbnetpay.activity.appresult.ResultActivity").putExtra("CCBPARAM", "SUCCESS=N");
        // resolveActivity returns null for an explicit class that the manifest doesn't declare.
        assertNotNull("the bank app's return screen is not declared", app.getPackageManager().resolveActivity(back, 0));
    }
}
