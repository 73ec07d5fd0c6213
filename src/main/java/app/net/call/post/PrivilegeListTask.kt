package app.net.call.post

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.post.PrivilegeList
import sdk.service.base.request.post.board.privilege.PrivilegePageRequest

/** ApiClient's fetchPrivilegeList call: sends its query to the server's "privilegeList" endpoint. */
class PrivilegeListTask(query: PrivilegePageRequest, onResult: (Response<PrivilegeList>) -> Unit) :
    CallTask<PrivilegePageRequest, PrivilegeList>("privilegeList", query, object : TypeToken<PrivilegeList>() {}.type, onResult)
