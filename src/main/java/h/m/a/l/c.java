/*
 * Holds the session config's enabled flag, label and settings, which are exposed only through
 * getters.
 */
package h.m.a.l;

import app.remote.model.AddressInfo;

/**
 * The remote session config that ApiClient.fetchTaskConfig delivers: on/off, the host label and
 * the settings whose street is the default path under that host.
 */
public class c {
    private boolean enabled;
    private String label;
    private AddressInfo settings;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the same value as isEnabled under a second getter name.
     */
    public boolean getIsEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public AddressInfo getSettings() {
        return settings;
    }
}
