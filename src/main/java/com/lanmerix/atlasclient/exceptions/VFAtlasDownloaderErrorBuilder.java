package com.lanmerix.atlasclient.exceptions;

import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.VFManifestItem;

/**
 * The errors of the downloader: an HTTP status the server answered with, or a connection that
 * failed. The code (e.g. "100001") names the place that failed and is shown in the debug text.
 */
public class VFAtlasDownloaderErrorBuilder {

    public static VFError createDownloadHttpError(int httpStatus, VFManifestItem item, String code) {
        return new VFError.VFErrorBuilder()
                .description("The content could not be downloaded.")
                .descriptionDebug("Error " + code + ": HTTP " + httpStatus + " for " + describe(item))
                .tip("Please try again later.")
                .httpStatusCode(httpStatus)
                .build();
    }

    public static VFError createConnectionError(Exception e, VFManifestItem item, String code) {
        return new VFError.VFErrorBuilder()
                .description("The connection to the server failed.")
                .descriptionDebug("Error " + code + ": " + e + " for " + describe(item))
                .tip("Please check your internet connection and try again.")
                .build();
    }

    public static VFError createConnectionError(String code) {
        return new VFError.VFErrorBuilder()
                .description("The connection to the server failed.")
                .descriptionDebug("Error " + code)
                .tip("Please check your internet connection and try again.")
                .build();
    }

    private static String describe(VFManifestItem item) {
        return item == null ? "no item" : "\"" + item.getTitle() + "\" (" + item.getContentUrl() + ")";
    }
}
