package app.net.call.faq

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import model.QuestionAnswerItem
import sdk.model.data.faq.QuestionQuery

/** ApiClient's fetchQuestionList call: sends its query to the server's "questionList" endpoint. */
class QuestionListTask(query: QuestionQuery, onResult: (Response<List<QuestionAnswerItem>>) -> Unit) :
    CallTask<QuestionQuery, List<QuestionAnswerItem>>("questionList", query, object : TypeToken<List<QuestionAnswerItem>>() {}.type, onResult)
