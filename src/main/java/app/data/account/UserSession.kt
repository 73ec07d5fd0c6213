package app.data.account

/** The signed-in user's session is the account record AccountManager keeps; this is its other name. */
typealias UserSession = AccountManager
