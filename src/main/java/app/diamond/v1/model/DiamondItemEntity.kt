package app.diamond.v1.model

/** One row of the diamond records: icon, product name, order state and amount. */
data class DiamondItemEntity(val icon: String, val name: String, val subtitle: String, val description: String)
