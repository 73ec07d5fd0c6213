// Stand-in for a QA attribution preset (tools.attribution.preset): a fixed attribution record that
// can replace the SDKs' answers. None is configured here, so it is never enabled.
package tools.attribution.preset

import android.content.Context

class AttributionPreset private constructor() {
    var attributionData: String = ""
        private set

    fun init(context: Context) {}
    fun isEnabled(): Boolean = false
    fun overridesConversion(): Boolean = false
    fun overridesDeepLink(): Boolean = false

    companion object {
        private val instance = AttributionPreset()

        @JvmStatic fun getInstance(): AttributionPreset = instance
    }
}
