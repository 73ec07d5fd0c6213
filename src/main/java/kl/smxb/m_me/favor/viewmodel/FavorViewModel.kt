/*
 * Holds four LiveData flags with no starting value, so an observer gets nothing until the activity
 * or a page sets one; no rule between the flags is kept here.
 */
package kl.smxb.m_me.favor.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The favourites screen's edit state, shared by the activity and its pages (activity scope):
 * edit mode, select all, whether anything is checked and whether some entry is left unchecked.
 */
class FavorViewModel : ViewModel() {
    val editMode = MutableLiveData<Boolean>()
    val checkAll = MutableLiveData<Boolean>()
    val hasChecked = MutableLiveData<Boolean>()
    val notAllChecked = MutableLiveData<Boolean>()
}
