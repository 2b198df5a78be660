/*
 * Confirms a payment for the held invoice with the selected payment method and loads the invoice's
 * payment status. Each is a suspend call that returns a Kotlin Result instead of throwing. Both
 * calls read the invoice id from InvoiceHolder and run the provider request on the IO dispatcher.
 * runCatching turns missing inputs or rejected responses into failures. Confirmation branches on
 * the type of the selected method, not on the response, to decide which response fields must be
 * present and which result to build.
 */
package invoice.payment

import com.bumptech.glide.z
import errors.InvoiceIdRequiredError
import errors.PaymentErrorTypes
import factories.PaymentErrorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loggers.LoggerFactory
import logs.LogTags
import payment.ConfirmPaymentResult
import payment.PaymentStatusPayload
import paymentmethods.ConfirmationResult
import paymentmethods.ConfirmationState
import paymentmethods.ErrorPaymentResult
import paymentmethods.ErrorPaymentState
import paymentmethods.FailedPaymentDefault
import paymentmethods.FailedPaymentState
import paymentmethods.PendingPaymentDefault
import paymentmethods.PendingPaymentState
import paymentmethods.RedirectPaymentResult
import paymentmethods.RedirectPaymentState
import paymentmethods.SuccessPaymentDefault
import paymentmethods.SuccessPaymentState
import paymentmethods.UnknownPaymentResult
import paymentmethods.UnknownPaymentState
import providers.PaymentMethodProvider
import scopes.ViewModelScope
import selectors.PaymentMethodSelector
import app.payment.SwitchingThunk

class InvoicePaymentInteractor(
    private val invoiceHolder: InvoiceHolder,
    private val paymentMethodProvider: PaymentMethodProvider,
    viewModelScope: ViewModelScope,
    loggerFactory: LoggerFactory,
    private val paymentMethodSelector: PaymentMethodSelector,
) {

    private val logger = loggerFactory.get("InvoicePaymentInteractorImpl")

    /**
     * Requires an invoice id and a selected method; if either is null, error() raises
     * IllegalStateException, which runCatching returns as a failure before the provider is called.
     */
    suspend fun confirmPayment(): Result<ConfirmPaymentResult> {
        return runCatching {
            logger.z(LogTags.confirmStarted)
            val invoiceId = invoiceHolder.invoiceId
                ?: error("Invoice is required to confirm payment")
            val paymentMethod = paymentMethodSelector.selectedMethod.get()
                ?: error("Payment method is required to confirm payment")
            val paymentResponse = withContext(Dispatchers.IO) {
                paymentMethodProvider.confirmPayment(invoiceId, paymentMethod)
            }
            // This when is used as an expression with no else branch, so each selected-method type
            // needs its own branch here; a new subtype stops compilation until one is added.
            val paymentResult = when (paymentMethod) {
                is FailedPaymentState -> {
                    val errorCode = paymentResponse.error?.code
                    // A null error gives a null code, which matches neither 501 nor 0, so a
                    // response without an error object is thrown as a general error rather than
                    // treated as success.
                    when {
                        errorCode == 501  -> throw PaymentErrorFactory.createError501(paymentResponse.error, paymentResponse.payment)
                        errorCode == 0 -> FailedPaymentDefault
                        else -> throw PaymentErrorFactory.createError(paymentResponse.error, paymentResponse.payment)
                    }
                }

                is SuccessPaymentState -> {
                    val errorCode = paymentResponse.error?.code
                    // Same rules as the failed branch: only code 0 yields the default result, 501
                    // gets its own error, and anything else, null included, is thrown.
                    when {
                        errorCode == 501  -> throw PaymentErrorFactory.createError501(paymentResponse.error, paymentResponse.payment)
                        errorCode == 0 -> SuccessPaymentDefault
                        else -> throw PaymentErrorFactory.createError(paymentResponse.error, paymentResponse.payment)
                    }
                }

                is RedirectPaymentState -> {
                    val redirectUrl = paymentResponse.redirectUrl
                        ?: throw PaymentErrorFactory.createError(paymentResponse.error, paymentResponse.payment)
                    RedirectPaymentResult(redirectUrl)
                }

                is ErrorPaymentState -> {
                    val errorCode = paymentResponse.error?.code
                    when {
                        // The test is reversed from the branches above: a null code also differs
                        // from 0 and throws, and a zero code still needs a non-empty paymentUrl to
                        // build the result.
                        errorCode != 0 -> throw PaymentErrorFactory.createError(paymentResponse.error, paymentResponse.payment)
                        paymentResponse.paymentUrl.isNullOrEmpty() -> throw PaymentErrorTypes
                        else -> ErrorPaymentResult(paymentResponse.paymentUrl)
                    }
                }

                is ConfirmationState -> {
                    // The confirmation and unknown states read paymentUrl, while the redirect
                    // branch reads redirectUrl; only presence is checked, so an empty string
                    // passes.
                    val confirmationUrl = paymentResponse.paymentUrl
                        ?: throw PaymentErrorFactory.createError(paymentResponse.error, paymentResponse.payment)
                    ConfirmationResult(confirmationUrl)
                }

                is PendingPaymentState -> {
                    // Only the presence of details is checked; the error code is not consulted for
                    // pending payments.
                    if (paymentResponse.details == null) {
                        throw PaymentErrorFactory.createError(paymentResponse.error, paymentResponse.payment)
                    }
                    PendingPaymentDefault
                }

                is UnknownPaymentState -> {
                    val confirmationUrl = paymentResponse.paymentUrl
                        ?: throw PaymentErrorFactory.createError(paymentResponse.error, paymentResponse.payment)
                    UnknownPaymentResult(confirmationUrl)
                }
            }
            logger.z(LogTags.confirmFinished)
            ConfirmPaymentResult(
                paymentResult = paymentResult,
                paymentId = paymentResponse.payment.id
            )
        }
    }

    /**
     * Passes paymentId through unchanged, null included; only a missing invoice id fails before
     * the request, as InvoiceIdRequiredError wrapped in the Result.
     */
    suspend fun loadInvoice(
        paymentId: Long?,
    ): Result<PaymentStatusPayload> {
        return runCatching {
            logger.z(SwitchingThunk(12, paymentId))
            val invoiceId = invoiceHolder.invoiceId
                ?: throw InvoiceIdRequiredError
            val invoiceResponse = withContext(Dispatchers.IO) {
                paymentMethodProvider.loadInvoice(
                    invoiceId = invoiceId,
                    paymentId = paymentId
                )
            }
            PaymentErrorFactory.createPaymentStatus(invoiceResponse).also {
                logger.z(SwitchingThunk(13, it))
            }
        }
    }
}
