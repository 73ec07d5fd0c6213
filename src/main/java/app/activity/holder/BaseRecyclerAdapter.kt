/*
 * Gives subclass adapters one inflate helper that uses the parent's context. attachToRoot is
 * false, so the parent's layout params apply while RecyclerView attaches the row; inflateView
 * makes the same call.
 */
package app.activity.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter base: inflates item layouts into the parent without attaching them.
 */
abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    fun inflateView(parent: ViewGroup, layoutId: Int): View = inflate(parent, layoutId)
}
