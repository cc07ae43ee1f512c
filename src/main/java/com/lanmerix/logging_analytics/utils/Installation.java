/*
 * Returns a random UUID that is written to a private file the first time it is needed and read
 * back from that file afterwards, cached in a static field for the rest of the process.
 */
package com.lanmerix.logging_analytics.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * One identifier per installation, kept in a file of the app's private storage.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID;

    /**
     * synchronized so that two first calls can't both create the file or both fill the cache.
     */
    public static synchronized String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists())
                    Files.write(installation.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
                // The id is read from the file even on a first run, so it is exactly the bytes
                // just written; a failing write or read is rethrown as a RuntimeException.
                sID = new String(Files.readAllBytes(installation.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }
}
