// Stand-in for Play Core's Task (com.google.android.play:core 1.10 is not served here): a task that
// is already complete when handed out; listeners run at once.
package com.google.android.play.core.tasks

fun interface OnSuccessListener<T> { fun onSuccess(result: T) }
fun interface OnFailureListener { fun onFailure(e: Exception) }
fun interface OnCompleteListener<T> { fun onComplete(task: Task<T>) }

class Task<T> private constructor(private val value: T?, val exception: Exception?) {
    val isComplete: Boolean get() = true
    val isSuccessful: Boolean get() = exception == null
    /**
     * A failed task throws a plain RuntimeException wrapping the cause, where Play Core throws its
     * RuntimeExecutionException.
     */
    val result: T get() = if (exception == null) value as T else throw RuntimeException(exception)

    fun addOnSuccessListener(l: OnSuccessListener<in T>): Task<T> { if (isSuccessful) l.onSuccess(value as T); return this }
    fun addOnFailureListener(l: OnFailureListener): Task<T> { exception?.let { l.onFailure(it) }; return this }
    fun addOnCompleteListener(l: OnCompleteListener<T>): Task<T> { l.onComplete(this); return this }

    companion object {
        @JvmStatic fun <T> success(value: T): Task<T> = Task(value, null)
        @JvmStatic fun <T> failure(e: Exception): Task<T> = Task(null, e)
    }
}
