/*
 * Models purchase outcomes as a sealed hierarchy, so a when over BillingEvent must cover all four
 * results.
 */
package app.core.pay.billing

/**
 * Outcome of one purchase flow, handed to the flow's callback. BillingEventIdle(true) is a paid
 * order; CancelResult and RetryResult leave the order unpaid; ErrorResult carries the message.
 */
sealed class BillingEvent {
    class BillingEventIdle(val paid: Boolean) : BillingEvent()
    class CancelResult(val retryable: Boolean) : BillingEvent()
    class RetryResult(val retryable: Boolean) : BillingEvent()
    class ErrorResult(val detail: ErrorDetail) : BillingEvent()
    /**
     * Not a BillingEvent itself; it is only the payload of ErrorResult.
     */
    class ErrorDetail(val message: String)
}
