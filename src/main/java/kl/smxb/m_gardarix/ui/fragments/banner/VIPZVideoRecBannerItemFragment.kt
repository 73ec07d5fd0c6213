/*
 * Handles taps on a recommendation banner item. The state saved by onDataBound decides, on each
 * onItemClick, whether to open an internal detail page, an external link, a VIP viewing card or
 * store content. Detail pages and VIP pages go through modules fetched from ModuleManager, each
 * tied to an activity-result launcher registered in onCreate. Links are opened with ACTION_VIEW
 * intents. A click before any data is bound takes the link branch, which then does nothing.
 */
package kl.smxb.m_gardarix.ui.fragments.banner

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import ui.state.BannerItemState
import app.module.ModuleManager
import app.auth.settings.AccountService
import app.module.launch.LaunchModule
import app.auth.launcher.LoginLauncher
import app.core.resources.AppInitializer
import app.core.ToastHelper
import app.log.Logger
import kl.smxb.base.ui.fragment.main.BaseBannerItemFragment

class VIPZVideoRecBannerItemFragment : BaseBannerItemFragment() {
    /**
     * Last bound state. It stays null until onDataBound runs, and every action reads its fields
     * from here.
     */
    private var bannerItem: BannerItemState? = null
    /**
     * These are assigned in onCreate because registerForActivityResult must be called before the
     * fragment is started, so they cannot be created at click time.
     */
    private lateinit var vipViewingLauncher: ActivityResultLauncher<Intent>
    private lateinit var mangaDetailLauncher: ActivityResultLauncher<Intent>
    private lateinit var videoDetailLauncher: ActivityResultLauncher<Intent>

    override fun onItemClick() {
        super.onItemClick()

        // A missing item or type defaults to 1, the link branch. Types other than 0, 1, 2 and 4
        // match no branch and do nothing.
        val bannerType: Int = bannerItem?.bannerActionType ?: 1

        when(bannerType) {
            0 -> openDetailPage()
            1 -> openRedirectLink()
            2 -> openVipViewing()
            4 -> openAppStoreContent(requireActivity())
        }
    }

    override fun onDataBound(data: BannerItemState) {
        super.onDataBound(data)

        bannerItem = data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vipViewingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // 購買頁面返回的結果，目前不需處理
        }
        mangaDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
        videoDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
    }

    //依推薦類型開啟對應的詳細頁
    private fun openDetailPage() {
        val recBannerInfo = bannerItem?.bannerRecommendInfo
        // -1 marks a missing type, so the guard needs both a type and a non-empty id. For example,
        // type 0 with id "abc" opens the manga launcher, while type 1 matches neither branch.
        val bannerRecommendType: Int = recBannerInfo?.bannerRecommendType ?: -1
        val bannerRecommendId = recBannerInfo?.bannerRecommendId

        if ((bannerRecommendType != -1) && (!TextUtils.isEmpty(bannerRecommendId))) {
            when (bannerRecommendType) {
                0 -> {
                    // Type 0 passes the id and the constant 6 to the launch module, and results
                    // return to mangaDetailLauncher. The !! cannot throw because TextUtils.isEmpty
                    // has already rejected null.
                    ModuleManager.getInstance().getModule(LaunchModule::class.java).launchFragment(
                        this@VIPZVideoRecBannerItemFragment,
                        mangaDetailLauncher,
                        bannerRecommendId!!,
                        6
                    )
                }

                // Type 2 hands the id to the LoginLauncher module, and results return to
                // videoDetailLauncher.
                2 -> {
                    ModuleManager.getInstance().getModule(LoginLauncher::class.java).launchFromFragment(
                        this@VIPZVideoRecBannerItemFragment,
                        videoDetailLauncher,
                        bannerRecommendId!!
                    )
                }
            }
        }
    }

    private fun openAppStoreContent(
        activity: Activity
    ) {
        // Null content and blank content both show the 60009 message and stop.
        val googleAppStoreContent = bannerItem?.bannerGoogleAppStoreContent ?: ""

        if (googleAppStoreContent.isBlank()) {
            ToastHelper.showToast(requireActivity(), AppInitializer.getTranslatedString(60009))
            return
        } else {
            // Content starting with the 30379 translated prefix, compared ignoring case, is opened
            // as a full URL. Anything else is treated as a query appended to a prefix.
            val hasDirectPrefix = googleAppStoreContent.startsWith(AppInitializer.getTranslatedString(30379), true)
            if (hasDirectPrefix) {
                openUrlIntent(activity, googleAppStoreContent)
            } else {
                openLinkWithFallback(activity, googleAppStoreContent)
            }
        }
    }

    /**
     * Builds a URI from the primary prefix plus the query. If an app resolves it, the intent is
     * limited to targetPackage. Otherwise the fallback prefix is tried, and when neither resolves
     * nothing is started. Exceptions from parsing or starting are logged and shown as the 60008
     * message.
     */
    private fun openLinkWithFallback(activity: Activity, queryText: String?) {
        val primaryPrefix = AppInitializer.getTranslatedString(30418)
        val targetPackage = AppInitializer.getTranslatedString(30417)
        val fallbackPrefix = AppInitializer.getTranslatedString(30416)
        try {

            //第一個連結能被處理時交給指定套件開啟，否則改用備用連結
            if (queryText.isNullOrEmpty()) return
            val packageManager = activity.packageManager
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("$primaryPrefix$queryText")
            if (intent.resolveActivity(packageManager) != null) {
                intent.setPackage(targetPackage)
            } else {
                // The same intent is reused, so only its data is replaced before the second
                // lookup.
                intent.data = Uri.parse("$fallbackPrefix$queryText")
                if (intent.resolveActivity(packageManager) == null) {
                    Toast.makeText(
                        activity,
                        "",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            Logger.logException(e)
            ToastHelper.showToast(activity, AppInitializer.getTranslatedString(60008))
        }
    }

    /**
     * Opens a full URL as given, starting it only when resolveActivity finds a handler. Exceptions
     * are logged and reported with the 60008 message.
     */
    private fun openUrlIntent(activity: Activity, url: String) {
        try {
            val packageManager = activity.packageManager
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            if (intent.resolveActivity(packageManager) != null) {
                activity.startActivity(intent)
            } else {
                Toast.makeText(
                    activity,
                    "",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            Logger.logException(e)
            ToastHelper.showToast(activity, AppInitializer.getTranslatedString(60008))
        }
    }

    //開啟外部鏈結
    private fun openRedirectLink() {
        val redirectLink = bannerItem?.bannerLink

        // Null or empty links are ignored silently.
        if (!TextUtils.isEmpty(redirectLink)) {
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(redirectLink))
            // No handler lookup is made first, so a missing handler arrives as
            // ActivityNotFoundException and is caught here. Other exception types are not caught.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.logException(e)
                ToastHelper.showToast(requireActivity(), AppInitializer.getTranslatedString(60008))
            }
        }
    }

    //開啟 vip 觀看頁面
    private fun openVipViewing() {
        // A missing banner id is sent as an empty string, together with this fragment, the VIP
        // launcher, a translated label and the fixed values 0 and 104.
        val bannerId = bannerItem?.bannerId ?: ""
        ModuleManager.getInstance().getModule(AccountService::class.java).openVipViewingCard(
            this@VIPZVideoRecBannerItemFragment,
            0,
            vipViewingLauncher,
            AppInitializer.getTranslatedString(30786),
            bannerId,
            104
        )
    }
}
