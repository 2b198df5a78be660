/*
 * Wraps many small deferred actions in one zero-argument function, with the branch chosen by an
 * integer kind fixed at construction. Most kinds build a log message from the payload. Some act on
 * screens or scopes and return Unit. Two compute data: the peer certificates of a TLS session, and
 * a set of strings read from a bundled resource. invoke casts the payload to the type its kind
 * expects, so a mismatched pair fails with ClassCastException when invoked, not when built.
 */
package app.payment;

import android.net.Uri;

import androidx.lifecycle.b0_2;

import com.google.android.gms.internal.play_billing.D1_2;

import completion.PaymentCompletion;

import concurrency.CoroutineUtils;

import confirmation.ConfirmationFragment;
import confirmation.ConfirmationViewModel;

import details.InvoiceDetails;

import failure.PaymentError;
import failure.PaymentErrorFragment;

import http.HttpRequest;

import invoice.payment.InvoiceHolder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Set;

import json.JsonCodec;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import labels.Label;

import loader.RawListLoader;

import logging.RequestTags;

import methods.PaymentMethod;
import methods.TokenInfo;

import model.StringListPayload;

import navigation.Navigator;
import navigation.Route;

import payment.InvoiceResultInfo;
import payment.PaymentStatusPayload;
import payment.Result;
import payment.invoice.LoadingFragment;
import payment.invoice.LoadingViewModel;

import result.ResultScreen;

import routing.InternalRouter;

import scope.TaskScope;

import screen.ScreenFragment;
import screen.ScreenViewModel;

import shared.PaymentResultState;

import status.StatusFragment;

import styles.ActionButtonStyle;

import success.PaymentSuccess;

import text.TextFormat;

import textutil.StringReplace;

import tls.TlsSession;

import webpay.WebPaymentParams;

public final class SwitchingThunk extends Lambda implements Function0 {
   /**
    * Selects the branch of invoke; 0 to 28 have their own case and every other value uses the
    * default branch.
    */
   public final int kind;
   /**
    * Argument of the selected branch, cast to a different type per kind; only the token and URI
    * branches test it for null.
    */
   public final Object payload;

