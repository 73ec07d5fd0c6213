/*
 * Event wrapper holding publisher, event id and a typed payload.
 */
package app.shared.viewmodel

data class SharedViewModelBean<T>(
    /**
     * 发布者标识
     */
    val publisher: Int,
    /**
     * 事件的ID
     */
    val eventId: Int,
    val data: T
) {

}
