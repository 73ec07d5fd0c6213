// Stand-in for AppsFlyer's deep-link result types (see com/appsflyer/AppsFlyerLib.kt): plain holders.
package com.appsflyer.deeplink

import org.json.JSONObject

interface DeepLinkListener { fun onDeepLinking(deepLinkResult: DeepLinkResult) }

class DeepLink(val clickEvent: JSONObject, val isDeferred: Boolean?) {
    val deepLinkValue: String? get() = getStringValue("deep_link_value")
    fun getStringValue(key: String): String? = if (clickEvent.has(key)) clickEvent.optString(key) else null
}

class DeepLinkResult(val deepLink: DeepLink?, val error: Error?) {
    enum class Status { FOUND, NOT_FOUND, ERROR }
    enum class Error { TIMEOUT, NETWORK, HTTP_STATUS_CODE, UNEXPECTED, DEVELOPER_ERROR }

    val status: Status get() = when {
        error != null -> Status.ERROR
        deepLink != null -> Status.FOUND
        else -> Status.NOT_FOUND
    }
}
