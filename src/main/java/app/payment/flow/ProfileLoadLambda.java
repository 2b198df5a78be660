/*
 * Three callbacks share this class, chosen by kind, and the three Object fields change meaning
 * with it. Kind 0 is a state reducer for PaymentStore.reduceState. It looks up the label of the
 * invoice's payment way for the selected method, maps the invoice name and that label to
 * MethodInfo, and sets the ready flag. Kind 1 and any other kind end a user-profile request. They
 * deliver either the profile or the RuStoreException to a ResultCallback, then pass the held
 * ServiceConnection to ContextExtKt.b.
 */
package app.payment.flow;

import android.content.ServiceConnection;

import base.NoBranchMatchedException;
import base.PurchaseResult;

import callbacks.ResultCallback;

import functions.Function1;

import internal.Checks;
import internal.LambdaBase;
import internal.ObjectHolder;

import java.util.Iterator;

import mapping.PaymentResultState;

import model.MethodDescription;

import payment.Content;

import paymethods.PaymentMethod;

import purchases.PaymentWay;
import purchases.Purchase;

import ru.rustore.sdk.core.exception.RuStoreException;
import ru.rustore.sdk.core.util.ContextExtKt;
import ru.rustore.sdk.user.profile.UserProfileProvider;
import ru.rustore.sdk.user.profile.model.UserProfile;

import state.InvoiceDetails;
import state.MethodInfo;
import state.PaymentState;
import state.StateFactory;

public final class ProfileLoadLambda extends LambdaBase implements Function1 {
    public final int kind;
    /**
     * In kind 0 these fields hold the PaymentStore, the selected PaymentMethod and a Purchase that
     * may be null; in the other kinds they hold a ResultCallback, a UserProfileProvider and an
     * ObjectHolder of a ServiceConnection.
     */
    public final Object callback;
    public final Object provider;
    public final Object connection;

    public ProfileLoadLambda(Object obj, Object obj2, Object obj3, int kind) {
        super(1);
        this.kind = kind;
        this.callback = obj;
        this.provider = obj2;
        this.connection = obj3;
    }

    @Override
    public final Object reduce(Object obj) {
        switch (this.kind) {
            case 0: {
                PaymentState loadingState = (PaymentState) obj;
                Checks.checkNotNullParameter(loadingState, "$this$reduceState");
                // A null invoice gives an empty name and an empty label, and the invoice itself is
                // passed on to the factory as null.
                String matchedId = null;
                InvoiceDetails delegate = loadingState.invoice;
                String typeName;
                if (delegate != null) {
                    typeName = delegate.name;
                } else {
                    typeName = null;
                }
                String fallback = "";
                if (typeName == null) {
                    typeName = "";
                }
                PaymentMethod paymentMethod = (PaymentMethod) this.provider;
                if (delegate != null) {
                    // Find the first payment way whose method matches the selected one.
                    Iterator iterator = delegate.paymentWays.iterator();
                    Object option;
                    PaymentMethod optionMethod;
                    // Payment ways that map to no method are skipped, and the loop stops at the
                    // first way whose method has the selected ordinal; for example, ways [A to
                    // null, B to selected, C to selected] give B's label, and no match leaves the
                    // label empty.
                    do {
                        if (!iterator.hasNext()) {
                            option = null;
                            break;
                        }
                        option = iterator.next();
                        optionMethod = PaymentResultState.toPaymentMethod((PaymentWay) option);
                    } while (optionMethod == null || optionMethod.ordinal() != paymentMethod.ordinal());
                    PaymentWay successOption = (PaymentWay) option;
                    if (successOption != null) {
                        matchedId = successOption.label;
                    }
                }
                String wayLabel = matchedId != null ? matchedId : fallback;
                MethodDescription context = new MethodDescription(typeName, wayLabel);
                PaymentStore store = (PaymentStore) this.callback;
                StateFactory factory = store.stateFactory;
                Content content = new Content(PurchaseResult.INSTANCE);
                MethodInfo methodInfo = store.methodInfoMapper.map(context);
                PaymentMethod card = PaymentMethod.CARD;
                boolean ready = false;
                boolean cardReady;
                if (paymentMethod == card) {
                    Purchase purchase = (Purchase) this.connection;
                    // A null purchase counts as status 0, so cardReady is true only for a CARD
                    // selection with a purchase in status 2.
                    if ((purchase != null ? purchase.status : 0) == 2) {
                        cardReady = true;
                    } else {
                        cardReady = false;
                    }
                } else {
                    cardReady = false;
                }
                // Labels 1 and 2 mean ready, label 3 takes cardReady, and labels 4 to 6 stay not
                // ready; an ordinal with no entry in the table reads 0 and throws
                // NoBranchMatchedException.
                switch (PaymentMethodSwitch.ORDINALS[paymentMethod.ordinal()]) {
                    case 1:
                    case 2:
                        ready = true;
                        break;
                    case 3:
                        ready = cardReady;
                        break;
                    case 4:
                    case 5:
                    case 6:
                        break;
                    default:
                        throw new NoBranchMatchedException();
                }
                return factory.create(delegate, content, methodInfo, ready);
            }
            case 1: {
                UserProfile userProfile = (UserProfile) obj;
                Checks.checkNotNullParameter(userProfile, "userProfile");
                ((ResultCallback) this.callback).deliver(userProfile);
                // The connection is handed on only after the callback has received the profile.
                ContextExtKt.b(((UserProfileProvider) this.provider).a, (ServiceConnection) ((ObjectHolder) this.connection).element);
                return PurchaseResult.INSTANCE;
            }
            default: {
                RuStoreException cause = (RuStoreException) obj;
                Checks.checkNotNullParameter(cause, "error");
                ((ResultCallback) this.callback).deliver(cause);
                // This uses the same order as the success branch, so the callback gets the error
                // before the connection is passed to ContextExtKt.b.
                ContextExtKt.b(((UserProfileProvider) this.provider).a, (ServiceConnection) ((ObjectHolder) this.connection).element);
                return PurchaseResult.INSTANCE;
            }
        }
    }
}
