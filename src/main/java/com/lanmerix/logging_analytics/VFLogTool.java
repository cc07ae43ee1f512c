/*
 * A Logger adapter that filters messages by build type before handing them to the Android log
 * output. Each init overload builds a pretty format with a method offset of 5 and stores the
 * context. It then replaces every registered adapter with the new one, so the most recent init is
 * the only one that takes effect. The token forms return true for any non-null token, including an
 * empty one.
 */
package com.lanmerix.logging_analytics;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;

public class VFLogTool extends AndroidLogAdapter  {
    private Context context;
    private boolean uploadLogEntries = false;

    public VFLogTool() { }

    public VFLogTool(FormatStrategy formatStrategy) {
        super(formatStrategy);
    }

    public static boolean init(Context context, String token, boolean enableUploading) {
        // methodOffset(5) skips that many extra stack frames when the caller is looked up. The
        // printed method is then the code that called into the logging layer.
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodOffset(5)
                .build();

        VFLogTool adapter = new VFLogTool(formatStrategy);

        adapter.context = context;

        // Clearing first means repeated init calls leave a single adapter, not several that would
        // each print every line.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(adapter);
        return (token != null);
    }

    public static boolean init(Context context, String token) {
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodOffset(5)
                .build();

        VFLogTool adapter = new VFLogTool(formatStrategy);

        adapter.context = context;

        Logger.clearLogAdapters();
        Logger.addLogAdapter(adapter);
        return (token != null);
    }

    public static boolean init(Context context) {
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodOffset(5)
                .build();

        VFLogTool adapter = new VFLogTool(formatStrategy);

        adapter.context = context;

        Logger.clearLogAdapters();
        Logger.addLogAdapter(adapter);
        // Always false, since no token is passed.
        return false;
    }

    @Override
    public void log(int priority, String tag, String message) {
        // VERBOSE prints only in debug builds. DEBUG and INFO are dropped for live or release
        // builds. WARN, ERROR and ASSERT always print, and any other priority matches no case and
        // is dropped. For example, a build that is neither debug, live nor release prints DEBUG
        // and INFO but not VERBOSE.
        switch (priority){
            case Log.VERBOSE:
                if(BuildConfigHelper.isDebug())
                super.log(priority, tag, message);
                break;
            case Log.DEBUG:
                if(BuildConfigHelper.isLive() || BuildConfigHelper.isRelease())
                    break;
                super.log(priority, tag, message);
                break;
            case Log.INFO:
                if(BuildConfigHelper.isLive() || BuildConfigHelper.isRelease())
                    break;
                super.log(priority, tag, message);
                break;
            case Log.WARN:
                super.log(priority, tag, message);
                break;
            case Log.ERROR:
                super.log(priority, tag, message);
                break;
            case Log.ASSERT:
                super.log(priority, tag, message);
                break;
        }
    }
}
