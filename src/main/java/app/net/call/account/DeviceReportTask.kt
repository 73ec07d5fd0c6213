package app.net.call.account

import app.net.call.AccountTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.DeviceReportQuery

/** ApiClient's reportDeviceInfo call: sends its query to the server's "deviceReport" endpoint. */
class DeviceReportTask(query: DeviceReportQuery, onResult: (Response<Boolean>) -> Unit) :
    AccountTask<DeviceReportQuery, Boolean>("deviceReport", query, object : TypeToken<Boolean>() {}.type, onResult)
