/*
 * Every member is a val with a default, so only reflective parsing can fill an instance; one built
 * in code keeps the defaults (false, 0, an empty host, nulls). The nested classes hold the parts:
 * tags, a key with an expiry, pictures with a checksum and size, an author, a popup, languages, a
 * language file and a likes range with a step.
 */
package sdk.model.data.comic

/**
 * Reply data of an ApiClient call, filled from the server's JSON: one book's detail, with the
 * members BookDetailLoader.onDetailResult reads.
 */
class BookInfo {
    val entries: List<Tag>? = null
    val session: History? = null
    val banner: Picture? = null
    val enabled: Boolean = false
    val host: String = ""
    val items: Author? = null
    val ready: Boolean = false
    val region: String? = null
    val popup: Popup? = null
    val tags: List<Language>? = null
    val mode: LanguageFile? = null
    val quota: Likes? = null
    val description: String? = null
    val title: String? = null
    val limit: Int = 0
    val offset: Int = 0
    val type: String? = null
    val priority: Int = 0
    val label: String? = null
    val maxItems: Int = 0
    val storage: Int = 0
    val premium: Int = 0
    val featured: Boolean = false
    val finished: Boolean = false
    val displayType: Int = 0

    class Tag(val tagId: Int = 0, val tagName: String = "", val tagType: Int = 0)
    class History(val key: String? = null, val expiry: Long = 0L)
    /**
     * This Picture is its own type, separate from BookChapters.Picture, even though the fields
     * match.
     */
    class Picture(val path: String? = null, val md5: String? = null, val fileName: String? = null, val width: Int = 0, val height: Int = 0)
    class Author(val name: String? = null, val phone: String? = null)
    /**
     * The image reuses Picture, so a popup image also carries a path, checksum and size.
     */
    class Popup(val time: Long = 0L, val amount: Int = 0, val image: Picture? = null, val title: String? = null, val content: String? = null, val state: Int = 0)
    class Language(val title: String = "", val url: String = "", val color: String = "", val kind: String = "", val subtitle: String = "")
    class LanguageFile(val path: String? = null, val fileName: String? = null, val md5: String? = null)
    class Likes(val max: Int = 0, val step: Int = 0, val min: Int = 0)
}
