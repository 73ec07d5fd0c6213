package app.net.call.result

/**
 * Result of a network request: the success flag, the data on success and the failure
 * details otherwise. Same thing as [Response].
 */
typealias RBResponseBean<T> = Response<T>
