/*
 * One class serves two shapes. The first three properties hold a video column; the @JvmField
 * fields hold a page-reply group, which readJson fills through JsonFill.
 */
package app.remote.model

import app.util.loader.JsonFill
import org.json.JSONObject

/**
 * A column of the video tab (its id, its title and its place among the tabs), and a group of the
 * page reply (PageParser, endpoint 25).
 */
class GroupInfo {
    var columnId: String = ""
    var columnName: String = ""
    var order: Int = 0
    @JvmField var id: String? = null
    @JvmField var name: String? = null
    @JvmField var sortOrder: Int = 0

    fun getSortOrder(): Int = sortOrder

    /** Filled from the reply by field name. */
    fun readJson(json: JSONObject) {
        JsonFill.into(this, json)
    }
}
