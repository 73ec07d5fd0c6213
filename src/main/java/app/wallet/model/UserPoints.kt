/*
 * Wraps a points count with value equality and a matching hashCode; toString labels it
 * UserPointsBean.
 */
package app.wallet.model

class UserPoints(
    val userPoints: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other !is UserPoints) false else userPoints == other.userPoints
    }

    override fun hashCode(): Int {
        return userPoints.hashCode()
    }

    override fun toString(): String {
        return "UserPointsBean(userPoints=$userPoints)"
    }
}
