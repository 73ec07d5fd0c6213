/*
 * Shows a bottom-anchored, focusable popup that lists payment countries in a RecyclerView backed
 * by SkuAdapter. The constructor builds the whole view through initView, so the adapter already
 * exists when setOnCountrySelected or selectCountry is called. selectCountry passes a new
 * selection to the adapter and redraws every row. Touches outside the popup close it, and the
 * transparent background leaves the look to the inflated layout.
 */
package app.payment.country.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.main.payment.LayoutIds
import app.main.payment.ViewIds
import app.payment.adapter2.SkuAdapter
import app.payment.country.model.PaymentCountry

class CountryPopup(context: Context, data: MutableList<PaymentCountry>) :
    PopupWindow(context) {
    private lateinit var tvCountry: TextView
    private lateinit var rvCountry: RecyclerView
    private lateinit var rvCountryAdapter: SkuAdapter
    /**
     * Set to true at the end of initView; selectCountry reads it to choose between updating the
     * adapter and only storing the country.
     */
    private var isInited = false
    private var selectedCountry: PaymentCountry? = null


    init {
        initView(context, data)
    }

    fun initView(context: Context, data: MutableList<PaymentCountry>) {
        val rootView = LayoutInflater.from(context).inflate(LayoutIds.countryPopup, null)
        contentView = rootView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        animationStyle = android.R.style.Animation_Dialog
        // Transparent, so only the inflated layout's own background shows around the list.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        tvCountry = rootView.findViewById(ViewIds.countryTitle)
        tvCountry.text = AppInitializer.getTranslatedString(60193)

        rvCountry = rootView.findViewById(ViewIds.countryList)
        rvCountry.layoutManager = LinearLayoutManager(context)
        rvCountryAdapter = SkuAdapter(context, LayoutIds.countryItem, data)
        rvCountryAdapter.updateSelection(selectedCountry)
        rvCountry.adapter = rvCountryAdapter
        isInited = true
    }


    /**
     * Replaces the adapter's onSelected callback; this works right after construction because
     * initView has already created the adapter.
     */
    fun setOnCountrySelected(callback: (PaymentCountry) -> Unit) {
        rvCountryAdapter.onSelected = callback
    }

    fun showAt(parent: View) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }


    fun selectCountry(country: PaymentCountry?) {
        if (isInited) {
            rvCountryAdapter.updateSelection(country)
            // A full refresh redraws the previously checked row as unselected as well as the newly
            // selected one.
            rvCountryAdapter.notifyDataSetChanged()
        } else {
            this.selectedCountry = country
        }
    }
}
