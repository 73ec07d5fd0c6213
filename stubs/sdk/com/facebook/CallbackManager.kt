// Stand-in for the Facebook SDK's callback holder (see FacebookSignIn): it only keeps the pending
// log-in; activity results carry nothing for it.
package com.facebook

import android.content.Intent

class CallbackManager {
    internal var pending: FacebookSignIn.Callback? = null

    /**
     * This is always false here, while the Facebook SDK's returns true when it handled the result.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
