/*
 * Implements BaseAuthView without adding or overriding any members.
 */
package app.splash.ad.empty

import app.auth.base.BaseAuthView

class EmptySplashAdSource : BaseAuthView {
}
