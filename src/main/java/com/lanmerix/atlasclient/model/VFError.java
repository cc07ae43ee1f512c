package com.lanmerix.atlasclient.model;

/**
 * An error of a download, with a text for the user.
 */
public class VFError {
    private String description;
    private String descriptionDebug;
    private String tip;
    private int httpStatusCode;

    public String getDescription() {
        return description;
    }

    /** Details for developers; null when there are none. */
    public String getDescriptionDebug() {
        return descriptionDebug;
    }

    /** Advice for the user; null when there is none. */
    public String getTip() {
        return tip;
    }

    /** The HTTP status of the failed request, or 0. */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public static class VFErrorBuilder {
        private final VFError error = new VFError();

        public VFErrorBuilder description(String description) {
            error.description = description;
            return this;
        }

        public VFErrorBuilder descriptionDebug(String descriptionDebug) {
            error.descriptionDebug = descriptionDebug;
            return this;
        }

        public VFErrorBuilder tip(String tip) {
            error.tip = tip;
            return this;
        }

        public VFErrorBuilder httpStatusCode(int httpStatusCode) {
            error.httpStatusCode = httpStatusCode;
            return this;
        }

        public VFError build() {
            return error;
        }
    }
}
