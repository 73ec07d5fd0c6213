/*
 * Holds one signup option's type, icon, text and background values.
 */
package login.signup

data class SignupItemEntity(
    val signupType: Int,
    val signupIcon: Int,
    val signupText: String,
    val signupItemBg: Int,
)
