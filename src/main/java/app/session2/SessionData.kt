/*
 * A plain mutable holder that SessionConfigManager fills one field at a time.
 */
package app.session2

/** The session settings the server hands on (task config): label, on/off and the resolved link. */
class SessionData {
    var label: String = ""
    var enabled: Boolean = false
    var value: String = ""
}
