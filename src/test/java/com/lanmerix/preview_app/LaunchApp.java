/*
 * Starts whichever activity the manifest marks as LAUNCHER under Robolectric, with the content
 * server from ViewerTestSupport.startServer answering its requests, and records what it shows.
 * After setup the main looper runs for a fixed three seconds rather than until a condition holds.
 * ScreenTools then writes the view tree and a PNG to its output folder, and both paths are
 * printed. The server is stopped in the finally block, so a failed assertion still shuts it down.
 */
package com.lanmerix.preview_app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanmerix.stubs.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app": with the stand-in content server running, starts the manifest's LAUNCHER
 * activity under Robolectric, waits for its first answers, and writes target/screenshots/launch.png
 * and launch-tree.txt, and prints the view tree. Run: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        ContentServer server = ViewerTestSupport.startServer();
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            // getLaunchIntentForPackage returns null when no activity has the MAIN/LAUNCHER
            // filter, and the assertion below turns that into a clear failure.
            Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            assertNotNull("no LAUNCHER activity in the manifest", launch);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup drives the activity through create, start and resume and makes its window
            // visible. The launch intent is passed so the activity gets the same action and
            // categories it would get on a device.
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                // idle runs the tasks already posted to the paused main looper; the sleep gives
                // work on other threads time to post more before the next pass.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            String tree = ScreenTools.viewTree(activity.getWindow().getDecorView());
            File txt = new File(ScreenTools.outDir(), "launch-tree.txt");
            Files.write(txt.toPath(), tree.getBytes(StandardCharsets.UTF_8));
            File png = ScreenTools.savePng(activity, "launch");
            System.out.println("launched " + cls.getName());
            System.out.println(tree);
            System.out.println("screenshot: " + png.getAbsolutePath());
            System.out.println("view tree:  " + txt.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
