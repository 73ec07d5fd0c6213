package app.net.call.game

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.game.GameList
import sdk.model.data.game.GameListQuery

/** ApiClient's fetchGameList call: sends its query to the server's "gameList" endpoint. */
class GameListTask(query: GameListQuery, onResult: (Response<GameList>) -> Unit) :
    CallTask<GameListQuery, GameList>("gameList", query, object : TypeToken<GameList>() {}.type, onResult)
