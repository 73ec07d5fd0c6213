/*
 * Sends a ContactRecord and forwards the returned ContentInfo list, or the failure, to the
 * caller's callback without further processing.
 */
package app.net.request

import app.contact.ContactRecord
import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.network.base.BaseRequest
import app.remote.model.ContentInfo

class ListRequest2(
    param: ContactRecord,
    onResult: (Response<List<ContentInfo>>) -> Unit
) : BaseRequest<ContactRecord, List<ContentInfo>>(
    nextRequestId(),
    "120",
    3,
    param
) {

    private var callback: ((Response<List<ContentInfo>>) -> Unit)? = onResult

    companion object {
        /**
         * Each instance's id suffix is this value at construction, after which it grows by one.
         */
        private var sequence: Int = 0

        // Request id: fixed prefix followed by a running counter
        fun nextRequestId(): String = AppInitializer.getTranslatedString(30483) + sequence
            .also { sequence = sequence + 1 }
    }


    override fun onFailure(errorCode: Int, errorType: Int, message: String) {
        // Flagged errors are handed to ApiClient.setFeatureFlag, and the caller hears nothing.
        if (ApiClient.isFeatureEnabled(errorCode, errorType, message)) {
            ApiClient.setFeatureFlag(errorCode, errorType, message)
        } else {
            callback?.invoke(Response(false, null, FailureResult(errorCode, errorType, message)))
        }
    }

    override fun onSuccess(data: List<ContentInfo>?) {
        // A null list is passed through as null with success set to true; it is not turned into an
        // empty list.
        callback?.invoke(Response(true, data, null))
    }
}
