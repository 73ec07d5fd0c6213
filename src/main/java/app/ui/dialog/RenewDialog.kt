/*
 * Shows a renewal prompt built from a Preferences block. onCreate inflates the layout, fills the
 * version, description, button and title texts, and keeps the dialog open when the block says it
 * is not closeable. onClick sends the renew button either to an address built from the block's
 * host and link, or through openMarketLink to a store page for the running app's own package. The
 * close icon dismisses the dialog. renewInfo and mContext are read at click time, so changing them
 * after construction changes where the button leads.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.remote.model.Preferences
import app.DefaultValues
import app.LayoutIds
import app.ViewIds
import app.net.HostResolver
import app.core.resources.AppInitializer
import app.session2.SessionManager
import app.core.ToastHelper
import app.log.Logger

/**
 * [RenewDialog] Class - Dedicated Popup
 * for Renew Confirmation
 *
 * @param context Content reference
 * @param renewInfo Renew information
 * @param themeResId Theme resource ID
 */
class RenewDialog(
    context: Context, renewInfo: Preferences?,
    themeResId: Int = DefaultValues.dialogTheme
) : AlertDialog(context, themeResId), View.OnClickListener {

    /** Renew block object */
    var renewInfo: Preferences? = renewInfo
    /** Content reference*/
    var mContext: Context? = context
    /** [TextView] reference of dialog title */
    private lateinit var tvTitle: TextView
    /** [TextView] reference of version text */
    private lateinit var tvVersion: TextView
    /** [TextView] reference of Renew button */
    private lateinit var tvRenew: TextView
    /** [TextView] reference of Description text */
    private lateinit var tvDes: TextView
    /** [ImageView] reference of Close cross */
    private lateinit var ivClose: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.dialogRenew)
        tvTitle = findViewById((ViewIds.renewTitle))
        tvVersion = findViewById(ViewIds.renewVersion)
        tvDes = findViewById(ViewIds.renewDescription)
        tvRenew = findViewById(ViewIds.renewButton)
        ivClose = findViewById(ViewIds.renewClose)
        // The version line is a translated prefix followed directly by the client version held by
        // SessionManager.
        val version =
            "${AppInitializer.getTranslatedString(30381)}${SessionManager.getInstance().clientVersion}"
        tvVersion.setText(version)
        tvDes.setText(renewInfo?.description)
        // Judge whether the dialog can be closed
        if (renewInfo?.isCloseable == false) {
            // Only an explicit false hides the close icon and blocks back-key and outside-touch
            // cancelling; a null renewInfo or a null isCloseable leaves the dialog closeable.
            ivClose.visibility = View.GONE
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        tvRenew.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        tvRenew.setText(AppInitializer.getTranslatedString(60058))
        tvTitle.setText(AppInitializer.getTranslatedString(60059))
    }

    /**
     * Opens the link to market app
     *
     * @param context Content reference
     * @param packageName Package name
     */
    private fun openMarketLink(context: Context, packageName: String) {
        // The three translated strings supply the URI prefix tried first, the package the intent
        // is pinned to when that URI resolves, and a fallback URI prefix.
        val detailFront = AppInitializer.getTranslatedString(30418)
        val marketPackage = AppInitializer.getTranslatedString(30417)
        val detailBack = AppInitializer.getTranslatedString(30416)
        if (!packageName.isNullOrEmpty()) {
            try {
                val pm = context.packageManager
                val i = Intent(Intent.ACTION_VIEW)
                i.setData(Uri.parse("$detailFront$packageName"))
                // If some activity resolves the first URI, the intent is limited to marketPackage;
                // otherwise the fallback URI is tried, and if that also resolves to nothing the
                // method returns without starting anything.
                if (i.resolveActivity(pm) != null) {
                    i.setPackage(marketPackage)
                } else {
                    i.setData(Uri.parse("$detailBack$packageName"))
                    if (i.resolveActivity(pm) == null) {
                        Toast.makeText(context, "", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                context.startActivity(i)
            } catch (e: Exception) {
                Logger.logException(e)
                ToastHelper.showToast(context, AppInitializer.getTranslatedString(60008))
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == tvRenew) {

            // A non-empty link takes priority: the host is resolved through HostResolver and the
            // link is appended to it as-is, with no separator added between them.
            if (!renewInfo?.link.isNullOrEmpty()) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val uri = HostResolver.resolveHost(renewInfo?.host!!)
                intent.data = Uri.parse("${uri}${renewInfo?.link}")
                mContext?.startActivity(intent)
            } else {
                // With no link, the store page for this app's own package is opened.
                openMarketLink(mContext!!, mContext!!.packageName)
            }

        } else if (v == ivClose) {
            // The renew button leaves the dialog open; only the close icon dismisses it here.
            dismiss()
        }
    }

}
