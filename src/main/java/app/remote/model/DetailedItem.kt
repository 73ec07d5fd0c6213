package app.remote.model

/**
 * The signed-in user's account record as the server returns it: id ([title]), name ([body]),
 * member type ([rating]: 1 = member), member expiry ([timestamp]) and user type ([quantity]).
 */
open class DetailedItem {
    var title: String? = null
    var body: String? = null
    var rating: Int = 0
    var timestamp: Long = 0L
    var quantity: Int = 0
}
