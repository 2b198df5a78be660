package payment.ui2

import actions.ViewModelAction
import kotlinx.coroutines.CoroutineScope

// Collects the state flow for as long as the calling coroutine is active; this never returns normally.
internal class WaitForPaymentLambda(
    private val viewModel: PaymentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Exceptions thrown while collecting propagate to the caller; nothing here catches them.
        viewModel.getScreenModel().getStateFlow().collect(ViewModelAction(1, viewModel))
    }
}
