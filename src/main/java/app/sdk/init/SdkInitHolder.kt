/*
 * Holds one SdkInitCallback in a companion field; dispatchSdkInit overwrites whichever callback
 * was stored before.
 */
package app.sdk.init

class SdkInitHolder {

    interface SdkInitCallback {
    }

    companion object {
        private var listener: SdkInitCallback? = null

        fun dispatchSdkInit(sdkHasInitSuccess: SdkInitCallback) {
            listener = sdkHasInitSuccess
        }
    }
}
