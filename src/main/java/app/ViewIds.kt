package app

/** View ids the app's shared views and dialogs look up. */
object ViewIds {
    @JvmField val loadingDialogIcon = R.id.shell_loading_icon
    @JvmField val loadingDialogText = R.id.shell_loading_text
    @JvmField val confirmDialogRoot = R.id.shell_confirm_root
    @JvmField val confirmDialogConfirm = R.id.shell_confirm_confirm
    @JvmField val confirmDialogCancel = R.id.shell_confirm_cancel
    @JvmField val confirmDialogEmail = R.id.shell_confirm_email
    @JvmField val confirmDialogTip = R.id.shell_confirm_tip
    @JvmField val confirmDialogTipTitle = R.id.shell_confirm_tip_title
    @JvmField val messageDialogTitle = R.id.shell_message_title
    @JvmField val messageDialogTip = R.id.shell_message_tip
    @JvmField val messageDialogReward = R.id.shell_message_reward
    @JvmField val messageDialogCancel = R.id.shell_message_cancel
    @JvmField val messageDialogConfirm = R.id.shell_message_confirm
    @JvmField val messageDialogCenterIcon = R.id.shell_message_icon
    @JvmField val messageDialogClose = R.id.shell_message_close
    @JvmField val renewTitle = R.id.shell_renew_title
    @JvmField val renewVersion = R.id.shell_renew_version
    @JvmField val renewDescription = R.id.shell_renew_description
    @JvmField val renewButton = R.id.shell_renew_button
    @JvmField val renewClose = R.id.shell_renew_close
    @JvmField val noticeDialogList = R.id.shell_notice_list
    @JvmField val noticeDialogClose = R.id.shell_notice_close
    @JvmField val swSwitch = R.id.c1_translate_switch
    @JvmField val langParent = R.id.c1_translate_lang_parent
    @JvmField val paddingView = R.id.c1_translate_padding
    @JvmField val animationTarget = R.id.c1_translate_panel
    @JvmField val tvSwitchDes = R.id.c1_translate_switch_des
    @JvmField val tvTitle = R.id.c1_translate_title
    @JvmField val tvLangDes = R.id.c1_translate_lang_des
    @JvmField val tvTransLangDes = R.id.c1_translate_lang_value
    @JvmField val imgArrow = R.id.c1_translate_arrow
    @JvmField val textViewCount = R.id.textViewCount
    @JvmField val imgView = R.id.imgView
    @JvmField val textEnd = R.id.textEnd
    @JvmField val imgEnd = R.id.imgEnd
    @JvmField val textEpisode = R.id.textEpisode
    @JvmField val imgEpisode = R.id.imgEpisode
    @JvmField val textSubscribe = R.id.textSubscribe
    @JvmField val imgSubscribe = R.id.imgSubscribe
    @JvmField val propsCount = R.id.props_count
    @JvmField val ivPropsIcon = R.id.props_icon
    @JvmField val propsDes = R.id.props_des
    @JvmField val propsLabel = R.id.props_label
    @JvmField val propsSelectIcon = R.id.props_select_icon
    @JvmField val propsSelectArea = R.id.props_select_area
    @JvmField val dialogBackground = R.id.item_info_background
    @JvmField val dialogContent = R.id.item_info_content
    @JvmField val dialogHeader = R.id.item_info_header
    @JvmField val confirmButton = R.id.item_info_confirm
    @JvmField val detailText = R.id.item_info_detail
    @JvmField val titleText = R.id.item_info_title
}
