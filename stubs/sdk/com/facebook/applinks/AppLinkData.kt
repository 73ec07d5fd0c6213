// Stand-in for Facebook's deferred app links (com.facebook.android:facebook-applinks), not used here:
// there is no Facebook server, so a deferred app link is never found (the callback gets null).
package com.facebook.applinks

import android.content.Context
import android.net.Uri

class AppLinkData private constructor(val targetUri: Uri?) {
    fun interface CompletionHandler { fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) }

    companion object {
        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, handler: CompletionHandler) {
            // This answers within the call, while the SDK answers later, off-thread.
            handler.onDeferredAppLinkDataFetched(null)
        }
    }
}
