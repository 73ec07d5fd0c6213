/*
 * Keeps only the key names of one JSON object, in the order its key iterator gives them. Each call
 * replaces the previous list.
 */
package app.remote.model

import org.json.JSONObject

/** An entry of a search reply that is neither a comic nor a video: the keys it carries. */
class FieldValidator {
    var fields: List<String> = emptyList()

    /** Records which keys the entry holds. */
    fun validateFields(json: JSONObject) {
        fields = json.keys().asSequence().toList()
    }
}
