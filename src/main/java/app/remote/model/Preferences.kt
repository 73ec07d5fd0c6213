package app.remote.model

/**
 * The update offer of the server's start-up flags (Flags.preferences): the dialog's text and link,
 * whether it may be closed, and the number of starts it is offered for.
 */
class Preferences {
    var name: String? = null
    var description: String? = null
    var link: String? = null
    var host: String? = null
    var isCloseable: Boolean = true
    var priority: Int = 0
}
