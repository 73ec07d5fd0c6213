/*
 * Module contract that exposes a single enabled flag.
 */
package app.module.permission

import app.module.Module

interface Toggleable: Module {
    fun isEnabled(): Boolean
}
