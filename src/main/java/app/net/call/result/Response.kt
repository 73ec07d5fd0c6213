package app.net.call.result

/**
 * Result of a network request: the success flag, the data on success and the failure
 * details otherwise.
 */
data class Response<out T>(val isSuccess: Boolean, val data: T?, val error: FailureResult?)
