/*
 * Billing request carrying a mode that UpdateManager.checkUpdate adopts.
 */
package app.update.prompt;

import app.core.pay.billing.request.BillingRequest;

public class TypedUpdateInfo extends BillingRequest {

    public int mode;

    protected TypedUpdateInfo() {
        super(null,0,0,0,null,null);
    }
}
