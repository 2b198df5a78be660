/*
 * One function-reference class serves many callbacks, with the mode fixed at construction choosing
 * both the expected receiver type and the action. Modes 0, 1 and 5 to 8 send payment status or
 * generic errors to the error handler of DeeplinkResultViewModel, PaymentViewModel or
 * RedirectPaymentViewModel, and mode 9 passes invoice errors to RedirectPaymentViewModel. Modes 2
 * and 3 complete a Task and notify its listeners. Mode 4 starts the purchases request, and any
 * other mode fails a DeferredResult. A receiver or argument of the wrong type for its mode throws
 * ClassCastException.
 */
package payment.ui2;

import async.DeferredResult;

import coroutines.SuspendContinuation;

import enums.IntEnums;

import errors.GenericError;
import errors.InvoiceError;
import errors.PaymentFailure;
import errors.PaymentStatusError;

import functions.SingleArgFunction;

import java.util.ArrayList;
import java.util.Arrays;

import json.ResponseParsers;

import lang.PurchaseResult;
import lang.ResultFailure;
import lang.ResultValue;
import lang.Results;
import lang.UnmatchedBranchException;

import payment.PaymentStatusPayload;
import payment.ui3.SharedLambdas;

import purchases.PurchasesCallback;
import purchases.PurchasesRepository;

import redirect.RedirectPaymentViewModel;

import ru.rustore.sdk.core.tasks.OnCompleteListener;
import ru.rustore.sdk.core.tasks.Task;

import runtime.Checks;
import runtime.FunctionReferenceBase;

import screen.ScreenContext;

import task.result.FailureNotifier;
import task.result.ListenerEntry;
import task.result.SuccessNotifier;

import viewmodels.PaymentViewModel;

public final class PaymentTaskHandler extends FunctionReferenceBase implements SingleArgFunction {
    /**
     * Picks the branch in invoke; any value not matched by a case takes the default branch.
     */
    public final int mode;

