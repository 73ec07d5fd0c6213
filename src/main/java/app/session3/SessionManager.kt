package app.session3

/** The request-session settings are app.mobile.client.net.SessionManager; this is its other name. */
typealias SessionManager = app.mobile.client.net.SessionManager
