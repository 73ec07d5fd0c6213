package app.livedata

/** The app's event LiveData under the name the game list view model uses. */
typealias MutableLiveData2<T> = h.o.a.a.a.b<T>
