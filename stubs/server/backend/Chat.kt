// Stand-in server (stubs/server): the chat bot's endpoints (bot info, sign token, history, send),
// written from the app's ChatBotViewModel calls. The bot answers from its own small rules below.
package backend

import java.util.UUID

/**
 * Chats are kept per sign token and bot, oldest message first. A message to the bot is answered at
 * once: a greeting with a greeting, a catalogue title with what the catalogue says of it, a
 * question with what the bot knows, anything else with a short echo and a hint.
 */
class Chat {
    class Bot(val id: String, val name: String, val greeting: String)

    private val bots = listOf(
        Bot("b1", "Page", "Hi, I'm Page. Name a comic or a video and I'll tell you about it."),
        Bot("b2", "Reel", "Hey, Reel here. Ask me about a video."),
    )
    private val signs = HashSet<String>()
    private val chats = HashMap<String, MutableList<Map<String, Any?>>>()
    private var ids = 0

    private fun bot(body: Map<String, Any?>) = bots.firstOrNull { it.id == body["botId"] }
        ?: throw StubServer.Refused(404, StubServer.TYPE_SERVER, "no such bot")

    private fun chat(body: Map<String, Any?>): MutableList<Map<String, Any?>> {
        val sign = body["signToken"] as? String
        if (sign == null || sign !in signs) throw StubServer.Refused(2015, StubServer.TYPE_SERVER, "chat not signed")
        return chats.getOrPut(sign + "/" + bot(body).id) { ArrayList() }
    }

    private fun record(content: String, fromBot: Boolean) =
        mapOf("id" to "m${++ids}", "content" to content, "fromBot" to fromBot, "time" to System.currentTimeMillis())

    /** The reply to [text], by the rules above. */
    fun answer(bot: Bot, text: String): String {
        val t = text.trim()
        val lower = t.lowercase()
        val words = lower.split(Regex("[^a-z0-9']+")).filter { it.isNotEmpty() }
        if (words.any { it in setOf("hi", "hello", "hey") }) return "Hello! I'm ${bot.name}."
        Catalogue.comics.firstOrNull { lower.contains(it.name.lowercase()) }?.let { return "${it.name}: ${it.description}" }
        Catalogue.videos.firstOrNull { lower.contains(it.title.lowercase()) }?.let { return "${it.title}: ${it.description}" }
        if (t.endsWith("?")) return "I know ${Catalogue.comics.size} comics and ${Catalogue.videos.size} videos. Name one."
        return "You said \"$t\" (${words.size} words). Name a title and I'll tell you about it."
    }

    /** One chat request, or null when [endpoint] is not the chat's. */
    fun answer(endpoint: String, body: Map<String, Any?>): Any? = when (endpoint) {
        "chatBot" -> bot(body).let { mapOf("botId" to it.id, "name" to it.name, "greeting" to it.greeting,
            "background" to "chat/${it.id}/background.png", "tipsImage" to "chat/${it.id}/tips.png", "host" to Catalogue.HOST) }
        "chatSign" -> mapOf("signToken" to UUID.randomUUID().toString().also { signs.add(it) })
        "chatHistory" -> chat(body).toList()
        "chatSend" -> {
            val content = (body["content"] as? String).orEmpty()
            if (content.isBlank()) throw StubServer.Refused(2014, StubServer.TYPE_SERVER, "empty message")
            val messages = chat(body)
            messages.add(record(content, false))
            record(answer(bot(body), content), true).also { messages.add(it) }
        }
        else -> null
    }
}