   public SwitchingThunk(int kind, Object payload) {
      // Arity zero matches the Function0 contract this class implements.
      super(0);
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final Object invoke() {
      // Only the token branch assigns this, so in the URI branch it is still null and becomes the
      // path when the URI is null.
      String s = null;
      Object payload = this.payload;
      switch (this.kind) {
         case 0:
            {
               TlsSession session = ((TlsConnection) payload).session;
               // Throws NullPointerException when the connection has no session, before any
               // certificate is read.
               Intrinsics.checkNotNull(session);
               Iterable certificates = (Iterable) session.peerCertificates();
               // Sizes the list to the certificate count when the source is a collection,
               // otherwise to 10.
               ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(certificates, 10));
               for (Certificate certificate : (Iterable<Certificate>) certificates) {
                  // A certificate that is not X509Certificate makes the whole call throw
                  // ClassCastException.
                  list.add((X509Certificate) certificate);
               }
               return list;
            }
         case 1:
            // The plain message branches read the payload only through string conversion and
            // change no state.
            return "notifyPaymentComplete() " + (PaymentCompletion) payload;
         case 2:
            return "loadInvoiceDetails onSuccess resultInfo = " + (InvoiceResultInfo) payload;
         case 3:
            return V5.q_2.c((Object[]) payload);
         case 4:
            return "closeFragment: " + ((IllegalStateException)payload).getMessage();
         case 5:
            return "create: got " + PaymentResultState.describe((b0_2)payload);
         case 6:
            return "pushPaymentSuccessScreen " + (PaymentSuccess)payload;
         case 7:
            ((InternalRouter)payload).getClass();
            return "addCard (via null)";
         case 8:
            return "pushInvoiceDetailsScreen actionButtonStyle(" + (ActionButtonStyle)payload + ")";
         case 9:
            return "pushPaymentErrorScreen " + (PaymentError)payload;
         case 10:
            {
               ScreenFragment fragment = (ScreenFragment)payload;
               ((ScreenViewModel)((Lazy)fragment.viewModel).getValue()).start(fragment.arguments);
               return Unit.INSTANCE;
            }
         case 11:
            return TextFormat.appendCharSuffix(new StringBuilder("set invoiceId ("), ((InvoiceHolder)payload).invoiceId, ')');
         case 12:
            // A payload of 30 gives "getPaymentStatusForExecutedInvoice(waitSec: 30) starting...".
            return "getPaymentStatusForExecutedInvoice(waitSec: " + (Long)payload + ") starting...";
         case 13:
            return "getInvoiceStatus() completed " + (PaymentStatusPayload)payload;
         case 14:
            // Cancels the given task scope and returns Unit, not a message.
            CoroutineUtils.cancel((TaskScope)payload);
            return Unit.INSTANCE;
         case 15:
            {
               InvoiceDetails details = (InvoiceDetails)payload;
               return "getInvoiceDetails completed: invoice(" + details.invoice + ") loyaltyInfoState(" + TextFormat.stateName(details.loyaltyInfoState) + ")";
            }
         case 16:
            return "selectPaymentMethod(" + (PaymentMethod)payload + ")";
         case 17:
            return "createInvoiceForProduct createPurchaseModel.update: " + (Result)payload;
         case 18:
            {
               LoadingViewModel viewModel = (LoadingViewModel)((Lazy)((LoadingFragment)payload).viewModel).getValue();
               // A null finish code goes to the receiver before the router closes, the same order
               // as the confirmation branch.
               viewModel.finishCodeReceiver.receive(null);
               viewModel.router.close();
               return Unit.INSTANCE;
            }
         case 19:
            return ((Label)payload).text;
         case 20:
            ((StatusFragment)payload).getViewModel().resultReceiver.deliver(null);
            return Unit.INSTANCE;
         case 21:
            {
               ConfirmationViewModel viewModel = ((ConfirmationFragment)payload).getViewModel();
               viewModel.finishCodeReceiver.receive(null);
               viewModel.router.close();
               return Unit.INSTANCE;
            }
         case 22:
            {
               // Loads the bundled string list; any failure yields an empty set
               RawListLoader listLoader = (RawListLoader)payload;
               Object loaded;
               try {
                  // A missing resource throws here and is caught below like any other failure.
                  InputStream stream = listLoader.context.getResources().openRawResource(2131886083);
                  String text;
                  // The text is read as UTF-8, and try-with-resources closes the reader and its
                  // stream even when reading fails.
                  try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF8"))) {
                     text = PaymentResultState.readText(reader);
                  }
                  JsonCodec json = listLoader.json;
                  // Decodes the whole text as a StringListPayload and keeps only its items.
                  Iterable items = ((StringListPayload)json.decode(text,
                        com.bumptech.glide.c_2.B(json.module, V5.o_2.b(StringListPayload.class)))).items;
                  ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                  for (String item : (Iterable<String>) items) {
                     // Each item has every occurrence of a fixed marker string replaced by a fixed
                     // four-letter word.
                     list.add(StringReplace.replaceAll(item, "\ud83d\udd12", new String(new char[]{'a', 'c', 'm', 'e'})));
                  }
                  loaded = I5.g_2.O0(list);
               } catch (Throwable error) {
                  // Any Throwable from opening, reading, decoding or replacing becomes a Kotlin
                  // Result failure and is not propagated.
                  loaded = ResultKt.createFailure(error);
               }
               EmptySet empty = EmptySet.INSTANCE;
               // On failure, callers get the shared empty set, not an error; otherwise the loaded
               // collection is returned as a Set.
               return (Set)(loaded instanceof kotlin.Result.Failure ? empty : loaded);
            }
         case 23:
            {
               Navigator navigator = ((ResultScreen)payload).navigator;
               navigator.navigate(Route.DEFAULT);
               return Unit.INSTANCE;
            }
         case 24:
            ((PaymentErrorFragment)payload).getViewModel().onClose();
            return Unit.INSTANCE;
         case 25:
            {
               // Only the first and last 8 characters of a token longer than 16 are shown
               TokenInfo tokenInfo = (TokenInfo)payload;
               String token;
               // The payload and its token are re-read at each step, and each step allows either
               // to be null.
               if (tokenInfo != null) {
                  token = tokenInfo.token;
               } else {
                  token = null;
               }
               String masked = "";
               // A null or empty token leaves the mask empty, so the message ends right after "=
               // ".
               if (token != null && token.length() != 0) {
                  String current;
                  Integer length;
                  if (tokenInfo != null && (current = tokenInfo.token) != null) {
                     length = current.length();
                  } else {
                     length = null;
                  }
                  // Tokens of 16 characters or fewer also leave the mask empty; only longer ones
                  // are partly shown.
                  if (length != null && length.intValue() > 16) {
                     StringBuilder builder = new StringBuilder();
                     String head;
                     String prefix;
                     if (tokenInfo != null && (head = tokenInfo.token) != null) {
                        // The length check above keeps index 8 in range.
                        prefix = head.substring(0, 8);
                     } else {
                        prefix = null;
                     }
                     StringBuilder withPrefix = builder.append(prefix).append("*");
                     if (tokenInfo != null) {
                        String tail = tokenInfo.token;
                        if (tail != null) {
                           int end = length;
                           // For the 20-character token ABCDEFGHIJKLMNOPQRST, substring(12, 20)
                           // gives MNOPQRST, so the message reads "Validate token =
                           // ABCDEFGH*MNOPQRST".
                           s = tail.substring(length.intValue() - 8, end);
                        }
                     }
                     masked = withPrefix.append(s).toString();
                  }
               }
               return "Validate token = ".concat(masked);
            }
         case 26:
            {
               StringBuilder builder = new StringBuilder("checkUrlLoading() uri.path(\"");
               Uri uri = (Uri)payload;
               return TextFormat.appendSuffix(builder, uri != null ? uri.getPath() : s, ")\"");
            }
         case 27:
            return "initWebPaymentViewModel: " + (WebPaymentParams)payload;
         case 28:
            {
               HttpRequest request = (HttpRequest)payload;
               // Builds an outgoing request line from the tag id, the method passed through
               // D1_2.x, and the URL.
               return "--> [" + RequestTags.idOf(request) + "] " + D1_2.x(request.method) + " " + request.url;
            }
         default:
            // Any other kind treats the payload as a message supplier, invokes it and adds the
            // prefix; a non-String result throws ClassCastException.
            return "[SANDBOX] " + ((String)((Function0)payload).invoke());
      }
   }
}
