/*
 * Submits a content report through ApiClient and posts the returned flag to reportResult; a failed
 * response posts nothing, so observers get no value for it.
 */
package app.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.call.ApiClient

class ReportViewModel : ViewModel() {
    private val reportResult = MutableLiveData<Boolean>()

    fun getReportResult(): MutableLiveData<Boolean> {
       return reportResult
    }

    fun report(contentId: String, reportType: Int, reason: Int, reportContent: String) {

        ApiClient.  submitReport(contentId, reportType, reason, reportContent) {
            if (it.isSuccess) {
                reportResult.postValue(it.data)
            }
        }
    }
}
