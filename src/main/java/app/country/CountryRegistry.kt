/*
 * Builds one shared, in-memory list of Country entries and offers two lookups on it by country
 * code. The list is filled once, in a fixed order, when the object is first touched, and each
 * entry's text comes from AppInitializer.getTranslatedString. selectByCode rewrites the checked
 * flag of every entry so that only entries matching a code stay checked. findName maps a code back
 * to a name without changing any entry. Because the Country objects are mutable and shared, a
 * selection made here is visible to any code that reads the same list, such as an adapter built
 * from it.
 */
package app.country

import app.CountryIds
import app.core.resources.AppInitializer
import app.module.permission.country.Country

/**
 * Kotlin runs an object's init block once, on first access, so the list is built lazily and then
 * reused for the life of the process.
 */
object CountryRegistry {

    /**
     * This list is public and mutable. Its entries are the same objects that selectByCode mutates,
     * so code holding a reference to this list or to its entries sees the checked changes without
     * copying anything.
     */
    val countries = mutableListOf<Country>()

    /**
     * Every getTranslatedString call runs here, at first access. AppInitializer must therefore be
     * able to resolve strings before anything touches CountryRegistry. The text stored at that
     * moment is kept afterwards, because nothing in this object reloads it.
     */
    init {
        // The first entry is the only one built with an explicit true fourth argument. Until
        // selectByCode runs, index 0 is therefore the only entry created as checked.
        countries.add(
            Country(
                AppInitializer.getTranslatedString(30906),
                CountryIds.flag01,
                AppInitializer.getTranslatedString(30981),
                true
            )
        )

        // The later entries pass three arguments and leave the fourth to the Country constructor's
        // default, so they start out with whatever that default gives.
        countries.add(
            Country(
                AppInitializer.getTranslatedString(30907),
                CountryIds.flag02,
                AppInitializer.getTranslatedString(30982)
            )
        )

        // Entries are added in flag order, so index i holds flag number i + 1. For example, index
        // 2 holds flag03 and index 74 holds flag75.
        countries.add(
            Country(
                AppInitializer.getTranslatedString(30908),
                CountryIds.flag03,
                AppInitializer.getTranslatedString(30983)
            )
        )

        // Within each entry the third id is the first id plus 75. Here 30909 pairs with 30984, and
        // the first entry pairs 30906 with 30981.
        countries.add(
            Country(
                AppInitializer.getTranslatedString(30909),
                CountryIds.flag04,
                AppInitializer.getTranslatedString(30984)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30910),
                CountryIds.flag05,
                AppInitializer.getTranslatedString(30985)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30911),
                CountryIds.flag06,
                AppInitializer.getTranslatedString(30986)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30912),
                CountryIds.flag07,
                AppInitializer.getTranslatedString(30987)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30913),
                CountryIds.flag08,
                AppInitializer.getTranslatedString(30988)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30914),
                CountryIds.flag09,
                AppInitializer.getTranslatedString(30989)
            )
        )

        // At index 9 the ids are 30915 and 30990, which keeps the plus 75 rule. The first ids rise
        // by exactly one per entry.
        countries.add(
            Country(
                AppInitializer.getTranslatedString(30915),
                CountryIds.flag10,
                AppInitializer.getTranslatedString(30990)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30916),
                CountryIds.flag11,
                AppInitializer.getTranslatedString(30991)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30917),
                CountryIds.flag12,
                AppInitializer.getTranslatedString(30992)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30918),
                CountryIds.flag13,
                AppInitializer.getTranslatedString(30993)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30919),
                CountryIds.flag14,
                AppInitializer.getTranslatedString(30994)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30920),
                CountryIds.flag15,
                AppInitializer.getTranslatedString(30995)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30921),
                CountryIds.flag16,
                AppInitializer.getTranslatedString(30996)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30922),
                CountryIds.flag17,
                AppInitializer.getTranslatedString(30997)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30923),
                CountryIds.flag18,
                AppInitializer.getTranslatedString(30998)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30924),
                CountryIds.flag19,
                AppInitializer.getTranslatedString(30999)
            )
        )

        // At index 19 the ids are 30925 and 31000, so the third id crosses into the 31000 range
        // while the pattern continues unchanged.
        countries.add(
            Country(
                AppInitializer.getTranslatedString(30925),
                CountryIds.flag20,
                AppInitializer.getTranslatedString(31000)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30926),
                CountryIds.flag21,
                AppInitializer.getTranslatedString(31001)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30927),
                CountryIds.flag22,
                AppInitializer.getTranslatedString(31002)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30928),
                CountryIds.flag23,
                AppInitializer.getTranslatedString(31003)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30929),
                CountryIds.flag24,
                AppInitializer.getTranslatedString(31004)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30930),
                CountryIds.flag25,
                AppInitializer.getTranslatedString(31005)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30931),
                CountryIds.flag26,
                AppInitializer.getTranslatedString(31006)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30932),
                CountryIds.flag27,
                AppInitializer.getTranslatedString(31007)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30933),
                CountryIds.flag28,
                AppInitializer.getTranslatedString(31008)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30934),
                CountryIds.flag29,
                AppInitializer.getTranslatedString(31009)
            )
        )

        // At index 29 the ids are 30935 and 31010. This is flag30, which keeps the index plus one
        // flag number.
        countries.add(
            Country(
                AppInitializer.getTranslatedString(30935),
                CountryIds.flag30,
                AppInitializer.getTranslatedString(31010)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30936),
                CountryIds.flag31,
                AppInitializer.getTranslatedString(31011)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30937),
                CountryIds.flag32,
                AppInitializer.getTranslatedString(31012)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30938),
                CountryIds.flag33,
                AppInitializer.getTranslatedString(31013)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30939),
                CountryIds.flag34,
                AppInitializer.getTranslatedString(31014)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30940),
                CountryIds.flag35,
                AppInitializer.getTranslatedString(31015)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30941),
                CountryIds.flag36,
                AppInitializer.getTranslatedString(31016)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30942),
                CountryIds.flag37,
                AppInitializer.getTranslatedString(31017)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30943),
                CountryIds.flag38,
                AppInitializer.getTranslatedString(31018)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30944),
                CountryIds.flag39,
                AppInitializer.getTranslatedString(31019)
            )
        )

        // At index 39 the ids are 30945 and 31020, with flag40.
        countries.add(
            Country(
                AppInitializer.getTranslatedString(30945),
                CountryIds.flag40,
                AppInitializer.getTranslatedString(31020)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30946),
                CountryIds.flag41,
                AppInitializer.getTranslatedString(31021)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30947),
                CountryIds.flag42,
                AppInitializer.getTranslatedString(31022)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30948),
                CountryIds.flag43,
                AppInitializer.getTranslatedString(31023)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30949),
                CountryIds.flag44,
                AppInitializer.getTranslatedString(31024)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30950),
                CountryIds.flag45,
                AppInitializer.getTranslatedString(31025)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30951),
                CountryIds.flag46,
                AppInitializer.getTranslatedString(31026)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30952),
                CountryIds.flag47,
                AppInitializer.getTranslatedString(31027)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30953),
                CountryIds.flag48,
                AppInitializer.getTranslatedString(31028)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30954),
                CountryIds.flag49,
                AppInitializer.getTranslatedString(31029)
            )
        )

        // At index 49 the ids are 30955 and 31030, with flag50.
        countries.add(
            Country(
                AppInitializer.getTranslatedString(30955),
                CountryIds.flag50,
                AppInitializer.getTranslatedString(31030)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30956),
                CountryIds.flag51,
                AppInitializer.getTranslatedString(31031)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30957),
                CountryIds.flag52,
                AppInitializer.getTranslatedString(31032)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30958),
                CountryIds.flag53,
                AppInitializer.getTranslatedString(31033)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30959),
                CountryIds.flag54,
                AppInitializer.getTranslatedString(31034)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30960),
                CountryIds.flag55,
                AppInitializer.getTranslatedString(31035)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30961),
                CountryIds.flag56,
                AppInitializer.getTranslatedString(31036)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30962),
                CountryIds.flag57,
                AppInitializer.getTranslatedString(31037)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30963),
                CountryIds.flag58,
                AppInitializer.getTranslatedString(31038)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30964),
                CountryIds.flag59,
                AppInitializer.getTranslatedString(31039)
            )
        )

        // At index 59 the ids are 30965 and 31040, with flag60.
        countries.add(
            Country(
                AppInitializer.getTranslatedString(30965),
                CountryIds.flag60,
                AppInitializer.getTranslatedString(31040)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30966),
                CountryIds.flag61,
                AppInitializer.getTranslatedString(31041)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30967),
                CountryIds.flag62,
                AppInitializer.getTranslatedString(31042)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30968),
                CountryIds.flag63,
                AppInitializer.getTranslatedString(31043)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30969),
                CountryIds.flag64,
                AppInitializer.getTranslatedString(31044)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30970),
                CountryIds.flag65,
                AppInitializer.getTranslatedString(31045)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30971),
                CountryIds.flag66,
                AppInitializer.getTranslatedString(31046)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30972),
                CountryIds.flag67,
                AppInitializer.getTranslatedString(31047)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30973),
                CountryIds.flag68,
                AppInitializer.getTranslatedString(31048)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30974),
                CountryIds.flag69,
                AppInitializer.getTranslatedString(31049)
            )
        )

        // At index 69 the ids are 30975 and 31050, with flag70.
        countries.add(
            Country(
                AppInitializer.getTranslatedString(30975),
                CountryIds.flag70,
                AppInitializer.getTranslatedString(31050)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30976),
                CountryIds.flag71,
                AppInitializer.getTranslatedString(31051)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30977),
                CountryIds.flag72,
                AppInitializer.getTranslatedString(31052)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30978),
                CountryIds.flag73,
                AppInitializer.getTranslatedString(31053)
            )
        )

        countries.add(
            Country(
                AppInitializer.getTranslatedString(30979),
                CountryIds.flag74,
                AppInitializer.getTranslatedString(31054)
            )
        )

        // This is the last of 75 adds, so after init the list size is 75 and the highest index is
        // 74. It holds flag75 and the ids 30980 and 31055, which are the top of both id ranges.
        countries.add(
            Country(
                AppInitializer.getTranslatedString(30980),
                CountryIds.flag75,
                AppInitializer.getTranslatedString(31055)
            )
        )
    }

    /**
     * Every entry's checked flag is overwritten, not just the matching one. If one entry's code
     * equals selectedCode, that entry ends up as the only checked one. If two entries share the
     * code, both end up checked. If nothing matches, every entry ends up unchecked, including the
     * first entry that started as checked. A null selectedCode checks only entries whose
     * countryCode compares equal to null.
     */
    fun selectByCode(selectedCode: String?) {
        countries.forEach { registryCountry ->
            registryCountry.checked = registryCountry.countryCode == selectedCode
        }
    }

    /**
     * Returns null at once for a null code, without scanning. Otherwise it scans every entry and
     * returns the name of the last match, or null if nothing matches. For example, if entries 3
     * and 40 share a code, the name from entry 40 is returned. The checked flags are not read or
     * changed.
     */
    fun findName(countryCode: String?): String? {
        return countryCode?.let { selectedCountryCode ->
            var selectedCountryName: String? = null
            // forEach has no early exit here, so all entries are visited even after a match. That
            // is why a later duplicate overrides an earlier one.
            countries.forEach {
                if (it.countryCode == selectedCountryCode) {
                    selectedCountryName = it.countryName
                }
            }
            // This is the value of the let block. If nothing matched, it is still the initial
            // null.
            selectedCountryName
        }
    }
}
