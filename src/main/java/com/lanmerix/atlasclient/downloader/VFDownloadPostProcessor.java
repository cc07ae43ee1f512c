/*
 * Helpers that a download job calls for each item after its file lands in a temp package folder.
 * Every method finds the item's folder through itemFolder, so the images, the unpacked archive,
 * meta.json and the final move all meet in one folder under the given root. meta.json is written
 * without creating that folder, so the folder must already exist, e.g. as the one holding the
 * archive or an image. Each failure becomes a VFException whose code names the step: 100002 for
 * unzip, 100003 for meta data and 100004 for an image.
 */
package com.lanmerix.atlasclient.downloader;

import android.content.Context;

import com.lanmerix.atlasclient.exceptions.VFAtlasDownloaderErrorBuilder;
import com.lanmerix.atlasclient.exceptions.VFException;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.IVFDbItem;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The steps after an item's file is downloaded into the temp folder: its images beside it
 * (preview.png, thumbnail.png), unzipping, the meta data of scenes (meta.json) and the move of
 * the item's folder to storage. Each item's folder is named by its DBID version token without the
 * characters + . ^ : ,
 */
public class VFDownloadPostProcessor {
    private static final String PREVIEW_IMAGE = "preview.png";
    private static final String THUMBNAIL_IMAGE = "thumbnail.png";

    public static void downloadPreviewImageForFeatureItem(VFFeatureItem item, String featureItemsPath) throws VFException {
        downloadImage(item.getPreviewImageUrl(), new File(itemFolder(item, featureItemsPath), PREVIEW_IMAGE));
    }

    public static void downloadPreviewImageForItem(VFManifestItem item, String packagePath) throws VFException {
        downloadImage(item.getPreviewImageUrl(), new File(itemFolder(item, packagePath), PREVIEW_IMAGE));
    }

    public static void downloadPreviewImageForItem(VFFolderItem item, String packagePath) throws VFException {
        downloadImage(item.getPreviewImageUrl(), new File(itemFolder(item, packagePath), PREVIEW_IMAGE));
    }

    public static void downloadThumbnailImageForItem(VFManifestItem item, String packagePath) throws VFException {
        downloadImage(item.getThumbnailImageUrl(), new File(itemFolder(item, packagePath), THUMBNAIL_IMAGE));
    }

    public static void downloadThumbnailImageForItem(VFFolderItem item, String packagePath) throws VFException {
        downloadImage(item.getThumbnailImageUrl(), new File(itemFolder(item, packagePath), THUMBNAIL_IMAGE));
    }

    /**
     * Unpacks the downloaded archive into the item's "contents" folder and removes the archive. An
     * image-target tracker (tracker.wtc) goes beside "contents", where the AR browser reads it.
     */
    public static void unzipManifestItem(VFManifestItem item, String packagePath) throws VFException {
        // The archive is the file named by the item's token inside the item's folder, e.g.
        // <folder>/abc for token abc, and it unpacks beside itself.
        File archive = new File(itemFolder(item, packagePath), item.getToken());
        File contents = new File(archive.getParentFile(), "contents");
        try {
            // On failure, error 100002 is thrown before the delete below, so the archive stays in
            // place.
            new ZipFile(archive).extractAll(contents.getPath());
        } catch (IOException e) {
            throw new VFException("Unzip error", VFAtlasDownloaderErrorBuilder.createConnectionError(e, item, "100002"));
        }
        archive.delete();
        // renameTo returns false when the archive held no tracker.wtc; the result is ignored, so
        // an item without a tracker passes silently.
        new File(contents, "tracker.wtc").renameTo(new File(archive.getParentFile(), "tracker.wtc"));
    }

    /** Saves the scene's meta data, which the seed gives as the item's properties, as meta.json. */
    public static void downloadAndSaveMetaJsonLocallyForAtlasItem(VFManifestItem item, String packagePath, Context context) throws VFException {
        // A null properties string becomes an empty JSON object, so a scene without properties
        // still gets a meta.json.
        String meta = item.getProperties() == null ? "{}" : item.getProperties();
        try (OutputStream out = new FileOutputStream(new File(itemFolder(item, packagePath), "meta.json"))) {
            out.write(meta.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new VFException("Meta data error", VFAtlasDownloaderErrorBuilder.createConnectionError(e, item, "100003"));
        }
    }

    /** Replaces the item's folder in storage with the downloaded one. */
    public static void moveItemToStorageDest(IVFDbItem item, String packagePath, String storagePath) throws VFException {
        File downloaded = itemFolder(item, packagePath);
        File stored = itemFolder(item, storagePath);
        // Clears the earlier copy first so that the rename lands on a free name; when nothing is
        // stored yet, this does nothing.
        delete(stored);
        stored.getParentFile().mkdirs();
        // A false result, e.g. when no downloaded folder exists, raises an error without code or
        // status and leaves the temp folder as it was.
        if (!downloaded.renameTo(stored)) {
            throw new VFException("Move error", new VFError.VFErrorBuilder()
                    .description("The content could not be stored.")
                    .descriptionDebug("Cannot move " + downloaded + " to " + stored)
                    .build());
        }
    }

    private static File itemFolder(IVFDbItem item, String path) {
        // Drops every + . ^ : , from the token, e.g. "1.2:ab" becomes "12ab"; VFAtlasFileManager
        // strips the same characters when it matches stored folders.
        return new File(path, item.getDBIDVersionToken().replaceAll("[+.^:,]", ""));
    }

    /** Fetches an image (no credentials); an item without that image has no url. */
    private static void downloadImage(String url, File destination) throws VFException {
        if (url == null || url.isEmpty()) {
            return;
        }
        // Creates the item folder when this image is the first file saved there.
        destination.getParentFile().mkdirs();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            // Any status of 400 or more, e.g. 404, fails with code 100004 and that status; this
            // VFException is not an IOException, so the catch below neither rewraps it nor deletes
            // the file.
            if (status >= 400) {
                connection.disconnect();
                throw new VFException("Download error", VFAtlasDownloaderErrorBuilder.createDownloadHttpError(status, null, "100004"));
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                // Copies in 16 KiB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[16384];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Removes a partly written image so that a failed fetch leaves no truncated file
            // behind; the error names no item.
            destination.delete();
            throw new VFException("Download error", VFAtlasDownloaderErrorBuilder.createConnectionError(e, null, "100004"));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Runs after the children are gone, since File.delete only removes empty folders; its
        // result is ignored.
        file.delete();
    }
}
