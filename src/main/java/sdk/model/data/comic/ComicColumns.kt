/*
 * A mutable holder for the comic tab reply: a host, a banner list and a tab list. All three are
 * nullable, so an absent part reads as null.
 */
package sdk.model.data.comic

/** Reply data of ApiClient.fetchComicColumns: the comic tab's banners and its tab columns. */
class ComicColumns {
    var host: String? = null
    var banners: List<Banner>? = null
    var groups: List<Group>? = null

    /** A banner: its image and size, title, action (0 detail, 1 link, 2 VIP, 4 store) and target. */
    class Banner {
        var bannerId: String? = null
        var picUrl: String? = null
        var width: Int = 0
        var height: Int = 0
        var title: String? = null
        var actionType: Int = 0
        var link: String? = null
        var storeContent: String? = null
        var recommendType: Int = 0
        var recommendId: String? = null
    }

    /** A tab: its column id and name, page type (0 banner page, 1 column page) and order. */
    class Group {
        var columnId: String? = null
        var columnName: String? = null
        /**
         * A Group built without setting type is a column page (1), not the banner page (0).
         */
        var type: Int = 1
        var order: Int = 0
    }
}
