/*
 * Three LiveData flags, each holding no value until someone sets one; the getters hand out the
 * mutable holders themselves, so the activity and its pages read and write the same state.
 */
package app.modules.me.viewmodel.browse

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The browse-record screen's edit state, shared by the activity and its pages (activity scope):
 * edit mode on/off, select all, and whether anything is selected.
 */
class BrowseRecordViewModel : ViewModel() {
    private val editMode = MutableLiveData<Boolean>()
    private val allChecked = MutableLiveData<Boolean>()
    private val hasSelection = MutableLiveData<Boolean>()

    fun editMode(): MutableLiveData<Boolean> = editMode

    fun allChecked(): MutableLiveData<Boolean> = allChecked

    fun hasSelection(): MutableLiveData<Boolean> = hasSelection
}
