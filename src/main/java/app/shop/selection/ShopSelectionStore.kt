/*
 * Keeps one process-wide snapshot of a shop selection, obtained through getInstance: either the
 * diamond kind (a GroupInfo over GroupItem sections) or the VIP kind (a PaymentEntity over
 * PaymentGroup sections). Each setter first calls clearSelections, which swaps every list and map
 * for a fresh empty one and nulls both selected items, then copies the caller's data in. So after
 * any set call only one kind holds data. The two country strings are not reset by clearSelections
 * and keep their last value. Callers can read all fields, but only this class can assign them.
 */
package app.shop.selection

import app.shop.ui.base.BaseSectionAdapter
import app.shop.selection.model.GroupInfo
import app.shop.selection.model.GroupItem
import app.payment.model.PaymentEntity
import app.payment.model.PaymentGroup

class ShopSelectionStore {

    init {
        // Allocated and discarded; no effect.
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
    }

    var diamondOriginList: MutableList<BaseSectionAdapter.SectionItem<GroupItem>> = ArrayList()
        private set
    var diamondVisibleList: MutableList<BaseSectionAdapter.SectionItem<GroupItem>> = ArrayList()
        private set
    /**
     * Keys are copied from the caller's removedMap as given, and the LinkedHashMap keeps the order
     * in which the caller's map iterated them.
     */
    var diamondRemovedMap: MutableMap<Int, BaseSectionAdapter.SectionItem<GroupItem>> = LinkedHashMap()
        private set
    var vipOriginList: MutableList<BaseSectionAdapter.SectionItem<PaymentGroup>> = ArrayList()
        private set
    var vipVisibleList: MutableList<BaseSectionAdapter.SectionItem<PaymentGroup>> = ArrayList()
        private set
    var vipRemovedMap: MutableMap<Int, BaseSectionAdapter.SectionItem<PaymentGroup>> = LinkedHashMap()
        private set
    var diamondSelected: GroupInfo? = null
        private set
    var vipSelected: PaymentEntity? = null
        private set
    var vipCountry: String = ""
        private set
    var diamondCountry: String = ""
        private set

    companion object {

        private val instance = ShopSelectionStore()

        fun getInstance(): ShopSelectionStore {
            return instance
        }
    }

    /**
     * Example: after setVipSelection("A", ...) and then setDiamondSelection("B", ...), the VIP
     * lists are empty and vipSelected is null, yet vipCountry still reads "A".
     */
    fun setDiamondSelection(
        country: String,
        diamondSelectedData: GroupInfo,
        originDataList: List<BaseSectionAdapter.SectionItem<GroupItem>>,
        visibleDataList: List<BaseSectionAdapter.SectionItem<GroupItem>>,
        removedMap: Map<Int, BaseSectionAdapter.SectionItem<GroupItem>>
    ) {
        clearSelections()
        this.diamondCountry = country
        diamondOriginList.addAll(originDataList)
        diamondVisibleList.addAll(visibleDataList)
        diamondRemovedMap.putAll(removedMap)
        this.diamondSelected = diamondSelectedData
    }

    fun setVipSelection(
        country: String,
        vipSelectedData: PaymentEntity,
        originDataList: List<BaseSectionAdapter.SectionItem<PaymentGroup>>,
        visibleDataList: List<BaseSectionAdapter.SectionItem<PaymentGroup>>,
        removedMap: Map<Int, BaseSectionAdapter.SectionItem<PaymentGroup>>
    ) {
        clearSelections()
        this.vipCountry = country
        this.vipSelected = vipSelectedData
        vipOriginList.addAll(originDataList)
        vipVisibleList.addAll(visibleDataList)
        vipRemovedMap.putAll(removedMap)
    }

    fun clearSelections() {
        // Allocated and discarded; no effect.
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        // New instances are assigned instead of calling clear(), so a list a caller got earlier
        // from a getter keeps its old contents rather than being emptied.
        diamondOriginList = ArrayList()
        diamondVisibleList = ArrayList()
        diamondRemovedMap = LinkedHashMap()
        vipOriginList = ArrayList()
        vipVisibleList = ArrayList()
        vipRemovedMap = LinkedHashMap()
        diamondSelected = null
        vipSelected = null
    }

}
