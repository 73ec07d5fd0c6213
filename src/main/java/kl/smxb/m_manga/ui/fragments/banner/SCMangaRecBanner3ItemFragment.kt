/*
 * A banner item fragment that opens one of several destinations when its banner is tapped, chosen
 * by the action type of the item it was last bound to. onDataBound stores the item and onItemClick
 * reads it. A tap before any binding falls back to type 1, which then finds no item and does
 * nothing. The result launchers are registered in onCreate and passed to the module services that
 * open detail and VIP pages. External URLs are either opened as-is or sent through a
 * prefix-and-package lookup with a second prefix as fallback.
 */
package kl.smxb.m_manga.ui.fragments.banner

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import ui.state.BannerItemState
import app.module.ModuleManager
import app.auth.settings.AccountService
import app.module.launch.LaunchModule
import app.module.video.VideoModule
import app.core.resources.AppInitializer
import app.core.ToastHelper
import app.log.Logger
import kl.smxb.base.ui.fragment.main.BaseBannerItemFragment

class SCMangaRecBanner3ItemFragment : BaseBannerItemFragment() {

    private lateinit var vipViewingLauncher: ActivityResultLauncher<Intent>
    private lateinit var mangaDetailLauncher: ActivityResultLauncher<Intent>
    private lateinit var videoDetailLauncher: ActivityResultLauncher<Intent>
    /**
     * Null until onDataBound runs; every action method reads it, so each one is a no-op or uses
     * defaults before binding.
     */
    private var itemData: BannerItemState? = null

    override fun onItemClick() {
        super.onItemClick()
        // A null item or action type defaults to 1 (open link); values outside 0, 1, 2 and 4, e.g.
        // 3, match no branch and the click does nothing beyond the base handling.
        when (itemData?.bannerActionType ?: 1) {
            0 -> openDetailPage()
            1 -> openLinkFromData()
            2 -> openVipViewing()
            4 -> openExternalUrl(requireActivity())
        }
    }

    override fun onDataBound(data: BannerItemState) {
        super.onDataBound(data)
        itemData = data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because registerForActivityResult must be called before
        // the fragment reaches STARTED; all callbacks here are empty, so returned results are not
        // acted on.
        vipViewingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // 购买页面的回调结果
        }
        mangaDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
        videoDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
    }

    private fun openDetailPage() {
        itemData?.let {
            // Missing recommend info maps to -1, which skips navigation, as does a null or empty
            // id; type 0 opens the manga detail screen, type 2 plays a video, and any other type
            // does nothing.
            val type = it.bannerRecommendInfo?.bannerRecommendType ?: -1
            val id = it.bannerRecommendInfo?.bannerRecommendId

            if (type != -1 && !id.isNullOrEmpty()) {
                when (type) {
                    0 -> {
                        ModuleManager.getInstance().getService(LaunchModule::class.java)
                            .launchFragment(this, mangaDetailLauncher, id, 6)
                    }
                    2 -> {
                        val videoModule = ModuleManager.getInstance().getService(VideoModule::class.java)
                        videoModule.playVideoInFragment(
                            activity = this,
                            requestCode = videoDetailLauncher,
                            resultCode = id
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    private fun openExternalUrl(activity: Activity) {
        // A null store URL becomes "", which takes the blank branch and shows toast 60009.
        val url = itemData?.bannerGoogleAppStoreContent ?: ""

        if (url.isNotBlank()) {
            // A URL starting with translated string 30379, ignoring case, is opened as given; any
            // other non-blank URL goes through openUrlWithFallback.
            if (url.startsWith(AppInitializer.getTranslatedString(30379), ignoreCase = true)) {
                openUrlDirectly(activity, url)
            } else {
                openUrlWithFallback(activity, url)
            }
        } else {
            ToastHelper.showToast(
                requireActivity(),
                AppInitializer.getTranslatedString(60009)
            )
        }
    }

    private fun openUrlWithFallback(activity: Activity, url: String) {
        val primaryPrefix = AppInitializer.getTranslatedString(30418)
        val targetPackage = AppInitializer.getTranslatedString(30417)
        val fallbackPrefix = AppInitializer.getTranslatedString(30416)
        with(activity) {
            try {
                if (url.isNotEmpty()) {
                    val pm = packageManager
                    val webIntent = Intent(Intent.ACTION_VIEW)

                    // The URL is prefixed with 30418 first; if any activity resolves it, the
                    // intent is pinned to package 30417, otherwise prefix 30416 is tried, and if
                    // that also resolves nothing the method returns without starting anything.
                    webIntent.data = Uri.parse("$primaryPrefix$url")
                    if (webIntent.resolveActivity(pm) != null) {
                        webIntent.setPackage(targetPackage)
                    } else {
                        webIntent.data = Uri.parse("$fallbackPrefix$url")
                        if (webIntent.resolveActivity(pm) == null) {
                            Toast.makeText(
                                activity,
                                "",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }

                    // Resolution was checked before setPackage, so starting the pinned intent can
                    // still fail; the catch below covers that.
                    startActivity(webIntent)
                }
            } catch (e: Exception) {
                // Any exception from parsing or starting is logged and shown as toast 60008 rather
                // than propagated.
                Logger.logException(e)
                ToastHelper.showToast(
                    this,
                    AppInitializer.getTranslatedString(60008)
                )
            }
        }
    }

    private fun openUrlDirectly(activity: Activity, url: String) {
        with(activity) {
            try {
                val pm = packageManager
                val webIntent = Intent(Intent.ACTION_VIEW)

                webIntent.data = Uri.parse(url)

                // Starts only when an activity resolves the plain URI; the catch handles failures
                // raised while starting.
                if (webIntent.resolveActivity(pm) != null) {
                    startActivity(webIntent)
                } else {
                    Toast.makeText(
                        activity,
                        "",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                Logger.logException(e)
                ToastHelper.showToast(
                    this,
                    AppInitializer.getTranslatedString(60008)
                )
            }
        }
    }

    private fun openLinkFromData() {
        itemData?.let { data ->
            data.bannerLink?.let { link ->
                if (link.isNotEmpty()) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(link)
                    try {
                        // Only ActivityNotFoundException is caught here, unlike the external-URL
                        // path; a null or empty link never reaches this point.
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Logger.logException(e)
                        ToastHelper.showToast(
                            requireActivity(),
                            AppInitializer.getTranslatedString(60008)
                        )
                    }
                }
            }
        }
    }

    private fun openVipViewing() {
        // The banner id is sent as the book id, with "" when there is no item or id.
        val bookId = itemData?.bannerId ?: ""
        val accountService = ModuleManager.getInstance().getService(AccountService::class.java)

        accountService.openVipPage(
            this,
            0,
            vipViewingLauncher,
            AppInitializer.getTranslatedString(30746),
            bookId,
            6
        )
    }
}
