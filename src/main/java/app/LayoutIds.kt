/*
 * Gathers layout ids in one object; @JvmField makes each a static field, so Java callers write
 * LayoutIds.loadingDialog directly.
 */
package app

/** Layouts of the app's shared views and dialogs. */
object LayoutIds {
    @JvmField val loadingDialog = R.layout.shell_dialog_loading
    @JvmField val confirmDialog = R.layout.shell_dialog_confirm
    /**
     * Points at a different layout from confirmDialog, so the field a caller reads decides which
     * confirm layout it inflates.
     */
    @JvmField val confirmDialog2 = R.layout.me_dialog_confirm2
    @JvmField val actionPopup = R.layout.me_action_popup
    @JvmField val messageDialog = R.layout.shell_dialog_message
    @JvmField val noticeDialog = R.layout.shell_dialog_notice
    @JvmField val noticeDialogItem = R.layout.shell_item_notice
    @JvmField val botTranslateSetting = R.layout.c1_bot_translate_setting
    @JvmField val category = R.layout.shell_category
    @JvmField val categoryItem = R.layout.shell_item_category
    @JvmField val browserInfo = R.layout.c2_browser_info
    @JvmField val itemInfoDialog = R.layout.e_dialog_item_info
    @JvmField val countryItem = R.layout.me_item_country
    @JvmField val dialogRenew = R.layout.shell_dialog_renew
}
