/*
 * Shows an about screen with app name and version, two agreement rows and a contact list.
 * onInitView sets the layout and then runs initViews before bindAgreementClicks. That order
 * matters because the click listeners go on the layouts that initViews looks up, and reading a
 * lateinit field before it is set throws. Texts come from AppInitializer translated strings, arrow
 * images depend on the SessionManager support flag, and the contact rows come from
 * ContactsViewModel. Each agreement row opens an ACTION_VIEW intent whose URL is a resolved host
 * joined to a field of the session's current data.
 */
package kl.smxb.m_me.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.HostResolver
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.session2.SessionManager
import app.ui.activity.PortraitActivity
import app.me.ProfileConstants
import app.modules.me.R
import app.ui.adapter.DetailListAdapter
import app.me.viewmodel.ContactsViewModel

/**
 * 关于我们
 */
class SCAboutUsActivity : PortraitActivity() {
    lateinit var ivBack: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvAppName: TextView
    lateinit var tvAppVersion: TextView
    lateinit var tvServiceAgreement: TextView
    lateinit var tvPrivacyPolicy: TextView
    lateinit var tvContact: TextView

    lateinit var rvContact: RecyclerView

    lateinit var ivSAArrow: ImageView
    lateinit var ivPPArrow: ImageView

    lateinit var clServiceAgreement: ConstraintLayout
    lateinit var clPrivacyPolicy: ConstraintLayout

    lateinit var mAdapter: DetailListAdapter

    /**
     * Created lazily on first access, which happens in initViews; ViewModelProvider scopes it to
     * this activity, so it outlives configuration changes.
     */
    val viewModel by lazy<ContactsViewModel> { ViewModelProvider(this).get(ContactsViewModel::class.java) }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activity_sc_about_us)
        pageHelper().attach(this)

        // Must run before bindAgreementClicks, which uses clServiceAgreement and clPrivacyPolicy
        // assigned here.
        initViews()
        bindAgreementClicks()
    }

    override fun initData(savedInstanceState: Bundle) {
        // 关于我们页面无需预处理数据
    }

    override fun bindData(savedInstanceState: Bundle) {
        // 关于我们页面无需绑定额外的数据
    }

    override fun needsFullscreen(): Boolean = false

    fun initViews() {
        ivBack = findViewById<ImageView>(R.id.nbhhm)

        tvTitle = findViewById<TextView>(R.id.tcsczemg)
        tvAppName = findViewById<TextView>(R.id.qtjkfjfysgh)
        tvAppVersion = findViewById<TextView>(R.id.oledolsap)

        tvServiceAgreement = findViewById<TextView>(R.id.lsvdqczwm)
        tvPrivacyPolicy = findViewById<TextView>(R.id.gczjvnjwzmwuj)
        tvContact = findViewById<TextView>(R.id.wenxuzyvwwezj)

        rvContact = findViewById<RecyclerView>(R.id.ppqtnpdzf)

        ivSAArrow = findViewById<ImageView>(R.id.chjwtxup)
        ivPPArrow = findViewById<ImageView>(R.id.aqbeidhrazmauf)

        // Both arrows always get the same image: the supported variant when the session reports
        // support, otherwise the default one.
        if (SessionManager.instance.isSupported) {
            ImageLoader.loadResource(ivSAArrow, ProfileConstants.arrowSupported)
            ImageLoader.loadResource(ivPPArrow, ProfileConstants.arrowSupported)
        } else {
            ImageLoader.loadResource(ivSAArrow, ProfileConstants.arrowDefault)
            ImageLoader.loadResource(ivPPArrow, ProfileConstants.arrowDefault)
        }

        ivBack.setOnClickListener { superOnBackPressed() }
        tvTitle.text = AppInitializer.getTranslatedString(60324)
        tvAppName.text = AppInitializer.getTranslatedString(30823)
        tvServiceAgreement.text = AppInitializer.getTranslatedString(60325)
        tvPrivacyPolicy.text = AppInitializer.getTranslatedString(60326)
        tvContact.text = AppInitializer.getTranslatedString(60327)
        // The translated prefix and sessionId are joined with no separator, so any spacing must
        // already be part of the translated string.
        tvAppVersion.text = AppInitializer.getTranslatedString(30381) + SessionManager.instance.sessionId

        // These two layouts are assigned here rather than in bindAgreementClicks, so that method
        // can only run after this one.
        clServiceAgreement = findViewById<ConstraintLayout>(R.id.mzzflnz)
        clPrivacyPolicy = findViewById<ConstraintLayout>(R.id.mzlqwqpjssjie)


        // 初始化列表
        mAdapter = DetailListAdapter(this, R.layout.item_detail_list, viewModel.initData())
        rvContact.run {
            layoutManager = LinearLayoutManager(this@SCAboutUsActivity)
            adapter = mAdapter
        }
    }

    fun bindAgreementClicks() {
        val appConfigsInfo = SessionManager.instance.currentData
        // The host and currentData are read once at bind time and captured by both listeners, so
        // later session changes are not picked up; a null currentData throws here through the !!
        // operator.
        val host = HostResolver.resolveHost(appConfigsInfo!!.key)

        clServiceAgreement.setOnClickListener {
            val intent =
                Intent().apply {
                    action = Intent.ACTION_VIEW
                    // The URL is plain string concatenation, for example host "h/" and name
                    // "terms" give "h/terms"; the host must therefore end with any needed slash.
                    data = Uri.parse(host.plus(appConfigsInfo.name))
                }
            startActivity(intent)
        }
        clPrivacyPolicy.setOnClickListener {
            val intent =
                Intent().apply {
                    action = Intent.ACTION_VIEW
                    // Same construction as the service agreement row, but it appends the type
                    // field of the same config object.
                    data = Uri.parse(host.plus(appConfigsInfo.type))
                }
            startActivity(intent)
        }
    }
}
