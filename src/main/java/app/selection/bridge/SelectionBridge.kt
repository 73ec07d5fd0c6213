/*
 * Every launch path logs the launch with AnalyticsTracker and then builds the same Intent through
 * pageIntent, carrying a string, a content id and a number. Activity callers start the page for a
 * result with their request code, while fragment callers use the given ActivityResultLauncher.
 * login, launchVipCard and openVipPage only forward to these two paths. post is the only method
 * that changes stored state.
 */
package app.selection.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.auth.settings.AccountService
import app.core.payment.store.SkuStore
import app.core.resources.AppInitializer
import app.net.call.result.Response
import app.shared.viewmodel.AnalyticsTracker
import app.wallet.order.OrderConfig
import kl.smxb.services_wallet.xshop.gvvc.ui.v2.ui.VipViewingCard3rdActivity

/**
 * The account module: opens the VIP viewing card page (VipViewingCard3rdActivity) with the referrer
 * extras it reads, and keeps the VIP plan reply in the page's SKU store.
 */
class SelectionBridge : AccountService {

    /** The Google in-app orders waiting to be sent. */
    override val settingsJson: String
        get() = OrderConfig.getInstance().getGoogleOrderJson()

    /**
     * type becomes the page's slot extra, while source and bookId become its module and content
     * extras.
     */
    override fun openRecharge(activity: Activity, type: Int, requestCode: Int, source: String, bookId: String, position: Int) {
        AnalyticsTracker.trackLaunch(activity, source, bookId)
        activity.startActivityForResult(pageIntent(activity, type, source, bookId), requestCode)
    }

    /**
     * Passes title where openRecharge takes bookId, so the title becomes the content extra, and
     * from is passed where it takes position.
     */
    override fun login(activity: Activity, type: Int, requestCode: Int, source: String, title: String, from: Int) =
        openRecharge(activity, type, requestCode, source, title, from)

    override fun openVipViewingCard(fragment: Fragment, slot: Int, launcher: ActivityResultLauncher<Intent>, module: String, contentId: String, source: Int) {
        // fragment.context is read here, and requireContext below throws if the fragment is not
        // attached.
        AnalyticsTracker.trackLaunch(fragment.context, module, contentId)
        launcher.launch(pageIntent(fragment.requireContext(), slot, module, contentId))
    }

    override fun launchVipCard(fragment: Fragment, type: Int, launcher: ActivityResultLauncher<Intent>, module: String, contentId: String, productId: Int) =
        openVipViewingCard(fragment, type, launcher, module, contentId, productId)

    override fun openVipPage(fragment: Fragment, type: Int, launcher: ActivityResultLauncher<Intent>, source: String, bookId: String, position: Int) =
        openVipViewingCard(fragment, type, launcher, source, bookId, position)

    /** A failed reply leaves the plans as they were. */
    override fun post(type: Int, result: Response<*>) {
        // A reply whose data is null or not SkuData returns here, before type or success is
        // checked.
        val data = result.data as? SkuStore.SkuData ?: return
        // Only type 0 updates the store. For example, a successful SkuData reply with type 1 is
        // dropped.
        if (type == 0 && result.isSuccess) SkuStore.instance().update(data)
    }

    /**
     * The three extra keys are fetched from AppInitializer by number on every call, not held as
     * constants.
     */
    private fun pageIntent(context: Context, slot: Int, module: String, contentId: String): Intent =
        Intent(context, VipViewingCard3rdActivity::class.java)
            .putExtra(AppInitializer.getTranslatedString(30706), module)
            .putExtra(AppInitializer.getTranslatedString(30707), contentId)
            .putExtra(AppInitializer.getTranslatedString(30708), slot)
}
