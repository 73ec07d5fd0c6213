/*
 * Lets one RecyclerView list show several row kinds by routing each view type to a registered
 * delegate. A type resolver, or the base adapter when none is set, picks the type for each
 * position. onCreateViewHolder looks up the delegate for that type and tags the new row view with
 * it. Every later callback (bind, attach, detach, recycle, failed recycle) reads that tag back
 * through getDelegate, so delegates must be registered before rows are created.
 */
package app.activity.adapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import java.lang.ref.WeakReference

@Suppress("UNCHECKED_CAST", "UNUSED")
abstract class MultiItemAdapter<T>(
    items: List<T> = emptyList()
) : BaseAdapter<T, RecyclerView.ViewHolder>(items) {

    fun interface ItemTypeResolver<T> {
        fun getItemType(position: Int, items: List<T>): Int
    }

    abstract class SimpleItemViewDelegate<T, V : RecyclerView.ViewHolder> : ItemViewDelegate<T, V> {

        // The adapter reference is accepted but not kept.
        fun setAdapter(adapter: WeakReference<MultiItemAdapter<T>>) {
        }

    }

    interface ItemViewDelegate<T, V : RecyclerView.ViewHolder> {

        fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): V

        fun isForViewType(viewType: Int): Boolean = false

        fun bindViewHolder(holder: V, position: Int, item: T?)

        fun bindPayloads(holder: V, position: Int, item: T?, payloads: List<Any>) {
            bindViewHolder(holder, position, item)
        }

        fun onFailedToRecycle(holder: RecyclerView.ViewHolder): Boolean = false

        fun onViewAttached(holder: RecyclerView.ViewHolder) {

        }

        fun onViewDetached(holder: RecyclerView.ViewHolder) {

        }

        fun onViewRecycled(holder: RecyclerView.ViewHolder) {

        }
    }

    /**
     * Delegates keyed by view type; registering the same type again replaces the earlier one.
     */
    val delegates: SparseArray<ItemViewDelegate<T, RecyclerView.ViewHolder>> = SparseArray(1)

    private var typeResolver: ItemTypeResolver<T>? = null

    fun setTypeResolver(resolver: ItemTypeResolver<T>?): MultiItemAdapter<T> {
        typeResolver = resolver
        return this
    }

    /**
     * A resolver set here wins; with null, the base adapter's own type rule is used.
     */
    override fun getItemType(position: Int, items: List<T>): Int {
        return typeResolver?.getItemType(position, items) ?: super.getItemType(position, items)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return getDelegate(holder)?.onFailedToRecycle(holder) ?: false
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        getDelegate(holder)?.onViewAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        getDelegate(holder)?.onViewDetached(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        getDelegate(holder)?.onViewRecycled(holder)
    }

    override fun isForViewType(position: Int): Boolean {
        return super.isForViewType(position) || delegates[position]?.isForViewType(position) ?: false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: T?) {
        getDelegate(holder)?.bindViewHolder(holder, position, item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: T?, payloads: List<Any>) {
        // Empty payloads mean a full rebind; otherwise the delegate's bindPayloads runs, and its
        // default also does a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position, item)
        } else {
            getDelegate(holder)?.bindPayloads(holder, position, item, payloads)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // For example, after registerDelegate(2, d), viewType 2 yields d's holder; an unregistered
        // type throws IllegalArgumentException. The parent's context is used, not the context
        // argument.
        val delegate = delegates[viewType] ?: throw IllegalArgumentException()
        val holder = delegate.createViewHolder(parent.context, parent, viewType)
        // This tag is how the holder is later matched to its delegate; holders without it get no
        // delegate callbacks and report false on failed recycle.
        holder.itemView.setTag(ViewIds.delegate, delegate)
        return holder
    }

    fun <V : RecyclerView.ViewHolder> registerDelegate(
        viewType: Int,
        delegate: ItemViewDelegate<T, V>
    ) = this.apply {
        if (delegate is SimpleItemViewDelegate<*, *>) {
            (delegate as SimpleItemViewDelegate<T, V>).setAdapter(WeakReference(this))
        }
        delegates.put(viewType, delegate as ItemViewDelegate<T, RecyclerView.ViewHolder>)
    }

    fun getDelegate(holder: RecyclerView.ViewHolder): ItemViewDelegate<T, RecyclerView.ViewHolder>? {
        // Returns null when the tag is missing or is not a delegate, since as? does not throw.
        return holder.itemView.getTag(ViewIds.delegate) as? ItemViewDelegate<T, RecyclerView.ViewHolder>
    }

}
