/*
 * Keeps a public list of language entries, which loadItems returns as the same instance without
 * filling it.
 */
package app.me.viewmodel

import androidx.lifecycle.ViewModel
import app.entity.LanguageEntity

class SettingListViewModel : ViewModel() {

    val items = mutableListOf<LanguageEntity>()

    fun loadItems(): MutableList<LanguageEntity> {
        if (items.isNotEmpty()) {
            return items
        }
        return items
    }
}
