/*
 * Packs many small deferred actions into one Producer. kind selects the branch in produce(), and
 * receiver and payload carry the two objects that branch casts and uses. Some branches build log
 * strings that describe a purchase, a request, a response or a call. Many ask a ViewModel factory
 * to create a typed model from its params. Two perform side effects and return the PurchaseResult
 * singleton, one reads certificate resources into strings, and any unlisted kind assembles an HTTP
 * client with TLS settings and 30-second timeouts. Any throwable leaves produce() as the original
 * object.
 */
package launcher;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;

import api.InvoiceBody;
import api.UrlState;

import app.tallevio.TalleVioParams;
import app.tallevio.TalleVioViewModel;

import app.payment.flow.PaymentStore;
import app.payment.flow.PaymentStoreParams;

import checkout.CheckoutViewModel;
import checkout.PaymentPresenter;

import client.ClientFactory;
import client.HttpResult;
import client.SecurityConfig;

import collections.CollectionConversions;
import collections.CollectionSizes;

import com.google.android.gms.internal.play_billing.D1_2;
import com.sdkit.welritec.paylibnative.ui.activity.WelritecNativeActivity;
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

import common.PurchaseResult;

import confirm.ConfirmPaymentLambda;
import confirm.ConfirmViewModel;

import continuation.ConfirmPaymentContinuation;
import continuation.ContinuationViewModel;


import details.DetailsParams;
import details.DetailsViewModel;

import functions.Producer;

import http.HttpOptions;
import http.HttpRequest;

import httpclient.CertificatePins;
import httpclient.ClientBuilder;
import httpclient.ClientResponse;
import httpclient.HttpClient;
import httpclient.PinEntry;

import httputil.Durations;

import invoices.InvoiceParams;
import invoices.LoadInvoiceLambda;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import lang.Checks;
import lang.FunctionObject;
import lang.ObjectHolder;
import lang.Reflect;

import navigation.ScreenStartParams;

import network.RowItem;

import payment.invoice.LoadingFragment;
import payment.invoice.LoadingViewModel;

import payment.ui2.DeeplinkResultParams;
import payment.ui2.DeeplinkResultViewModel;

import pinning.PinConfig;

import products.ProductRequest;

import purchasing.PurchasingParams;
import purchasing.PurchasingViewModel;

import requests.RequestBody;

import results.PaymentResultState;

import router.ErrorAction;

import ru.rustore.sdk.core.util.ContextExtKt;

import screens.ViewModel;

import security.CertificateLoader;
import security.PinningSetup;
import security.SslProvider;

import selection.SelectionParams;
import selection.SelectionViewModel;

import status.StatusParams;
import status.StatusViewModel;

import summary.SummaryParams;
import summary.SummaryViewModel;

import text.CharsetConstants;

import tracing.RequestIds;

import util.HashFunctions;

public final class WaitForPaymentLambda extends FunctionObject implements Producer {
    public final int kind;
    public final Object receiver;
    public final Object payload;

    public WaitForPaymentLambda(Object l, int r, Object foundLauncher) {
        super(0);
        this.kind = r;
        this.receiver = l;
        this.payload = foundLauncher;
    }

