package app.lib.wallet.dialog.item.data

/** An order the order checker reports: its payment type (0 Google Play; 1, 1000, 2000, 2001 other channels) and product name. */
class ItemData(val type: Int, val name: String)
