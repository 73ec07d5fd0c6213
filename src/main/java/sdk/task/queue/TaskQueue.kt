/*
 * Runs submitted tasks on a small thread pool that every caller shares through getInstance.
 */
package sdk.task.queue

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The shared queue that runs ApiClient's request tasks off the main thread. Each enqueued task
 * runs once on a worker thread; its callback is delivered on the main thread by the task itself.
 */
class TaskQueue private constructor() {

    /**
     * Four worker threads, all named task-queue and all daemon so they never hold the JVM open;
     * when all four are busy, further tasks wait in the pool's unbounded queue.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(4) { r ->
        Thread(r, "task-queue").apply { isDaemon = true }
    }

    /** Runs [task] on a worker thread. The callers' flag does not change how a task is run here. */
    fun enqueue(task: Runnable, isEnabled: Boolean) {
        executor.execute(task)
    }

    companion object {
        private val instance = TaskQueue()

        @JvmStatic
        fun getInstance(): TaskQueue = instance
    }
}
