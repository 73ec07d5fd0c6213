/*
 * Value type for one third-party login: login time, user id, and optional googleLoginInfo and
 * facebookLoginInfo payloads. equals, hashCode and toString all cover the four fields.
 */
package login.info

import app.analytics.payload.ReportPayload

// Third-party login info
class ThirdLoginInfo(val loginTime: Long, val userId: String?, val googleLoginInfo: ReportPayload.ProfileInfo?,
                     val facebookLoginInfo: ReportPayload.AccountInfo?) {

    override fun toString(): String {
        return "ThirdLoginInfo(loginTime=" + this.loginTime + ", userId=" + this.userId + ", googleLoginInfo=" + this.googleLoginInfo +
                ", facebookLoginInfo=" + this.facebookLoginInfo + ")"
    }

    /**
     * Each null field adds 0. For example, loginTime 5 with all other fields null gives
     * ((5*31)*31)*31 = 148955.
     */
    override fun hashCode(): Int {
        var result: Int = this.loginTime.hashCode()
        result = result * 31 + (if (this.userId != null) this.userId.hashCode() else 0)
        result = result * 31 + (if (this.googleLoginInfo != null) this.googleLoginInfo.hashCode() else 0)
        result = result * 31 + (if (this.facebookLoginInfo != null) this.facebookLoginInfo.hashCode() else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThirdLoginInfo) return false
        if (this.loginTime != other.loginTime) return false
        // On nullable types, != calls equals with null handling, so null matches null and the
        // payloads compare by their own equals.
        if (this.userId != other.userId) return false
        if (this.googleLoginInfo != other.googleLoginInfo) return false
        if (this.facebookLoginInfo != other.facebookLoginInfo) return false
        return true
    }
}
