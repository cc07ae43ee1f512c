package com.lanmerix.atlasclient.exceptions;

import com.lanmerix.atlasclient.model.VFError;

/**
 * A failed step of a download job, carrying the error that is shown to the user.
 */
public class VFException extends Exception {
    private final VFError error;

    public VFException(String message, VFError error) {
        super(message);
        this.error = error;
    }

    public VFError getError() {
        return error;
    }
}