    @Override
    public final Object produce() {
        // checked exceptions from the SSL and stream calls pass through undeclared
        try {
            // A kind outside 0 to 23 reaches the default branch, which builds an HTTP client.
            switch (this.kind) {
                case 0:
                    // orderId, quantity and developerPayload are printed as the literal text
                    // "null". Only the productId and the simple class name of the collector's
                    // target vary.
                    return "purchaseProduct: productId(\"" + ((ProductRequest) this.receiver).productId + "\"), orderId(\"null\"), quantity(\"null\") developerPayload(\"null\"), via " + Reflect.classOf(((LifecycleCollector) this.payload).target.getClass()).simpleName();
                case 1:
                    return "startErrorActionScenario " + ((ErrorAction) this.receiver) + ", screenStartParams " + ((ScreenStartParams) this.payload);
                case 2:
                    // Branches 2, 3, 5 to 11 and 13 to 16 share one shape: receiver is the
                    // ViewModel factory, payload is the params, and the class literal names the
                    // type to create.
                    return (CheckoutViewModel) ((ViewModel) this.receiver).create((PaymentPresenter) this.payload, CheckoutViewModel.class);
                case 3:
                    return (ConfirmViewModel) ((ViewModel) this.receiver).create((ConfirmPaymentLambda) this.payload, ConfirmViewModel.class);
                case 4: {
                    ServiceConnection value = (ServiceConnection) ((ObjectHolder) this.payload).value;
                    // The ServiceConnection is read from the holder when produce() runs, not when
                    // this object is built. A value placed in the holder later is therefore the
                    // one passed to ContextExtKt.b.
                    ContextExtKt.b((Context) this.receiver, value);
                    return PurchaseResult.INSTANCE;
                }
                case 5:
                    return (PurchasingViewModel) ((ViewModel) this.receiver).create((PurchasingParams) this.payload, PurchasingViewModel.class);
                case 6:
                    return (DeeplinkResultViewModel) ((ViewModel) this.receiver).create((DeeplinkResultParams) this.payload, DeeplinkResultViewModel.class);
                case 7:
                    return (PaymentStore) ((ViewModel) this.receiver).create((PaymentStoreParams) this.payload, PaymentStore.class);
                case 8:
                    return (LoadingViewModel) ((ViewModel) this.receiver).create((LoadingFragment) this.payload, LoadingViewModel.class);
                case 9:
                    return (SelectionViewModel) ((ViewModel) this.receiver).create((SelectionParams) this.payload, SelectionViewModel.class);
                case 10:
                    return (TalleVioViewModel) ((ViewModel) this.receiver).create((TalleVioParams) this.payload, TalleVioViewModel.class);
                case 11:
                    return (ContinuationViewModel) ((ViewModel) this.receiver).create((ConfirmPaymentContinuation) this.payload, ContinuationViewModel.class);
                case 12:
                    // Example: receiver "app" and payload 5 give "getApplicationPurchaseInfo(app,
                    // " followed by the text of HashFunctions.nameOf(2), then ", waitSec=5)".
                    return "getApplicationPurchaseInfo(" + ((String) this.receiver) + ", " + HashFunctions.nameOf(2) + ", waitSec=" + ((Integer) this.payload) + ")";
                case 13:
                    return (StatusViewModel) ((ViewModel) this.receiver).create((StatusParams) this.payload, StatusViewModel.class);
                case 14:
                    return (LoadInvoiceLambda) ((ViewModel) this.receiver).create((InvoiceParams) this.payload, LoadInvoiceLambda.class);
                case 15:
                    return (DetailsViewModel) ((ViewModel) this.receiver).create((DetailsParams) this.payload, DetailsViewModel.class);
                case 16:
                    return (SummaryViewModel) ((ViewModel) this.receiver).create((SummaryParams) this.payload, SummaryViewModel.class);
                case 17:
                    StringBuilder stringBuilder = new StringBuilder("<-- [");
                    RowItem rowItem = (RowItem) this.receiver;

                    // The request body may be null. The id then prints as "null" instead of
                    // throwing, giving "<-- [null] ... FAILED: " followed by the exception's text.
                    RequestBody requestBody = rowItem.body;
                    return stringBuilder.append(requestBody != null ? requestBody.id : null).append("] ").append(D1_2.x(rowItem.method)).append(' ').append(rowItem.url).append(" FAILED: ").append((Exception) this.payload).toString();
                case 18: {
                    HttpRequest response = (HttpRequest) this.receiver;

                    String str = RequestIds.idOf(response);
                    String s = D1_2.x(response.method);

                    String str2 = response.path;
                    // The status code and message come from the response wrapped in the HttpResult
                    // payload. The method is passed through D1_2.x, and the id comes from
                    // RequestIds.idOf on the request.
                    ClientResponse url = ((HttpResult) this.payload).response;

                    return "<-- " + "[" + str + "] " + s + " " + str2 + " " + url.code + " " + url.message;
                }
                case 19:
                    return "postInvoice(" + (String) this.receiver + ", " + (InvoiceBody) this.payload + ")";
                case 20:
                    return "onCreate intent: " + ((WelritecNativeActivity) this.receiver).getIntent() + " savedInstanceState(" + (Bundle) this.payload + ")";
                case 21:
                    // Sets the payload text on the object returned by WelritecButton.r for this
                    // button, then returns the singleton result.
                    WelritecButton.r((WelritecButton) this.receiver).setText((String) this.payload);
                    return PurchaseResult.INSTANCE;
                case 22:
                    // As in the toString methods, HashFunctions.finish receives the builder, the
                    // scheme string and ')' to produce the finished text.
                    return HashFunctions.finish(new StringBuilder("openBankApp urlState(").append((UrlState) this.receiver).append(") bankSchema("), (String) this.payload, ')');
                case 23:
                    // Receiver is a list of raw resource ids. Each id is opened from the loader's
                    // context resources and read whole as UTF-8 text, giving one string per id in
                    // list order.
                    Iterable<Number> iterable = (List<Number>) this.receiver;

                    // The list is presized through CollectionSizes.sizeOrDefault, with 10 passed
                    // as the fallback.
                    ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
                    for (Number number : iterable) {

                        InputStream openRawResource = ((CertificateLoader) this.payload).context.getResources().openRawResource(number.intValue());
                        String text;
                        try {
                            // If checking or reading fails, the finally block hands the stream and
                            // the error to com.bumptech.glide.e_2.r. The error is then rethrown,
                            // so one bad resource aborts the whole branch.
                            Checks.checkExpression(openRawResource, "stream");
                            Charset charset = CharsetConstants.UTF8;
                            text = PaymentResultState.readText(new InputStreamReader(openRawResource, charset));
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } finally {
                                com.bumptech.glide.e_2.r(openRawResource, error);
                            }
                        }
                        // The stream is closed here on the success path only; the failure path has
                        // already left the loop by rethrowing.
                        openRawResource.close();
                        arrayList.add(text);
                    }
                    // Empty texts are dropped, so an empty resource contributes no entry and the
                    // returned list can be shorter than the id list.
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        if (((String) next).length() > 0) {
                            arrayList2.add(next);
                        }
                    }
                    return arrayList2;
                default: {
                    ClientFactory clientFactory = (ClientFactory) this.receiver;

                    // getClass() here, and at the two similar calls below, only forces a
                    // NullPointerException when the object is null.
                    clientFactory.getClass();
                    HttpOptions options = (HttpOptions) this.payload;

                    ClientBuilder okHttpBuilder = new ClientBuilder();

                    Map map = options.params;
                    String sslFlag;
                    // This path is taken only when a disableSsl param parses as true;
                    // Boolean.parseBoolean ignores case. A missing map, a missing key or any other
                    // text takes the pinning path.
                    boolean disableSsl = map != null && (sslFlag = (String) map.get("disableSsl")) != null && Boolean.parseBoolean(sslFlag);
                    SecurityConfig securityConfig = clientFactory.config;
                    securityConfig.getClass();
                    if (disableSsl) {
                        // This path builds a fresh TLS context from the platform's default trust
                        // store and attaches no certificate pins.
                        X509TrustManager defaultTrustManager = platformTrustManager();

                        SSLContext sSLContext = SSLContext.getInstance("TLS");
                        sSLContext.init(null, new TrustManager[]{defaultTrustManager}, null);

                        SSLSocketFactory socketFactory = sSLContext.getSocketFactory();
                        Checks.checkExpression(socketFactory, "defaultSslContext.socketFactory");

                        okHttpBuilder.setSslSocketFactory(socketFactory, defaultTrustManager);
                    } else {
                        PinningSetup pinningSetup = securityConfig.pinning;
                        pinningSetup.getClass();

                        // Copies each configured pin, a host pattern with its pin, into a
                        // PinEntry, after running the pattern through the parameter check.
                        List arrayList3 = new ArrayList();
                        Iterator it3 = pinningSetup.pinSet.entries.iterator();
                        while (it3.hasNext()) {
                            PinConfig pinConfig = (PinConfig) it3.next();
                            String pattern = pinConfig.pattern;
                            String pin = pinConfig.pin;
                            Checks.checkParameter(pattern, "pattern");
                            arrayList3.add(new PinEntry(pattern, pin));
                        }
                        CertificatePins certificatePins = new CertificatePins(CollectionConversions.toSet(arrayList3), null);

                        SslProvider sslProvider = pinningSetup.sslProvider;
                        // The SSL context and the trust manager are each read with getValue() on
                        // the provider. The check fails if the context resolves to null.
                        Object value = sslProvider.sslContext.getValue();
                        Checks.checkExpression(value, "<get-sslContext>(...)");

                        SSLSocketFactory sSLSocketFactory = ((SSLContext) value).getSocketFactory();
                        Checks.checkExpression(sSLSocketFactory, "sslProvider.sslContext.socketFactory");
                        X509TrustManager trustManager = (X509TrustManager) sslProvider.trustManager.getValue();
                        okHttpBuilder.setSslSocketFactory(sSLSocketFactory, trustManager);
                        // chainCleaner is cleared only when the new pins differ from those already
                        // on the builder, so the old value is never kept alongside a different pin
                        // set.
                        if (!certificatePins.equals(okHttpBuilder.certificatePins)) {
                            okHttpBuilder.chainCleaner = null;
                        }
                        okHttpBuilder.certificatePins = certificatePins;
                    }
                    // The first client is built only to obtain a builder through newBuilder(). The
                    // TLS settings come from that first client, the timeouts are applied to the
                    // new builder, and a second client is returned.
                    HttpClient client = new HttpClient(okHttpBuilder);
                    ClientBuilder clientBuilder = client.newBuilder();

                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    Checks.checkParameter(timeUnit, "unit");

                    // The connect, write and read timeouts are each 30 seconds, each passed
                    // through Durations.checkDuration before being stored.
                    clientBuilder.connectTimeout = Durations.checkDuration(30, timeUnit);
                    Checks.checkParameter(timeUnit, "unit");

                    clientBuilder.writeTimeout = Durations.checkDuration(30, timeUnit);
                    Checks.checkParameter(timeUnit, "unit");

                    clientBuilder.readTimeout = Durations.checkDuration(30, timeUnit);

                    return new HttpClient(clientBuilder);
                }
            }
        } catch (Throwable undeclared) {
            // Writing throw before rethrow(...) tells the compiler the path ends here. rethrow
            // throws the caught object itself, so callers see the original exception type and no
            // wrapper.
            throw rethrow(undeclared);
        }
    }

    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        // Initialising with a null KeyStore loads the platform's default trusted certificates. The
        // first X509TrustManager found is returned.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        // Reached only when the platform provides no X509 trust manager.
        throw new IllegalStateException("No X509TrustManager available");
    }

    // Throws any Throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type exists so callers can write throw rethrow(e). The method never returns
        // normally.
        throw (T) thrown;
    }
}
