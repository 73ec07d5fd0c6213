package app.common.livedata

/** The app's event LiveData under the name the login and me view models use. */
typealias MutableLiveData2<T> = h.o.a.a.a.b<T>
