package app.net.call.post

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.post.ChapterBuyInfo
import sdk.service.base.request.post.board.PostPageRequest

/** ApiClient's fetchChapterBuy call: sends its query to the server's "chapterBuy" endpoint. */
class ChapterBuyTask(query: PostPageRequest, onResult: (Response<ChapterBuyInfo>) -> Unit) :
    CallTask<PostPageRequest, ChapterBuyInfo>("chapterBuy", query, object : TypeToken<ChapterBuyInfo>() {}.type, onResult)
