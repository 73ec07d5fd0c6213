package app.net.call.block

import app.net.call.CallTask
import app.net.call.result.Response
import block.BlockEntry
import com.google.gson.reflect.TypeToken

/** ApiClient's fetchBlockList call: sends its query to the server's "blockList" endpoint. */
class BlockListTask(type: Int, onResult: (Response<List<BlockEntry>>) -> Unit) :
    CallTask<Map<String, Int>, List<BlockEntry>>("blockList", mapOf("type" to type), object : TypeToken<List<BlockEntry>>() {}.type, onResult)
