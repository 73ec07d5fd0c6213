package app.net.call.game

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.common.EventInfo
import sdk.model.data.game.GameInfoQuery

/** ApiClient's fetchGameInfo call: sends its query to the server's "gameInfo" endpoint. */
class GameInfoTask(query: GameInfoQuery, onResult: (Response<EventInfo>) -> Unit) :
    CallTask<GameInfoQuery, EventInfo>("gameInfo", query, object : TypeToken<EventInfo>() {}.type, onResult)
