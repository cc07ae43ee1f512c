package com.lanmerix.atlasclient.downloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds a screen to the download service while the screen is started: the screen's listener hears
 * the service's progress, and the callbacks tell when the service can be used (getService).
 */
public class VFDownloadServiceConnectionManager {

    public interface ServiceConnectionCallbacks {
        void onBind();

        void onUnBind();
    }

    private Context context;
    private final ServiceConnectionCallbacks callbacks;
    private final VFDownloadService.DownloadListener downloadListener;
    private VFDownloadService service;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((VFDownloadService.LocalBinder) binder).getService();
            service.registerDownloadListener(downloadListener);
            callbacks.onBind();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            bound = false;
            callbacks.onUnBind();
        }
    };

    /** The context may be null until updateContext, e.g. for a fragment that is not attached yet. */
    public VFDownloadServiceConnectionManager(Context context, ServiceConnectionCallbacks callbacks,
                                              VFDownloadService.DownloadListener downloadListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.downloadListener = downloadListener;
    }

    public void updateContext(Context context) {
        this.context = context;
    }

    /** The bound service; null until it is bound. */
    public VFDownloadService getService() {
        return service;
    }

    public VFDownloadService.DownloadListener getDownloadListener() {
        return downloadListener;
    }

    /** Binds the download service, creating it when it does not run; nothing when already bound. */
    public void bindService() {
        if (!bound) {
            bound = context.bindService(new Intent(context, VFDownloadService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void onStart() {
        bindService();
    }

    /** Stops listening and unbinds. */
    public void onStop() {
        if (!bound) {
            return;
        }
        if (service != null) {
            service.unregisterDownloadListener(downloadListener);
        }
        context.unbindService(connection);
        bound = false;
        service = null;
        callbacks.onUnBind();
    }
}
