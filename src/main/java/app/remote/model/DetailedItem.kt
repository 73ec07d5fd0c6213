/*
 * A plain open record of the account fields under these names. Every string starts null and every
 * number 0, so a record that has not been filled reads rating 0, which is not a member.
 */
package app.remote.model

/**
 * The signed-in user's account record as the server returns it: id ([title]), name ([subtitle]),
 * session token ([body]: CurrentAccount's accountName, the requests' Authorization), member type
 * ([rating]: 1 = member), member expiry ([timestamp]) and user type ([quantity]).
 */
open class DetailedItem {
    var title: String? = null
    var subtitle: String? = null
    var body: String? = null
    var rating: Int = 0
    /**
     * Expiry is a Long, 0 until the reply sets it.
     */
    var timestamp: Long = 0L
    var quantity: Int = 0
    /** Avatar path on [host]; the linked Facebook ([description]) and Google ([currency]) ids. */
    var host: String? = null
    var avatar: String? = null
    var description: String? = null
    var currency: String? = null
    /** Profile: birthday ([category]), country code ([brand]) and gender ([priority]: 0 male, 1 female). */
    var category: String? = null
    var brand: String? = null
    var priority: Int = 0
    /** A stream the record holds open, closed once a retried load succeeds (LoaderFactory). */
    var stream: String? = null
}
