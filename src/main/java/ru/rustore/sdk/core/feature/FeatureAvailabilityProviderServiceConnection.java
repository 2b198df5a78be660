/*
 * Service connection for a feature-availability checker. On connect it looks up a local checker
 * interface on the binder under a fixed descriptor, then creates a callback bound to itself. On
 * disconnect it builds a feature-availability exception.
 */
package ru.rustore.sdk.core.feature;

import ad.FeatureAvailabilityChecker;
import ad.FeatureAvailabilityDescriptor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import ru.rustore.sdk.core.exception.RuStoreFeatureAvailabilityException;

public final class FeatureAvailabilityProviderServiceConnection implements ServiceConnection {
   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      try {
         int initMarker = FeatureAvailabilityDescriptor.INIT_MARKER;
         if (binder != null) {
            // The binder yields a non-null local interface only when the service lives in the same
            // process; otherwise the instanceof check is skipped.
            IInterface localInterface = binder.queryLocalInterface("ru.vk.store.provider.feature.FeatureAvailabilityChecker");
            if (localInterface != null && localInterface instanceof FeatureAvailabilityChecker) {
               FeatureAvailabilityChecker checker = (FeatureAvailabilityChecker) localInterface;
            }
         }
         new FeatureAvailabilityProviderServiceConnection$onServiceConnected$callback$1(this);
         throw null;
      } catch (Exception e) {
         throw null;
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      new RuStoreFeatureAvailabilityException("onServiceDisconnected");
      throw null;
   }
}
