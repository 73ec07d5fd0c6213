/*
 * Runs a request through base class c with an id from genId and reduces the base's two callbacks
 * to one RBResponseBean for onResult. On failure, when ApiClient.isFeatureEnabled accepts the
 * error, code and message, they go to ApiClient.setFeatureFlag and onResult is not called.
 * Otherwise onResult gets isSuccess false with a failure bean. On success, the response's f()
 * value updates SessionClock first.
 */
package app.net.task

import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.RBRepoOnFailureBean
import app.net.call.result.RBResponseBean
import h.m.a.s.m0.a.f_2
import h.p.a.c
import app.sync.bundle.d

/**
 * Network task that reports its success or failure to the given callback.
 */
class ListFetchTask(param: d, onResult: (RBResponseBean<f_2>) -> Unit) :
    c<d, f_2>(genId(), "195", 3, param) {

    private var callback: ((RBResponseBean<f_2>) -> Unit)? = onResult

    override fun c(error: Int , statusCode: Int , message: String?) {

        if(ApiClient.isFeatureEnabled(error,statusCode,message))
            ApiClient.setFeatureFlag(error, statusCode , message)
        else
            callback?.invoke(RBResponseBean(isSuccess = false, data = null, error = RBRepoOnFailureBean(error , statusCode , message)))

    }

    override fun j(response: f_2?) {
        response?.let {
            SessionClock.getInstance().updateElapsed(it.f())
        }
        // Sent with isSuccess true even when the response is null.
        callback?.invoke(RBResponseBean(isSuccess = true, data = response, error = null))
    }

    /**
     * The counter is shared by every ListFetchTask. Ids are the translated text for 30550 followed
     * by 0, then 1, and so on.
     */
    companion object IdGenerator {
        var counter = 0

        fun genId(): String {
            return AppInitializer.getTranslatedString(30550) + counter++
        }
    }

}
