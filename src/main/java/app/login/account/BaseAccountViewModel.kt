/*
 * Adds one Boolean result stream to the shared login view model. Subclasses can write it, and the
 * screen can only read it.
 */
package app.login.account

import androidx.lifecycle.LiveData
import app.common.livedata.MutableLiveData2
import app.login.base.BaseLoginViewModel

/**
 * The sign-up screens' steps: the login steps plus [bindStatus], the answer to whether the
 * account just signed in is already registered.
 */
open class BaseAccountViewModel : BaseLoginViewModel() {
    protected val bindStatusSource = MutableLiveData2<Boolean>()
    val bindStatus: LiveData<Boolean> = bindStatusSource
}
