/*
 * A reply holder in which background, greeting and tipsImage are nullable and the other strings
 * default to empty.
 */
package sdk.model.data.chat

/** Reply data of an ApiClient call: a chat bot, its name, background, greeting and tips. */
class ChatBotInfo {
    var botId: String = ""
    var name: String = ""
    var background: String? = null
    var greeting: String? = null
    var tipsImage: String? = null
    var host: String = ""
}
