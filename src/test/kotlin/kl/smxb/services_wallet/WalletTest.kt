/*
 * Runs the wallet screens under Robolectric at a fixed 360 by 640 dp xhdpi size against the server
 * from ServerTest: the v1 and v2 diamond shops, the diamond records, the points mall and its
 * records, the backpack, both VIP card pages, the order checker, the overlay host and the open-ad
 * page. Each test starts with the billing launcher initialised, points and diamonds at zero and a
 * new guest login. Pages are started through Screens.start, the looper is pumped until server data
 * fills their lists, and the shown rows are compared with the server's products. Purchases are
 * checked by assertPurchaseStaysUnpaid, and the points that the mall and backpack need come from
 * earnFiftyPoints.
 */
package kl.smxb.services_wallet

import app.base.BaseApplication
import app.kit.payment.ViewIds as PaymentKitIds
import app.modules.wallet.R as WalletModuleR
import app.wallet.ViewIds as WalletIds
import app.core.wallet.ViewIds as CoreWalletIds
import app.core.feature.R as FeatureR
import app.ViewIds as AppIds
import app.lib.payment.R as PaymentR
import app.payment.ViewIds as PaymentIds
import app.platform.wallet.R as PlatformWalletR
import app.common.feature.R as CommonFeatureR
import app.shop.ViewIds as ShopIds
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lib.wallet.ViewIds
import app.net.call.ApiClient
import app.wallet.WalletRepository
import com.telribex.wowbox.Screens
import com.telribex.wowbox.ServerTest
import kl.smxb.services_wallet.core.SCBillingLauncher
import kl.smxb.services_wallet.xshop.gdiamond.v1.ui.activities.DiamondRecordsActivity
import kl.smxb.services_wallet.xshop.gdiamond.v2.ui.activity.DiamondV2Activity
import kl.smxb.services_wallet.xshop.gdiamond.v1.ui.activities.DiamondActivity
import kl.smxb.services_wallet.xshop.gdiamond.v1dialog.WalletFragActivity
import kl.smxb.services_wallet.xshop.gvvc.ui.v1.activity.VipViewingCard2ndActivity
import kl.smxb.services_ad.ui.PAGOpenAdActivity
import kl.smxb.services_wallet.xbackpack.ui.activity.BackpackActivity
import kl.smxb.services_wallet.xshop.gpm.ui.activities.PointsMallActivity
import kl.smxb.services_wallet.xshop.gpm.ui.activities.PointsMallRecordsActivity
import kl.smxb.services_wallet.xshop.gvvc.ui.v2.ui.VipViewingCard3rdActivity
import app.selection.bridge.SelectionBridge
import app.lib.wallet.dialog.item.data.ItemData
import kl.smxb.services_wallet.utils.orderchecker.OrderCheckerActivity
import points.dialog.PointsDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The wallet pages against the stand-in server: diamond shop and records, points mall, backpack, VIP card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class WalletTest : ServerTest() {
    /** A new visitor with an empty wallet, the billing stand-in started as the wallet pages expect. */
    @Before
    fun newUser() {
        // The billing launcher gets the application before any page can use it.
        SCBillingLauncher.getInstance().init(app)
        WalletRepository.getInstance().setPointsCount(0)
        WalletRepository.getInstance().setDiamondCount(0)
        // quickLogin sets the Authorization header that token, earnFiftyPoints and the order call
        // read.
        assertTrue(call<Boolean> { ApiClient.quickLogin(null, "guest", null, null, it) }.isSuccess)
    }

    /** The pages read their referrer under a hidden (here empty) key. */
    private fun shopIntent(cls: Class<out Activity>) = Intent(app, cls).putExtra("", "me")

    /** The billing stand-in answers unpaid: a tap on [buy] says so, and the page stays open and sets no OK result. */
    private fun assertPurchaseStaysUnpaid(page: Activity, buy: View) {
        // Resetting first makes the count below cover only the toasts from this tap.
        ShadowToast.reset()
        buy.performClick()
        Screens.pump(3_000) { ShadowToast.shownToastCount() > 0 }
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(page.isFinishing)
        // RESULT_CANCELED is an activity's default result, so this holds as long as nothing set an
        // OK result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
    }

    @Test
    fun diamondShopListsTheServersSkusAndCountriesAndAPurchaseStaysUnpaid() {
        val page = Screens.start(shopIntent(DiamondV2Activity::class.java)).get()
        val skus = page.findViewById<RecyclerView>(ViewIds.rvPaymentMethod)
        val countries = page.findViewById<RecyclerView>(ViewIds.rvCountry)
        // Both lists fill from server replies, and row 1 of the SKU list, its grid, must exist
        // before it is read.
        Screens.pump(10_000) { (countries.adapter?.itemCount ?: 0) > 0 && skus.findViewHolderForAdapterPosition(1) != null }

        assertEquals("0", page.findViewById<TextView>(ViewIds.tvDiamondNum).text.toString())
        assertEquals(2, countries.adapter!!.itemCount)
        assertEquals(View.VISIBLE, page.findViewById<View>(ViewIds.clOther).visibility)
        // the Google Play group: a header and the grid of the server's three SKUs, the first one chosen
        val grid = skus.findViewHolderForAdapterPosition(1)!!.itemView as RecyclerView
        // The nested grid lays out its children later, so its child count is awaited on its own.
        Screens.pump(2_000) { grid.childCount == 3 }
        assertEquals(listOf("60", "300", "980"), (0 until 3).map { grid.getChildAt(it).findViewById<TextView>(PaymentKitIds.tvAmount).text.toString() })
        val recharge = page.findViewById<View>(ViewIds.tvRecharge)
        assertTrue(recharge.isEnabled)

        assertPurchaseStaysUnpaid(page, recharge)
        // The diamond count is still 0 after the unpaid attempt.
        assertEquals(0L, WalletRepository.getInstance().diamondCount)
    }

    @Test
    fun diamondRecordsListTheUsersOrders() {
        // an order the user placed earlier (orders stay unpaid here)
        server.answer("orderCreate", mapOf("productId" to "diamond_300"), sdk.api.header.HeaderConfig.headers()["Authorization"])
        val page = Screens.start(Intent(app, DiamondRecordsActivity::class.java)).get()
        val list = page.findViewById<RecyclerView>(WalletModuleR.id.recordList)
        Screens.pump(10_000) { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        Screens.pump(1_000) { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("diamond_300", row.findViewById<TextView>(WalletIds.tv_name).text.toString())
        assertEquals("unpaid", row.findViewById<TextView>(WalletIds.tv_subtitle).text.toString())
        assertEquals("300", row.findViewById<TextView>(WalletIds.tv_desc).text.toString())
    }

    /**
     * Read on each access, so it holds the token of the guest logged in for the current test.
     */
    private val token get() = sdk.api.header.HeaderConfig.headers()["Authorization"]

    /** 50 points for the user: a second user binds the first one's invite code. */
    private fun earnFiftyPoints() {
        @Suppress("UNCHECKED_CAST")
        val code = (server.answer("inviteInfo", emptyMap(), token)["data"] as Map<String, Any?>)["inviteCode"]
        // A second quick login on the server yields another user's token, leaving the app's own
        // header alone.
        val other = server.answer("login", mapOf("isQuickLogin" to true), null)["token"] as String
        // Binding the code as that user credits the first user with 50 points, the total the mall
        // shows.
        server.answer("inviteBind", mapOf("inviteCode" to code), other)
    }

    /**
     * PointsDialog keeps its kind in a private field, read here by reflection; the tests expect 0
     * for the exchange prompt, 2 for the done dialog and 4 for points that fall short.
     */
    private fun dialogType(d: android.app.Dialog): Int = PointsDialog::class.java.getDeclaredField("type").let { it.isAccessible = true; it.getInt(d) }

    @Test
    fun pointsMallExchangesWhenThePointsCoverTheGoodAndSaysSoWhenTheyDoNot() {
        earnFiftyPoints()
        val page = Screens.start(Intent(app, PointsMallActivity::class.java)).get()
        val goods = page.findViewById<RecyclerView>(CoreWalletIds.shop_items)
        Screens.pump(10_000) { goods.findViewHolderForAdapterPosition(2) != null }
        assertEquals(3, goods.adapter!!.itemCount)
        val points = page.findViewById<TextView>(CoreWalletIds.points_count)
        assertEquals("50", points.text.toString())

        // 30 points: the exchange dialog; its action exchanges, and the done dialog follows
        goods.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals(0, dialogType(ask))
        // In the type 0 dialog the view with id cancelButton is the one that starts the exchange.
        ask.findViewById<View>(wallet.ViewIds.cancelButton).performClick()
        Screens.pump(10_000) { dialogType(ShadowDialog.getLatestDialog()) == 2 }
        assertEquals(2, dialogType(ShadowDialog.getLatestDialog()))
        // 50 - 30 = 20 points remain.
        assertEquals("20", points.text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        // 80 points with 20 left: the dialog that says the points are short
        goods.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The second good costs 80; with 20 left the type 4 dialog is checked at once, with no
        // wait on the server.
        assertEquals(4, dialogType(ShadowDialog.getLatestDialog()))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun pointsRecordsListTheExchanges() {
        earnFiftyPoints()
        // g1's detail must report exchanged before the records page opens; the page then lists one
        // row with a 30 point debit.
        assertTrue(call<sdk.model.data.task.ProductDetail> { ApiClient.fetchProductDetail("g1", it) }.data!!.exchanged)
        val page = Screens.start(Intent(app, PointsMallRecordsActivity::class.java)).get()
        val list = page.findViewById<RecyclerView>(FeatureR.id.killwml)
        Screens.pump(10_000) { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Reading card (1 day)", row.findViewById<TextView>(FeatureR.id.record_des).text.toString())
        assertEquals("-30", row.findViewById<TextView>(FeatureR.id.record_points).text.toString())
    }

    @Test
    fun backpackListsTheUsersPropsAndUsesOne() {
        earnFiftyPoints()
        assertTrue(call<sdk.model.data.task.ProductDetail> { ApiClient.fetchProductDetail("g1", it) }.data!!.exchanged)
        val page = Screens.start(Intent(app, BackpackActivity::class.java)).get()
        Screens.pump(10_000) { page.findViewById<RecyclerView>(ViewIds.propsList)?.findViewHolderForAdapterPosition(0) != null }
        val list = page.findViewById<RecyclerView>(ViewIds.propsList)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Reading card (1 day)", row.findViewById<TextView>(AppIds.propsDes).text.toString())

        // using it: the server takes it, and the reloaded bag is empty
        row.findViewById<View>(AppIds.propsSelectArea).performClick()
        // The list empties once the server takes the prop, and a later goods-detail lookup for g1
        // comes back with an error.
        Screens.pump(10_000) { list.adapter!!.itemCount == 0 }
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(call<Any> { ApiClient.fetchGoodsDetail("g1", it) }.error != null)
    }

    @Test
    fun vipCardPageListsThePlansAndAPurchaseStaysUnpaid() {
        // the account module opens the VIP viewing card page
        val from = org.robolectric.Robolectric.buildActivity(Activity::class.java).setup().get()
        SelectionBridge().openRecharge(from, 0, 7, "me", "c1", 0)
        // openRecharge starts the page for a result, so its intent is read from
        // nextStartedActivityForResult.
        assertEquals(VipViewingCard3rdActivity::class.java.name, shadowOf(from).nextStartedActivityForResult.intent.component!!.className)

        // The page is then started on its own, with the referrer extra that shopIntent adds.
        val page = Screens.start(shopIntent(VipViewingCard3rdActivity::class.java)).get()
        val plans = page.findViewById<RecyclerView>(PaymentR.id.ribtxtklszffr)
        Screens.pump(10_000) { plans.findViewHolderForAdapterPosition(1) != null }
        val grid = plans.findViewHolderForAdapterPosition(1)!!.itemView as RecyclerView
        Screens.pump(2_000) { grid.childCount == 3 }
        assertEquals(listOf("VIP 7 days", "VIP 30 days", "VIP 365 days"), (0 until 3).map { grid.getChildAt(it).findViewById<TextView>(PaymentIds.title).text.toString() })
        // The lists kjpxi and mxlmswwo are only counted here: 1 and 4 items.
        assertEquals(1, page.findViewById<RecyclerView>(PaymentR.id.kjpxi).adapter!!.itemCount)
        assertEquals(4, page.findViewById<RecyclerView>(PaymentR.id.mxlmswwo).adapter!!.itemCount)

        // a plan is chosen; the billing stand-in answers unpaid and the page stays open
        grid.getChildAt(1).performClick()
        val open = page.findViewById<View>(PaymentR.id.rpglfiiofnupzo)
        assertTrue(open.isEnabled)
        assertPurchaseStaysUnpaid(page, open)
    }

    @Test
    fun orderCheckerShowsOneDialogPerQueuedOrderAndClosesAfterTheLast() {
        val from = org.robolectric.Robolectric.buildActivity(Activity::class.java).setup().get()
        OrderCheckerActivity.launch(from, ItemData(0, "diamond_60"))
        OrderCheckerActivity.launch(from, ItemData(2000, "ph_diamond_60"))
        // Only the first started intent is made into a running page here; the second order reaches
        // it through newIntent below.
        val controller = Screens.start(shadowOf(from).nextStartedActivity)
        val page = controller.get()
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first.isShowing)
        // the second order arrives with the next launch of the running page
        controller.newIntent(Intent(app, OrderCheckerActivity::class.java))
        val second = ShadowDialog.getLatestDialog()
        assertTrue(second !== first && second.isShowing)
        first.findViewById<View>(AppIds.confirmButton).performClick()
        assertFalse(page.isFinishing)
        second.findViewById<View>(AppIds.confirmButton).performClick()
        // Confirming the last dialog finishes the page, while confirming the first did not.
        assertTrue(page.isFinishing)
    }

    @Test
    fun gameOverlayHostShowsTheNavigatorsOverlayWithTheServersSkus() {
        // the overlay host activity takes its fragment from the FragmentNavigator module (DiamondV1Launcher)
        val host = Screens.start(Intent(app, WalletFragActivity::class.java)).get() as WalletFragActivity
        // The host keeps one fragment in fragmentContainer, and its views are reached through
        // requireView.
        val overlay = host.supportFragmentManager.findFragmentById(WalletModuleR.id.fragmentContainer)!!
        val skus = overlay.requireView().findViewById<RecyclerView>(WalletModuleR.id.gtbzyknvw)
        Screens.pump(10_000) { skus.findViewHolderForAdapterPosition(1) != null }
        val grid = skus.findViewHolderForAdapterPosition(1)!!.itemView as RecyclerView
        Screens.pump(2_000) { grid.childCount == 3 }
        assertEquals(listOf("60", "300", "980"), (0 until 3).map { grid.getChildAt(it).findViewById<TextView>(PaymentKitIds.tvAmount).text.toString() })
        // The view qpjyb must be visible in the overlay.
        assertEquals(View.VISIBLE, overlay.requireView().findViewById<View>(WalletModuleR.id.qpjyb).visibility)
    }

    @Test
    fun theGameOverlayHostKeepsOneOverlayWhenRecreated() {
        val controller = Screens.start(Intent(app, WalletFragActivity::class.java))
        // recreate destroys and rebuilds the activity while the fragment manager restores the old
        // fragment, so a second overlay added on recreation would raise the count.
        controller.recreate()
        val fragments = (controller.get() as WalletFragActivity).supportFragmentManager.fragments
        assertEquals(1, fragments.count { it.id == WalletModuleR.id.fragmentContainer })
    }

    @Test
    fun v1DiamondShopListsItsGroupsFoldsTheSecondAndAPurchaseStaysUnpaid() {
        val page = Screens.start(shopIntent(DiamondActivity::class.java)).get()
        val list = page.findViewById<RecyclerView>(PlatformWalletR.id.rv_payment_method)
        Screens.pump(10_000) { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals("0", page.findViewById<TextView>(PlatformWalletR.id.tv_diamond_num).text.toString())
        // Google Play (header, SKU grid), a separator, then the e-wallet header with its grid folded away
        assertEquals(4, list.adapter!!.itemCount)
        val grid = list.findViewHolderForAdapterPosition(1)!!.itemView as RecyclerView
        Screens.pump(2_000) { grid.childCount == 3 }
        assertEquals(listOf("60", "300", "980"), (0 until 3).map { grid.getChildAt(it).findViewById<TextView>(PaymentKitIds.tvAmount).text.toString() })
        // the first SKU is chosen, which enables the purchase; the billing stand-in answers unpaid
        val recharge = page.findViewById<View>(PlatformWalletR.id.tv_recharge)
        // The first SKU is chosen after the grid loads, so the enabled state is awaited.
        Screens.pump(1_000) { recharge.isEnabled }
        assertTrue(recharge.isEnabled)
        assertPurchaseStaysUnpaid(page, recharge)
    }

    @Test
    fun vipCard2ndPageListsThePlansAndAPurchaseStaysUnpaid() {
        val page = Screens.start(shopIntent(VipViewingCard2ndActivity::class.java)).get()
        val plans = page.findViewById<RecyclerView>(CommonFeatureR.id.rv_payment_method)
        Screens.pump(10_000) { plans.findViewHolderForAdapterPosition(1) != null }
        val grid = plans.findViewHolderForAdapterPosition(1)!!.itemView as RecyclerView
        Screens.pump(2_000) { grid.childCount == 3 }
        assertEquals(listOf("VIP 7 days", "VIP 30 days", "VIP 365 days"), (0 until 3).map { grid.getChildAt(it).findViewById<TextView>(ShopIds.paymentName).text.toString() })
        assertEquals(4, page.findViewById<RecyclerView>(CommonFeatureR.id.rv_privileges).adapter!!.itemCount)

        // the first plan is chosen on its own; the billing stand-in answers unpaid and the page stays open
        val open = page.findViewById<View>(CommonFeatureR.id.tv_open_vip)
        // The first plan is chosen after loading, so the button's enabled state is awaited.
        Screens.pump(1_000) { open.isEnabled }
        assertTrue(open.isEnabled)
        assertPurchaseStaysUnpaid(page, open)
    }

    @Test
    fun openAdPageClosesItselfAfterFiveSeconds() {
        val page = Screens.start(Intent(app, PAGOpenAdActivity::class.java)).get()
        // Idling the main looper 4.9 s runs every task due by then without the page finishing; 200
        // ms more, 5.1 s in all, passes the 5 s mark and it finishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(4_900))
        assertFalse(page.isFinishing)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertTrue(page.isFinishing)
    }
}
