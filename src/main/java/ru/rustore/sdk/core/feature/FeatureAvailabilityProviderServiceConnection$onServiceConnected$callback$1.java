/*
 * Callback stub created when the feature-availability service connects. It keeps a reference back
 * to the connection that built it and defines no overrides here.
 */
package ru.rustore.sdk.core.feature;

import ad.FeatureAvailabilityCallbackStub;

public final class FeatureAvailabilityProviderServiceConnection$onServiceConnected$callback$1 extends FeatureAvailabilityCallbackStub {
   public final FeatureAvailabilityProviderServiceConnection connection;

   public FeatureAvailabilityProviderServiceConnection$onServiceConnected$callback$1(FeatureAvailabilityProviderServiceConnection connection) {
      super();
      this.connection = connection;
   }
}
