/*
 * Plain holder for device model and OS version; both stay null until assigned.
 */
package app.analytics.payload;

/** The request of SaveTask (command 138): the device context to store for the user. */
public class ContextPayload {
    public String model;
    public String osVersion;
}
