/*
 * Many unrelated one-argument functions are packed into one class, and variant picks which branch
 * of h runs. Most branches are state reducers: they take the current view state and return a new
 * one built from the captured data and the captured view model's navigator flags. Other branches
 * react to a failure, start binding to a user profile service, pass a callback to removeCallbacks,
 * or call an editor method while holding a cache's lock. Branches with nothing to return give
 * w_2.a.
 */
package reducer;

import E.f_2;

import products.Product;

import payment.Content;
import payment.Error;
import payment.Idle;
import payment.Loading;
import payment.Result;

import H5.w_2;

import payment.ui2.DeeplinkResultViewModel;
import payment.ui2.DeeplinkResultViewState;

import app.payment.flow.ProfileLoadLambda;
import app.payment.flow.PaymentStore;

import checkout.RowViewHolder;
import checkout.ListContext;
import checkout.WaitForPaymentLambda;
import checkout.LifecycleCollector;

import U5.l_2;

import V5.i_2;
import V5.j_2;
import V5.n_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import types.ProductType;

import header.EmptyHeaderInfo;
import header.PriceHeaderInfo;
import header.HeaderInfo;

import mappers.PaymentResultState;

import userdata.WaitForPhoneNumberViewModel;
import userdata.WaitForUserDataLambda;

import callbacks.TaskResultCallback;

import smscode.CodeValidity;
import smscode.SmsCodeViewModel;
import smscode.SmsCodeViewState;
import smscode.Subtitle;

import params.StartParams;

import constraints.SmsConstraints;

import loyalty.LoyaltyViewModel;
import loyalty.LoyaltyViewState;

import info.InfoViewModel;
import info.InfoViewState;

import platform.PlatformViewModel;
import platform.PlatformViewState;

import navigation.Navigator;

import ru.rustore.sdk.core.exception.RuStoreException;
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException;
import ru.rustore.sdk.core.exception.RuStoreOutdatedException;
import ru.rustore.sdk.core.tasks.TaskResultProvider;
import ru.rustore.sdk.core.util.CollectionExtKt;
import ru.rustore.sdk.core.util.ContextExtKt;
import ru.rustore.sdk.core.util.RuStoreUtils;
import ru.rustore.sdk.user.profile.UserProfileProvider;
import ru.rustore.sdk.user.profile.UserProfileProviderServiceConnection;

/* One-argument function whose body is chosen by {@code variant}; {@code first} and {@code second} are the captured values. */
public final class ReducerFunction extends j_2 implements l_2 {

    /**
     * Any value outside 0 to 12 falls into the default branch, which expects an IOException
     * argument.
     */
    public final int variant;

    /**
     * Its runtime type depends on variant, and a mismatch surfaces as a ClassCastException when h
     * casts it.
     */
    public final Object first;

    public final Object second;

