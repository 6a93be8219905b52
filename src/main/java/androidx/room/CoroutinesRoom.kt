/*
 * Runs a Room callable from a coroutine, calling it at once when this thread is already inside an
 * open transaction, otherwise switching to a chosen dispatcher first.
 */
package androidx.room

import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class CoroutinesRoom {
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            // Room ties a transaction to its thread, so switching threads here would run the
            // callable outside it.
            return if (db.isOpen && db.inTransaction()) {
                callable.call()
            } else {
                // prefer the dispatcher of an enclosing transaction, else the database's own one
                val context = coroutineContext[TransactionElement]?.transactionDispatcher
                    ?: if (inTransaction) db.transactionDispatcher else db.queryDispatcher
                withContext(context) {
                    callable.call()
                }
            }
        }
    }
}
