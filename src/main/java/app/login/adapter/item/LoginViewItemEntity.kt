/*
 * Holds one login option row: its type, its icon resource and its text.
 */
package app.login.adapter.item

data class LoginViewItemEntity(val type: Int, val resId: Int, val loginViewText: String)
