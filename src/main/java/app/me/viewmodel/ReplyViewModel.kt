/*
 * Deletes a reply through ApiClient and posts the outcome to deleteResult: the response's
 * isDeleted flag on success, which requires non-null data, otherwise false.
 */
package app.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.call.ApiClient

class ReplyViewModel : ViewModel() {
    private val deleteResult = MutableLiveData<Boolean>()

    fun getDeleteResult(): MutableLiveData<Boolean> {
       return deleteResult
    }

    fun delete(replyId: String) {

        ApiClient.fetchReplyDetail(replyId){
            if (it.isSuccess) {
                deleteResult.postValue(it.data!!.isDeleted)
            } else {
                deleteResult.postValue(false)
            }

        }

    }
}
