/*
 * Runs a confirmation PendingIntent for result and relays the outcome to a ResultReceiver passed
 * in the start intent. Companion.createIntent builds the start intent with both extras. onCreate
 * reads them and, only on a fresh start, launches the pending intent's sender with request code 0.
 * onActivityResult forwards the result code and extras for that request to the receiver, then
 * finishes. If no activity can handle the sender, code 2 is sent with no bundle instead.
 */
package ru.rustore.sdk.core.presentation;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.util.Log;

import k8.Checks;

import uc.DialogResultCallback;

import wc.DialogResultReceiver;

public final class RuStoreCoreDialogWrapperActivity extends Activity {
   /**
    * Assigned in onCreate from the start intent before any result can arrive; both send paths read
    * it here.
    */
   public ResultReceiver resultReceiver;
   public static final RuStoreCoreDialogWrapperActivity.Companion Companion = new RuStoreCoreDialogWrapperActivity.Companion(0);

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      try {
         super.onCreate(savedInstanceState);
         Parcelable receiverExtra = getIntent().getParcelableExtra("RESULT_RECEIVER");
         if (receiverExtra == null) {
            throw new IllegalArgumentException("Required value was null.");
         }
         this.resultReceiver = (ResultReceiver) receiverExtra;
         // The receiver is re-read on every create, but the confirmation is launched only on a
         // first create. A recreated activity therefore waits for the earlier launch's result
         // instead of starting a second confirmation.
         if (savedInstanceState == null) {
            Parcelable pendingIntentExtra = getIntent().getParcelableExtra("CONFIRMATION_PENDING_INTENT");
            if (pendingIntentExtra == null) {
               throw new IllegalArgumentException("Required value was null.");
            }
            PendingIntent pendingIntent = (PendingIntent) pendingIntentExtra;
            try {
               startIntentSenderForResult(pendingIntent.getIntentSender(), 0, null, 0, 0, 0);
            } catch (ActivityNotFoundException e) {
               Log.d("RuStoreCoreDialogWrapperActivity", "Finishing RuStoreCoreDialogWrapperActivity");
               ResultReceiver resultReceiver = this.resultReceiver;
               if (resultReceiver == null) {
                  Checks.throwUninitialized("resultReceiver");
                  throw null;
               }
               // Reports result code 2 with no bundle, so the caller still gets an answer, and
               // then the activity closes.
               resultReceiver.send(2, null);
               finish();
            }
         }
      } catch (Throwable throwable) {
         // Any throwable, including checked ones from launching the sender, propagates unchanged
         // rather than wrapped.
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows checked exceptions (e.g. IntentSender.SendIntentException) without wrapping them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Erasure makes this cast unchecked, so the original throwable is thrown as-is; the
      // RuntimeException return type only lets callers write throw.
      throw (T) thrown;
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only request code 0, the one used in onCreate, is handled; other results pass through
      // untouched.
      if (requestCode == 0) {
         // A null result intent forwards null extras to the receiver.
         Bundle input = data != null ? data.getExtras() : null;
         Log.d("RuStoreCoreDialogWrapperActivity", "Finishing RuStoreCoreDialogWrapperActivity");
         ResultReceiver resultReceiver = this.resultReceiver;
         if (resultReceiver == null) {
            Checks.throwUninitialized("resultReceiver");
            throw null;
         }
         resultReceiver.send(resultCode, input);
         this.finish();
      }
   }

   public static final class Companion {
      public static Intent createIntent(Context context, DialogResultCallback callback, Intent confirmationIntent) {
         Checks.checkParameterIsNotNull(context, "context");
         DialogResultReceiver resultReceiver = new DialogResultReceiver(callback);
         Intent intent = new Intent(context, RuStoreCoreDialogWrapperActivity.class);
         // The flag value is added only for non-Activity contexts; an Activity context starts the
         // wrapper without extra flags.
         if (!(context instanceof Activity)) {
            intent.setFlags(268435456);
         }

         intent.putExtra("RESULT_RECEIVER", resultReceiver);
         // Wraps confirmationIntent in a PendingIntent with request code 0 and a fixed flag set;
         // onCreate reads it back by this same key.
         intent.putExtra("CONFIRMATION_PENDING_INTENT", PendingIntent.getActivity(context, 0, confirmationIntent, 1140850688));
         return intent;
      }

      private Companion() {
      }

      /**
       * Takes an ignored int and is used by the static Companion field to create its instance.
       */
      public Companion(int marker) {
         this();
      }
   }
}
