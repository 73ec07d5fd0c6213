// Stand-in for an obfuscated event LiveData of unknown origin (called as h.o.a.a.a.b):
// a MutableLiveData that callers post to and observe.
package h.o.a.a.a

import androidx.lifecycle.MutableLiveData

open class b<T> : MutableLiveData<T>()
