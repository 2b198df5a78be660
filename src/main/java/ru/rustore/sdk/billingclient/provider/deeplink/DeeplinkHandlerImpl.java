/*
 * Opens a deeplink by starting a view intent aimed at a chosen package, and reports whether the
 * launch succeeded. Any throwable from building or starting the intent is caught, logged as a
 * warning, and turned into false, so callers get a plain boolean and never an exception from the
 * launch itself.
 */
package ru.rustore.sdk.billingclient.provider.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import k8.Checks;

import q4.DeeplinkHandler;

import va.ResultUtils;

public final class DeeplinkHandlerImpl implements DeeplinkHandler {
   public final String packageName;
   public final Context context;

   @Override
   public final boolean openDeeplink(String deeplink, String packageName) {
      Checks.checkParameterIsNotNull(deeplink, "deeplink");
      Object result;
      try {
         Context context = this.context;
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setFlags(268435456);
         // The package comes from the method argument, which shadows the packageName field; the
         // field is only exposed through getPackageName.
         intent.setPackage(packageName);
         intent.setData(Uri.parse(deeplink));
         context.startActivity(intent);
         result = Boolean.TRUE;
      } catch (Throwable e) {
         result = Checks.createFailure(e);
      }
      // Only the catch branch stores a failure object, so a successful launch leaves result as
      // Boolean.TRUE.
      Throwable error = ResultUtils.exceptionOrNull(result);
      if (error != null) {
         Log.w("openSberPayDeepLink exception! \"" + error.getLocalizedMessage() + "\"", error);
         result = Boolean.FALSE;
      }
      return (Boolean) result;
   }

   @Override
   public final String getPackageName() {
      return this.packageName;
   }

   public DeeplinkHandlerImpl(Context context, String packageName) {
      this.packageName = packageName;
      this.context = context;
   }
}
