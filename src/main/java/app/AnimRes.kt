/*
 * Gathers animation ids in one object; @JvmField makes each a static field, so Java reads
 * AnimRes.spin without a getter.
 */
package app

/** Animations of the app's shared views. */
object AnimRes {
    @JvmField val spin = R.anim.shell_spin
    @JvmField val enter = R.anim.shell_enter
    @JvmField val exit = R.anim.shell_exit
    @JvmField val botIn = R.anim.shell_bot_in
    @JvmField val botOut = R.anim.shell_bot_out
    @JvmField val categoryShow = R.anim.shell_category_show
    @JvmField val categoryHide = R.anim.shell_category_hide
}
