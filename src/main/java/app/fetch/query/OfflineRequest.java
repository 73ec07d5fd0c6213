/*
 * Offline base request whose Cacheable isEnabled always answers true, unlike the request types
 * that read a settable flag.
 */
package app.fetch.query;

import app.request.Cacheable;
import app.net.ads.base.OfflineBaseRequest;

public class OfflineRequest extends OfflineBaseRequest implements Cacheable {

    public OfflineRequest(){
        super();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
