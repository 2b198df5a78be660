/*
 * Immutable holder for a profile Bundle given at construction; it may be null, since nothing
 * checks it.
 */
package ru.rustore.sdk.core.user.model;

import android.os.Bundle;

public final class UserProfile {
   public final Bundle profileBundle;

   public UserProfile(Bundle profileBundle) {
      this.profileBundle = profileBundle;
   }
}
