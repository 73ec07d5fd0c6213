package app.net.call.result

/**
 * Failure details of a network request: failure code, HTTP or server type and message.
 * Same thing as [FailureResult].
 */
typealias RBRepoOnFailureBean = FailureResult
