/*
 * A mutable holder; id defaults to 0 and name to an empty string.
 */
package sdk.model.data.common

/** Reply data of an ApiClient call, filled from the server's JSON: one content tag, its id and name. */
class ContentTag {
    var id: Int = 0
    var name: String = ""
}
