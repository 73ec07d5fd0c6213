/*
 * Shows an AgreementDialog on a bare AppCompatActivity and records each confirm result in a list.
 * Confirming before and after ticking the box through its label yields false, then true.
 * Dismissing afterwards leaves the box unchecked.
 */
package app.dialog

import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseApplication
import com.telribex.wowbox.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The agreement dialog the main screen's VIP tab rests on (the check-in dialogs: MainActivityTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MainScreenDialogsTest {
    /**
     * Built fresh for each test, since JUnit creates a new instance for every test method.
     */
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
        // The first confirm, with the box unticked, records false.
        confirm.performClick()
        dialog.findViewById<TextView>(R.id.fuyvbvdflm)!!.performClick()   // the label toggles the box
        confirm.performClick()
        // The list holds one entry per confirm click, in click order.
        assertEquals(listOf(false, true), results)
        assertTrue(dialog.isShowing)   // confirm leaves closing to the caller
        dialog.dismiss()
        assertFalse(box.isChecked)
    }
}
