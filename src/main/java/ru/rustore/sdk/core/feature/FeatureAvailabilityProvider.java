/*
 * Loading this class creates one Bundle, which is not kept anywhere.
 */
package ru.rustore.sdk.core.feature;

import android.os.Bundle;

public final class FeatureAvailabilityProvider {
   static {
      new Bundle();
   }
}
