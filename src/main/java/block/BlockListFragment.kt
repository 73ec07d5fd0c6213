/*
 * Shows one block-list type in a RecyclerView built in code. newInstance stores the type in the
 * arguments, onViewCreated asks the server for that type's entries, and a successful reply
 * replaces the adapter's rows.
 */
package block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.call.ApiClient

/** One page of the block list: the account's blocked entries of one type, read from the server. */
class BlockListFragment : Fragment() {

    /**
     * The adapter is created with the fragment, not the view, so the rows survive the view being
     * recreated.
     */
    val adapter = EntryAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@BlockListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when the fragment was made without newInstance. A failed reply
        // leaves the current rows as they are, and null data gives an empty list.
        ApiClient.fetchBlockList(requireArguments().getInt(ARG_TYPE)) { response ->
            if (response.isSuccess) adapter.setEntries(response.data.orEmpty())
        }
    }

    class EntryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val entries = ArrayList<BlockEntry>()

        fun setEntries(list: List<BlockEntry>) {
            entries.clear()
            entries.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = entries.size

        /**
         * Each row is a bare TextView, padded in pixels, showing the entry's name.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = entries[position].name
        }
    }

    companion object {
        private const val ARG_TYPE = "type"

        fun newInstance(type: Int) = BlockListFragment().apply { arguments = Bundle().apply { putInt(ARG_TYPE, type) } }
    }
}