    public ReducerFunction(Object first, int variant, Object second) {
        super(1);
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    /**
     * Every branch first checks its argument for null with i_2.e, then casts first, second and the
     * argument to the types that branch needs.
     */
    @Override
    public final Object h(Object obj) {
        HeaderInfo headerInfo;
        switch (this.variant) {
            case 0:
                i_2.e((RuStoreException) obj, "it");
                // The connection is read from the holder's d field when h runs, not when this
                // function is built, so it sees a value stored later, as case 6 does after
                // creating its callbacks.
                ServiceConnection connection = (ServiceConnection) ((n_2) this.second).d;
                ContextExtKt.b((Context) this.first, connection);
                return w_2.a;
            case 1:
                DeeplinkResultViewState it = (DeeplinkResultViewState) obj;
                i_2.e(it, "$this$reduceState");
                DeeplinkResultViewModel deeplinkResultViewModel = (DeeplinkResultViewModel) this.second;
                // Going back is allowed on every screen except the first one.
                boolean canGoBack = !deeplinkResultViewModel.navigator.isFirstScreen();
                boolean closable = deeplinkResultViewModel.navigator.isClosable();
                return DeeplinkResultViewState.copy(it, (LifecycleCollector) this.first, canGoBack, closable, null, 24);
            case 2:
                WaitForPaymentLambda waitForPaymentLambda = (WaitForPaymentLambda) obj;
                i_2.e(waitForPaymentLambda, "$this$reduceState");
                LifecycleCollector lifecycleCollector = waitForPaymentLambda.invoice;
                // With no invoice, both platformId and price stay null and become empty strings in
                // the header below.
                String platformId = lifecycleCollector != null ? lifecycleCollector.platformId : null;
                PaymentStore paymentStore = (PaymentStore) this.second;
                String price = null;
                if (lifecycleCollector != null) {
                    Iterator iterator = lifecycleCollector.productList.iterator();
                    Product product;
                    // First product whose type matches the currently selected one.
                    while (true) {
                        if (!iterator.hasNext()) {
                            // With no matching product, price stays null and the header shows an
                            // empty price.
                            product = null;
                            break;
                        }
                        product = (Product) iterator.next();
                        ProductType productType = PaymentResultState.productTypeOf(product);
                        // Product types are compared through their ordinals, with null standing
                        // for "no type" on either side, and the selected type is re-read on every
                        // iteration.
                        Integer typeOrdinal = productType != null ? Integer.valueOf(productType.ordinal()) : null;
                        ProductType selectedType = (ProductType) paymentStore.productTypeSelection.selectedType.i();
                        if (i_2.a(typeOrdinal, selectedType != null ? Integer.valueOf(selectedType.ordinal()) : null)) {
                            break;
                        }
                    }
                    if (product != null) {
                        price = product.price;
                    }
                }
                Result result = (Result) this.first;
                // Idle, Loading and Content all build the same price header, and Error builds its
                // header from the error's cause.
                if (result instanceof Idle ? true : result instanceof Loading) {
                    headerInfo = new PriceHeaderInfo(platformId != null ? platformId : "", price != null ? price : "");
                } else if (result instanceof Content) {
                    headerInfo = new PriceHeaderInfo(platformId != null ? platformId : "", price != null ? price : "");
                } else {
                    if (!(result instanceof Error)) {
                        // Any other Result subtype is rejected here.
                        throw new H5.d_2();
                    }
                    headerInfo = PaymentResultState.headerForError(((Error) result).cause);
                }
                // The options are carried over from the current state, while the invoice, result
                // and mapped header replace the rest.
                return paymentStore.rowViewHolder.create(lifecycleCollector, result, paymentStore.headerMapper.map(headerInfo), waitForPaymentLambda.options);
            case 3:
                WaitForPaymentLambda it3 = (WaitForPaymentLambda) obj;
                i_2.e(it3, "$this$reduceState");
                LifecycleCollector lifecycleCollector2 = (LifecycleCollector) this.first;
                // The invoice's showPrice flag decides between a header with platform and total
                // price, and the empty header.
                if (lifecycleCollector2.showPrice) {
                    headerInfo = new PriceHeaderInfo(lifecycleCollector2.platformId, lifecycleCollector2.totalPrice);
                } else {
                    headerInfo = EmptyHeaderInfo.INSTANCE;
                }
                PaymentStore paymentStore2 = (PaymentStore) this.second;
                RowViewHolder rowViewHolder = paymentStore2.rowViewHolder;
                ListContext listContext = paymentStore2.headerMapper.map(headerInfo);
                w_2 unit = w_2.a;
                // The result is fixed to Content, regardless of what the current state held.
                return rowViewHolder.create(lifecycleCollector2, new Content(unit), listContext, it3.options);
            case 4:
                WaitForPaymentLambda it4 = (WaitForPaymentLambda) obj;
                i_2.e(it4, "$this$reduceState");
                PaymentStore paymentStore3 = (PaymentStore) this.first;
                RowViewHolder rowViewHolder2 = paymentStore3.rowViewHolder;
                // The header is supplied ready-made in second, and the invoice is kept from the
                // current state.
                ListContext listContext2 = paymentStore3.headerMapper.map((HeaderInfo) this.second);
                w_2 unit2 = w_2.a;
                return rowViewHolder2.create(it4.invoice, new Content(unit2), listContext2, it4.options);
            case 5:
                i_2.e((WaitForUserDataLambda) obj, "$this$reduceState");
                WaitForPhoneNumberViewModel waitForPhoneNumberViewModel = (WaitForPhoneNumberViewModel) this.second;
                boolean canGoBack3 = !waitForPhoneNumberViewModel.navigator.isFirstScreen();
                boolean closable3 = waitForPhoneNumberViewModel.navigator.isClosable();
                LifecycleCollector lifecycleCollector3 = (LifecycleCollector) this.first;
                // Nothing is copied from the current state, which is built fresh from the captured
                // invoice and navigator flags.
                return new WaitForUserDataLambda(lifecycleCollector3, canGoBack3, closable3);
            case 6:
                TaskResultProvider resultProvider = (TaskResultProvider) obj;
                i_2.e(resultProvider, "resultProvider");
                TaskResultCallback onSuccess = new TaskResultCallback(resultProvider, 0);
                TaskResultCallback onError = new TaskResultCallback(resultProvider, 1);
                UserProfileProvider userProfileProvider = (UserProfileProvider) this.first;
                Context context2 = userProfileProvider.a;
                // When RuStoreUtils.b reports false, the error callback gets
                // RuStoreNotInstalledException and no binding is attempted.
                if (!RuStoreUtils.b(context2)) {
                    onError.h(new RuStoreNotInstalledException());
                } else {
                    Intent intent = new Intent("ru.vk.store.provider.user.RemoteUserProfileProvider");
                    List<ResolveInfo> queryIntentServices = context2.getPackageManager().queryIntentServices(intent, 0);
                    i_2.d(queryIntentServices, "context.packageManager.q\u2026IntentServices(intent, 0)");
                    ComponentName componentName = CollectionExtKt.a(queryIntentServices);
                    // If CollectionExtKt.a yields no component from the resolved services, the
                    // error callback gets RuStoreOutdatedException instead.
                    if (componentName == null) {
                        onError.h(new RuStoreOutdatedException());
                    } else {
                        intent.setComponent(componentName);
                        // The holder starts empty and is filled only after both callbacks exist,
                        // so they can reach a connection object that did not exist when they were
                        // constructed.
                        n_2 connectionRef = new n_2();
                        ProfileLoadLambda onConnected = new ProfileLoadLambda(onSuccess, userProfileProvider, connectionRef, 1);
                        ProfileLoadLambda onFailed = new ProfileLoadLambda(onError, userProfileProvider, connectionRef, 2);
                        String requestKey = (String) this.second;
                        UserProfileProviderServiceConnection userProfileProviderServiceConnection = new UserProfileProviderServiceConnection(requestKey, onConnected, onFailed);
                        connectionRef.d = userProfileProviderServiceConnection;
                        // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it
                        // is not running.
                        context2.bindService(intent, userProfileProviderServiceConnection, 1);
                    }
                }
                return w_2.a;
            case 7:
                SmsCodeViewState smsCodeViewState = (SmsCodeViewState) obj;
                i_2.e(smsCodeViewState, "$this$reduceState");
                SmsCodeViewModel smsCodeViewModel = (SmsCodeViewModel) this.first;
                StartParams startParams = (StartParams) this.second;
                // R.string.code_sent_on
                String string = smsCodeViewModel.context.getString(2131952110, startParams.phoneNumber);
                i_2.d(string, "context.getString(R.stri\u2026 startParams.phoneNumber)");
                // The expected code length is taken from the start parameters' SMS constraints.
                return SmsCodeViewState.copy(smsCodeViewState, false, startParams.smsConstraints.codeLength, new Subtitle(string), null, null, smsCodeViewModel.navigator.isClosable(), 25);
            case 8:
                SmsCodeViewState smsCodeViewState2 = (SmsCodeViewState) obj;
                i_2.e(smsCodeViewState2, "$this$reduceState");
                SmsCodeViewModel smsCodeViewModel2 = (SmsCodeViewModel) this.first;
                String phoneNumber = smsCodeViewModel2.phoneNumber;
                // An unset phoneNumber is reported through i_2.i, and then null is thrown, so this
                // branch never continues without it.
                if (phoneNumber == null) {
                    i_2.i("phoneNumber");
                    throw null;
                }
                // R.string.code_sent_on
                String string2 = smsCodeViewModel2.context.getString(2131952110, phoneNumber);
                i_2.d(string2, "context.getString(R.stri\u2026ode_sent_on, phoneNumber)");
                Subtitle subtitle = new Subtitle(string2);
                SmsConstraints smsConstraints = smsCodeViewModel2.smsConstraints;
                if (smsConstraints == null) {
                    i_2.i("smsConstraints");
                    throw null;
                }
                String regex = smsConstraints.pattern;
                i_2.e(regex, "pattern");
                Pattern compile = Pattern.compile(regex);
                i_2.d(compile, "compile(...)");
                // smsConstraints is read and checked again before its second use.
                SmsConstraints smsConstraints2 = smsCodeViewModel2.smsConstraints;
                if (smsConstraints2 == null) {
                    i_2.i("smsConstraints");
                    throw null;
                }
                String code = (String) this.second;
                // matches() needs the whole code to fit the pattern, and the length must also
                // equal codeLength. For example, with pattern \d+ and length 4, "1234" passes,
                // "123" fails on length and "12a4" fails on the pattern.
                boolean codeValid = compile.matcher(code).matches() && code.length() == smsConstraints2.codeLength;
                return SmsCodeViewState.copy(smsCodeViewState2, false, 0, subtitle, null, new CodeValidity(codeValid), false, 43);
            case 9:
                LoyaltyViewState loyaltyViewState = (LoyaltyViewState) obj;
                i_2.e(loyaltyViewState, "$this$reduceState");
                LoyaltyViewModel loyaltyViewModel = (LoyaltyViewModel) this.second;
                boolean canGoBack4 = !loyaltyViewModel.navigator.isFirstScreen();
                boolean closable4 = loyaltyViewModel.navigator.isClosable();
                return LoyaltyViewState.copy(loyaltyViewState, null, (LifecycleCollector) this.first, canGoBack4, closable4, null, 37);
            case 10:
                i_2.e((InfoViewState) obj, "$this$reduceState");
                String text = (String) this.first;
                // hasText is false for both null and "", so an empty string counts as no text.
                boolean hasText = !(text == null || text.length() == 0);
                boolean closable5 = ((InfoViewModel) this.second).navigator.isClosable();
                return new InfoViewState(text, hasText, closable5);
            case 11:
                PlatformViewState platformViewState = (PlatformViewState) obj;
                i_2.e(platformViewState, "$this$reduceState");
                PlatformViewModel platformViewModel = (PlatformViewModel) this.second;
                String selectedPlatformId = platformViewModel.platformId;
                LifecycleCollector lifecycleCollector4 = (LifecycleCollector) this.first;
                // The view model's own platformId wins, and the invoice's platformId is used only
                // when it is null.
                if (selectedPlatformId == null) {
                    selectedPlatformId = lifecycleCollector4.platformId;
                }
                String invoiceId = lifecycleCollector4.invoiceId;
                i_2.e(invoiceId, "invoiceId");
                // This copies the invoice with only the platform id replaced, and every other
                // field is passed through unchanged.
                LifecycleCollector updated = new LifecycleCollector(invoiceId, lifecycleCollector4.orderNumber, lifecycleCollector4.loyaltyMode, selectedPlatformId, lifecycleCollector4.showPrice, lifecycleCollector4.productList, lifecycleCollector4.totalPrice, lifecycleCollector4.loyaltyInfoState);
                Navigator navigator = platformViewModel.navigator;
                return PlatformViewState.copy(platformViewState, updated, !navigator.isFirstScreen(), navigator.isClosable(), 0, null, 24);
            case 12:
                ((h6.c_2) this.first).e.removeCallbacks((f_2) this.second);
                return w_2.a;
            default:
                IOException it8 = (IOException) obj;
                i_2.e(it8, "it");
                z6.f_2 cache = (z6.f_2) this.first;
                A0.d_2 editor = (A0.d_2) this.second;
                // Holding the cache's monitor serialises editor.e() with any other code
                // synchronized on the same cache object.
                synchronized (cache) {
                    editor.e();
                }
                return w_2.a;
        }
    }
}
