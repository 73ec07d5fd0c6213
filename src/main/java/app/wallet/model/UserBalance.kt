/*
 * Pairs an optional points value with an optional diamond value; both stay null until their setter
 * is called.
 */
package app.wallet.model

class UserBalance {

    private var points: UserPoints? = null

    private var diamond: UserDiamond? = null

    fun getUserDiamond(): UserDiamond? {
        return diamond
    }

    fun getUserPoints(): UserPoints? {
        return points
    }

    fun setUserDiamond(userDiamond: UserDiamond) {
        diamond = userDiamond
    }

    fun setUserPoints(userPoints: UserPoints) {
        points = userPoints
    }
}
