/*
 * Holds the activity it is created with, typed as a lifecycle observer.
 */
package kl.smxb.services_ad.pangle

import android.app.Activity
import androidx.lifecycle.LifecycleObserver

class PAGAppOpenAdManager(val currentActivity: Activity) : LifecycleObserver
