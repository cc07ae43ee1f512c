/*
 * Stand-in for ARCore's exception (com.google.ar.core.exceptions, not served here): the device
 * cannot run ARCore.
 */
package com.google.ar.core.exceptions;

public class UnavailableDeviceNotCompatibleException extends Exception {
}
