package app.net.call.result

/**
 * Result of a network request: the success flag, the data on success and the failure
 * details otherwise.
 */
data class RBResponseBean<out T>(val res: Boolean, val data: T?
                                                          , val err: RBRepoOnFailureBean?)
