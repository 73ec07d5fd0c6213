/*
 * Holds one game list row as nine read-only fields, with value-based equality, a matching hash and
 * a readable toString. equals and hashCode cover the same fields in the same order, so equal
 * instances always hash alike.
 */
package app.game.list

class SCGameState(
    val gameId: String?,
    val gameName: String?,
    val gameIconUrl: String?,
    val gameAccessType: Int,
    val gameUrl: String?,
    val orientation: Int,
    val screenType: Int,
    val sortIndex: Int,
    val players: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SCGameState) {
            return false
        }
        // Nullable strings are compared with !=, which calls equals and treats two nulls as equal.
        if (gameId != other.gameId) {
            return false
        }
        if (gameName != other.gameName) {
            return false
        }
        if (gameIconUrl != other.gameIconUrl) {
            return false
        }
        if (gameAccessType != other.gameAccessType) {
            return false
        }
        if (gameUrl != other.gameUrl) {
            return false
        }
        if (orientation != other.orientation) {
            return false
        }
        if (screenType != other.screenType) {
            return false
        }
        if (sortIndex != other.sortIndex) {
            return false
        }
        return players == other.players
    }

    /**
     * Folds the fields together with the multiplier 31, counting a null string as 0, in Int
     * arithmetic that wraps on overflow. For example, with all strings null, gameAccessType 1,
     * players 2 and the rest 0, the result is 1 × 31^5 + 2 = 28629153.
     */
    override fun hashCode(): Int {
        return (((((((
            (
            	((
            		((
            			(
            				(((gameId?.hashCode() ?: 0) * 31)
            				+ (gameName?.hashCode() ?: 0)) * 31)
            			+ (gameIconUrl?.hashCode() ?: 0)) * 31)
                + gameAccessType) * 31)
            + (gameUrl?.hashCode() ?: 0)) * 31)
        + orientation) * 31)
                + screenType) * 31)
            + sortIndex) * 31)
            + players
    }

    override fun toString(): String {
        return "SCGameState(gameId=" + gameId + ", gameName=" + gameName + ", gameIconUrl=" + gameIconUrl + ", gameAccessType=" + gameAccessType +
                    ", gameUrl=" + gameUrl + ", orientation=" + orientation + ", screenType=" + screenType + ", sortIndex=" + sortIndex + ", players=" + players +
                    ")"
    }
}
