/*
 * Both fields are nullable and stay null until a reply fills them.
 */
package block

/** One entry of the account's block list, as the server's "blockList" reply gives it. */
class BlockEntry {
    var id: String? = null
    var name: String? = null
}
