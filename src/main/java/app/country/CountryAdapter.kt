/*
 * Shows Country entries as rows with a flag, a name and a radio button that is visible only on the
 * checked entry, and makes a tapped row the only checked one. The adapter keeps the list it is
 * given and changes the checked flags on those same objects, then redraws every row, so anything
 * else holding the list sees the new selection.
 */
package app.country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.LayoutIds
import app.ViewIds
import app.module.permission.country.Country

class CountryAdapter(
    countryList: List<Country>
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    private var countryList: List<Country>? = countryList
    /**
     * Holds the result of the last findSelectedPosition scan. It stays 0 until a scan finds a
     * checked entry.
     */
    private var selectedPosition: Int = 0

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flagView: ImageView = itemView.findViewById(ViewIds.flagImage)
        val nameView: TextView = itemView.findViewById(ViewIds.nameText)
        val countryRadioBtn: RadioButton = itemView.findViewById(ViewIds.countryRadioBtn)
    }

    /**
     * Returns the last checked index, so if entries 2 and 5 are both checked it returns 5. If none
     * is checked it returns the previous value.
     */
    fun findSelectedPosition() :Int{
        countryList!!.run {
            for (i in 0 until size){
                if (countryList!![i].checked){
                    selectedPosition = i
                }
            }
        }
        return selectedPosition
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        countryList?.get(position)?.let { selectedCountry ->
            holder.flagView.setImageResource(selectedCountry.countryFlag)
            holder.nameView.text = selectedCountry.countryName
        }
        // On the other rows the radio button is hidden rather than unchecked.
        holder.countryRadioBtn.isVisible = countryList?.get(position)?.checked!!
        holder.itemView.setOnClickListener {
            // select the clicked country and uncheck all the others
            if (findSelectedPosition() != position){
                // The tapped entry is not the current selection, so toggling it normally checks
                // it.
                countryList?.get(position)
                    ?.let { selectedCounty -> selectedCounty.checked = !selectedCounty.checked }
                countryList!!.run {
                    val countriesListSize = size
                    var i = 0
                    while (i < countriesListSize) {
                        if (i != position){
                            countryList!![i].checked = false
                        }
                        i += 1
                    }
                }
                // Rebinds every row so that both the old and the new selection redraw.
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.countryItem, parent, false)
        return CountryViewHolder(view)
    }

    override fun getItemCount() = countryList!!.size
}
