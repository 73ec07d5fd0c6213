package app.dialog

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ViewIds
import app.base.BaseApplication
import app.ui.dialog.LoadingDialog
import app.ui.dialog.MessageDialog
import com.telribex.wowbox.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dialogs the main screen's VIP tab and check-in button rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MainScreenDialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun agreementConfirmReportsTheBoxAndDismissClearsIt() {
        val dialog = AgreementDialog(activity)
        val results = mutableListOf<Boolean>()
        dialog.setResultCallback(object : AgreementDialog.ResultCallback {
            override fun onResult(agreed: Boolean) { results.add(agreed) }
        })
        dialog.show()
        val box = dialog.findViewById<CheckBox>(R.id.mhcbyqlfbvnmq)!!
        val confirm = dialog.findViewById<TextView>(R.id.nqsrforni)!!
        confirm.performClick()
        dialog.findViewById<TextView>(R.id.fuyvbvdflm)!!.performClick()   // the label toggles the box
        confirm.performClick()
        assertEquals(listOf(false, true), results)
        assertTrue(dialog.isShowing)   // confirm leaves closing to the caller
        dialog.dismiss()
        assertFalse(box.isChecked)
    }

    @Test
    fun checkInMessageForwardsConfirmAndLoadingSpins() {
        val loading = LoadingDialog(activity)
        loading.setText("")
        loading.show()
        assertTrue(loading.isShowing)
        assertTrue(loading.findViewById<View>(ViewIds.loadingDialogIcon)!!.animation != null)
        loading.dismiss()

        var checkIns = 0
        val message = MessageDialog(activity, 1)
        message.setCheckInListener(object : MessageDialog.CheckInListener {
            override fun onCheckIn() { checkIns++ }
        })
        message.show()
        assertEquals(View.VISIBLE, message.findViewById<View>(ViewIds.messageDialogClose)!!.visibility)
        message.findViewById<View>(ViewIds.messageDialogConfirm)!!.performClick()
        assertEquals(1, checkIns)
        assertTrue(message.isShowing)
        message.findViewById<View>(ViewIds.messageDialogClose)!!.performClick()
        assertFalse(message.isShowing)
    }
}
