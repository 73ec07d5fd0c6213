/*
 * Extends BillingRequest with a sourceType field that AltUpdateFlowController.start reads when it
 * receives a request of this type.
 */
package app.update.flow;

import app.core.pay.billing.request.BillingRequest;

public class BillingRequestFactory extends BillingRequest {
    public final int sourceType;

    public BillingRequestFactory(String productId, int kind, int sourceType, int value, int extraValue, String text, String extraText) {
        super(productId, kind, value, extraValue, text, extraText);
        this.sourceType = sourceType;
    }

    /**
     * Fixes the kind passed to BillingRequest at 2; every other argument goes through unchanged.
     */
    public static BillingRequestFactory create(String productId, int sourceType, int value, int extraValue, String text, String extraText) {
        return new BillingRequestFactory(productId, 2, sourceType, value, extraValue, text, extraText);
    }
}
