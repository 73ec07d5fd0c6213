/*
 * Settings request whose enabled flag decides isCacheable; SettingsLoader.onEmpty sets it to
 * false.
 */
package app.settings;

import app.net.user.JitterRequest;
import app.request.Cacheable;

public class SettingsRequest extends JitterRequest implements Cacheable {
    public boolean enabled;

    @Override
    public boolean isCacheable() {
        return enabled;
    }
}
