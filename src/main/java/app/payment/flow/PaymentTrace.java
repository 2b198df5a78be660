/*
 * Supplies fixed values on demand through describe, chosen by the index each instance carries.
 * Most indices yield a short trace message for a step of the payment flow. Indices 10, 21 and 22
 * yield PurchaseResult.INSTANCE, and index 28 yields a DismissClickListener over a new
 * single-thread executor. The static instances cover most indices, so callers pass a shared
 * constant instead of building the text. The ThreadFactoryHolder constructor always sets index 28.
 */
package app.payment.flow;

import base.PurchaseResult;

import dispatch.DismissClickListener;

import functions.Function0;

import internal.Checks;
import internal.LambdaBase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import threads.NamedThreadFactory;
import threads.ThreadFactoryHolder;

public final class PaymentTrace extends LambdaBase implements Function0 {
    /**
     * Indices 8, 11 and 17 have no constant here, and index 28 has its own constructor. Several
     * indices share the same text, such as 3 and 16 for getPurchases, or 13, 19 and 24 for
     * performPayment, so the text alone does not tell which instance produced it.
     */
    public static final PaymentTrace FETCH_INVOICE_COMPLETED = new PaymentTrace(0, 0);
    public static final PaymentTrace PAYMENT_BUTTON_CLICK = new PaymentTrace(0, 1);
    public static final PaymentTrace FETCH_INVOICE_STARTED = new PaymentTrace(0, 2);
    public static final PaymentTrace GET_PURCHASES = new PaymentTrace(0, 3);
    public static final PaymentTrace INIT = new PaymentTrace(0, 4);
    public static final PaymentTrace CLOSE_REQUESTED = new PaymentTrace(0, 5);
    public static final PaymentTrace UPDATE_DETAILS = new PaymentTrace(0, 6);
    public static final PaymentTrace GET_BANKS_LIST = new PaymentTrace(0, 7);
    public static final PaymentTrace ON_CREATE = new PaymentTrace(0, 9);
    public static final PaymentTrace NOTHING = new PaymentTrace(0, 10);
    public static final PaymentTrace BISTRO_CLICKED = new PaymentTrace(0, 12);
    public static final PaymentTrace BISTRO_PERFORM_PAYMENT = new PaymentTrace(0, 13);
    public static final PaymentTrace BISTRO_RESET = new PaymentTrace(0, 14);
    public static final PaymentTrace CREATE_PURCHASE = new PaymentTrace(0, 15);
    public static final PaymentTrace LOAD_PURCHASES = new PaymentTrace(0, 16);
    public static final PaymentTrace MOBILE_CLICKED = new PaymentTrace(0, 18);
    public static final PaymentTrace MOBILE_PERFORM_PAYMENT = new PaymentTrace(0, 19);
    public static final PaymentTrace MOBILE_RESET = new PaymentTrace(0, 20);
    public static final PaymentTrace IDLE = new PaymentTrace(0, 21);
    public static final PaymentTrace NO_OP = new PaymentTrace(0, 22);
    public static final PaymentTrace TINKOFF_CLICKED = new PaymentTrace(0, 23);
    public static final PaymentTrace TINKOFF_PERFORM_PAYMENT = new PaymentTrace(0, 24);
    public static final PaymentTrace TINKOFF_RESET = new PaymentTrace(0, 25);
    public static final PaymentTrace SHOW_ERROR = new PaymentTrace(0, 26);
    public static final PaymentTrace INCONSISTENT_STATE = new PaymentTrace(0, 27);
    public static final PaymentTrace UPDATE_ACTION = new PaymentTrace(0, 29);
    /**
     * Selects the branch of describe; any value without its own case, such as 29 for
     * UPDATE_ACTION, falls to the default and yields updateAction.
     */
    public final int index;

    public PaymentTrace(int arity, int index) {
        super(arity);
        this.index = index;
    }

    /**
     * The holder argument is never read; the instance always gets index 28 and arity 0.
     */
    public PaymentTrace(ThreadFactoryHolder threadFactory) {
        super(0);
        this.index = 28;
    }

    // Each instance yields the value for its index; index 28 builds a single-thread dispatcher.
    @Override
    public final Object describe() {
        switch (this.index) {
            case 0:
                return "fetchInvoice() fetchInvoiceDetails completed";
            case 1:
                return "onPaymentButtonClick";
            case 2:
                return "fetchInvoice() started...";
            case 3:
                return "getPurchases";
            case 4:
                return "init";
            case 5:
                return "closeRequested";
            case 6:
                return "updateDetails";
            case 7:
                return "getBanksList";
            case 8:
                return "invalidate token: cause=".concat("AUTHORIZATION_ERROR");
            case 9:
                return "onCreate()";
            case 10:
                // Indices 10, 21 and 22 return PurchaseResult.INSTANCE instead of a message.
                return PurchaseResult.INSTANCE;
            case 11:
                return "isBistroAvailable isWelritecSbpEnabled(true)";
            case 12:
                return "onBistroClicked";
            case 13:
                return "performPayment";
            case 14:
                return "reset";
            case 15:
                return "createPurchase";
            case 16:
                return "getPurchases";
            case 17:
                return "isMobileAvailable isWelritecMobileEnabled(true)";
            case 18:
                return "onMobileClicked";
            case 19:
                return "performPayment";
            case 20:
                return "reset";
            case 21:
                return PurchaseResult.INSTANCE;
            case 22:
                return PurchaseResult.INSTANCE;
            case 23:
                return "onTinkoffClicked";
            case 24:
                return "performPayment";
            case 25:
                return "reset";
            case 26:
                return "showError";
            case 27:
                return "Библиотека находится в неконсистентном состоянии";
            case 28:
                // Each describe call on index 28 creates another executor and listener, since
                // nothing is cached, so a caller that needs one shared dispatcher has to keep the
                // result.
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory());
                // Fails at once if the factory call yields null, before any listener is built
                // around it.
                Checks.checkNotNullExpressionValue(newSingleThreadExecutor, "newSingleThreadExecutor …threadName)\n            }");
                return new DismissClickListener(newSingleThreadExecutor);
            default:
                return "updateAction";
        }
    }
}
