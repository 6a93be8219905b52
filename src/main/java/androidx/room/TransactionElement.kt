package androidx.room

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Marks a coroutine that runs inside a database transaction and names the dispatcher whose
 * thread holds that transaction.
 */
class TransactionElement(val transactionDispatcher: CoroutineDispatcher) : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement>
        get() = Key
}
