/*
 * Builds the fixed list of four VIP privilege entries. Each entry pairs a drawable id with a title
 * and a detail text fetched from TranslatedStrings by numeric id. loadPrivileges rebuilds the
 * whole list, text lookups included, on every call.
 */
package k.a.f.j.a.a.privilegedata

import app.core.resources.TranslatedStrings
import app.reward.DrawableIds
import app.reward.dialog.privilege.VipPrivilegeEntity

class PrivilegeRepository {

    private val privileges = mutableListOf<VipPrivilegeEntity>()

    fun loadPrivileges(): MutableList<VipPrivilegeEntity> {
        // Clearing first keeps repeated calls at four entries rather than adding duplicates.
        if (privileges.isNotEmpty()) privileges.clear()
        privileges.add(
            VipPrivilegeEntity(
                DrawableIds.privilegeIconFirst,
                TranslatedStrings.getTranslatedString(60159),
                TranslatedStrings.getTranslatedString(60174)
            )
        )
        privileges.add(
            VipPrivilegeEntity(
                DrawableIds.privilegeIconSecond,
                TranslatedStrings.getTranslatedString(60157),
                TranslatedStrings.getTranslatedString(60175)
            )
        )
        privileges.add(
            VipPrivilegeEntity(
                DrawableIds.privilegeIconThird,
                TranslatedStrings.getTranslatedString(60158),
                TranslatedStrings.getTranslatedString(60177)
            )
        )
        privileges.add(
            VipPrivilegeEntity(
                DrawableIds.privilegeIconFourth,
                TranslatedStrings.getTranslatedString(60233),
                TranslatedStrings.getTranslatedString(60234)
            )
        )
        // The same internal list object is returned each time, so a list kept from an earlier call
        // gets emptied and refilled by the next one. Entries keep the order in which they were
        // added.
        return privileges
    }
}
