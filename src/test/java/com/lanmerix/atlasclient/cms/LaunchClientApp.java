package com.lanmerix.atlasclient.cms;

import static com.lanmerix.atlasclient.ContentServerFixture.createDownloadService;
import static com.lanmerix.atlasclient.ContentServerFixture.deliverStartIntents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;
import com.lanmerix.preview_app.ScreenTools;
import com.lanmerix.stubs.ContentServer;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the client app": with the stand-in content server running, starts the client manifest's
 * LAUNCHER activity under Robolectric, lets its first requests come back (the first start shows the
 * update screen, which downloads the content, then opens the first feature: each screen it opens is
 * started in turn), writes target/screenshots/launch-client.png and launch-client-tree.txt, prints
 * the view tree, and fails unless the start settled there. Run: mvn test -Dtest=LaunchClientApp
 */
@RunWith(ClientAppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchClientApp {
    @Test
    public void launch() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        ContentServer server = ClientAppFixture.start(ctx);
        VFDownloadService service = createDownloadService(ctx);
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);
            Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            assertNotNull("no LAUNCHER activity in the manifest", launch);
            Activity activity = start(launch);
            List<String> opened = new ArrayList<>();
            long end = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                deliverStartIntents(ctx, service);
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    activity = start(next);
                    opened.add(activity.getClass().getName());
                }
                Thread.sleep(50);
            }

            String tree = ScreenTools.viewTree(activity.getWindow().getDecorView());
            File txt = new File(ScreenTools.outDir(), "launch-client-tree.txt");
            Files.write(txt.toPath(), tree.getBytes(StandardCharsets.UTF_8));
            File png = ScreenTools.savePng(activity, "launch-client");
            System.out.println("launched " + launch.getComponent().getClassName() + ", showing " + activity.getClass().getName());
            System.out.println(tree);
            System.out.println("screenshot: " + png.getAbsolutePath());
            System.out.println("view tree:  " + txt.getAbsolutePath());
            // the start settles: one download job, then the first feature and nothing after it
            assertEquals(Collections.singletonList(VFLaunchScreenActivity.class.getName()), opened);
            assertFalse(service.isDownloadRunning());
        } finally {
            ContentServerFixture.stop(server);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
