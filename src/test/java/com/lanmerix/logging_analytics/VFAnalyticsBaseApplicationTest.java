/*
 * Runs the analytics application under Robolectric through a subclass whose build type is fixed to
 * "release". It then checks what startup set up: Mixpanel identity and super properties, a Google
 * Analytics tracker, stored events, and release-level log filtering. Robolectric creates
 * ReleaseApp before each test, so its startup work has already run when a test body begins.
 * Tracked events are confirmed by reading Mixpanel's own SQLite database, polled until the event
 * shows up or the wait runs out.
 */
package com.lanmerix.logging_analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanmerix.logging_analytics.utils.BuildConfigHelper;
import com.lanmerix.logging_analytics.utils.Installation;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = VFAnalyticsBaseApplicationTest.ReleaseApp.class)
public class VFAnalyticsBaseApplicationTest {

    /**
     * Only the build type is overridden, so startup follows its release branches;
     * BuildConfigHelper then reports "release" too.
     */
    public static class ReleaseApp extends VFAnalyticsBaseApplication {
        @Override
        public String getBuildType() {
            return "release";
        }
    }

    @Test
    public void startsLoggingAndAnalyticsAndTracksAnEvent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("release", BuildConfigHelper.getBuildType());

        MixpanelAPI mixpanel = VFAnalytics.getMixPanel();
        // The Mixpanel distinct id must equal the installation id, which ties the analytics
        // identity to this installation.
        assertEquals(Installation.id(app), mixpanel.getDistinctId());
        JSONObject superProperties = mixpanel.getSuperProperties();
        // Super properties carry the build type under "configuration" and the app's name resource
        // under "app_name", so every tracked event includes them.
        assertEquals("release", superProperties.getString("configuration"));
        assertEquals(app.getString(R.string.app_name), superProperties.getString("app_name"));
        assertNotNull(VFAnalytics.getGATracker(app));

        VFMixPanelHelper.trackEvent("Opened");
        assertTrue("tracked event stored", waitForEvent(app, "Opened"));
    }

    @Test
    public void logAdapterDropsDebugAndInfoInReleaseButKeepsWarnings() {
        // Earlier output is cleared, so only the three lines logged below are inspected.
        ShadowLog.clear();
        Logger.d("debug line");
        Logger.i("info line");
        Logger.w("warn line");
        boolean debugOrInfo = false, warn = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("debug line") || item.msg.contains("info line")) debugOrInfo = true;
            // A warning only counts when logged at WARN level; any appearance of the debug or info
            // text, at any level, fails the test.
            if (item.msg.contains("warn line") && item.type == Log.WARN) warn = true;
        }
        assertFalse(debugOrInfo);
        assertTrue(warn);
    }

    /** Mixpanel stores tracked events in its database from its own worker thread. */
    private static boolean waitForEvent(Context app, String name) throws InterruptedException {
        File db = app.getDatabasePath("mixpanel");
        // Up to 100 tries with a 50 ms sleep each, about five seconds in all, before giving up and
        // returning false.
        for (int i = 0; i < 100; i++) {
            if (db.exists()) {
                // Opening or querying can fail while Mixpanel is still creating the file or table;
                // that failure is swallowed and the loop tries again.
                try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                     Cursor c = d.rawQuery("SELECT data FROM events", null)) {
                    // The match includes the JSON quotes, e.g. name "Opened" looks for
                    // "event":"Opened", so an event named "OpenedLater" would not match.
                    while (c.moveToNext())
                        if (c.getString(0).contains("\"event\":\"" + name + "\"")) return true;
                } catch (RuntimeException notYet) {
                    // table not created yet
                }
            }
            Thread.sleep(50);
        }
        return false;
    }
}
