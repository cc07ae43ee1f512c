package com.lanmerix.professional_screen;

import static com.lanmerix.atlasclient.ContentServerFixture.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.stubs.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The content server with the demo app installed, the client holding the demo distribution's
 * credentials (the share lists ask with them), and the download service the lists bind to.
 */
public class ShareListFixture {

    public static ContentServer start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentServer server = ContentServerFixture.start(context);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData
                .putString("com.lanmerix.atlasclient.DISTRIBUTION_TOKEN", "demodist");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData
                .putString("com.lanmerix.atlasclient.DISTRIBUTION_SECRET", "demodist-secret");
        DemoAppFixture.install();
        ContentServerFixture.createDownloadService(context);
        return server;
    }

    /**
     * The page is granted the camera and starts its scanner; the scanner gets the text as its
     * camera would hand it on, and the page gets the scanner's result. Returns the scanner.
     */
    public static Activity scan(Activity page, Class<? extends Activity> scannerClass, String text) throws Exception {
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity scanner = Robolectric.buildActivity(scannerClass, request).create().get();
        ((ZXingScannerView.ResultHandler) scanner).handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        waitFor(scanner::isFinishing);
        shadowOf(page).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return scanner;
    }
}
