package app.core.services_wallet.xshop.gpm.dialog.bean

/** The outcome of a points exchange: whether it went through and the points left. */
data class ExchangeResult(val exchanged: Boolean, val balance: Long)
