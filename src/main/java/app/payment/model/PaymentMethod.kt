package app.payment.model

/** A VIP privilege the card page lists: its icon, title and description. */
class PaymentMethod(val iconRes: Int, val title: String, val description: String)
