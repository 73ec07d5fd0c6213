/*
 * Builds two contact rows, each pairing a translated label with a field of the default session's
 * current data.
 */
package app.me.viewmodel

import androidx.lifecycle.ViewModel
import app.core.resources.AppInitializer
import app.entity.ContactEntity
import app.session2.SessionManager

class ContactsViewModel : ViewModel() {

    private var dataList: MutableList<ContactEntity>? = null

    fun initData(): ArrayList<ContactEntity> {
        dataList = arrayListOf()
        val cityId = SessionManager.factory.getDefault().currentData
        // If currentData is null, both rows are still added, each with a null value.
        dataList?.add(ContactEntity(AppInitializer.getTranslatedString(30821), cityId?.officialEmail))
        dataList?.add(ContactEntity(AppInitializer.getTranslatedString(30822), cityId?.key))
        return dataList as ArrayList<ContactEntity>
    }
}
