/*
 * Shows queued item details one dialog at a time inside a host activity that closes itself once
 * every dialog it opened has been handled. launch appends to a queue shared across instances and
 * starts the activity. The first resume, and each new intent, takes one item from the head of the
 * queue, shows an ItemInfoDialog for it and records the dialog in a map. onAction dismisses and
 * unrecords the dialog, and calls finish only when the map is empty.
 */
package kl.smxb.services_wallet.utils.orderchecker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.dialog2.BaseDialog
import app.ui.activity.PortraitActivity
import app.ui.dialog2.ItemInfoDialog
import app.lib.wallet.dialog.item.data.ItemData
import java.util.LinkedList

public class OrderCheckerActivity : PortraitActivity(), ItemInfoDialog.Callback {

    companion object Launcher{
        /**
         * add appends at the tail and pop removes the head, so items are shown in launch order.
         */
        var pendingData = LinkedList<ItemData>()
        public fun launch(activity: Activity, newData: ItemData){
            pendingData.add(newData)
            activity.startActivity(Intent(activity, OrderCheckerActivity::class.java))
        }
    }

    /**
     * Tracks only dialogs this instance opened. Its emptiness is the signal to finish.
     */
    private val dialogs = HashMap<BaseDialog, ItemData>()

    override fun needsFullscreen(): Boolean = false

    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun onSaveState(savedInstanceState: Bundle) {
    }

    override fun superOnBackPressed() {
    }

    override fun onInitView(bundle: Bundle?) {
        super.onInitView(bundle)
    }

    override fun onAction(postId: Int, dialog: ItemInfoDialog) {
        dialog.dismiss()
        dialogs.remove(dialog)

        // With two dialogs open, the first action leaves one tracked, so the activity stays until
        // the second is handled.
        if(this.dialogs.isEmpty()){
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // At most one queued item is shown per intent; any others stay queued for the next call.
        if(pendingData.isNotEmpty()){
            val itemData = pendingData.pop()
            val dialog = ItemInfoDialog.create(this, this, itemData)
            dialogs[dialog] = itemData
            dialog.show()
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()

        if(pendingData.isNotEmpty()){
            val itemData = pendingData.pop()
            val dialog = ItemInfoDialog.create(this, this, itemData)
            dialogs[dialog] = itemData
            dialog.show()
        }
    }

}
