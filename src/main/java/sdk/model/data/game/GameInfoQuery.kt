/*
 * Names the account and the game; both start null.
 */
package sdk.model.data.game

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class GameInfoQuery {
    var accountId: String? = null
    var gameId: String? = null
}
