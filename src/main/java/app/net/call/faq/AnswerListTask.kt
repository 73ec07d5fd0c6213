package app.net.call.faq

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.faq.QuestionQuery

/** ApiClient's fetchAnswer call: sends its query to the server's "answerList" endpoint. */
class AnswerListTask(query: QuestionQuery, onResult: (Response<List<String>>) -> Unit) :
    CallTask<QuestionQuery, List<String>>("answerList", query, object : TypeToken<List<String>>() {}.type, onResult)
