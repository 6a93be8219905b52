package androidapps.angel.scrollingbillboard.support

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Utilities for dealing with coroutines.
 */
object Coroutines {

    /**
     * Runs [work] on the IO dispatcher and passes its result to [callback] on the main thread.
     * Failures are reported to [onError] when it is given.
     */
    fun <T : Any> ioThenMain(
        work: suspend(() -> T?),
        callback: ((T?) -> Unit),
        onError: ((String) -> Unit)? = null
    )
            : Job {
        // Each call makes a new scope that no lifecycle cancels; cancel through the returned Job.
        // The callback runs on the main thread.
        return CoroutineScope(Dispatchers.Main).launch {
            Log.d("Dalen: Coroutine", "LAUNCH at thread ${Thread.currentThread().name}")
            try {
                val job = CoroutineScope(Dispatchers.IO).async {
                    Log.d("Dalen: Coroutine", "CS ASYNC at thread ${Thread.currentThread().name}")
                    work()
                }
                // await rethrows any exception from work. An exception thrown by callback is also
                // caught; both go to onError, or are dropped when it is null.
                val result = job.await()
                callback(result)
            } catch (e: Exception) {
                onError?.invoke(e.message ?: e.toString())
            }
        }
    }
}
