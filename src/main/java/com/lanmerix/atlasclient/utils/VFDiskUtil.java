package com.lanmerix.atlasclient.utils;

import android.os.Environment;

/**
 * Facts about the storage that downloads go to.
 */
public class VFDiskUtil {
    /** The bytes still free for this app on the external storage. */
    public static long freeMemory() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
