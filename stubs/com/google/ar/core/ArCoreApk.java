/*
 * Stand-in for ARCore's ArCoreApk (com.google.ar.core, a device service that is not served here).
 * It answers as a device without AR support does: availability UNSUPPORTED_DEVICE_NOT_CAPABLE, and
 * an install request fails with UnavailableDeviceNotCompatibleException. A test may set another
 * availability with setAvailability; a supported device then reports ARCore as installed.
 */
package com.google.ar.core;

import android.app.Activity;
import android.content.Context;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;

public class ArCoreApk {

    public enum Availability {
        UNKNOWN_CHECKING, UNSUPPORTED_DEVICE_NOT_CAPABLE, SUPPORTED_NOT_INSTALLED, SUPPORTED_APK_TOO_OLD, SUPPORTED_INSTALLED;

        public boolean isSupported() {
            return this == SUPPORTED_NOT_INSTALLED || this == SUPPORTED_APK_TOO_OLD || this == SUPPORTED_INSTALLED;
        }

        public boolean isTransient() {
            return this == UNKNOWN_CHECKING;
        }
    }

    public enum InstallStatus {
        INSTALLED, INSTALL_REQUESTED
    }

    private static final ArCoreApk INSTANCE = new ArCoreApk();
    private static Availability availability = Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    /**
     * For tests: the availability this device reports from now on.
     */
    public static void setAvailability(Availability newAvailability) {
        availability = newAvailability;
    }

    public Availability checkAvailability(Context context) {
        return availability;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall)
            throws UnavailableDeviceNotCompatibleException, UnavailableUserDeclinedInstallationException {
        if (!availability.isSupported()) {
            throw new UnavailableDeviceNotCompatibleException();
        }
        return availability == Availability.SUPPORTED_INSTALLED ? InstallStatus.INSTALLED : InstallStatus.INSTALL_REQUESTED;
    }
}
