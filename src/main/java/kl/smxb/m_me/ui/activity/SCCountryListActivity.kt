/*
 * Lets the user pick a country from a list and passes the choice on. onInitView reads two intent
 * extras: a source type, which defaults to 0, and a country code. It then inflates the layout and
 * calls initViews. initViews marks the registry entry for that code as selected and binds a
 * CountryAdapter over CountryRegistry.countries. Tapping the action text looks the chosen Country
 * up in that same list. Depending on sourceType, it then starts SCInformationActivity directly or
 * routes an intent through the ActivityNavigator module, and in both cases this screen finishes.
 */
package kl.smxb.m_me.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.ui.activity.PortraitActivity
import app.module.ModuleManager
import app.auth.login.ActivityNavigator
import app.module.permission.country.Country
import app.modules.me.R
import app.country.CountryAdapter
import app.country.CountryRegistry

/**
 * Shows the country picker and hands the chosen [Country] on to the screen that asked for it.
 *
 * When the entry point extra is 1 the country goes straight to [SCInformationActivity];
 * otherwise it is sent through the module navigator to the class named by the caller.
 */
class SCCountryListActivity : PortraitActivity() {

    private var countryList: RecyclerView? = null
    private var backButton: ImageView? = null
    private var titleText: TextView? = null
    private var actionText: TextView? = null

    /**
     * Holds -1 only until onInitView runs. After that it holds the extra, or 0 when the extra is
     * absent, so only an explicit 1 selects the direct SCInformationActivity path.
     */
    private var sourceType: Int = -1
    private var countryCode: String? = null

    override fun onPreCreate(savedInstanceState: Bundle) {}

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)

        sourceType =
            intent.getIntExtra(AppInitializer.getTranslatedString(30827), 0)
        countryCode = intent.getStringExtra(AppInitializer.getTranslatedString(30828))

        setContentView(R.layout.activity_sc_country_list)
        barColor.applyTo(this)

        initViews()
    }

    private fun initViews() {
        backButton = findViewById(R.id.nbhhm)
        actionText = findViewById(R.id.tv_save)
        titleText = findViewById(R.id.tcsczemg)

        actionText!!.visibility = View.VISIBLE
        titleText!!.text = AppInitializer.getTranslatedString(60337)
        actionText!!.text = AppInitializer.getTranslatedString(60392)

        countryList = findViewById(R.id.rv_country)
        countryList?.layoutManager = LinearLayoutManager(this)

        // Fall back to the default country when none was passed in.
        if (countryCode.isNullOrEmpty()) {
            countryCode = AppInitializer.getTranslatedString(30981)
        }
        // The code is selected before the adapter is built, so the list opens with that country
        // already marked. The adapter and onCountryClick both read CountryRegistry.countries, so
        // the adapter's positions index the same list.
        CountryRegistry.selectByCode(countryCode)

        val SCCountryListAdapter =
            CountryAdapter(CountryRegistry.countries)
        countryList?.adapter = SCCountryListAdapter
        actionText?.setOnClickListener { onCountryClick(SCCountryListAdapter, this, it) }
        backButton?.setOnClickListener { onBackClick(this, it) }
    }

    override fun onPostCreated(savedInstanceState: Bundle) {}

    override fun needsFullscreen(): Boolean = false

    override fun superOnBackPressed() {
        super.superOnBackPressed()
    }

    companion object {
        private fun onBackClick(activity: SCCountryListActivity, view: View) {
            activity.finish()
        }

        private fun onCountryClick(adapter: CountryAdapter, activity: SCCountryListActivity, view: View) {
            // The index comes from the adapter but is applied to CountryRegistry.countries, which
            // is the list the adapter was built from.
            val position = adapter.findSelectedPosition()
            val country: Country = CountryRegistry
                .countries[position]
            val intent = Intent()
            // A sourceType of 1 starts SCInformationActivity directly. Any other value, including
            // the default 0, targets the class whose name comes from a translated string and lets
            // the ActivityNavigator module open it. Both branches put the Country under the same
            // extra key.
            if (activity.sourceType == 1) {
                val mainIntent = Intent(activity, SCInformationActivity::class.java)
                mainIntent.putExtra(
                    AppInitializer.getTranslatedString(30830),
                    country
                )
                activity.startActivity(mainIntent)
            } else {
                intent.setClassName(activity, AppInitializer.getTranslatedString(30829))
                intent.putExtra(
                    AppInitializer.getTranslatedString(30830),
                    country
                )
                ModuleManager.getInstance().getModule(ActivityNavigator::class.java)
                    .openWithIntent(activity, intent)
            }
            // The picker finishes after either start, so it leaves the back stack and going back
            // from the next screen skips it.
            activity.finish()
        }
    }
}
