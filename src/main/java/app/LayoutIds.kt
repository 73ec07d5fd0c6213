package app

/** Layouts of the app's shared views and dialogs. */
object LayoutIds {
    @JvmField val loadingDialog = R.layout.shell_dialog_loading
    @JvmField val confirmDialog = R.layout.shell_dialog_confirm
    @JvmField val messageDialog = R.layout.shell_dialog_message
}
