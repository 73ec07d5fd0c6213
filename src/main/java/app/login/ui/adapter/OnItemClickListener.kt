/*
 * Click callback that both adapters call with the row view and position.
 */
package app.login.ui.adapter

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
