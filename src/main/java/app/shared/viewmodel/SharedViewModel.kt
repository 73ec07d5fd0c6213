/*
 * Keeps several event streams in one ViewModel so screens sharing it can pass events, each wrapped
 * in a SharedViewModelBean with publisher, event id and data. Every stream is a private b
 * instance, and each public property or accessor hands out that same instance.
 */
package app.shared.viewmodel

import androidx.lifecycle.ViewModel
import h.o.a.a.a.b

class SharedViewModel : ViewModel() {

    private val _pairEvents = b<SharedViewModelBean<Pair<String?, Int>>>()
    /**
     * roamState() returns this same object, so both names reach one stream.
     */
    val pairEventsView = _pairEvents

    private val _stringEvents = b<SharedViewModelBean<String?>>()
    fun getStringEventsView() = _stringEvents

    private val _stringEvents2 = b<SharedViewModelBean<String?>>()

    private val _chapterEvents = b<SharedViewModelBean<String?>>()
    val chapterEventsView = _chapterEvents


    private val _flagEvents: b<SharedViewModelBean<Boolean>> =
        b<SharedViewModelBean<Boolean>>()
    val flagEventsView = _flagEvents

    private val _flagEvents2: b<SharedViewModelBean<Boolean>> =
        b<SharedViewModelBean<Boolean>>()
    val flagEventsView2 = _flagEvents2

    private val _flagEvents3: b<SharedViewModelBean<Boolean>> =
        b<SharedViewModelBean<Boolean>>()
    val flagEventsView3 = _flagEvents3

    /** Tab-page scroll events 10001 (publisher = tab id, data = category id + state); BaseMainContentFragment. */
    fun roamState() = _pairEvents

    /** The start-up requests' events (AppStartupManager): check-in button and Me mark 20002–20004. */
    fun inboxLiveData() = _flagEvents

    /** Update offer 20000. */
    fun repliesLiveData() = _flagEvents2

    /** Notices 20001. */
    fun alertsLiveData() = _flagEvents3

    /**
     * Type T is inferred from data, so createBean(2, 20001, true) yields a
     * SharedViewModelBean<Boolean> for the notice stream.
     */
    fun <T> createBean(publisher: Int, eventId: Int, data: T) =
        SharedViewModelBean<T>(publisher, eventId, data)


}