    public PaymentTaskHandler(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2);
        this.mode = i3;
    }

    /**
     * Fails the receiver Task with the given throwable. Under the task's lock, it stores a
     * ResultValue wrapping a failure made from the throwable. It then walks the task's
     * ListenerEntry list and passes a FailureNotifier for each entry's failureListener to Task's
     * static b method.
     */
    private final Object failTask(Object obj) {
        Throwable th = (Throwable) obj;
        Checks.checkParameterNotNull(th, "p0");
        Task task = (Task) this.receiver;
        // Storing the result and reading the listener list inside one synchronized block makes
        // them a single step for any other code that also locks this task.
        synchronized (task) {
            ResultFailure failure = Results.createFailure(th);
            task.c = new ResultValue(failure);
            ArrayList listeners = task.b;
            int size = listeners.size();
            int index = 0;
            while (index < size) {
                Object entry = listeners.get(index);
                index++;
                OnCompleteListener failureListener = ((ListenerEntry) entry).failureListener;
                Task.b(new FailureNotifier(failureListener, th, 1));
            }
        }
        return PurchaseResult.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2 = obj;
        switch (this.mode) {
            case 0:
                PaymentStatusError statusError = (PaymentStatusError) obj2;
                Checks.checkParameterNotNull(statusError, "p0");
                DeeplinkResultViewModel deeplinkResultViewModel = (DeeplinkResultViewModel) this.receiver;
                // Calling getClass on the receiver throws NullPointerException at once if the
                // receiver is null.
                deeplinkResultViewModel.getClass();
                PaymentStatusPayload paymentStatusPayload = statusError.payload;
                int code = 1;
                // The status ordinal indexes ResultCodeMapping.statusMapping, which holds 1 to 4,
                // and the inner switch turns those values into codes 1, 2, 3 and 5; for example,
                // an entry of 4 yields code 5. An ordinal past the table's fourth slot throws
                // ArrayIndexOutOfBoundsException.
                switch (ResultCodeMapping.statusMapping[IntEnums.ordinal(paymentStatusPayload.paymentStatus)]) {
                    case 1:
                        break;
                    case 2:
                        code = 2;
                        break;
                    case 3:
                        code = 3;
                        break;
                    case 4:
                        code = 5;
                        break;
                    default:
                        throw new UnmatchedBranchException();
                }
                PaymentFailure failure = new PaymentFailure(code);
                // The failure goes to the handler with the value 9 and no screen context, unlike
                // the 4 used for the generic errors below.
                deeplinkResultViewModel.errorHandler.handle(failure, 9, null);
                return PurchaseResult.INSTANCE;
            case 1:
                GenericError genericError = (GenericError) obj2;
                Checks.checkParameterNotNull(genericError, "p0");
                ((DeeplinkResultViewModel) this.receiver).errorHandler.handle(genericError, 4, null);
                return PurchaseResult.INSTANCE;
            case 2:
                Task task = (Task) this.receiver;
                synchronized (task) {
                    // Same sequence as failTask, except that the ResultValue wraps the raw value
                    // and each entry's successListener gets a SuccessNotifier.
                    task.c = new ResultValue(obj2);
                    ArrayList listeners = task.b;
                    int size = listeners.size();
                    int index = 0;
                    while (index < size) {
                        Object entry = listeners.get(index);
                        index++;
                        OnCompleteListener successListener = ((ListenerEntry) entry).successListener;
                        Task.b(new SuccessNotifier(successListener, obj2, 1));
                    }
                }
                return PurchaseResult.INSTANCE;
            case 3:
                return failTask(obj2);
            case 4:
                SuspendContinuation continuation = (SuspendContinuation) obj2;
                PurchasesRepository repository = (PurchasesRepository) this.receiver;
                SharedLambdas purchasesMessage = SharedLambdas.purchasesMessage;
                com.bumptech.glide.e_2.z(repository.logger, purchasesMessage);
                String applicationId = repository.appIdProvider.getApplicationId();
                // Calling getClass makes a null urlConfig throw before any request is built.
                repository.urlConfig.getClass();
                // With an application id of app1, the path becomes
                // gmarkt/v1/applications/app1/purchases.
                String url = String.format("gmarkt/v1/applications/%s/purchases", Arrays.copyOf(new Object[]{applicationId}, 1));
                PurchasesCallback callback = new PurchasesCallback(repository, 0);
                ResponseParsers parser = ResponseParsers.PURCHASES;
                // The request result is returned as is, so a suspension marker from the network
                // client reaches the caller's continuation.
                return repository.networkClient.request(url, parser, 5, null, callback, continuation);
            case 5:
                PaymentStatusError statusError2 = (PaymentStatusError) obj2;
                Checks.checkParameterNotNull(statusError2, "p0");
                ((PaymentViewModel) this.receiver).errorHandler.handle(statusError2, 4, null);
                return PurchaseResult.INSTANCE;
            case 6:
                GenericError genericError2 = (GenericError) obj2;
                Checks.checkParameterNotNull(genericError2, "p0");
                ((PaymentViewModel) this.receiver).errorHandler.handle(genericError2, 4, null);
                return PurchaseResult.INSTANCE;
            case 7:
                PaymentStatusError statusError3 = (PaymentStatusError) obj2;
                Checks.checkParameterNotNull(statusError3, "p0");
                RedirectPaymentViewModel redirectViewModel = (RedirectPaymentViewModel) this.receiver;
                ScreenContext screenContext = redirectViewModel.screenContext;
                // The error is reported with the model's screen context first, then finishFlow
                // runs; mode 8 does the same for generic errors, passing 7 instead of 4.
                redirectViewModel.errorHandler.handle(statusError3, 4, screenContext);
                redirectViewModel.finishFlow();
                return PurchaseResult.INSTANCE;
            case 8:
                GenericError genericError3 = (GenericError) obj2;
                Checks.checkParameterNotNull(genericError3, "p0");
                RedirectPaymentViewModel redirectViewModel2 = (RedirectPaymentViewModel) this.receiver;
                ScreenContext screenContext2 = redirectViewModel2.screenContext;
                redirectViewModel2.errorHandler.handle(genericError3, 7, screenContext2);
                redirectViewModel2.finishFlow();
                return PurchaseResult.INSTANCE;
            case 9:
                InvoiceError invoiceError = (InvoiceError) obj2;
                Checks.checkParameterNotNull(invoiceError, "p0");
                ((RedirectPaymentViewModel) this.receiver).handleInvoiceError(invoiceError);
                return PurchaseResult.INSTANCE;
            default:
                ((DeferredResult) this.receiver).completeExceptionally((Throwable) obj2);
                return PurchaseResult.INSTANCE;
        }
    }
}
