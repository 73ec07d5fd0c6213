/*
 * Module contract for picker show, hide, select and cancel events, each given the activity and an
 * int source.
 */
package app.module.picker

import android.app.Activity
import app.module.Module

interface PickerModule: Module {

    fun onPickerShow(activity: Activity, source: Int)
    fun onPickerHide(activity: Activity, source: Int)
    fun onPickerSelect(activity: Activity, source: Int)
    fun onPickerCancel(activity: Activity, source: Int)

}
