/*
 * Immutable value holding open-ad settings, with hand-written toString, hashCode and equals that
 * cover all four fields.
 */
package app.splash.ad.config

class AdsOpenConfig(val adSourceType: Int, val adShowCount: Int, val adShowInterval: Int, val isOpen: Boolean) {

    override fun toString(): String {
        return "AdsOpenConfig(adSourceType=" + this.adSourceType + ", adShowCount=" + this.adShowCount + ", adShowInterval=" + this.adShowInterval +
                ", open=" + this.isOpen + ")"
    }

    /**
     * Folds the fields with multiplier 31 and counts isOpen as 1 or 0. For example, (1, 2, 3,
     * true) gives ((1*31+2)*31+3)*31+1 = 31807.
     */
    override fun hashCode(): Int {
        var result: Int = this.adSourceType
        result = result * 31 + this.adShowCount
        result = result * 31 + this.adShowInterval
        result = result * 31 + (if (this.isOpen) 1 else 0)
        return result
    }

    /**
     * Compares the same four fields that hashCode uses, so equal configs always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdsOpenConfig) return false
        if (this.adSourceType != other.adSourceType) return false
        if (this.adShowCount != other.adShowCount) return false
        if (this.adShowInterval != other.adShowInterval) return false
        if (this.isOpen != other.isOpen) return false
        return true
    }
}
