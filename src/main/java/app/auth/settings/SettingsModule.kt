/*
 * Declares one call that takes a type selector and a Response of any payload type.
 */
package app.auth.settings

import app.module.Module
import app.net.call.result.Response

/** Takes the shop reply ([type] 1: the diamond SKUs) into the shop's SKU state. */
interface SettingsModule : Module {
    fun update(type: Int, result: Response<*>)
}
