package app.net.call.result

/**
 * Failure details of a network request: failure code, HTTP or server type and message.
 */
data class FailureResult(val failureCode: Int, val httpOrServerType: Int, val errMsg: String?)
