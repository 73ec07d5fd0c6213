/*
 * Wraps a diamond count with value equality and a matching hashCode; toString labels it
 * UserDiamondBean.
 */
package app.wallet.model

class UserDiamond(
    val userDiamond: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserDiamond) return false
        return userDiamond == other.userDiamond
    }

    override fun hashCode(): Int {
        return userDiamond.hashCode()
    }

    override fun toString(): String {
        return "UserDiamondBean(userDiamond=$userDiamond)"
    }
}
