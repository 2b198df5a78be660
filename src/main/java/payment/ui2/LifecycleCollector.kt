/*
 * Coroutine block that passes the view model a WaitForPaymentLambda built on that same view model;
 * the scope argument is unused.
 */
package payment.ui2

import androidx.lifecycle.g
import kotlinx.coroutines.CoroutineScope

internal class LifecycleCollector(
    private val viewModel: PaymentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.g(WaitForPaymentLambda(viewModel))
    }
}
