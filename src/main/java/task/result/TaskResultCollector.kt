/*
 * Runs a suspend interactor once, catching any throwable, then passes the value to provider.a when
 * that is set, or the exception to provider.a(exception); only one of the two paths runs for a
 * given call.
 */
package task.result

import kotlinx.coroutines.CoroutineScope
import ru.rustore.sdk.core.tasks.TaskResultProvider

internal class TaskResultCollector<T>(
    private val provider: TaskResultProvider<T>,
    private val interactor: suspend () -> T
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            interactor()
        }.also {
            if (it.isSuccess) {
                provider.a?.invoke(it.getOrNull() as T)
            }
        }.also { result ->
            result.exceptionOrNull()?.let { exception ->
                provider.a(exception)
            }
        }
    }
}
