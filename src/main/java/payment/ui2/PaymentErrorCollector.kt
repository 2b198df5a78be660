/*
 * Coroutine block that subscribes to the presenter's payment state observer, routing failures to a
 * PresenterAction and both payment status and purchase state errors to the presenter's showError.
 */
package payment.ui2

import callbacks.PresenterAction
import kotlinx.coroutines.CoroutineScope

internal class PaymentErrorCollector(
    private val presenter: PaymentPresenter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.paymentStateObserver.observe(
            onFail = PresenterAction(5, presenter),
            onPaymentStatusError = presenter::showError,
            onPurchaseStateError = presenter::showError,
        )
    }
}
